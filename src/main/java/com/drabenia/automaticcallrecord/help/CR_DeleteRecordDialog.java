/*
 * Asks the user to confirm deleting the selected recording, named by CR_SharedData.NameItem, from
 * the main recordings folder. Yes checks that external storage is mounted, initializes the
 * CR_Config singleton, and deletes the file found by joining the configured folder path and the
 * name. Then, in every case, it swaps a new CR_RecordingActivity into R.id.container so the list
 * is rebuilt. No cancels the dialog.
 */
package com.drabenia.automaticcallrecord.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.drabenia.automaticcallrecord.CR_RecordingActivity;
import com.drabenia.automaticcallrecord.R;

import java.io.File;

public class CR_DeleteRecordDialog {
    public Activity activity;
    CR_Config config;
    Context context;

    public CR_DeleteRecordDialog(Activity a) {
        this.activity = a;
    }

    public void show() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String yes = activity.getString(R.string.yes);
        String no = activity.getString(R.string.no);
        builder.setMessage(activity.getString(R.string.deleteonerecord) + "\"" + CR_SharedData.NameItem + "\" ?");
        builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(activity, R.string.access, Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                config = CR_Config.getInstance();
                                config.Init(activity.getApplicationContext());
                                // getFolderPath is the recordings folder. With no stored paths and
                                // a root of "/storage/x", a name "a.mp4" resolves to
                                // "/storage/x/MyCallRecordings/a.mp4".
                                File delfile = new File(config.getFolderPath(), CR_SharedData.NameItem);
                                delfile.delete();
                            } catch (NullPointerException e) {
                            }
                        }
                        // This runs after both branches, so the recordings view reloads even when
                        // storage was unmounted or the delete failed.
                        activity.getFragmentManager().beginTransaction().replace(R.id.container, new CR_RecordingActivity()).commit();
                    }
                }
        );
        builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // The dialog cannot be dismissed with back or an outside tap, only with Yes or No.
        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();

    }
}
