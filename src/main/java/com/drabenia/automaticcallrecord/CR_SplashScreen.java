/*
 * Shows a full-screen splash that first checks four runtime permissions, then posts the app's
 * package name to a remote config endpoint and starts a 7 second fallback timer. The JSON reply
 * becomes CR_myXomiModel rows in the shared adconfig_data list and sets ids and links on
 * CR_ConstActivity. The first row's splash flag and mode choose a com.facebook.ads interstitial,
 * an AdMob interstitial, or leave the timer to move on. The timer, the failure handler and the ad
 * close or error callbacks each open CR_Start_Activity and finish this screen. The ad paths cancel
 * the timer first, and isTimerStarted keeps an ad from starting once the timer has fired.
 */
package com.drabenia.automaticcallrecord;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CR_SplashScreen extends AppCompatActivity {

    /**
     * Ties requestPermission to the case in onRequestPermissionsResult; a result that carries any
     * other code falls through the switch and does nothing.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * One client instance serves the single config POST that getdata_Snaptube sends, both from
     * onCreate and after the permissions are granted.
     */
    AsyncHttpClient client_snaptube = new AsyncHttpClient();
    /**
     * The application's configuration list, which the other screens read. This class clears it
     * before a response's first row and appends each row, and every read here uses index 0.
     */
    public static ArrayList<CR_myXomiModel> adconfig_data = CR_MyApplication.adconfig_data;
    /**
     * Holds the "success" value of the last parsed reply. It stays 0 until a reply parses, and
     * only 1 lets the rows be read.
     */
    int success=0;
    /**
     * Set from each JSON element in turn, so after the loop it holds the last element's value; the
     * copy stored in each model is the one the navigation code reads.
     */
    boolean check_localad;
    private InterstitialAd interstitialAd;
    private Context mContext;
    private Activity activity;
    /**
     * The one-shot fallback timer from starttimer. The splash-ad paths cancel it so that it cannot
     * open the next screen a second time while an ad is showing.
     */
    private Timer tm;
    /**
     * Written on the Timer's thread when the 7 seconds run out and reset in onResume. onSuccess
     * reads it so that a reply arriving after the timer fired does not start an ad on a screen
     * that is already finishing.
     */
    boolean isTimerStarted;
    /**
     * Like check_localad, each mode and flag pair below is overwritten for every element of the
     * reply. After the loop it holds the last element's values, while the per-row copies live in
     * the CR_myXomiModel objects.
     */
    String startonenativemode;
    boolean startonenativeflag;
    String starttwonativemode;
    boolean starttwonativeflag;
    String starttwosmallnativemode;
    boolean starttwosmallnativeflag;
    String searchnativemode;
    boolean searchnativeflag;
    String playnativemode;
    boolean playnativeflag;
    String exitnativemode;
    boolean exitnativeflag;

    String startonebannermode;
    boolean startonebannerflag;
    String starttwobannermode;
    boolean starttwobannerflag;
    String searchbannermode;
    boolean searchbannerflag;
    String playbannermode;
    boolean playbannerflag;

    String splashmode;
    boolean splashflag;
    String taptostartmode;
    boolean taptostartflag;
    String taptostarttwomode;
    boolean taptostarttwoflag;
    String starttwoshowingmode;
    boolean starttwoshowingflag;
    String mainshowingmode;
    boolean mainshowingflag;
    String maincheckmode;
    boolean maincheckflag;
    String favclickmode;
    boolean favclickflag;
    String searchmode;
    boolean searchflag;
    String exityesmode;
    boolean exityesflag;


    /**
     * Used only by the AdMob path: shown in onAdLoaded and dismissed by HideHudRunnable 2 seconds
     * later.
     */
    KProgressHUD hud;
    /**
     * Fully qualified because the com.facebook.ads InterstitialAd imported above has the same
     * simple name.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Used only by the com.facebook.ads path, as a spinner shown for the 2 second pause before the
     * ad appears.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cr_activity_splash);

        // Set before checkPermission, which passes mContext to ContextCompat.
        mContext=this;
        activity = this;

        try {


            // Below API 21 neither branch runs, so the fetch and the timer do not start from here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // The fetch and the timer start here only when all four permissions are already
                // granted. Otherwise they wait for onRequestPermissionsResult, which starts them
                // after a full grant.
                if (checkPermission()) {


                    // The request is asynchronous, so starttimer runs right after this call. Both
                    // response handlers therefore check tm for null before cancelling the timer it
                    // creates.
                    getdata_Snaptube();
                    starttimer();

                } else {
                    requestPermission();
                }

            }

        } catch (Exception e) {
        }
    }

    /**
     * Posts the package name to the config endpoint and fills adconfig_data from the reply. An
     * HTTP failure installs a default entry and navigates at once. A reply whose success is not 1
     * leaves the list untouched and lets the timer navigate.
     */
    private void getdata_Snaptube() {


        // The only parameter sent is the package name, so the server reply depends on which app
        // build makes the call.
        RequestParams params = new RequestParams();
        params.put("packagename",mContext.getPackageName());
        // The handler decides where the splash goes next. onSuccess may start an ad, while both
        // onFailure overloads fall back to defaults and navigate at once.
        client_snaptube.post("https://config-server.example/ads/config.php", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.e("Response : ", response.toString());

                try {
                    // Builds a fresh JSONObject from the reply's text, so the parsing below works
                    // on a separate object from the one the handler received.
                    JSONObject new_Obj = new JSONObject(String.valueOf(response));

                    // A missing or non-numeric "success" throws JSONException. That skips
                    // everything below to the catch, and the 7 second timer then does the
                    // navigation.
                    success = new_Obj.getInt("success");
                    // Any other value, such as 0, leaves adconfig_data as it was and starts no ad,
                    // so only the timer moves on.
                    if(success==1){

                        JSONArray jaData = new_Obj.getJSONArray("data");

                        // Each element becomes one CR_myXomiModel. Every getString or getBoolean
                        // throws on a missing key, which ends the loop early, so rows parsed
                        // before that point stay in the list.
                        for(int i=0;i<jaData.length();i++){

                            JSONObject json_data = jaData.getJSONObject(i);
                            Log.i("ARRAY : ", ""+json_data);

                            // A new model per element, so the rows appended to adconfig_data never
                            // share state with each other.
                            CR_myXomiModel myXomiModel = new CR_myXomiModel();

                            /* check local ads enable or not */
                            check_localad = json_data.getBoolean("check_localad");

                            /* admob objects */
                            String admob_appid = json_data.getString("admob_appid");
                            // The AdMob unit ids are stored in the model and, for element 0,
                            // copied into CR_ConstActivity below.
                            String admob_interid = json_data.getString("admob_interid");
                            String admob_bannerid = json_data.getString("admob_bannerid");
                            String admob_nativeid = json_data.getString("admob_nativeid");


                            /* config all ads */
                            startonenativemode = json_data.getString("startonenativemode");
                            // Boolean flags use getBoolean, which accepts a JSON boolean or the
                            // strings "true"/"false" in any case and throws on anything else.
                            startonenativeflag = json_data.getBoolean("startonenativeflag");

                            starttwonativemode = json_data.getString("starttwonativemode");
                            starttwonativeflag = json_data.getBoolean("starttwonativeflag");

                            // The fb_ ids are kept only as locals and passed into the model,
                            // unlike the AdMob ids, which also go to CR_ConstActivity.
                            String starttwonativead = json_data.getString("fb_starttwonativead");

                            starttwosmallnativemode = json_data.getString("starttwosmallnativemode");
                            starttwosmallnativeflag = json_data.getBoolean("starttwosmallnativeflag");

                            searchnativemode = json_data.getString("searchnativemode");
                            searchnativeflag = json_data.getBoolean("searchnativeflag");

                            playnativemode = json_data.getString("playnativemode");
                            playnativeflag = json_data.getBoolean("playnativeflag");

                            exitnativemode = json_data.getString("exitnativemode");
                            exitnativeflag = json_data.getBoolean("exitnativeflag");

                            String exitnativead = json_data.getString("fb_exitnativead");

                            startonebannermode = json_data.getString("startonebannermode");
                            startonebannerflag = json_data.getBoolean("startonebannerflag");

                            String startonebannerad = json_data.getString("fb_startonebannerad");

                            starttwobannermode = json_data.getString("starttwobannermode");
                            starttwobannerflag = json_data.getBoolean("starttwobannerflag");

                            String starttwobannerad = json_data.getString("fb_starttwobannerad");

                            searchbannermode = json_data.getString("searchbannermode");
                            searchbannerflag = json_data.getBoolean("searchbannerflag");

                            String searchbannerad = json_data.getString("fb_searchbannerad");

                            playbannermode = json_data.getString("playbannermode");
                            playbannerflag = json_data.getBoolean("playbannerflag");

                            String playbannerad = json_data.getString("fb_playbannerad");

                            splashmode = json_data.getString("splashmode");
                            splashflag = json_data.getBoolean("splashflag");

                            String fb_splash_inter = json_data.getString("fb_splash_inter");

                            taptostartmode = json_data.getString("taptostartmode");
                            taptostartflag = json_data.getBoolean("taptostartflag");

                            String fb_taptostartinter = json_data.getString("fb_taptostartinter");

                            starttwoshowingmode = json_data.getString("starttwoshowingmode");
                            starttwoshowingflag = json_data.getBoolean("starttwoshowingflag");
                            String fb_starttwoshowinginter = json_data.getString("fb_starttwoshowinginter");

                            taptostarttwomode = json_data.getString("taptostarttwomode");
                            taptostarttwoflag = json_data.getBoolean("taptostarttwoflag");
                            String fb_taptostarttwointer = json_data.getString("fb_taptostarttwointer");

                            maincheckmode = json_data.getString("maincheckmode");
                            maincheckflag = json_data.getBoolean("maincheckflag");
                            String fb_maincheckinter = json_data.getString("fb_maincheckinter");

                            mainshowingmode = json_data.getString("mainshowingmode");
                            mainshowingflag = json_data.getBoolean("mainshowingflag");
                            String fb_mainshowinginter = json_data.getString("fb_mainshowinginter");

                            favclickmode = json_data.getString("favclickmode");
                            favclickflag = json_data.getBoolean("favclickflag");
                            String fb_favclickinter = json_data.getString("fb_favclickinter");

                            searchmode = json_data.getString("searchmode");
                            searchflag = json_data.getBoolean("searchflag");
                            String fb_searchinter = json_data.getString("fb_searchinter");

                            exityesmode = json_data.getString("exityesmode");
                            exityesflag = json_data.getBoolean("exityesflag");
                            String fb_exityesinter = json_data.getString("fb_exityesinter");


                            /* other objects */
                            String moreapps = json_data.getString("moreapps");

                            // moreapps and privacypolicy are stored in the model and, for the
                            // first element, published through CR_ConstActivity.
                            String privacypolicy = json_data.getString("privacypolicy");

                            /* setter getter */
                            myXomiModel.setCheck_localad(check_localad);

                            myXomiModel.setstartonenativemode(startonenativemode);
                            myXomiModel.setstarttwonativemode(starttwonativemode);
                            myXomiModel.setstarttwosmallnativemode(starttwosmallnativemode);

                            myXomiModel.setsearchnativemode(searchnativemode);
                            myXomiModel.setplaynativemode(playnativemode);
                            myXomiModel.setexitnativemode(exitnativemode);

                            myXomiModel.setstartonebannermode(startonebannermode);
                            myXomiModel.setstarttwobannermode(starttwobannermode);
                            myXomiModel.setsearchbannermode(searchbannermode);
                            myXomiModel.setplaybannermode(playbannermode);

                            myXomiModel.settaptostartmode(taptostartmode);
                            myXomiModel.settaptostarttwomode(taptostarttwomode);

                            myXomiModel.setsplashmode(splashmode);

                            myXomiModel.setstarttwoshowingmode(starttwoshowingmode);

                            myXomiModel.setmainshowingmode(mainshowingmode);
                            myXomiModel.setmaincheckmode(maincheckmode);

                            myXomiModel.setfavclickmode(favclickmode);
                            myXomiModel.setsearchmode(searchmode);
                            myXomiModel.setexityesmode(exityesmode);


                            // The flags are copied in a different order from the modes above,
                            // which is harmless because each setter writes its own field.
                            myXomiModel.setCheck_startonenativeflag(startonenativeflag);
                            myXomiModel.setCheck_starttwosmallnativeflag(starttwosmallnativeflag);
                            myXomiModel.setCheck_starttwonativeflag(starttwonativeflag);
                            myXomiModel.setCheck_searchnativeflag(searchnativeflag);
                            myXomiModel.setCheck_playnativeflag(playnativeflag);
                            myXomiModel.setCheck_exitnativeflag(exitnativeflag);
                            myXomiModel.setCheck_startonebannerflag(startonebannerflag);
                            myXomiModel.setCheck_starttwobannerflag(starttwobannerflag);
                            myXomiModel.setCheck_searchbannerflag(searchbannerflag);
                            myXomiModel.setCheck_playbannerflag(playbannerflag);
                            myXomiModel.setCheck_splashflag(splashflag);
                            myXomiModel.setCheck_taptostartflag(taptostartflag);
                            myXomiModel.setCheck_taptostarttwoflag(taptostarttwoflag);
                            myXomiModel.setCheck_starttwoshowingflag(starttwoshowingflag);
                            myXomiModel.setCheck_mainshowingflag(mainshowingflag);
                            myXomiModel.setCheck_maincheckflag(maincheckflag);
                            myXomiModel.setCheck_favclickflag(favclickflag);
                            myXomiModel.setCheck_searchflag(searchflag);
                            myXomiModel.setCheck_exityesflag(exityesflag);

                            // Only four AdMob ids exist per row, shared by every placement, while
                            // the com.facebook.ads ids are set one per placement below.
                            myXomiModel.setAdmob_interid(admob_interid);
                            myXomiModel.setAdmob_appid(admob_appid);
                            myXomiModel.setAdmob_bannerid(admob_bannerid);
                            myXomiModel.setAdmob_nativeid(admob_nativeid);

                            /* facebook objects */
                            myXomiModel.setfb_starttwonativead(starttwonativead);

                            myXomiModel.setFb_exitnativead(exitnativead);

                            myXomiModel.setfb_startonebannerad(startonebannerad);
                            myXomiModel.setfb_starttwobannerad(starttwobannerad);

                            myXomiModel.setfb_searchbannerad(searchbannerad);
                            myXomiModel.setfb_playbannerad(playbannerad);

                            myXomiModel.setFb_splash_inter(fb_splash_inter);

                            myXomiModel.setFb_taptostartinter(fb_taptostartinter);
                            myXomiModel.setFb_taptostarttwointer(fb_taptostarttwointer);

                            myXomiModel.setFb_starttwoshowinginter(fb_starttwoshowinginter);

                            myXomiModel.setfb_mainshowinginter(fb_mainshowinginter);
                            myXomiModel.setfb_maincheckinter(fb_maincheckinter);

                            myXomiModel.setfb_favclickinter(fb_favclickinter);

                            myXomiModel.setfb_searchinter(fb_searchinter);

                            myXomiModel.setFb_exityesinter(fb_exityesinter);

                            /* other setter */
                            myXomiModel.setmoreapps(moreapps);
                            myXomiModel.setprivacypolicy(privacypolicy);

                            // Only the first element writes the shared ids and links into
                            // CR_ConstActivity, and replaces the rows of an earlier fetch. Later
                            // elements are added to the list but do not change those values.
                            if (i == 0){

                                // Clearing at i == 0, rather than before the loop, means an empty
                                // "data" array leaves earlier rows in place; that case then
                                // reaches the isEmpty check below only when the list was already
                                // empty.
                                adconfig_data.clear();

                                /* Admob Objects globally set */
                                CR_ConstActivity.ADMOB_INTER_AD = admob_interid;
                                CR_ConstActivity.ADMOB_BANNER_AD = admob_bannerid;
                                CR_ConstActivity.ADMOB_NATIVE_AD = admob_nativeid;
                                CR_ConstActivity.ADMOB_APP_ID = admob_appid;

                                /* other Objects globally set */
                                CR_ConstActivity.MOREAPPS = moreapps;
                                CR_ConstActivity.PRIVACY_POLICY = privacypolicy;

                                /* Global is ids fetch or not */
                                CR_ConstActivity.ADMOB_FETCH_IDS = true;

                            }

                            // Added after the i == 0 block, so the first element is always the
                            // list's index 0 once the clear has run.
                            adconfig_data.add(myXomiModel);

                        }

                        // The splash decision reads adconfig_data.get(0), this response's first
                        // row where it has one. An empty list takes the fallback of a failed
                        // request. Only the "fb" and "admob" modes cancel the timer. Any other
                        // mode, or a false splash flag, leaves the 7 second timer to navigate.
                        if(adconfig_data.isEmpty()){
                            // Calls this handler's own String onFailure with a null Throwable, so
                            // an empty config gets the same default row and immediate navigation
                            // as a failed request.
                            onFailure(statusCode, headers, String.valueOf(response), null);
                        }else if(adconfig_data.get(0).splashflag == true){

                            // Example: splashflag true with splashmode "fb" cancels the timer and
                            // loads the com.facebook.ads interstitial. With mode "none" the timer
                            // is left running and opens CR_Start_Activity 7 seconds after it was
                            // started.
                            if(adconfig_data.get(0).splashmode.equals("fb")){

                                /* timer removed */
                                if(tm != null){
                                    // Cancelling here hands navigation to the ad callbacks; purge
                                    // then removes the cancelled task from the timer's queue.
                                    tm.cancel();
                                    tm.purge();
                                }

                                // If the timer has already fired, the screen is on its way to
                                // CR_Start_Activity, so no ad is started.
                                if(!isTimerStarted){

                                    Fb_splashinter();

                                }

                            }else if(adconfig_data.get(0).splashmode.equals("admob")){

                                /* timer removed */
                                if(tm != null){
                                    tm.cancel();
                                    tm.purge();
                                }

                                if(!isTimerStarted){

                                    // Admob set
                                    Admob_callSplashAd();

                                }


                            }

                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }

            // A request that got no answer (no network, unknown host) arrives here; it takes the
            // same fallback as any other failure.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                // Forwards the JSON-error overload to the String overload below, so both kinds of
                // failure take one path; a null errorResponse becomes the text "null".
                onFailure(statusCode, headers, String.valueOf(errorResponse), t);
            }

            // Builds a default row with local ads on, every flag true, and every mode and id an
            // empty string. It then opens CR_Start_Activity at once instead of waiting for the
            // timer.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {

                /* application data set */
                CR_myXomiModel myXomiModel = new CR_myXomiModel();

                /* check local ads enable or not */
                myXomiModel.setCheck_localad(true);

                /* admob objects */
                myXomiModel.setAdmob_appid("");
                myXomiModel.setAdmob_interid("");
                myXomiModel.setAdmob_bannerid("");
                myXomiModel.setAdmob_nativeid("");

                /* config all ads */
                myXomiModel.setstartonenativemode("");
                // Empty modes with true flags: a row like this would match neither the "fb" nor
                // the "admob" branch in onSuccess, because those compare the mode text.
                myXomiModel.setCheck_startonenativeflag(true);

                myXomiModel.setstarttwonativemode("");
                myXomiModel.setCheck_starttwonativeflag(true);

                myXomiModel.setfb_starttwonativead("");

                myXomiModel.setstarttwosmallnativemode("");
                myXomiModel.setCheck_starttwosmallnativeflag(true);

                myXomiModel.setsearchnativemode("");
                myXomiModel.setCheck_searchnativeflag(true);

                myXomiModel.setplaynativemode("");
                myXomiModel.setCheck_playnativeflag(true);

                myXomiModel.setexitnativemode("");
                myXomiModel.setCheck_exitnativeflag(true);

                myXomiModel.setFb_exitnativead("");

                myXomiModel.setstartonebannermode("");
                myXomiModel.setCheck_startonebannerflag(true);
                myXomiModel.setfb_startonebannerad("");

                myXomiModel.setstarttwobannermode("");
                myXomiModel.setCheck_starttwobannerflag(true);
                myXomiModel.setfb_starttwobannerad("");

                myXomiModel.setsearchbannermode("");
                myXomiModel.setCheck_searchbannerflag(true);
                myXomiModel.setfb_searchbannerad("");

                myXomiModel.setplaybannermode("");
                myXomiModel.setCheck_playbannerflag(true);
                myXomiModel.setfb_playbannerad("");

                myXomiModel.setsplashmode("");
                // With splashmode "" this row cannot start a splash ad, and navigation does not
                // depend on it here because it happens a few lines below.
                myXomiModel.setCheck_splashflag(true);
                myXomiModel.setFb_splash_inter("");

                myXomiModel.settaptostartmode("");
                myXomiModel.setCheck_taptostartflag(true);
                myXomiModel.setFb_taptostartinter("");

                myXomiModel.settaptostarttwomode("");
                myXomiModel.setCheck_taptostarttwoflag(true);
                myXomiModel.setFb_taptostarttwointer("");

                myXomiModel.setstarttwoshowingmode("");
                myXomiModel.setCheck_starttwoshowingflag(true);
                myXomiModel.setFb_starttwoshowinginter("");

                myXomiModel.setmaincheckmode("");
                myXomiModel.setCheck_maincheckflag(true);
                myXomiModel.setfb_maincheckinter("");

                myXomiModel.setmainshowingmode("");
                myXomiModel.setCheck_mainshowingflag(true);
                myXomiModel.setfb_mainshowinginter("");

                myXomiModel.setfavclickmode("");
                myXomiModel.setCheck_favclickflag(true);
                myXomiModel.setfb_favclickinter("");

                myXomiModel.setsearchmode("");
                myXomiModel.setCheck_searchflag(true);
                myXomiModel.setfb_searchinter("");

                myXomiModel.setexityesmode("");
                myXomiModel.setCheck_exityesflag(true);
                myXomiModel.setFb_exityesinter("");

                /* other objects */
                myXomiModel.setmoreapps("");
                myXomiModel.setprivacypolicy("");
                // Appended without clearing, so when the list already holds rows from an earlier
                // successful fetch, index 0 still refers to those rows and not to this default.
                adconfig_data.add(myXomiModel);


                /* timer removed, so that it does not open the next screen again */
                if(tm != null){
                    // Only cancel is needed because the timer is not reused; without it the timer
                    // could open CR_Start_Activity a second time.
                    tm.cancel();
                }

                /* next Activity */
                Intent intent = new Intent(CR_SplashScreen.this, CR_Start_Activity.class);
                // FLAG_ACTIVITY_NO_ANIMATION skips the transition, which every navigation in this
                // class uses as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                // finish removes the splash from the back stack, so Back from CR_Start_Activity
                // does not return here.
                finish();

                Log.e("Response : ", res);


            }

            @Override
            public void onFinish() {
                // Nothing is added to the default onFinish, which runs after either onSuccess or
                // onFailure.
                super.onFinish();
            }
        });

    }

    public void Fb_splashinter(){

        // Uses the first row's placement id. This runs only from onSuccess after the list has been
        // checked to be non-empty.
        interstitialAd = new InterstitialAd(getApplicationContext(), adconfig_data.get(0).fb_splash_inter);
        interstitialAd.loadAd();

        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                // Closing the ad is the normal exit on this path. Both branches of the
                // check_localad test open CR_Start_Activity the same way.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback

                    if(adconfig_data.get(0).check_localad==true){

                        Intent intent = new Intent(CR_SplashScreen.this, CR_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();

                    }else{

                        Intent intent = new Intent(CR_SplashScreen.this, CR_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();

                    }

                    // Drops the reference to the dismissed ad after navigation has been started.
                    interstitialAd = null;


                }

                // A failed load shows the numeric error code in a Toast and then navigates.
                // Because the timer was cancelled, this callback is what moves the screen on.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Toast.makeText(getApplicationContext(), "splash inter : " + adError.getErrorCode(), Toast.LENGTH_LONG).show();

                    if(adconfig_data.get(0).check_localad==true){

                        Intent intent = new Intent(CR_SplashScreen.this, CR_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();

                    }else{

                        Intent intent = new Intent(CR_SplashScreen.this, CR_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();

                    }
                }

                // The ad has loaded but is not shown yet: a non-cancellable spinner appears for 2
                // seconds first.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Show the ad when it's done loading.

                    progressDialog = new ProgressDialog(CR_SplashScreen.this);

                    progressDialog.setMessage("Ad Loading...");

                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                    progressDialog.show();

                    progressDialog.setCancelable(false);

                    // The 2 second wait runs on a new thread so the main thread and the spinner
                    // keep running during the sleep.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                // The ad is shown on the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The ad is shown from the main-thread Runnable, whose run
                                        // may come after the background thread has gone on to the
                                        // dismiss call below.
                                        interstitialAd.show();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached whether or not the sleep was interrupted, because the catch
                            // only prints the stack trace.
                            progressDialog.dismiss();

                        }
                    }).start();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
        }catch (Exception e){
            // Only setAdListener sits inside this try, so an exception thrown there is logged and
            // no callback is registered.
            Log.d("Chack290", "Error Aave Che");
        }


    }

    /**
     * The AdMob counterpart of Fb_splashinter. It initializes with the configured app id, loads
     * the configured interstitial unit, and navigates when the ad closes or fails to load. The ad
     * loads only when CR_ConstActivity.isActive_adMob is true; otherwise it navigates at once.
     */
    private void Admob_callSplashAd() {

        try {
            // Initializes the Mobile Ads SDK with the app id from the first config row before any
            // ad object is created.
            MobileAds.initialize(this, adconfig_data.get(0).admob_appid);
            mInterstitialAd =new com.google.android.gms.ads.InterstitialAd(this);
            // CR_ConstActivity.isActive_adMob is read as it stands when this runs. When it is
            // false no ad is requested and the else branch navigates at once.
            if(CR_ConstActivity.isActive_adMob){

                mInterstitialAd.setAdUnitId(adconfig_data.get(0).admob_interid);
                AdRequest ad = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(ad);
                // The listener is set right after loadAd. Its onAdClosed and onAdFailedToLoad are
                // the only exits from this path, because the timer has been cancelled.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        if(adconfig_data.get(0).check_localad==true){

                            Intent intent = new Intent(CR_SplashScreen.this, CR_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();

                        }else{

                            Intent intent = new Intent(CR_SplashScreen.this, CR_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();

                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Code to be executed when an ad request fails.

                        if(adconfig_data.get(0).check_localad==true){

                            Intent intent = new Intent(CR_SplashScreen.this, CR_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();

                        }else{

                            Intent intent = new Intent(CR_SplashScreen.this, CR_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();

                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    // After loading, a spinner labelled "Showing Ad" appears, and HideHudRunnable
                    // shows the ad 2 seconds later.
                    @Override
                    public void onAdLoaded() {

                        hud = KProgressHUD.create(CR_SplashScreen.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("Showing Ad")
                                .setCancellable(false);
                        hud.show();
                        // new Handler() binds to the looper of the thread that runs this callback,
                        // so the delayed Runnable is posted back to that same thread.
                        new Handler().postDelayed(new HideHudRunnable(), 2000);


                    }


                    // A local class inside the anonymous listener, so it can reach hud and
                    // mInterstitialAd through the enclosing activity.
                    class HideHudRunnable implements Runnable {
                        @Override
                        public void run() {
                            hud.dismiss();
                            // The hud is dismissed before show, so the spinner is gone when the
                            // full-screen ad opens.
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }
                });
            }else{

                // No ad to wait for: the timer is already cancelled, so go on at once.
                Intent intent = new Intent(CR_SplashScreen.this, CR_Start_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();

            }
        }
        catch (Exception e){
        }
    }

    /**
     * Schedules a single run 7000 ms from now on a new Timer thread. This is the fallback that
     * navigates when no ad path takes over.
     */
    public void starttimer(){

        // Timer(can be scheduled to run in the future or on regular basis).
        TimerTask timerTask = new TimerTask() {

            // Runs on the Timer's background thread, not the main thread; startActivity and finish
            // are called from there.
            public void run() {
                // Set before navigating, so a config reply that arrives after this point skips the
                // splash ad in onSuccess.
                isTimerStarted = true;

                Intent intent = new Intent(CR_SplashScreen.this, CR_Start_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        };
        tm = new Timer();
        // A one-shot schedule with no period: the task runs once and the timer has nothing else
        // queued.
        tm.schedule(timerTask, 7000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, and clears the mark left by an
        // earlier timer run.
        isTimerStarted = false;
    }

    /**
     * Returns true only when all four permissions are granted; a single denied one makes onCreate
     * ask for all four again.
     */
    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(mContext, RECORD_AUDIO);
        int result4 = ContextCompat.checkSelfPermission(mContext, READ_PHONE_STATE);

        // result3 is not among the names; the four checked values are result, result1, result2 and
        // result4.
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED &&
                result4 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        // The order of this array fixes the indices 0 to 3 that onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this,
                new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, RECORD_AUDIO,
                        READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The indices follow the order of the request array: 0 write storage, 1 read
                // storage, 2 record audio, 3 phone state. All four must be granted before the
                // fetch and the timer start.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED
                        && grantResults[3] == PackageManager.PERMISSION_GRANTED) {

                    getdata_Snaptube();
                    starttimer();

                } else {

                    // Any denial closes the splash without fetching the config or starting the
                    // timer.
                    finish();
                }
                break;


        }
    }

}
