/*
 * Holds the process-wide Application object and, on request, pulls a remote ad and link
 * configuration for the app's package. A caller registers a StartAdListener through
 * setStartAdListener, which at once posts the package name with the shared AsyncHttpClient. The
 * JSON reply is parsed row by row into CR_myXomiModel objects that are appended to the static
 * adconfig_data list. The first row also fills the static ids in CR_ConstActivity, while the
 * instance fields keep the values of the row parsed last. A reply whose success value is anything
 * but 1 calls neither listener method.
 */
package com.drabenia.automaticcallrecord;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CR_MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the platform has run onCreate on this
     * object.
     */
    private static CR_MyApplication instance;

    /**
     * One flag per ad slot, paired by name stem with the mode strings below. They are false until
     * a row is parsed and then hold the last row read. If a row throws partway, the fields read
     * before the failure hold that row's values and the rest keep the previous row's.
     */
    boolean check_localad,
            exitnativeflag,
            exityesflag,
            favclickflag,
            mainshowingflag,
            maincheckflag,
            searchflag,
            searchnativeflag,
            playnativeflag,
            taptostartflag,
            starttwoshowingflag,
            starttwonativeflag,
            starttwobannerflag,
            searchbannerflag,
            playbannerflag,
            startonebannerflag,
            splashflag,
            startonenativeflag,
            taptostarttwoflag,
            starttwosmallnativeflag;

    /**
     * Paired by name stem with the flags above. They are null until a reply is parsed, and are
     * overwritten by each row in turn.
     */
    String taptostarttwomode,
            exitnativemode,
            exityesmode,
            favclickmode,
            maincheckmode,
            mainshowingmode,
            searchmode,
            searchnativemode,
            playnativemode,
            taptostartmode,
            starttwoshowingmode,
            starttwonativemode,
            starttwobannermode,
            searchbannermode,
            playbannermode,
            startonebannermode,
            splashmode,
            startonenativemode,
            starttwosmallnativemode;

    /**
     * Read only inside the HTTP callbacks, which check it for null before each use.
     */
    private StartAdListener startAdListener;

    public static CR_MyApplication getInstance() {
        return instance;
    }

    /**
     * Shared across the process and never cleared in this class. Each reply with success 1 appends
     * its rows, so calling setStartAdListener twice leaves two copies of the configuration, and
     * index 0 stays the first row of the first reply.
     */
    public static ArrayList<CR_myXomiModel> adconfig_data = new ArrayList<CR_myXomiModel>();

    /**
     * One client is reused for every request this object makes.
     */
    AsyncHttpClient client_snaptube = new AsyncHttpClient();
    /**
     * Last success value read from a reply. It stays 0 until one parses, and a reply missing the
     * key throws before it changes.
     */
    int success = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes held in secondary dex files can load on
        // platforms without built-in multidex support.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else in onCreate, so getInstance works for everything that runs
        // afterwards.
        instance = this;
        // On API 24 and above, the process VM policy is replaced by one whose only detection is
        // file URI exposure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    // Fetches the ad configuration for this package and stores it in adconfig_data and CR_ConstActivity
    private void getdata_Snaptube() {
        RequestParams params = new RequestParams();
        // The package name is the only value sent, as a form field named packagename.
        params.put("packagename", getApplicationContext().getPackageName());
        // post returns at once; the outcome arrives later through one of the handler callbacks
        // below.
        client_snaptube.post("https://config.example/api/config.php", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, JSONObject response) {
                        Log.e("Response : ", response.toString());
                        try {
                            // Rebuilt from the reply's text as a separate object. getInt throws
                            // JSONException when success is absent or can't be read as an int, and
                            // that is handled like any other parse error.
                            JSONObject obj = new JSONObject(String.valueOf(response));
                            success = obj.getInt("success");
                            // Any value other than 1 leaves the fields, adconfig_data and
                            // CR_ConstActivity unchanged.
                            if (success == 1) {
                                // getJSONArray throws if data is missing or not an array. An empty
                                // array adds no rows and leaves CR_ConstActivity alone, yet still
                                // reaches onStartAdLoaded.
                                JSONArray jsonArray = obj.getJSONArray("data");
                                // Every read below uses getString or getBoolean, which throw when
                                // a key is missing. If row k lacks a key, rows 0 to k-1 stay in
                                // adconfig_data and the listener is never called.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    Log.i("ARRAY : ", "" + object);
                                    check_localad = object.getBoolean("check_localad");

                                    // The id and link strings are kept only as locals: they reach
                                    // the model, and for row 0 also CR_ConstActivity, but no
                                    // field.
                                    String Admob_AppID = object.getString("admob_appid");
                                    String Admob_InterID = object.getString("admob_interid");
                                    String Admob_BannerID = object.getString("admob_bannerid");
                                    String Admob_NativeID = object.getString("admob_nativeid");

                                    startonenativemode = object.getString("startonenativemode");
                                    startonenativeflag = object.getBoolean("startonenativeflag");

                                    starttwonativemode = object.getString("starttwonativemode");
                                    starttwonativeflag = object.getBoolean("starttwonativeflag");

                                    String Fb_StartTwoNativeAd = object.getString("fb_starttwonativead");

                                    starttwosmallnativemode = object.getString("starttwosmallnativemode");
                                    starttwosmallnativeflag = object.getBoolean("starttwosmallnativeflag");

                                    searchnativemode = object.getString("searchnativemode");
                                    searchnativeflag = object.getBoolean("searchnativeflag");

                                    playnativemode = object.getString("playnativemode");
                                    playnativeflag = object.getBoolean("playnativeflag");

                                    exitnativemode = object.getString("exitnativemode");
                                    exitnativeflag = object.getBoolean("exitnativeflag");

                                    String Fb_ExitNativeAd = object.getString("fb_exitnativead");

                                    startonebannermode = object.getString("startonebannermode");
                                    startonebannerflag = object.getBoolean("startonebannerflag");

                                    String Fb_StartOneBannerAd = object.getString("fb_startonebannerad");

                                    starttwobannermode = object.getString("starttwobannermode");
                                    starttwobannerflag = object.getBoolean("starttwobannerflag");

                                    String Fb_StartTwoBannerAd = object.getString("fb_starttwobannerad");

                                    searchbannermode = object.getString("searchbannermode");
                                    searchbannerflag = object.getBoolean("searchbannerflag");

                                    String Fb_SearchBannerAd = object.getString("fb_searchbannerad");

                                    playbannermode = object.getString("playbannermode");
                                    playbannerflag = object.getBoolean("playbannerflag");

                                    String Fb_PlayBannerAd = object.getString("fb_playbannerad");

                                    splashmode = object.getString("splashmode");
                                    splashflag = object.getBoolean("splashflag");

                                    String Fb_SplashInter = object.getString("fb_splash_inter");

                                    taptostartmode = object.getString("taptostartmode");
                                    taptostartflag = object.getBoolean("taptostartflag");

                                    String Fb_TapToStartInter = object.getString("fb_taptostartinter");

                                    starttwoshowingmode = object.getString("starttwoshowingmode");
                                    starttwoshowingflag = object.getBoolean("starttwoshowingflag");

                                    String Fb_StartTwoShowingInter = object.getString("fb_starttwoshowinginter");

                                    taptostarttwomode = object.getString("taptostarttwomode");
                                    taptostarttwoflag = object.getBoolean("taptostarttwoflag");

                                    String Fb_TapToStartTwoInter = object.getString("fb_taptostarttwointer");

                                    maincheckmode = object.getString("maincheckmode");
                                    maincheckflag = object.getBoolean("maincheckflag");

                                    String Fb_MainCheckInter = object.getString("fb_maincheckinter");

                                    mainshowingmode = object.getString("mainshowingmode");
                                    mainshowingflag = object.getBoolean("mainshowingflag");

                                    String Fb_MainShowingInter = object.getString("fb_mainshowinginter");

                                    favclickmode = object.getString("favclickmode");
                                    favclickflag = object.getBoolean("favclickflag");

                                    String Fb_FavClickInter = object.getString("fb_favclickinter");

                                    searchmode = object.getString("searchmode");
                                    searchflag = object.getBoolean("searchflag");

                                    String Fb_SearchInter = object.getString("fb_searchinter");

                                    exityesmode = object.getString("exityesmode");
                                    exityesflag = object.getBoolean("exityesflag");

                                    String Fb_ExitYesInter = object.getString("fb_exityesinter");

                                    String MoreApps = object.getString("moreapps");
                                    String privacypolicy = object.getString("privacypolicy");

                                    // The model captures this row's values. Read per-row settings
                                    // from adconfig_data, because the fields are overwritten by
                                    // later rows.
                                    CR_myXomiModel myXomiModel = new CR_myXomiModel();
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

                                    myXomiModel.setAdmob_interid(Admob_InterID);
                                    myXomiModel.setAdmob_appid(Admob_AppID);
                                    myXomiModel.setAdmob_bannerid(Admob_BannerID);
                                    myXomiModel.setAdmob_nativeid(Admob_NativeID);

                                    myXomiModel.setfb_starttwonativead(Fb_StartTwoNativeAd);
                                    myXomiModel.setFb_exitnativead(Fb_ExitNativeAd);
                                    myXomiModel.setfb_startonebannerad(Fb_StartOneBannerAd);
                                    myXomiModel.setfb_starttwobannerad(Fb_StartTwoBannerAd);
                                    myXomiModel.setfb_searchbannerad(Fb_SearchBannerAd);
                                    myXomiModel.setfb_playbannerad(Fb_PlayBannerAd);
                                    myXomiModel.setFb_splash_inter(Fb_SplashInter);
                                    myXomiModel.setFb_taptostartinter(Fb_TapToStartInter);
                                    myXomiModel.setFb_taptostarttwointer(Fb_TapToStartTwoInter);
                                    myXomiModel.setFb_starttwoshowinginter(Fb_StartTwoShowingInter);
                                    myXomiModel.setfb_mainshowinginter(Fb_MainShowingInter);
                                    myXomiModel.setfb_maincheckinter(Fb_MainCheckInter);
                                    myXomiModel.setfb_favclickinter(Fb_FavClickInter);
                                    myXomiModel.setfb_searchinter(Fb_SearchInter);
                                    myXomiModel.setFb_exityesinter(Fb_ExitYesInter);

                                    myXomiModel.setmoreapps(MoreApps);
                                    myXomiModel.setprivacypolicy(privacypolicy);

                                    // Only row 0 sets the shared ids. With three rows,
                                    // CR_ConstActivity holds row 0's ids while the instance fields
                                    // hold row 2's values. ADMOB_FETCH_IDS is set last, after the
                                    // ids it signals.
                                    if (i == 0) {
                                        CR_ConstActivity.ADMOB_INTER_AD = Admob_InterID;
                                        CR_ConstActivity.ADMOB_BANNER_AD = Admob_BannerID;
                                        CR_ConstActivity.ADMOB_NATIVE_AD = Admob_NativeID;
                                        CR_ConstActivity.ADMOB_APP_ID = Admob_AppID;
                                        CR_ConstActivity.MOREAPPS = MoreApps;
                                        CR_ConstActivity.PRIVACY_POLICY = privacypolicy;
                                        CR_ConstActivity.ADMOB_FETCH_IDS = true;
                                    }

                                    // Appended only after every key in the row was read, so a row
                                    // that throws adds nothing.
                                    adconfig_data.add(myXomiModel);

                                }
                                // Called once after all rows are stored, not once per row.
                                if (startAdListener != null) {
                                    startAdListener.onStartAdLoaded();
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are printed and reported as an error. Rows added before
                            // the failure remain.
                            e.printStackTrace();
                            if (startAdListener != null) {
                                startAdListener.onStartAdError();
                            }
                        }
                    }

                    // A request with no answer, an error status or a reply that is no JSON.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                        // String.valueOf turns a null error body into the text "null". The
                        // overload below ignores the body either way, so both failure routes end
                        // the same.
                        onFailure(statusCode, headers, String.valueOf(errorResponse), t);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        // Status, body and throwable are not inspected; each failure is reported
                        // only as onStartAdError.
                        if (startAdListener != null) {
                            startAdListener.onStartAdError();
                        }
                    }
                });
    }

    /**
     * The listener is stored before the request starts, so the callbacks can reach it. Each call
     * starts a fresh request with the same client and a fresh batch of rows.
     */
    public void setStartAdListener(StartAdListener startAdListener) {
        this.startAdListener = startAdListener;
        getdata_Snaptube();
    }


    /**
     * onStartAdLoaded follows a parse with success == 1; onStartAdError a failed request or parse.
     */
    public interface StartAdListener {
        void onStartAdLoaded();

        void onStartAdError();
    }


}
