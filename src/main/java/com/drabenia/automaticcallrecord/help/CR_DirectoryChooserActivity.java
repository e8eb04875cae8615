package com.drabenia.automaticcallrecord.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.automaticcallrecord.R;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

/**
 * Lets the user pick the recordings folder, starting at the SD card: a click enters a folder, Up
 * leaves it, New folder makes one named by the "directory_name" extra, and Choose stores the
 * current folder and finishes with RESULT_OK.
 */
public class CR_DirectoryChooserActivity extends Activity {
	CR_Config config;
	File current;
	File[] folders;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cr_directory_chooser);
		config = CR_Config.getInstance();
		config.Init(getApplicationContext());
		listView = findViewById(R.id.folders);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showFolder(folders[position]);
			}
		});
		findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (current.getParentFile() != null) {
					showFolder(current.getParentFile());
				}
			}
		});
		findViewById(R.id.newfolder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new File(current, getIntent().getStringExtra("directory_name")).mkdirs();
				showFolder(current);
			}
		});
		findViewById(R.id.choose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing appends a file name straight to this path, so it ends in '/'.
				config.setFolderPath(current.getAbsolutePath() + "/");
				setResult(RESULT_OK);
				finish();
			}
		});
		showFolder(new File(config.getSDCard()));
	}

	void showFolder(File folder) {
		current = folder;
		((TextView) findViewById(R.id.currentpath)).setText(folder.getAbsolutePath());
		folders = folder.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isDirectory();
			}
		});
		if (folders == null) {
			folders = new File[0];
		}
		Arrays.sort(folders);
		String[] names = new String[folders.length];
		for (int i = 0; i < folders.length; i++)
			names[i] = folders[i].getName();
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.cr_list_item, R.id.product_name, names));
	}
}
