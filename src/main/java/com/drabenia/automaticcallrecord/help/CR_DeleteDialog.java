/*
 * Asks for confirmation, then on yes deletes the entries directly inside the recordings folder
 * that CR_Config holds, or shows a toast when external storage is not mounted. The dialog is built
 * in show, and the deletion runs only in the positive button's click handler.
 */
package com.drabenia.automaticcallrecord.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.drabenia.automaticcallrecord.R;

import java.io.File;

/**
 * Confirmation dialog that deletes every recording in the recordings folder. The favorites folder
 * is not touched.
 */
public class CR_DeleteDialog {
    public Activity activity;
    CR_Config config;

    public CR_DeleteDialog(Activity a) {
        this.activity = a;
    }

    public void show() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String yes = activity.getString(R.string.yes);
        String no = activity.getString(R.string.no);
        builder.setMessage(R.string.deleteall);
        builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without mounted external storage the folder can't be read, so only the
                        // access toast is shown.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(activity, R.string.access, Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // The path is read when yes is clicked, not when the dialog is
                                // built.
                                config = CR_Config.getInstance();
                                config.Init(activity.getApplicationContext());
                                // A missing folder lists as null; it is caught and nothing is
                                // deleted.
                                for (File delfile : new File(config.getFolderPath()).listFiles()) {
                                    // The result is ignored: a file that cannot be deleted, or a
                                    // non-empty subfolder, stays in place.
                                    delfile.delete();
                                }
                            } catch (NullPointerException e) {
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
        // Back and outside taps don't close the dialog; only yes or no do.
        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();

    }
}
