/*
 * Records a phone call to a file during one service lifetime, driven by preferences from
 * CR_Config. onCreate copies those preferences into static CR_SharedData fields and maps them to a
 * channel layout, sample rate, audio source and container. It then builds a path from the folder,
 * CR_SharedData.PhoneNumber and a timestamp, and creates either a CR_RecordToMp3 or a prepared
 * CR_RecorderAudio. onStart starts that recorder, and onDestroy stops it, may open a save-call
 * dialog and clears the notification. Each of these steps does nothing unless
 * config.isServiceStarted() is true, and each tests PrefFileType again to pick the recorder.
 */
package com.drabenia.automaticcallrecord;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.MediaRecorder.AudioSource;
import android.media.MediaRecorder.OutputFormat;
import android.os.IBinder;
import android.widget.Toast;

import com.drabenia.automaticcallrecord.help.CR_Config;
import com.drabenia.automaticcallrecord.help.CR_DialogService;
import com.drabenia.automaticcallrecord.help.CR_SharedData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class Recorder Audio Service
 * 
 */
public class CR_ServiceCallRecord extends Service {

	CR_Config config;

	Context context;
	
    SharedPreferences settings;
	
	public String extension;

	/**
	 * Set when the service object is built, then replaced in onCreate so the file name reflects
	 * when recording was prepared.
	 */
	public String CallDate = SanityDate();
	
	/**
	 * Set by onStart when starting fails; onDestroy then skips the stop toast and the notification
	 * cancel.
	 */
	boolean IsException = false;
	
	/**
	 * Only one of this field and recorderInstance is built in onCreate, chosen by file type; the
	 * other stays null.
	 */
	public CR_RecordToMp3 mRecMicToMp3 = null;

	private CR_RecorderAudio recorderInstance = null;

	/**
	 * Uses id 100500, the same id cancelNotification removes; tapping the notification opens
	 * CR_MainActivity.
	 */
	@SuppressWarnings("deprecation")
    private void showNotification() {

		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.notifyrecord)
				.setContentTitle("Call Recorder")
				.setContentText("Record").setAutoCancel(true);

		Intent pushIntent = new Intent(this,
				CR_MainActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0,
				pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify(100500, builder.build());

	}

	public void cancelNotification() {
		NotificationManager notifyM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notifyM.cancel(100500);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		config = CR_Config.getInstance();
		config.Init(getApplicationContext());

		// These static values are read again in onStart and onDestroy, so they must stay unchanged
		// while the service runs.
		CR_SharedData.PrefAudioChannel = config.getAudioChannel();

		CR_SharedData.PrefRecQuality = config.getRecordingQuality();

		CR_SharedData.PrefAudioSource = config.getAudioSource();

		CR_SharedData.PrefFileType = config.getFileFormat();

		if (config.isServiceStarted()) {

			// Matching uses contains on the stored text, and any unmatched value falls back to
			// mono.
			if (CR_SharedData.PrefAudioChannel.contains(getString(R.string.mono))) {
				CR_SharedData.channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
			} else if (CR_SharedData.PrefAudioChannel.contains(getString(R.string.stereo))) {
				CR_SharedData.channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
			} else {
				CR_SharedData.channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
			}

			// samplerate is an index into the recorder's rate table
			if (CR_SharedData.PrefRecQuality.contains(getString(R.string.eightkhz))) {
				// samplerateKhz holds the rate in Hz handed to the MP3 recorder, while samplerate
				// is the index handed to CR_RecorderAudio; unmatched text falls back to index 3
				// and 8000.
				CR_SharedData.samplerate = 3;
				CR_SharedData.samplerateKhz = 8000;
			} else if (CR_SharedData.PrefRecQuality.contains(getString(R.string.sixteenkhz))) {
				CR_SharedData.samplerate = 2;
				CR_SharedData.samplerateKhz = 11025;
			} else if (CR_SharedData.PrefRecQuality.contains(getString(R.string.twentytwokhz))) {
				CR_SharedData.samplerate = 1;
				CR_SharedData.samplerateKhz = 22050;
			} else if (CR_SharedData.PrefRecQuality.contains(getString(R.string.fourtyfourkhz))) {
				CR_SharedData.samplerate = 0;
				CR_SharedData.samplerateKhz = 44100;
			} else {
				CR_SharedData.samplerate = 3;
				CR_SharedData.samplerateKhz = 8000;

			}

			// "Voice call uplink+downlink" must be tested before "Voice call uplink", because
			// contains would otherwise match the shorter text first and pick VOICE_UPLINK.
			if (CR_SharedData.PrefAudioSource.contains("Microphone")) {
				CR_SharedData.sourceConfig = AudioSource.MIC;
			} else if (CR_SharedData.PrefAudioSource.contains("Voice call uplink+downlink")) {
				CR_SharedData.sourceConfig = AudioSource.VOICE_CALL;
			} else if (CR_SharedData.PrefAudioSource.contains("Voice call downlink")) {
				CR_SharedData.sourceConfig = AudioSource.VOICE_DOWNLINK;
			} else if (CR_SharedData.PrefAudioSource.contains("Voice call uplink")) {
				CR_SharedData.sourceConfig = AudioSource.VOICE_UPLINK;
			} else if (CR_SharedData.PrefAudioSource.contains("Voice communication")) {
				CR_SharedData.sourceConfig = AudioSource.VOICE_COMMUNICATION;
			} else if (CR_SharedData.PrefAudioSource.contains("Voice recognition")) {
				CR_SharedData.sourceConfig = AudioSource.VOICE_RECOGNITION;
			} else if (CR_SharedData.PrefAudioSource.contains("Unprocessed")) {
				CR_SharedData.sourceConfig = AudioSource.UNPROCESSED;
			} else if (CR_SharedData.PrefAudioSource.contains("Default")) {
				CR_SharedData.sourceConfig = AudioSource.DEFAULT;
			} else {
				CR_SharedData.sourceConfig = AudioSource.MIC;
			}

			// Runs even when MP3 is chosen below; in that case extension and OutputFormat are not
			// used to build the file name.
			if (CR_SharedData.PrefFileType.contains(getString(R.string.mpeg4))) {
				CR_SharedData.OutputFormat = OutputFormat.MPEG_4;
				extension = ".mp4";
			} else if (CR_SharedData.PrefFileType.contains(getString(R.string.gpp))) {
				CR_SharedData.OutputFormat = OutputFormat.THREE_GPP;
				extension = ".3gp";
			} else {
				CR_SharedData.OutputFormat = OutputFormat.MPEG_4;
				extension = ".mp4";
			}
			
			// Produces text of the form "-dd_MM_yyyy__HH_mm_ss", appended directly after the phone
			// number.
			CallDate = SanityDate();

			if (CR_SharedData.PrefFileType.contains(getString(R.string.mp3))) {
				
				mRecMicToMp3 = new CR_RecordToMp3(config.getFolderPath()
						+ "/" + CR_SharedData.PhoneNumber + CallDate + ".mp3",
						CR_SharedData.samplerateKhz);

				// Same path as passed to the recorder, kept in shared data so other code can find
				// the saved file.
				CR_SharedData.filename = config.getFolderPath() + "/"
						+ CR_SharedData.PhoneNumber + CallDate + ".mp3";
				
			} else {
			
				recorderInstance = new CR_RecorderAudio(false, CR_SharedData.sourceConfig, CR_SharedData.samplerate,
						CR_SharedData.channelConfig,  AudioFormat.ENCODING_PCM_16BIT);

				recorderInstance.setOutputFile(config.getFolderPath() + "/"
						+ CR_SharedData.PhoneNumber + CallDate + extension);

				// set saved file name
				CR_SharedData.filename = config.getFolderPath() + "/"
						+ CR_SharedData.PhoneNumber + CallDate + extension;

				// Must complete here so that onStart only has to call start.
				recorderInstance.prepare();				
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stop, dialog and notification share one try block, so an exception from stop silently
		// skips the dialog and the notification cancel.
		if (config.isServiceStarted()) {
			try {
				
				if (CR_SharedData.PrefFileType.contains(getString(R.string.mp3))) {
					mRecMicToMp3.stop();
				} else {
					recorderInstance.stop();
					recorderInstance.release();	
				}
				
				if (config.isSaveCallEnabled()) {
					Intent myIntent = new Intent(Intent.ACTION_MAIN);
					myIntent.setClass(this, CR_DialogService.class);
					// Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
					myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					myIntent.putExtra("text",getString(R.string.savecall));
					startActivity(myIntent);
				}
				
				if(IsException == false){
				
					if(config.isShowNotificationEnabled()) {
						Toast.makeText(getApplicationContext(), R.string.stoprecord, Toast.LENGTH_LONG).show();
						cancelNotification();
					}
				}
			} catch (Exception e) {
				
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// Calls start on the recorder onCreate built; if that recorder was not created, the
		// exception lands in the catch.
		if (config.isServiceStarted()) {
			
			try {
				
				if (CR_SharedData.PrefFileType.contains(getString(R.string.mp3))) {
					mRecMicToMp3.start();
				} else {
					recorderInstance.start();		
				}
				
				if(config.isShowNotificationEnabled()) {
					Toast.makeText(getApplicationContext(), R.string.startrecord, Toast.LENGTH_LONG).show();
					showNotification();
				}
			} catch (Exception e) {
				// A failed start shows an error toast and sets IsException, so onDestroy will not
				// show the stop message.
				Toast.makeText(getApplicationContext(), R.string.dontwork, Toast.LENGTH_LONG).show();
				IsException = true;
			}
		}
	}

	/**
	 * Quoted parts are literal text, so only the date and time fields vary; the default locale and
	 * time zone apply.
	 */
	@SuppressLint("SimpleDateFormat")
	public String SanityDate() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"'-'dd_MM_yyyy'__'HH_mm_ss");
		return formatter.format(new Date());
	}	

}
