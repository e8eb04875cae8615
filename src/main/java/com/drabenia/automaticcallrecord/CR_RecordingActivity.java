/*
 * Lists the files in the CR_Config folder, newest modified first, and offers play, delete,
 * favorite and share on a tapped entry through a context menu. onActivityCreated may preload one
 * interstitial ad, chosen by network state and the first CR_MyApplication.adconfig_data entry,
 * then initializes the config, makes sure the folder exists and binds the list. A tap saves its
 * position, opens the menu, and either shows a loaded interstitial or copies the tapped name into
 * CR_SharedData.NameItem. When a shown interstitial closes, its listener copies the name and loads
 * the next ad. The menu actions work from that shared name and the folder path.
 */
package com.drabenia.automaticcallrecord;

import android.app.ActionBar;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.drabenia.automaticcallrecord.help.CR_AddFavoriteDialog;
import com.drabenia.automaticcallrecord.help.CR_Config;
import com.drabenia.automaticcallrecord.help.CR_DeleteRecordDialog;
import com.drabenia.automaticcallrecord.help.CR_SharedData;
import com.drabenia.automaticcallrecord.playermusic.CR_MusicPlayer;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class CR_RecordingActivity extends ListFragment {
    File deleteDir;
    /**
     * Entry names in newest-first order, so index i matches list position i in the adapter.
     */
    String[] fileNames;

    CR_Config config;
    /**
     * Menu item ids, also used by CR_SearchActivity. Only PLAY, DELETE, FAVORITE and SHARE are
     * added to the menu.
     */
    protected static final int CONTEXTMENU_PLAY = 1;
    protected static final int CONTEXTMENU_OPTION2 = 2;
    protected static final int CONTEXTMENU_SHARE = 3;
    protected static final int CONTEXTMENU_OPTION4 = 4;
    protected static final int CONTEXTMENU_DELETE = 5;
    protected static final int CONTEXTMENU_FAVORITE = 6;
    /**
     * Position of the last tapped row. The ad close listeners read it later to resolve the tapped
     * name after the ad is dismissed.
     */
    int selectedPosition;

    //adMob
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd1;
    //FBAds
    private InterstitialAd fbinterstitialAd;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An ad is preloaded only when a network is up, isActive_adMob is set and maincheckflag is
        // true. The mode "fb" or "admob" picks the network; any other mode loads nothing. Offline,
        // only a toast is shown and the list is still bound.
        if (isConnected()) {
            if (CR_ConstActivity.isActive_adMob && CR_MyApplication.adconfig_data.get(0).maincheckflag) {
                if (CR_MyApplication.adconfig_data.get(0).maincheckmode.equals("fb")) {
                    loadfbinter();
                } else if (CR_MyApplication.adconfig_data.get(0).maincheckmode.equals("admob")) {
                    admob_inter();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
        // Init must run before getFolderPath, which every later step relies on.
        config = CR_Config.getInstance();
        config.Init(getActivity().getApplicationContext());
        deleteDir = new File(config.getFolderPath());

        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // The folder is created first, so on a first run BindAllRecordings sees a
                // directory and binds an empty list, and IsFolderEmpty shows its hint.
                createFolderIfNotExist();
                IsFolderEmpty(config.getFolderPath());
                BindAllRecordings(config.getFolderPath());
                // Registered after the list exists; onListItemClick opens this menu with
                // showContextMenu.
                registerForContextMenu(getListView());
            } else {
                Toast.makeText(getActivity().getApplicationContext(),
                        R.string.access, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // An exception anywhere in the block, such as a failed listing, leaves the list
            // unbound and is only printed.
            ex.printStackTrace();
        }
    }

    /**
     * Sorts by last-modified time, newest first. For example, a.mp3 changed at 10:00 and b.mp3 at
     * 11:00 give [b.mp3, a.mp3]. When the path is not a directory, the current adapter is kept.
     */
    public void BindAllRecordings(String path) {
        File dir = new File(path);
        if (dir.isDirectory()) {
            File[] list = dir.listFiles();
            Arrays.sort(list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            fileNames = new String[list.length];
            for (int i = 0; i < list.length; i++)
                fileNames[i] = list[i].getName();
            // The adapter gets the folder path as well as the bare names.
            setListAdapter(new CR_MyArrayAdapter(getActivity().getBaseContext(),
                    fileNames, config.getFolderPath()));
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The position is saved before anything else, because the ad listeners use it once the ad
        // closes.
        super.onListItemClick(l, v, position, id);
        selectedPosition = position;
        v.showContextMenu();

        // The interstitial is shown only when it has finished loading, and for admob only when
        // ADMOB_FETCH_IDS is set. In every other case the name is stored at once; for example, in
        // mode "fb" with the ad still loading, the tap stores the name directly.
        if (CR_MyApplication.adconfig_data.get(0).maincheckflag) {
            if (CR_MyApplication.adconfig_data.get(0).maincheckmode.equals("admob")) {
                if (CR_ConstActivity.ADMOB_FETCH_IDS) {
                    if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
                        mInterstitialAd1.show();
                    } else {
                        CR_SharedData.NameItem = getListAdapter().getItem(selectedPosition).toString();
                    }
                } else {
                    CR_SharedData.NameItem = getListAdapter().getItem(selectedPosition).toString();
                }
            } else if (CR_MyApplication.adconfig_data.get(0).maincheckmode.equals("fb")) {
                if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                    fbinterstitialAd.show();
                } else {
                    CR_SharedData.NameItem = getListAdapter().getItem(selectedPosition).toString();
                }
            } else {
                CR_SharedData.NameItem = getListAdapter().getItem(selectedPosition).toString();
            }
        } else {
            CR_SharedData.NameItem = getListAdapter().getItem(selectedPosition).toString();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.menuheader);
        // Clears the shared isFavoriteMenu flag, marking this menu as coming from the recordings
        // list.
        CR_SharedData.isFavoriteMenu = false;
        // The order values 0 to 3 place the entries as Play, Delete, Favorite, Share.
        menu.add(0, CONTEXTMENU_PLAY, 0, R.string.menu1);
        menu.add(0, CONTEXTMENU_DELETE, 1, R.string.menu5);
        menu.add(0, CONTEXTMENU_FAVORITE, 2, R.string.menu6);
        menu.add(0, CONTEXTMENU_SHARE, 3, R.string.menu3);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Every path returns true, so the selection is consumed here.
        menuItem.getMenuInfo();
        switch (menuItem.getItemId()) {
            case CONTEXTMENU_PLAY:
                // The player is started with no extras. The folder is passed only through
                // CR_SharedData.PlayerPath, alongside the NameItem set by the tap.
                CR_SharedData.PlayerPath = config.getFolderPath();
                Intent i = new Intent(getActivity(), CR_MusicPlayer.class);
                startActivity(i);
                break;

            case CONTEXTMENU_OPTION2: //Not Use
                break;

            case CONTEXTMENU_SHARE:
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, CR_SharedData.NameItem);
                // No separator is inserted, so the joined path is right only when getFolderPath
                // ends with one. For example, ".../Records/" + "call_1.mp3".
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(config.getFolderPath() + CR_SharedData.NameItem)));
                share.setType("audio/*");
                startActivity(Intent.createChooser(share, getString(R.string.share)));
                break;

            case CONTEXTMENU_OPTION4:  //Not Use
                break;

            case CONTEXTMENU_DELETE:
                new CR_DeleteRecordDialog(getActivity()).show();
                break;

            case CONTEXTMENU_FAVORITE:
                new CR_AddFavoriteDialog(getActivity()).show();
                break;
        }
        return true;
    }

    /**
     * A null listing (missing or unreadable folder) shows nothing. Only an existing, empty folder
     * shows the hint.
     */
    public void IsFolderEmpty(String path) {
        final File folder = new File(path);
        File[] files = folder.listFiles();
        if (files != null && files.length == 0) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.record, Toast.LENGTH_LONG).show();
        }
    }

    public void createFolderIfNotExist() {
        File folder = new File(config.getFolderPath());
        if (!folder.exists()) {
            // The result of mkdirs is ignored. If it fails, BindAllRecordings finds no directory
            // and binds nothing.
            folder.mkdirs();
        }
    }

    /**
     * Counts as connected only when an active network is both available and connected. Any
     * exception, such as a detached fragment with no activity, is logged and gives false.
     */
    public boolean isConnected() {
        boolean netStatus = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ntinfo = cm.getActiveNetworkInfo();
            if (ntinfo != null && ntinfo.isAvailable() && ntinfo.isConnected()) {
                netStatus = true;
            }
        } catch (Exception ex) {
            Log.e("Connectivity Exception",
                    ex.getMessage());
        }
        return netStatus;
    }

    public void loadfbinter() {
        // The placement id comes from fb_maincheckinter of the first config entry.
        fbinterstitialAd = new InterstitialAd(getActivity(), CR_MyApplication.adconfig_data.get(0).fb_maincheckinter);
        try {
            fbinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (CR_MyApplication.adconfig_data.get(0).check_localad) {
                        CR_SharedData.NameItem = getListAdapter().getItem(selectedPosition).toString();
                    } else {
                        CR_SharedData.NameItem = getListAdapter().getItem(selectedPosition).toString();
                    }
                    // Loads the next ad, so a later tap can show one.
                    fbinterstitialAd.loadAd();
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
            // A failure while setting up is swallowed. onListItemClick then sees no loaded ad and
            // stores the name directly.
            fbinterstitialAd.loadAd();
        } catch (Exception e) {
        }
    }

    private ActionBar getActionBar() {
        return null;
    }

    //AdMob
    public void admob_inter() {
        // The ad object is created even when isActive_adMob or ADMOB_FETCH_IDS is off. It then has
        // no unit id and never loads, so isLoaded stays false.
        mInterstitialAd1 = new com.google.android.gms.ads.InterstitialAd(getActivity());
        if (CR_ConstActivity.isActive_adMob) {
            try {
                if (CR_ConstActivity.ADMOB_FETCH_IDS) {
                    mInterstitialAd1.setAdUnitId(CR_ConstActivity.ADMOB_INTER_AD);
                    mInterstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdClosed() {
                            if (CR_MyApplication.adconfig_data.get(0).check_localad) {
                                CR_SharedData.NameItem = getListAdapter().getItem(selectedPosition).toString();
                            } else {
                                CR_SharedData.NameItem = getListAdapter().getItem(selectedPosition).toString();
                            }
                            // Loads the next ad, so the following tap can show one.
                            requestNewInterstitial();
                        }
                    });
                    requestNewInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Must run after setAdUnitId. Each call starts a fresh load into mInterstitialAd1.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd1.loadAd(adRequest);
    }
}
