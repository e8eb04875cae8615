/*
 * Builds a preference screen from the about resource and sets up the shared config singleton with
 * the application context. It wires three click handlers: a delete dialog, a plain-text share
 * chooser, and a directory chooser started for a result. Each list preference's summary shows its
 * selected entry; it is set once on creation and refreshed by the change listener registered in
 * onCreate and unregistered in onDestroy. The folder path summary comes from the config, on
 * creation and again whenever any activity result returns.
 */
package com.drabenia.automaticcallrecord;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.drabenia.automaticcallrecord.help.CR_Config;
import com.drabenia.automaticcallrecord.help.CR_DeleteDialog;
import com.drabenia.automaticcallrecord.help.CR_DirectoryChooserActivity;
import com.drabenia.automaticcallrecord.help.CR_PreferenceCompatFragment;

import java.util.Map;

public class CR_AboutActivity extends CR_PreferenceCompatFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private static final String TAG = "DirChooserSample";
	private static final int REQUEST_DIRECTORY = 0;

	CR_Config config;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		config = CR_Config.getInstance();
		// Init has to run before getFolderPath is read at the end of onCreate.
		config.Init(getActivity().getApplicationContext());

		addPreferencesFromResource(R.xml.about);
		// Set summary to be the user-description for the selected value
		for (Map.Entry<String, ?> entry : getPreferenceScreen()
				.getSharedPreferences().getAll().entrySet()) {
			// Only stored keys that also appear on this screen get a summary; findPreference
			// yields null for the rest, and instanceof on null is false, so they are skipped.
			Preference preference = findPreference(entry.getKey());
			if (preference instanceof ListPreference) {
				ListPreference listPref = (ListPreference) preference;
				preference.setSummary(listPref.getEntry());
			}
		}
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		findPreference("customPref").setOnPreferenceClickListener(
				new OnPreferenceClickListener() {
					public boolean onPreferenceClick(Preference preference) {
						new CR_DeleteDialog(getActivity()).show();
						return true;
					}
				});
		findPreference("share").setOnPreferenceClickListener(
				new OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						try {
							Intent shareIntent = new Intent(
									Intent.ACTION_SEND);
							shareIntent.setType("text/plain");
							shareIntent.putExtra(Intent.EXTRA_SUBJECT,
									"Call Recorder");
							shareIntent
									.putExtra(
											Intent.EXTRA_TEXT,
											getString(R.string.share_message));
							startActivity(Intent.createChooser(shareIntent,
									"Share this Call Recorder"));
						} catch (ActivityNotFoundException e) {

						}
						return true;
					}
				});
		findPreference("path").setOnPreferenceClickListener(
				new OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						final Intent chooserIntent = new Intent(
								getActivity(),
								CR_DirectoryChooserActivity.class);
						chooserIntent.putExtra(
								"directory_name",
								"DirChooserSample");
						// The result arrives in onActivityResult, which reloads the summary from
						// the config instead of reading the returned intent.
						startActivityForResult(chooserIntent,
								REQUEST_DIRECTORY);
						return true;
					}
				});
		findPreference("path").setSummary(config.getFolderPath());
	}

	@Override
	public void onDestroy() {
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		Preference preference = findPreference(key);
		if (preference instanceof ListPreference) {
			ListPreference listPref = (ListPreference) preference;
			preference.setSummary(listPref.getEntry());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This runs for every request and result code, including a cancelled chooser.
		findPreference("path").setSummary(config.getFolderPath());

	}

}
