/*
 * Plays one recording as soon as the screen opens and toggles it with a single button. The file is
 * the name in CR_SharedData.NameItem inside the folder in CR_SharedData.PlayerPath, as the
 * favorites list sets them before starting this screen. The player is freed when the screen is
 * destroyed.
 */
package com.drabenia.automaticcallrecord.playermusic;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drabenia.automaticcallrecord.R;
import com.drabenia.automaticcallrecord.help.CR_SharedData;

import java.io.File;
import java.io.IOException;

/**
 * Plays the recording CR_SharedData.NameItem from the folder CR_SharedData.PlayerPath, with a play
 * and pause button.
 */
public class CR_MusicPlayer extends AppCompatActivity {
    MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cr_music_player);
        ((TextView) findViewById(R.id.songname)).setText(CR_SharedData.NameItem);
        final Button play = findViewById(R.id.play);
        try {
            // File joins folder and name, so PlayerPath works with or without a trailing '/'.
            mediaPlayer.setDataSource(new File(CR_SharedData.PlayerPath, CR_SharedData.NameItem).getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Toast.makeText(this, R.string.cantplay, Toast.LENGTH_LONG).show();
        }
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    play.setText(R.string.play);
                } else {
                    mediaPlayer.start();
                    play.setText(R.string.pause);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing stops playback and frees the player when the screen goes away.
        mediaPlayer.release();
    }
}
