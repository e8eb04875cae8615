/*
 * Tests for the recordings screens on a mounted recordings folder. setUp writes two recordings, an
 * older incoming .mp3 and a newer outgoing .mp4, then opens the main screen through a splash with
 * no answer. choose, main and yes wrap the sequence the list fragments use: row click, context
 * menu item, then a confirm dialog. A row click stores the chosen name in the static CR_SharedData
 * fields, which the player and the delete read later. setUp resets those fields so one test's
 * choice never leaks into the next.
 */
package com.drabenia.automaticcallrecord;

import static com.drabenia.automaticcallrecord.AppTestSupport.mainScreen;
import static com.drabenia.automaticcallrecord.AppTestSupport.mountedFolder;
import static com.drabenia.automaticcallrecord.AppTestSupport.recording;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.automaticcallrecord.help.CR_Config;
import com.drabenia.automaticcallrecord.help.CR_SharedData;
import com.drabenia.automaticcallrecord.playermusic.CR_MusicPlayer;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The recordings list and its menu, the player, and the search, on the fallback configuration. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {
    CR_Config config;
    String folder;
    File older;
    File newer;
    CR_MainActivity main;

    @Before
    public void setUp() throws IOException {
        CR_MyApplication.adconfig_data.clear();
        // NameItem is static and set by a row click; it is cleared so an assertion on it sees only
        // this test's click.
        CR_SharedData.NameItem = null;
        config = CR_Config.getInstance();
        // Init runs with the application before the folder paths are read from the config.
        config.Init(RuntimeEnvironment.getApplication());
        folder = mountedFolder(config.getFolderPath());
        // The modification times are 1e9 and 2e9 ms, so the .mp4 file is the newer one whatever
        // order the names would give.
        older = recording(folder, "Incoming_Call_5551234-01_12_2026__10_00_00.mp3", 1_000_000_000L);
        newer = recording(folder, "Outgoing_Call_5559876-02_12_2026__10_00_00.mp4", 2_000_000_000L);
        // The main screen is opened last, so its list reads both files already on disk.
        main = mainScreen();
    }

    ListView listView() {
        // Returns the list of whatever fragment is in the container now, so calling it after a
        // reload gets the new list.
        ListView listView = ((CR_RecordingActivity) main.getFragmentManager().findFragmentById(R.id.container)).getListView();
        // populateItems lays out the rows, so getChildAt returns real row views.
        shadowOf(listView).populateItems();
        return listView;
    }

    /** A click on the row, then this item of the menu that it opens. */
    static void choose(ListView listView, int position, int item) {
        // The id passed is the position itself.
        listView.performItemClick(listView.getChildAt(position), position, position);
        // The fragment is found through the list's context, so choose works for any list hosted by
        // CR_MainActivity, including favorites.
        main(listView).onContextItemSelected(new RoboMenuItem(item));
        // Idling runs what the menu item posts, such as a dialog or a reload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static android.app.Fragment main(ListView listView) {
        return ((CR_MainActivity) listView.getContext()).getFragmentManager().findFragmentById(R.id.container);
    }

    static void yes() {
        // The latest dialog is the confirmation that the last menu item opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsNewestFirstWithNumberAndDirection() throws IOException {
        ListView listView = listView();
        // Newest first: the file modified at 2e9 ms comes before the one at 1e9 ms.
        assertEquals(newer.getName(), listView.getItemAtPosition(0));
        assertEquals(older.getName(), listView.getItemAtPosition(1));
        // The label is the part between "Incoming_Call_" and the dash, "5551234".
        TextView number = listView.getChildAt(1).findViewById(R.id.label);
        assertEquals("5551234", number.getText().toString());
        ImageView incoming = listView.getChildAt(1).findViewById(R.id.outincall);
        assertEquals(R.drawable.incomingcall, shadowOf(incoming.getDrawable()).getCreatedFromResId());
        ImageView outgoing = listView.getChildAt(0).findViewById(R.id.outincall);
        assertEquals(R.drawable.outgoingcall, shadowOf(outgoing.getDrawable()).getCreatedFromResId());

        // A name with the prefix but no room for the date after it shows whole, less the prefix.
        recording(folder, "Incoming_Call_recording_1.mp3", 500_000_000L);
        // Menu item 1 reloads the recordings list, so the new file is read in.
        shadowOf(main).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Modified at 5e8 ms, it is the oldest and sorts to position 2.
        TextView named = listView().getChildAt(2).findViewById(R.id.label);
        assertEquals("recording_1.mp3", named.getText().toString());
    }

    @Test
    public void missingFolderIsMadeAndItsEmptinessSaid() throws IOException {
        // The folder is removed after the screen is up, so only the reload can recreate it and
        // show the R.string.record toast.
        FileUtils.deleteDirectory(new File(folder));
        shadowOf(main).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(folder).isDirectory());
        assertEquals(main.getString(R.string.record), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playOpensThePlayerOnTheClickedRecording() {
        // Given newest first, position 1 is the older recording.
        choose(listView(), 1, CR_RecordingActivity.CONTEXTMENU_PLAY);
        assertEquals(older.getName(), CR_SharedData.NameItem);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(CR_MusicPlayer.class.getName(), player.getComponent().getClassName());

        CR_MusicPlayer screen = Robolectric.buildActivity(CR_MusicPlayer.class, player).setup().get();
        // The player is read by field name, and its data source must equal the path that recording
        // registered with ShadowMediaPlayer.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(screen, "mediaPlayer");
        assertEquals(DataSource.toDataSource(older.getPath()), shadowOf(mediaPlayer).getDataSource());
        assertTrue(mediaPlayer.isPlaying());
        assertEquals(older.getName(), ((TextView) screen.findViewById(R.id.songname)).getText().toString());
        // Playback starts on setup, and one click on the play button pauses it.
        screen.findViewById(R.id.play).performClick();
        assertFalse(mediaPlayer.isPlaying());
    }

    @Test
    public void deleteAfterYesRemovesTheFileAndReloadsTheList() {
        ListView before = listView();
        choose(before, 1, CR_RecordingActivity.CONTEXTMENU_DELETE);
        yes();
        assertFalse(older.exists());
        assertTrue(newer.exists());
        // The reload is expected to build a new ListView rather than refresh the old one, and it
        // holds only the file that is left.
        assertNotSame(before, listView());
        assertEquals(1, listView().getCount());
    }

    @Test
    public void addToFavoritesCopiesTheRecording() {
        choose(listView(), 0, CR_RecordingActivity.CONTEXTMENU_FAVORITE);
        yes();
        // The copy keeps its name in the favorites folder and the original stays.
        assertTrue(new File(config.getFavoriteFolderPath(), newer.getName()).isFile());
        assertTrue(newer.exists());
    }

    @Test
    public void shareSendsTheRecordingsFile() {
        choose(listView(), 1, CR_RecordingActivity.CONTEXTMENU_SHARE);
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the ACTION_SEND intent with the
        // file's Uri.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(older), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void searchFiltersAsYouTypeAndDeletesFromItsMenu() throws InterruptedException, IOException {
        // Menu item 3 opens the search screen.
        shadowOf(main).clickMenuItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        CR_SearchActivity search = (CR_SearchActivity) main.getFragmentManager().findFragmentById(R.id.container);
        ((EditText) search.getView().findViewById(R.id.inputSearch)).setText("outgoing");
        // The filter runs on a thread of its own and hands its result to the main thread.
        for (int i = 0; i < 100 && search.listView.getCount() != 1; i++) {
            // The loop polls up to 100 times at 20 ms, about two seconds, idling after each sleep
            // to deliver the filter's result.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The lowercase query matches only "Outgoing_Call_…", so the filter is expected to ignore
        // case.
        assertEquals(1, search.listView.getCount());
        shadowOf(search.listView).populateItems();
        search.listView.performItemClick(search.listView.getChildAt(0), 0, 0);
        assertEquals(newer.getName(), CR_SharedData.NameItem);

        // The delete goes to the search fragment itself, since that fragment handles the context
        // item for its own list.
        search.onContextItemSelected(new RoboMenuItem(CR_RecordingActivity.CONTEXTMENU_DELETE));
        yes();
        assertFalse(newer.exists());
        assertTrue(older.exists());

        // With no folder to list, typing filters nothing and fails nothing.
        FileUtils.deleteDirectory(new File(folder));
        shadowOf(main).clickMenuItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh search fragment on the missing folder; the test passes if setText throws
        // nothing.
        search = (CR_SearchActivity) main.getFragmentManager().findFragmentById(R.id.container);
        ((EditText) search.getView().findViewById(R.id.inputSearch)).setText("outgoing");
    }

    @Test
    public void favoritesPlayAndDeleteFromTheFavoritesFolderAlone() throws IOException {
        // A favorite with the older recording's name, in its own mounted favorites folder.
        File favorite = recording(mountedFolder(config.getFavoriteFolderPath()), older.getName(), 1_000_000_000L);
        shadowOf(main).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView favorites = ((CR_FavoriteActivity) main.getFragmentManager().findFragmentById(R.id.container)).getListView();
        shadowOf(favorites).populateItems();
        assertEquals(1, favorites.getCount());

        choose(favorites, 0, CR_RecordingActivity.CONTEXTMENU_PLAY);
        // isFavoriteMenu and PlayerPath point the player at the favorites folder rather than the
        // recordings folder.
        assertTrue(CR_SharedData.isFavoriteMenu);
        assertEquals(CR_MusicPlayer.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new File(config.getFavoriteFolderPath()), new File(CR_SharedData.PlayerPath));

        choose(favorites, 0, CR_RecordingActivity.CONTEXTMENU_DELETE);
        yes();
        assertFalse(favorite.exists());
        // Deleting the favorite leaves the recording of the same name in place.
        assertTrue(older.exists());
        ListView reloaded = ((CR_FavoriteActivity) main.getFragmentManager().findFragmentById(R.id.container)).getListView();
        assertNotSame(favorites, reloaded);
        assertEquals(0, reloaded.getCount());
    }
}
