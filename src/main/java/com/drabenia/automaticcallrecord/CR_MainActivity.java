package com.drabenia.automaticcallrecord;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen: the recordings list in R.id.container, and an action bar menu that puts the
 * recordings, the favorites, the search or the settings there.
 */
public class CR_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists read the configuration's first row: where none is loaded yet (opened from the
        // recording notification), the splash loads it first.
        if (CR_MyApplication.adconfig_data.isEmpty()) {
            startActivity(new Intent(this, CR_SplashScreen.class));
            finish();
            return;
        }
        setContentView(R.layout.cr_activity_main);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.container, new CR_RecordingActivity()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, R.string.recordings);
        menu.add(0, 2, 1, R.string.favorites);
        menu.add(0, 3, 2, R.string.search);
        menu.add(0, 4, 3, R.string.settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case 1:
                fragment = new CR_RecordingActivity();
                break;
            case 2:
                fragment = new CR_FavoriteActivity();
                break;
            case 3:
                fragment = new CR_SearchActivity();
                break;
            case 4:
                fragment = new CR_AboutActivity();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        return true;
    }
}
