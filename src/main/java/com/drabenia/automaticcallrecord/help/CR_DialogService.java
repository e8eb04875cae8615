package com.drabenia.automaticcallrecord.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.drabenia.automaticcallrecord.R;

import java.io.File;

/**
 * Activity that asks whether to keep a recording. No deletes the file at CR_SharedData.filename,
 * and Yes leaves it; either closes this activity.
 */
public class CR_DialogService extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String yes = getString(R.string.yes);
		String no = getString(R.string.no);

		// get text that should be shown in Dialog
		String text = "";

		Intent startIntent = getIntent();
		// Without a "text" extra the message stays empty.
		if (startIntent.hasExtra("text")) {
			text = startIntent.getStringExtra("text");
		}

		// display a dialog with "Yes", "No" options
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Set dialog title
		builder.setTitle(R.string.app_name);
		// set icon
		builder.setIcon(android.R.drawable.ic_dialog_info);
		// Set dialog messages
		builder.setMessage(text);

		// set negative button
		builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
			// Deletes by the path in CR_SharedData.filename, so that field must still name the
			// recording this dialog was started for.
			public void onClick(DialogInterface dialog, int id) {
				// when no button is pressed - do not save the recording
				new File(CR_SharedData.filename).delete();
				finish();
			}
		});

		// set positive button
		builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// keep the recording
				finish();
			}
		});
		// show the dialog
		builder.show();

	}

}
