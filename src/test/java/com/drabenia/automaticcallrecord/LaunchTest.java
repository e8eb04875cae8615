/*
 * Tests for the launch path. Each test starts the splash through AppTestSupport.launch with a
 * client whose answer is fixed, then checks three things: what lands in the static
 * CR_MyApplication.adconfig_data list, what lands in the static fields of CR_ConstActivity, and
 * which activity is started next. configuration builds those answers as JSON, and assertOpened
 * reads off the next start. All this state is static and shared between tests. So @Before empties
 * the list and clears the fetch flag, and any test that changes SDK_INT or isActive_adMob puts it
 * back in a finally block.
 */
package com.drabenia.automaticcallrecord;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.drabenia.automaticcallrecord.AppTestSupport.answering;
import static com.drabenia.automaticcallrecord.AppTestSupport.launch;
import static com.drabenia.automaticcallrecord.AppTestSupport.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The launch, the start screen and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Each place gives two keys, place+"mode" and place+"flag", so "splash" yields "splashmode"
     * and "splashflag", which are the names the assertions read back from CR_myXomiModel.
     */
    static final String[] PLACES = {"startonenative", "starttwonative", "starttwosmallnative", "searchnative",
            "playnative", "exitnative", "startonebanner", "starttwobanner", "searchbanner", "playbanner", "splash",
            "taptostart", "starttwoshowing", "taptostarttwo", "maincheck", "mainshowing", "favclick", "search", "exityes"};
    /**
     * Each id value gets its row index as a suffix, so row 1's "fb_splash_inter" is
     * "fb_splash_inter1". This lets an assertion tell which row a stored value came from.
     */
    static final String[] IDS = {"admob_appid", "admob_interid", "admob_bannerid", "admob_nativeid",
            "fb_starttwonativead", "fb_exitnativead", "fb_startonebannerad", "fb_starttwobannerad", "fb_searchbannerad",
            "fb_playbannerad", "fb_splash_inter", "fb_taptostartinter", "fb_starttwoshowinginter", "fb_taptostarttwointer",
            "fb_maincheckinter", "fb_mainshowinginter", "fb_favclickinter", "fb_searchinter", "fb_exityesinter",
            "moreapps", "privacypolicy"};

    /** A server answer with one row a mode: every place's flag on and mode as given, ids numbered by row. */
    static String configuration(String... modes) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; i < modes.length; i++) {
            // Every built row has check_localad false, while the fallback row is expected to have
            // it true, so a stored row shows which path the splash took.
            JSONObject row = new JSONObject().put("check_localad", false);
            for (String place : PLACES) {
                row.put(place + "mode", modes[i]).put(place + "flag", true);
            }
            for (String id : IDS) {
                row.put(id, id + i);
            }
            data.put(row);
        }
        // For example, configuration("fb", "") gives {"success":1,"data":[row0,row1]}, where row 0
        // has every mode "fb" and row 1 has every mode empty.
        return new JSONObject().put("success", 1).put("data", data).toString();
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so a second call on the
     * same activity sees the start after it.
     */
    static void assertOpened(Activity from, Class<?> next) {
        assertEquals(next.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The list and the flag are static, so each test begins with no rows and the flag off, and the
     * flag can turn true only through that test's own answer.
     */
    @Before
    public void noConfiguration() {
        CR_MyApplication.adconfig_data.clear();
        CR_ConstActivity.ADMOB_FETCH_IDS = false;
    }

    @Test
    public void launchWithNoAnswerStoresTheFallbackAndOpensTheStartScreen() {
        // An answer with no rows takes the same fallback.
        for (String answer : new String[]{null, "{\"success\":1,\"data\":[]}"}) {
            // Cleared on each pass so that the expected size of 1 counts only this answer's
            // fallback row.
            CR_MyApplication.adconfig_data.clear();
            ActivityController<CR_SplashScreen> splash = launch(answering(answer));

            // The intent came from getLaunchIntentForPackage, so this checks that the manifest
            // makes the splash the launcher.
            assertEquals(CR_SplashScreen.class.getName(), splash.getIntent().getComponent().getClassName());
            assertOpened(splash.get(), CR_Start_Activity.class);
            assertTrue(splash.get().isFinishing());
            assertEquals(1, CR_MyApplication.adconfig_data.size());
            CR_myXomiModel fallback = CR_MyApplication.adconfig_data.get(0);
            // The fallback row has local ads on, the splash and main-check flags on, and its modes
            // empty.
            assertTrue(fallback.check_localad && fallback.splashflag && fallback.maincheckflag);
            assertEquals("", fallback.splashmode);
        }
    }

    @Test
    public void launchOnApi21GoesOnAlike() {
        // SDK_INT is a static final field changed by reflection; the finally block restores it so
        // later tests run on the configured level.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            assertOpened(launch(answering(null)).get(), CR_Start_Activity.class);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void answerStoresItsRowsAndTheSplashAdsNoFillGoesOn() throws JSONException {
        // Row 0 carries the mode under test and row 1 has empty modes, so both rows are stored but
        // only row 0 decides the splash ad.
        for (String mode : new String[]{"fb", "admob"}) {
            CR_MyApplication.adconfig_data.clear();
            ActivityController<CR_SplashScreen> splash = launch(answering(configuration(mode, "")));

            assertEquals(2, CR_MyApplication.adconfig_data.size());
            assertEquals(mode, CR_MyApplication.adconfig_data.get(0).splashmode);
            assertEquals("fb_splash_inter1", CR_MyApplication.adconfig_data.get(1).fb_splash_inter);
            // The static ids and the policy link end in 0, so they come from row 0 even though two
            // rows are stored.
            assertEquals("admob_interid0", CR_ConstActivity.ADMOB_INTER_AD);
            assertEquals("privacypolicy0", CR_ConstActivity.PRIVACY_POLICY);
            assertTrue(CR_ConstActivity.ADMOB_FETCH_IDS);
            assertOpened(splash.get(), CR_Start_Activity.class);
        }
        // With AdMob off, its splash ad is not loaded and the splash goes on at once.
        CR_ConstActivity.isActive_adMob = false;
        // isActive_adMob is static, so it is restored whatever the assertion does.
        try {
            assertOpened(launch(answering(configuration("admob"))).get(), CR_Start_Activity.class);
        } finally {
            CR_ConstActivity.isActive_adMob = true;
        }
    }

    @Test
    public void permissionsAreAskedForAndADenialClosesTheSplash() {
        // This order matches the results arrays below, so in the denied case the third entry,
        // RECORD_AUDIO, is the refusal.
        String[] permissions = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, RECORD_AUDIO, READ_PHONE_STATE};
        // One of the four held is not enough.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        // Only RECORD_AUDIO is held here, yet create alone is expected to request all four
        // permissions.
        CR_SplashScreen denied = Robolectric.buildActivity(CR_SplashScreen.class).create().get();
        assertEquals(4, shadowOf(denied).getLastRequestedPermission().requestedPermissions.length);
        // Cleared so that the null check below sees only starts made after the denial.
        shadowOf(denied).clearNextStartedActivities();
        // The result is delivered by calling the callback directly, with the same request code for
        // both splashes.
        denied.onRequestPermissionsResult(1, permissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        assertTrue(denied.isFinishing());
        assertNull(shadowOf(denied).getNextStartedActivity());

        CR_SplashScreen granted = Robolectric.buildActivity(CR_SplashScreen.class).create().get();
        // The client is set before the all-granted result, since that path goes on to the
        // configuration fetch and the splash's next screen.
        granted.client_snaptube = answering(null);
        granted.onRequestPermissionsResult(1, permissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        // Idling runs the posted failure answer; the timer is then cancelled, as launch does, so
        // it fires in no later test.
        shadowOf(Looper.getMainLooper()).idle();
        ((Timer) ReflectionHelpers.getField(granted, "tm")).cancel();
        assertOpened(granted, CR_Start_Activity.class);
    }

    @Test
    public void startScreenFetchesTheConfigurationAndItsButtonOpensTheMainScreen() throws JSONException {
        ((CR_MyApplication) RuntimeEnvironment.getApplication()).client_snaptube = answering(configuration("fb"));
        CR_Start_Activity start = Robolectric.buildActivity(CR_Start_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // There is one row because configuration("fb") has one mode.
        assertEquals(1, CR_MyApplication.adconfig_data.size());
        start.findViewById(R.id.start).performClick();
        assertOpened(start, CR_MainActivity.class);
    }

    @Test
    public void configurationWithNoAnswerOrNoJsonIsReportedAsAnError() {
        // A one-element array serves as a counter that the anonymous listener can change.
        final int[] errors = {0};
        CR_MyApplication app = (CR_MyApplication) RuntimeEnvironment.getApplication();
        // null answers as an unknown host and the HTML body is not JSON; each should call
        // onStartAdError once, which gives the total of 2.
        for (String answer : new String[]{null, "<html>busy</html>"}) {
            // The client is swapped before the listener is set, and each pass idles so that its
            // answer is delivered before the next client replaces it.
            app.client_snaptube = answering(answer);
            app.setStartAdListener(new CR_MyApplication.StartAdListener() {
                @Override
                public void onStartAdLoaded() {
                }

                @Override
                public void onStartAdError() {
                    errors[0]++;
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, errors[0]);
    }

    @Test
    public void mainMenuPutsEachScreenInTheContainer() {
        // mainScreen goes through a splash with no answer, so the main screen runs on the fallback
        // row; the recordings list is expected first.
        CR_MainActivity main = mainScreen();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof CR_RecordingActivity);

        Class<?>[] screens = {CR_FavoriteActivity.class, CR_SearchActivity.class, CR_AboutActivity.class,
                CR_RecordingActivity.class};
        // items[i] pairs with screens[i]; the last item, 1, goes back to the recordings list, so
        // the loop also checks the return.
        int[] items = {2, 3, 4, 1};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            // Idling lets the fragment transaction commit before the container is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], main.getFragmentManager().findFragmentById(R.id.container).getClass());
        }
    }

    @Test
    public void mainScreenWithNoConfigurationGoesThroughTheSplash() {
        // With the list emptied in @Before, only create runs, and the main screen is expected to
        // send the user back through the splash and finish.
        CR_MainActivity main = Robolectric.buildActivity(CR_MainActivity.class).create().get();
        assertOpened(main, CR_SplashScreen.class);
        assertTrue(main.isFinishing());
    }
}
