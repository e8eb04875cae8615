/*
 * Gives the whole process one settings object, backed by the default SharedPreferences.
 * getInstance creates the object lazily. Init must be called with a Context before any getter or
 * setter, because it creates the preferences and editor those methods use, and the dialogs here
 * call it each time they fetch the instance. Each getter returns the value stored under a fixed
 * key, or a default when none is stored, and each setter writes and commits at once. Folder paths
 * fall back to fixed folders under the external-storage root.
 */
package com.drabenia.automaticcallrecord.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

public class CR_Config{
	private SharedPreferences pref;
	public SharedPreferences.Editor editor;
	private Context context;
	
	 // Private constructor prevents instantiation from other classes
	private CR_Config() {
		
	}
	
	private static CR_Config instance = null;
	
	/**
	 * The first call creates the object. Later calls return that same object, whose fields keep
	 * whatever the last Init set.
	 */
	public static CR_Config getInstance() {
		
		if (instance == null) {
			
			instance = new CR_Config();
		}
		return instance;
	}
	
	public void Init(Context context) {  
		
		// Without Init, pref and editor stay null and every other method throws
		// NullPointerException. A second call replaces both.
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		editor = pref.edit();
		this.context = context;
	}
	
	public boolean isServiceStarted() {		
		
		return pref.getBoolean("Enable Record", true);
	}
	
	public boolean isShowNotificationEnabled() {		
		
		return pref.getBoolean("Notify", false);
	}
	
	public boolean isSaveCallEnabled() {		
		
		return pref.getBoolean("SaveCall", false);
	}
	
	public String getCleanPeriod() {
			
		return pref.getString("Clean", "Never");
	}

	public String getAudioChannel() {
	
		return pref.getString("Audio Channel", "Mono");
	}
	
	public String getRecordingQuality() {
		
		return pref.getString("Recording Quality", "8 kHz");
	}
	
	public String getAudioSource() {
	
		return pref.getString("Audio Source", "Mic");
	}
	
	public String getFileFormat() {
		
		return pref.getString("File Format", "MPEG 4");
	}
	
	/**
	 * Reads the same "Clean" key and default as getCleanPeriod, so the two methods return
	 * identical values.
	 */
	public String getAutoClean() {
		
		return pref.getString("Clean", "Never");
	}
	
	public void setPassword(String pass) {
		
		editor.putString("passcode", pass);
		// commit writes to storage before it returns, so a read that follows sees the new value.
		editor.commit();
	}
	
	public void setPasscodeDeleteCount(int count) {
		
		editor.putInt("passcode_delete_count", count);
		editor.commit();
	}
	
	public void setRunCount(int count) {
		
		editor.putInt("RunCount", count);
		editor.commit();
	}
	
	public String getPasscode() {
		
		return pref.getString("passcode", "");
	}
	
	public int getPasscodeDeleteCount() {
		
		return pref.getInt("passcode_delete_count", 0);
	}
	
	public int getRunCount() {
		
		return pref.getInt("RunCount", 0);
	}
	public boolean isPasscodeDeleteEnabled() {
		
		return pref.getBoolean("passcode_delete", false);
	}
	
	public boolean isPasswordCheckEnabled() {
		
		return pref.getBoolean("passcode_status", false);
	}
	
	public void setFolderPath(String path) {
		
		editor.putString("pathfolder", path);
		editor.commit();
	}
	
	public String getFolderPath() {
		
		// The default is worked out on every call. With no "pathfolder" stored and "sd_card" set
		// to "/storage/x", the result is "/storage/x/MyCallRecordings/".
		return pref.getString("pathfolder", getCallRecorderFolder());
	}

	public String getFavoriteFolderPath() {
		
		return pref.getString("favoritepathfolder", getFavoriteCallRecorderFolder());
	}
	
	public String getSDCard() {

		// When no "sd_card" value is stored, the default is the absolute path of the external
		// storage root.
		return pref.getString("sd_card", Environment.getExternalStorageDirectory().getAbsolutePath());
	}
	
	public String getCallRecorderFolder() {

        // The trailing slash does no harm, because callers build file paths with File(parent,
        // child).
        return getSDCard() + "/MyCallRecordings/";
	}
	
	public String getFavoriteCallRecorderFolder() {

		return getSDCard() + "/MyFavoritesRecordings/";
	}
}
