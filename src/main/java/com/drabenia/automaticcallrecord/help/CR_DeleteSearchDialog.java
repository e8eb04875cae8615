/*
 * Asks the user to confirm deleting the selected recording, named by CR_SharedData.NameItem, from
 * the main recordings folder. Yes works like the other delete dialogs: it checks storage,
 * initializes CR_Config and deletes the file. Unlike them, it replaces no fragment afterwards, so
 * any refresh is up to the caller.
 */
package com.drabenia.automaticcallrecord.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.drabenia.automaticcallrecord.R;

import java.io.File;

public class CR_DeleteSearchDialog {
	public Activity activity;
	CR_Config config;
	Context context;

	public CR_DeleteSearchDialog(Activity a) {
		this.activity = a;
	}

	public void show() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		String yes = activity.getString(R.string.yes);
		String no = activity.getString(R.string.no);

		builder.setMessage(activity.getString(R.string.deleteonerecord)
				+ "\"" + CR_SharedData.NameItem + "\" ?");
		
		builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Toast.makeText(activity, R.string.access, Toast.LENGTH_LONG)
							.show();
				} else {

					try {
						config = CR_Config.getInstance();
						config.Init(activity.getApplicationContext());

						// The path comes from the recordings folder, not the favorites folder, so
						// a copy of the same name in favorites is not touched.
						File delfile = new File(config.getFolderPath(),
								CR_SharedData.NameItem);
						// delete returns false if the file does not exist, and the user gets no
						// message in that case.
						delfile.delete();

					} catch (NullPointerException e) {

					}
				}
			}
		});
		builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		// Back and outside taps do not close the dialog.
		builder.setCancelable(false);

		AlertDialog alert = builder.create();
		alert.show();

	}
}
