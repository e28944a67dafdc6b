/*
 * Plays one queued entry per start command on a single MediaPlayer, created in onCreate and
 * released in onDestroy. Preparation is asynchronous, so playback begins only when onPrepared
 * fires.
 */
package com.obdafen.bhoutik.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.obdafen.bhoutik.bean.SongsManager;

/**
 * Plays the SongsManager entry at the started intent's "songIndex".
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener {

    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int songIndex = intent.getIntExtra("songIndex", 0);
        try {
            // Returns the player to its idle state so that it accepts a new data source, stopping
            // whatever an earlier start was playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(SongsManager._songsList.get(songIndex).get("songPath"));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad index or an unusable path is only logged, and nothing plays.
            Log.e("PlayerService", "cannot play " + songIndex, e);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
