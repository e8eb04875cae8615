/*
 * Robolectric tests for the settings screen that the main screen's menu opens. Before each test,
 * ad config data is cleared, CR_Config is initialised with the application, its folder is mounted,
 * and a fresh main screen is built. Each test then opens settings through the menu and works
 * preferences by key. The tests cover list summaries, deleting recordings after a yes, the share
 * intent, and a full folder-chooser round trip.
 */
package com.drabenia.automaticcallrecord;

import static com.drabenia.automaticcallrecord.AppTestSupport.mainScreen;
import static com.drabenia.automaticcallrecord.AppTestSupport.mountedFolder;
import static com.drabenia.automaticcallrecord.AppTestSupport.recording;
import static com.drabenia.automaticcallrecord.ListTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.automaticcallrecord.help.CR_Config;
import com.drabenia.automaticcallrecord.help.CR_DirectoryChooserActivity;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The settings screen as the main menu shows it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    CR_Config config;
    String folder;
    CR_MainActivity main;

    @Before
    public void setUp() {
        // adconfig_data is static and survives between tests, so it is emptied first to keep one
        // test's ad data from leaking into the next.
        CR_MyApplication.adconfig_data.clear();
        config = CR_Config.getInstance();
        config.Init(RuntimeEnvironment.getApplication());
        // Recordings are created in this folder, and the delete test counts its contents.
        folder = mountedFolder(config.getFolderPath());
        main = mainScreen();
    }

    CR_AboutActivity settings() {
        // Menu item 4 opens settings. Idling the main looper runs the pending fragment work, so
        // findFragmentById can find the container's fragment.
        shadowOf(main).clickMenuItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        return (CR_AboutActivity) main.getFragmentManager().findFragmentById(R.id.container);
    }

    static void click(CR_AboutActivity settings, String key) {
        Preference preference = settings.findPreference(key);
        // The listener is called directly rather than through a click on the list. The idle
        // afterwards runs any posted work, such as a dialog or an activity start, before the
        // caller asserts.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachListShowsItsChosenEntry() {
        // The value is stored before settings() builds the screen, so the summary must come from
        // the saved preference.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("Recording Quality", "16 kHz").commit();
        CR_AboutActivity settings = settings();
        assertEquals("16 kHz", settings.findPreference("Recording Quality").getSummary());

        ((ListPreference) settings.findPreference("File Format")).setValue("MP3");
        assertEquals("MP3", settings.findPreference("File Format").getSummary());
        assertEquals("MP3", config.getFileFormat());
    }

    @Test
    public void deleteAllAfterYesEmptiesTheRecordingsFolder() throws IOException {
        // Two recordings, one incoming and one outgoing, with different extensions and timestamps.
        recording(folder, "Incoming_Call_5551234-01_12_2026__10_00_00.mp3", 1_000_000_000L);
        recording(folder, "Outgoing_Call_5559876-02_12_2026__10_00_00.mp4", 2_000_000_000L);
        click(settings(), "customPref");
        // yes() answers the confirmation dialog that the delete preference opened.
        yes();
        assertEquals(0, new File(folder).listFiles().length);
    }

    @Test
    public void shareSendsTheAppsShareText() {
        click(settings(), "share");
        // The started activity wraps the share intent in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void chosenFolderIsStoredWithItsSlashAndShownInTheSummary() {
        CR_AboutActivity settings = settings();
        click(settings, "path");
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CR_DirectoryChooserActivity.class.getName(), request.intent.getComponent().getClassName());

        // The chooser is built from the exact intent the settings screen requested, so its result
        // goes back to that request.
        Activity chooser = Robolectric.buildActivity(CR_DirectoryChooserActivity.class, request.intent).setup().get();
        TextView current = chooser.findViewById(R.id.currentpath);
        assertEquals(config.getSDCard(), current.getText().toString());
        // The new-folder button creates DirChooserSample under the SD card path.
        chooser.findViewById(R.id.newfolder).performClick();
        File made = new File(config.getSDCard(), "DirChooserSample");
        assertTrue(made.isDirectory());

        ListView folders = chooser.findViewById(R.id.folders);
        // Items must be populated so that getChildAt returns real row views.
        shadowOf(folders).populateItems();
        int position = 0;
        while (!made.getName().equals(folders.getItemAtPosition(position))) {
            position++;
        }
        folders.performItemClick(folders.getChildAt(position), position, position);
        assertEquals(made.getPath(), current.getText().toString());
        // Going up returns to the SD card listing, so the same position again points at the new
        // folder.
        chooser.findViewById(R.id.up).performClick();
        assertEquals(config.getSDCard(), current.getText().toString());
        folders.performItemClick(folders.getChildAt(position), position, position);
        // Choose stores the current path plus a trailing slash.
        chooser.findViewById(R.id.choose).performClick();

        assertEquals(made.getPath() + "/", config.getFolderPath());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertTrue(chooser.isFinishing());
        // The chooser's result is handed to main by hand, and only then does the path summary
        // update.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(made.getPath() + "/", settings.findPreference("path").getSummary());
    }
}
