/*
 * Shows a start button and, once the application reports its configuration, may load one
 * interstitial chosen by the first row's tap-to-start flag and mode. A click shows whichever ad
 * has loaded, preferring the "fb" one, and the main screen opens when that ad is dismissed or
 * closed. With no ad loaded, the click opens the main screen at once.
 */
package com.drabenia.automaticcallrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Start screen. Its button opens CR_MainActivity, through the tap-to-start interstitial that the
 * configuration names once one is loaded.
 */
public class CR_Start_Activity extends AppCompatActivity implements CR_MyApplication.StartAdListener {

    //adMob
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd1;
    //FBAds
    private InterstitialAd fbinterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cr_start);
        // Starts the application's own configuration fetch, which reports back to this screen.
        CR_MyApplication.getInstance().setStartAdListener(this);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad that failed or is still loading is skipped here, so the button never waits
                // on the network.
                if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                    fbinterstitialAd.show();
                } else if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
                    mInterstitialAd1.show();
                } else {
                    startMain();
                }
            }
        });
    }

    @Override
    public void onStartAdLoaded() {
        // Only the modes "fb" and "admob" load anything. Any other mode, a false flag or an
        // isActive_adMob switched off leaves both ads null.
        if (CR_ConstActivity.isActive_adMob && CR_MyApplication.adconfig_data.get(0).taptostartflag) {
            if (CR_MyApplication.adconfig_data.get(0).taptostartmode.equals("fb")) {
                loadfbinter();
            } else if (CR_MyApplication.adconfig_data.get(0).taptostartmode.equals("admob")) {
                admob_inter();
            }
        }
    }

    /**
     * Nothing to do here: with no ad loaded, the button opens the main screen directly.
     */
    @Override
    public void onStartAdError() {
    }

    /**
     * The start screen is not finished and stays in the back stack, so Back from the main screen
     * returns here.
     */
    public void startMain() {
        startActivity(new Intent(CR_Start_Activity.this, CR_MainActivity.class));
    }

    public void loadfbinter() {
        fbinterstitialAd = new InterstitialAd(this, CR_MyApplication.adconfig_data.get(0).fb_taptostartinter);
        fbinterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Opening the main screen only when the ad is dismissed keeps it behind the ad
                // until the user closes the ad.
                startMain();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbinterstitialAd.loadAd();
    }

    //AdMob
    public void admob_inter() {
        mInterstitialAd1 = new com.google.android.gms.ads.InterstitialAd(this);
        // The unit id comes from CR_ConstActivity, not from the configuration row itself.
        mInterstitialAd1.setAdUnitId(CR_ConstActivity.ADMOB_INTER_AD);
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startMain();
            }
        });
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
    }
}
