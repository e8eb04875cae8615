/*
 * Shows the files in the CR_Config folder, in the order File.list returns them, under a search box
 * that narrows the list as the user types. It offers the same play, delete, favorite and share
 * context menu as CR_RecordingActivity and reuses its item ids. onCreateView initializes the
 * config, sets CR_SharedData.Refresh, may preload an interstitial chosen by the search settings of
 * the first ad config entry, and binds the list. A tap saves its row and position, then either
 * shows a loaded interstitial or opens the context menu and stores the name. A closing
 * interstitial does the latter itself.
 */
package com.drabenia.automaticcallrecord;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.drabenia.automaticcallrecord.help.CR_AddFavoriteDialog;
import com.drabenia.automaticcallrecord.help.CR_Config;
import com.drabenia.automaticcallrecord.help.CR_DeleteSearchDialog;
import com.drabenia.automaticcallrecord.help.CR_SharedData;
import com.drabenia.automaticcallrecord.playermusic.CR_MusicPlayer;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;

public class CR_SearchActivity extends Fragment {
    /**
     * Null until BindAllRecordings finds a directory; the text watcher checks for that.
     */
    ArrayAdapter<String> adapter;
    public ListView listView;
    EditText inputSearch;
    CR_Config config;
    Context context;
    /**
     * File.list guarantees no order, so the names are not sorted here, unlike the recordings list.
     */
    String[] fileNames;
    /**
     * Row of the last tap. The ad close listeners open the context menu on it after the ad is
     * dismissed.
     */
    View selectedView;
    int selectedPosition;
    //AdMob
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd1;
    //FB
    private InterstitialAd fbinterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Config is initialized before anything reads the folder path.
        config = CR_Config.getInstance();
        config.Init(getActivity().getApplicationContext());
        View rootView = inflater.inflate(R.layout.cr_search, container, false);
        // Sets the shared Refresh flag to true every time this view is created.
        CR_SharedData.Refresh = true;
        // Preloading is gated on searchflag and searchmode, separate from the main list's
        // settings. An unknown mode loads no ad.
        if (isConnected()) {
            if (CR_ConstActivity.isActive_adMob && CR_MyApplication.adconfig_data.get(0).searchflag) {
                if (CR_MyApplication.adconfig_data.get(0).searchmode.equals("fb")) {
                    loadfbinter();
                } else if (CR_MyApplication.adconfig_data.get(0).searchmode.equals("admob")) {
                    admob_inter();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
        listView = rootView.findViewById(R.id.list_view);
        inputSearch = rootView.findViewById(R.id.inputSearch);
        // When storage is not mounted, neither the watcher nor the click listener is attached, so
        // the list stays empty and taps do nothing.
        if (!(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))) {
            Toast.makeText(getActivity().getApplicationContext(),
                    R.string.access, Toast.LENGTH_LONG).show();
        } else {
            // The adapter is created only when the folder path is a directory; the text watcher
            // below uses it when there is one.
            BindAllRecordings(config.getFolderPath());
            inputSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    // Filters on every keystroke. ArrayAdapter's default filter keeps items whose
                    // lowercased text starts with the typed text, or in which a word after a space
                    // does, so "cal" keeps "call_1.mp3". With no folder there is no adapter to filter.
                    if (CR_SearchActivity.this.adapter != null) {
                        CR_SearchActivity.this.adapter.getFilter().filter(cs);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable cs) {

                }
            });
            // The context menu is registered on each tap, not once, and showContextMenu on the row
            // then triggers onCreateContextMenu. The name is read through
            // listView.getItemAtPosition, so it reflects the filtered list. For example, after
            // filtering to "cal", position 0 is the first match, not fileNames[0].
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedView = view;
                    selectedPosition = position;
                    // A loaded interstitial takes the place of the menu; for admob,
                    // ADMOB_FETCH_IDS must also be set. Otherwise the menu opens at once. Either
                    // way, NameItem is set before the user can pick an item.
                    if (CR_MyApplication.adconfig_data.get(0).searchflag) {
                        if (CR_MyApplication.adconfig_data.get(0).searchmode.equals("admob")) {
                            if (CR_ConstActivity.ADMOB_FETCH_IDS) {
                                if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
                                    mInterstitialAd1.show();
                                } else {
                                    registerForContextMenu(listView);
                                    selectedView.showContextMenu();
                                    CR_SharedData.NameItem = listView.getItemAtPosition(selectedPosition).toString();
                                }
                            } else {
                                registerForContextMenu(listView);
                                selectedView.showContextMenu();
                                CR_SharedData.NameItem = listView.getItemAtPosition(selectedPosition).toString();
                            }
                        } else if (CR_MyApplication.adconfig_data.get(0).searchmode.equals("fb")) {
                            if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                                fbinterstitialAd.show();
                            } else {
                                registerForContextMenu(listView);
                                selectedView.showContextMenu();
                                CR_SharedData.NameItem = listView.getItemAtPosition(selectedPosition).toString();
                            }
                        } else {
                            registerForContextMenu(listView);
                            selectedView.showContextMenu();
                            CR_SharedData.NameItem = listView.getItemAtPosition(selectedPosition).toString();
                        }
                    } else {
                        registerForContextMenu(listView);
                        selectedView.showContextMenu();
                        CR_SharedData.NameItem = listView.getItemAtPosition(selectedPosition).toString();
                    }

                }
            });
        }
        return rootView;
    }

    /**
     * listView must already be assigned, since the adapter is attached to it here. The names
     * include every entry in the folder, subfolders too. A path that is not a directory leaves
     * adapter null.
     */
    public void BindAllRecordings(String path) {
        File dir = new File(path);
        if (dir.isDirectory()) {
            fileNames = dir.list();
            // Each name is shown in the R.id.product_name text view of the cr_list_item row
            // layout.
            adapter = new ArrayAdapter<String>(getActivity().getBaseContext(),
                    R.layout.cr_list_item, R.id.product_name, fileNames);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.menuheader);
        // Clears the shared isFavoriteMenu flag, as the recordings list does, and builds the same
        // four entries in the same order.
        CR_SharedData.isFavoriteMenu = false;
        menu.add(0, CR_RecordingActivity.CONTEXTMENU_PLAY, 0, R.string.menu1);
        menu.add(0, CR_RecordingActivity.CONTEXTMENU_DELETE, 1, R.string.menu5);
        menu.add(0, CR_RecordingActivity.CONTEXTMENU_FAVORITE, 2, R.string.menu6);
        menu.add(0, CR_RecordingActivity.CONTEXTMENU_SHARE, 3, R.string.menu3);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Every path returns true, so the selection is consumed here.
        menuItem.getMenuInfo();
        switch (menuItem.getItemId()) {
            case CR_RecordingActivity.CONTEXTMENU_PLAY:
                // The player is started with no extras. It gets only the folder via
                // CR_SharedData.PlayerPath, plus the NameItem stored by the tap.
                CR_SharedData.PlayerPath = config.getFolderPath();
                Intent i = new Intent(getActivity(), CR_MusicPlayer.class);
                startActivity(i);
                break;

            case CR_RecordingActivity.CONTEXTMENU_OPTION2: //Not Use
                break;

            case CR_RecordingActivity.CONTEXTMENU_SHARE:
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, CR_SharedData.NameItem);
                // Folder path and name are joined with no separator added, so getFolderPath must
                // end with one.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(config.getFolderPath() + CR_SharedData.NameItem)));
                share.setType("audio/*");
                startActivity(Intent.createChooser(share, getString(R.string.share)));
                break;
            case CR_RecordingActivity.CONTEXTMENU_OPTION4: //Not Use
                break;
            case CR_RecordingActivity.CONTEXTMENU_DELETE:
                // Deletion here goes through CR_DeleteSearchDialog, not the dialog the recordings
                // list uses.
                new CR_DeleteSearchDialog(getActivity()).show();
                break;

            case CR_RecordingActivity.CONTEXTMENU_FAVORITE:
                new CR_AddFavoriteDialog(getActivity()).show();
                break;
        }
        return true;
    }

    /**
     * Shows the hint only for an existing, empty folder. A null listing from a missing or
     * unreadable folder shows nothing.
     */
    public void IsFolderEmpty(String path) {
        final File folder = new File(path);
        File[] files = folder.listFiles();
        if (files != null && files.length == 0) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.record, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when an active network is available and connected. Any exception, such as
     * getActivity returning null, is logged and yields false.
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
        // Uses the fb_searchinter placement id from the first config entry, separate from the main
        // list's.
        fbinterstitialAd = new InterstitialAd(getActivity(), CR_MyApplication.adconfig_data.get(0).fb_searchinter);
        try {
            fbinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (CR_MyApplication.adconfig_data.get(0).check_localad) {
                        registerForContextMenu(listView);
                        selectedView.showContextMenu();
                        CR_SharedData.NameItem = listView.getItemAtPosition(selectedPosition).toString();
                    } else {
                        registerForContextMenu(listView);
                        selectedView.showContextMenu();
                        CR_SharedData.NameItem = listView.getItemAtPosition(selectedPosition).toString();
                    }

                    // Queues the next ad after dismissal, so a later tap can show one.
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
            // Setup errors are swallowed. Taps then find no loaded ad and open the menu directly.
            fbinterstitialAd.loadAd();
        } catch (Exception e) {
        }
    }

    //AdMob
    public void admob_inter() {
        // Created even when isActive_adMob or ADMOB_FETCH_IDS is false. It then has no unit id and
        // never loads, so taps fall back to the menu.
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
                                registerForContextMenu(listView);
                                selectedView.showContextMenu();
                                CR_SharedData.NameItem = listView.getItemAtPosition(selectedPosition).toString();
                            } else {
                                registerForContextMenu(listView);
                                selectedView.showContextMenu();
                                CR_SharedData.NameItem = listView.getItemAtPosition(selectedPosition).toString();
                            }
                            // Starts loading the next ad once this one closes.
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
     * Valid only after setAdUnitId in admob_inter. Each call starts a new load into
     * mInterstitialAd1.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd1.loadAd(adRequest);
    }

}
