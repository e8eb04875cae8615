/*
 * Tests for recording a call. Each test sends phone-state broadcasts to the application and lets
 * the receiver run on the main looper. It then starts by hand the service the receiver asked for,
 * since Robolectric only records start and stop requests. Preferences written before the first
 * broadcast choose the format, quality, audio source, channels, notification and save question.
 * stoppedService sends the idle state, checks the stop request, destroys the service and expects
 * the phone number to be cleared. The CR_SharedData fields are static, so setUp resets them.
 */
package com.drabenia.automaticcallrecord;

import static android.telephony.TelephonyManager.EXTRA_STATE_IDLE;
import static android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.EXTRA_STATE_RINGING;
import static com.drabenia.automaticcallrecord.AppTestSupport.mountedFolder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.drabenia.automaticcallrecord.help.CR_Config;
import com.drabenia.automaticcallrecord.help.CR_DialogService;
import com.drabenia.automaticcallrecord.help.CR_SharedData;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A call's phone states reach the receiver, which starts and stops the recording service. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    Application app;
    File folder;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // PhoneNumber and filename are static and set during a call, so they are cleared to make
        // null checks mean this test.
        CR_SharedData.PhoneNumber = null;
        CR_SharedData.filename = null;
        CR_Config.getInstance().Init(app);
        folder = new File(mountedFolder(CR_Config.getInstance().getFolderPath()));
    }

    void phoneState(String state, String number) {
        // The number is sent even with states that carry none, and idling runs the receiver's work
        // before the caller asserts.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service as Android starts it on the receiver's request. */
    ServiceController<CR_ServiceCallRecord> startedService() {
        // Takes the start request the receiver queued and checks that it names the recording
        // service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CR_ServiceCallRecord.class.getName(), started.getComponent().getClassName());
        // create followed by startCommand with flags 0 and start id 1 runs the service the way the
        // system would.
        return Robolectric.buildService(CR_ServiceCallRecord.class, started).create().startCommand(0, 1);
    }

    void stoppedService(ServiceController<CR_ServiceCallRecord> service) {
        // The idle state is what makes the receiver ask to stop the service.
        phoneState(EXTRA_STATE_IDLE, null);
        assertEquals(CR_ServiceCallRecord.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The stop is only recorded, so destroy is what runs the teardown that the null check on
        // PhoneNumber follows.
        service.destroy();
        assertNull(CR_SharedData.PhoneNumber);
    }

    @Test
    public void incomingCallIsRecordedToMp3WithItsNotification() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("File Format", "MP3").putString("Recording Quality", "44 kHz").putBoolean("Notify", true).commit();
        // Ringing before off-hook is expected to make the name start with "Incoming_Call_".
        phoneState(EXTRA_STATE_RINGING, "5551234");
        phoneState(EXTRA_STATE_OFFHOOK, "5551234");
        ServiceController<CR_ServiceCallRecord> service = startedService();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.startrecord), ShadowToast.getTextOfLatestToast());
        assertEquals(CR_MainActivity.class.getName(), shadowOf(shadowOf(notifications).getNotification(100500)
                .contentIntent).getSavedIntent().getComponent().getClassName());
        // The sleep gives the recorder time to write audio, since over 1000 bytes are expected.
        Thread.sleep(300);
        stoppedService(service);

        assertEquals(app.getString(R.string.stoprecord), ShadowToast.getTextOfLatestToast());
        // Stopping is expected to remove the notification that started with the recording.
        assertEquals(0, shadowOf(notifications).size());
        File[] recordings = folder.listFiles();
        assertEquals(1, recordings.length);
        // The name is the prefix, the number, a dash, three two- or four-digit date groups and
        // three time groups; it doubles as the failure message.
        assertTrue(recordings[0].getName(), recordings[0].getName()
                .matches("Incoming_Call_5551234-\\d\\d_\\d\\d_\\d{4}__\\d\\d_\\d\\d_\\d\\d\\.mp3"));
        // In the checks below, mask 0x18 on byte 1 keeps the two version bits and mask 0x0C on
        // byte 2 keeps the two sampling-rate bits.
        byte[] mp3 = FileUtils.readFileToByteArray(recordings[0]);
        // An MPEG audio frame header starts with eleven set bits.
        assertTrue(mp3.length > 1000 && (mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0);
        // MPEG 1 at sampling rate index 0: 44100 Hz.
        assertTrue((mp3[1] & 0x18) == 0x18 && (mp3[2] & 0x0C) == 0);
    }

    @Test
    public void outgoingCallRecordsMpeg4FromTheChosenSource() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("Audio Source", "Voice call uplink+downlink").putString("Audio Channel", "Stereo").commit();
        // Off-hook with no ringing first gives the outgoing prefix.
        phoneState(EXTRA_STATE_OFFHOOK, "5559876");
        assertEquals("Outgoing_Call_5559876", CR_SharedData.PhoneNumber);
        ServiceController<CR_ServiceCallRecord> service = startedService();

        CR_RecorderAudio recorder = ReflectionHelpers.getField(service.get(), "recorderInstance");
        ShadowMediaRecorder shadow = shadowOf(recorder.mediaRecorder);
        // "Voice call uplink+downlink" is expected to map to VOICE_CALL and "Stereo" to 2
        // channels, and 8000 Hz is expected with no quality set.
        assertEquals(MediaRecorder.AudioSource.VOICE_CALL, shadow.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, shadow.getOutputFormat());
        assertEquals(8000, shadow.getAudioSamplingRate());
        assertEquals(2, shadow.getAudioChannels());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        // The output goes to the config's folder, with the .mp4 suffix that MPEG_4 gets.
        assertEquals(new File(shadow.getOutputPath()).getParentFile(), folder);
        assertTrue(shadow.getOutputPath().matches(".*/Outgoing_Call_5559876-[0-9_]+\\.mp4"));
        stoppedService(service);
        // After the stop the recorder is expected to be released, not just stopped.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
    }

    @Test
    public void saveCallAsksAfterwardsAndNoDeletesTheRecording() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SaveCall", true).commit();
        phoneState(EXTRA_STATE_OFFHOOK, "5550000");
        ServiceController<CR_ServiceCallRecord> service = startedService();
        // Robolectric's MediaRecorder writes no file: this stands for what it recorded.
        File recording = new File(CR_SharedData.filename);
        // FileUtils.touch creates an empty file at the name the service chose, so there is a file
        // for the answer to keep or delete.
        FileUtils.touch(recording);
        stoppedService(service);

        // After the stop, the save question is started as an activity from the application.
        Intent question = shadowOf(app).getNextStartedActivity();
        assertEquals(CR_DialogService.class.getName(), question.getComponent().getClassName());
        CR_DialogService asking = Robolectric.buildActivity(CR_DialogService.class, question).create().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.savecall), shadowOf(dialog).getMessage().toString());
        // The negative button is expected to delete the file and finish the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recording.exists());
        assertTrue(asking.isFinishing());

        // A second file and a new dialog from the same intent check that the positive button keeps
        // the recording.
        FileUtils.touch(recording);
        asking = Robolectric.buildActivity(CR_DialogService.class, question).create().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recording.exists() && asking.isFinishing());
    }

    @Test
    public void recordingDisabledRecordsNothing() {
        // With recording off, the service is still started and stopped.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Enable Record", false).commit();
        phoneState(EXTRA_STATE_OFFHOOK, "5550000");
        stoppedService(startedService());
        // No file name is chosen and the folder stays empty.
        assertNull(CR_SharedData.filename);
        assertEquals(0, folder.listFiles().length);
    }
}
