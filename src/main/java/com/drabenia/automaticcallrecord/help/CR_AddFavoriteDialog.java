/*
 * Asks the user to confirm copying the selected recording, named by the shared
 * CR_SharedData.NameItem, from the recordings folder into the favorites folder. show builds a
 * Yes/No dialog. Yes first checks that external storage is mounted, then initializes the CR_Config
 * singleton with the application context and copies the file between the two configured folders.
 * No only dismisses the dialog.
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
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class CR_AddFavoriteDialog {
	public Activity activity;
	CR_Config config;
    Context context;

    public CR_AddFavoriteDialog(Activity a) {
        this.activity = a;
    }

	public void show() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		String yes = activity.getString(R.string.yes);
		String no = activity.getString(R.string.no);
		// NameItem is read here for the message and again when Yes is pressed, so the copy uses
		// whatever value it holds at that later moment.
		builder.setMessage(activity.getString(R.string.addtofavorite)+"\""+ CR_SharedData.NameItem +"\" ?");
		builder.setPositiveButton(yes,new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		    	// Without mounted storage neither folder can be reached, so only a toast is shown
		    	// and nothing is copied.
		    	if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		            Toast.makeText(activity, R.string.access, Toast.LENGTH_LONG).show();
		        } else {
		        	//  Add to Favorite
		        	config = CR_Config.getInstance();
					// Init must run before the folder getters, because it sets the preferences
					// object they read.
					config.Init(activity.getApplicationContext());

                    try {
                        // The source file stays in the recordings folder. An IOException is printed
                        // and told to the user.
                        FileUtils.copyFile(new File(config.getFolderPath(), CR_SharedData.NameItem), new File(config.getFavoriteFolderPath(), CR_SharedData.NameItem));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, R.string.cantfavorite, Toast.LENGTH_LONG).show();
                    }
		        }
		    }
		}
		);
		builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        dialog.cancel();
		    }
		});
		// Back or an outside tap will not close the dialog, so the user has to pick Yes or No.
		builder.setCancelable(false);
		
		AlertDialog alert = builder.create();
		alert.show(); 
		
	}
}
