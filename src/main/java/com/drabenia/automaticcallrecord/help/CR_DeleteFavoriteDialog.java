/*
 * Asks the user to confirm deleting the selected recording, named by CR_SharedData.NameItem, from
 * the favorites folder. On Yes with storage mounted, it initializes the CR_Config singleton,
 * builds the path from the favorites folder and deletes the file. Then, mounted or not, it
 * replaces the fragment in R.id.container with a new CR_FavoriteActivity, so the list is built
 * again. No only cancels the dialog.
 */
package com.drabenia.automaticcallrecord.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.drabenia.automaticcallrecord.CR_FavoriteActivity;
import com.drabenia.automaticcallrecord.R;

import java.io.File;

public class CR_DeleteFavoriteDialog {
	public Activity activity;
	CR_Config config;
    Context context;

    public CR_DeleteFavoriteDialog(Activity a) {
        this.activity = a;
    }

	public void show() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		builder.setMessage(activity.getString(R.string.deleteonerecord)+"\""+ CR_SharedData.NameItem +"\" ?");
		String yes = activity.getString(R.string.yes);
		String no = activity.getString(R.string.no);
		
		builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		    	if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		            Toast.makeText(activity, R.string.access, Toast.LENGTH_LONG).show();   
		        } else {		        	
		        	
		        	try {            
		            	config = CR_Config.getInstance();
		    	    	config.Init(activity.getApplicationContext());		    	    	
		    	    	
		    	    	File delfile = new File(config.getFavoriteFolderPath(), CR_SharedData.NameItem);
	                    // delete returns false if the file is missing, and no message is shown in
	                    // that case.
	                    delfile.delete();
		    	    	
		    	    	
		            } catch (NullPointerException e) {
		            
		            }	            
		        }
		        // This runs after both branches, so the favorites view reloads even when storage
		        // was unmounted and nothing was deleted.
		        activity.getFragmentManager().beginTransaction().replace(R.id.container, new CR_FavoriteActivity()).commit();
		    }
		});
		builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        dialog.cancel();
		    }
		});
		// The user has to pick a button, because back and outside taps are ignored.
		builder.setCancelable(false);
		
		AlertDialog alert = builder.create();
		alert.show(); 
		
	}



}
