/*
 * Lists the files of the favorites folder, newest first, and acts on one of them through a context
 * menu. onActivityCreated builds the list once. A click stores the file's name in
 * CR_SharedData.NameItem and opens the menu, and onContextItemSelected reads that shared name, so
 * the click has to come before the menu action. Play hands the folder to CR_MusicPlayer through
 * CR_SharedData.PlayerPath, share sends the file in an intent, and delete opens
 * CR_DeleteFavoriteDialog.
 */
package com.drabenia.automaticcallrecord;

import android.app.ListFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.drabenia.automaticcallrecord.help.CR_Config;
import com.drabenia.automaticcallrecord.help.CR_DeleteFavoriteDialog;
import com.drabenia.automaticcallrecord.help.CR_SharedData;
import com.drabenia.automaticcallrecord.playermusic.CR_MusicPlayer;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Shows the favorites folder as a list, newest first, with play, delete and share actions through
 * a context menu.
 */
public class CR_FavoriteActivity extends ListFragment {
    CR_Config config;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        config = CR_Config.getInstance();
        config.Init(getActivity().getApplicationContext());
        // The folder is on external storage, so when no card is mounted only a toast is shown and
        // no list or menu is set up.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File folder = new File(config.getFavoriteFolderPath());
            // Making the folder first means that a fresh install lists an existing, empty folder
            // instead of one that is not there.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File[] list = folder.listFiles();
            // An empty folder still gets an empty adapter below; the toast only hints at how to
            // fill it.
            if (list.length == 0) {
                Toast.makeText(getActivity().getApplicationContext(), R.string.record, Toast.LENGTH_LONG).show();
            }
            // Sorts by modification time, latest first: files changed at times 100 and 200 are
            // listed as 200, then 100.
            Arrays.sort(list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            String[] fileNames = new String[list.length];
            for (int i = 0; i < list.length; i++)
                fileNames[i] = list[i].getName();
            setListAdapter(new CR_MyArrayAdapter(getActivity().getBaseContext(),
                    fileNames, config.getFavoriteFolderPath()));
            registerForContextMenu(getListView());
        } else {
            Toast.makeText(getActivity().getApplicationContext(),
                    R.string.access, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The menu items carry no file, so the chosen name is kept here for onContextItemSelected.
        CR_SharedData.NameItem = getListAdapter().getItem(position).toString();
        v.showContextMenu();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.menuheader);
        CR_SharedData.isFavoriteMenu = true;
        menu.add(0, CR_RecordingActivity.CONTEXTMENU_PLAY, 0, R.string.menu1);
        menu.add(0, CR_RecordingActivity.CONTEXTMENU_DELETE, 1, R.string.menu5);
        menu.add(0, CR_RecordingActivity.CONTEXTMENU_SHARE, 2, R.string.menu3);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case CR_RecordingActivity.CONTEXTMENU_PLAY:
                CR_SharedData.PlayerPath = config.getFavoriteFolderPath();
                startActivity(new Intent(getActivity(), CR_MusicPlayer.class));
                break;

            case CR_RecordingActivity.CONTEXTMENU_SHARE:
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, CR_SharedData.NameItem);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(config.getFavoriteFolderPath(), CR_SharedData.NameItem)));
                share.setType("audio/*");
                startActivity(Intent.createChooser(share, getString(R.string.share)));
                break;

            case CR_RecordingActivity.CONTEXTMENU_DELETE:
                new CR_DeleteFavoriteDialog(getActivity()).show();
                break;
        }
        // Every item, known or not, is reported as handled.
        return true;
    }
}
