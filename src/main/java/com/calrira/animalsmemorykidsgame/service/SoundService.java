/*
 * Holds one MediaPlayer for the looping background music and hands itself to clients through a
 * local binder. A client binds, calls getService, then switches the music with
 * playBackgroundMusic; the player is made on the first request to play and released when the
 * service is destroyed.
 */
package com.calrira.animalsmemorykidsgame.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.calrira.animalsmemorykidsgame.R;

/**
 * Bound service that plays the looping background music.
 */
public class SoundService extends Service {
    /**
     * A single binder serves every client, so all of them reach this same service instance.
     */
    private final IBinder binder = new SoundBinder();
    private MediaPlayer mediaPlayer;

    public class SoundBinder extends Binder {
        public SoundService getService() {
            return SoundService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // Starts or resumes the music when true, pauses it when false
    public void playBackgroundMusic(boolean play) {
        if (play) {
            // No player exists until music is first asked for, so a pause before that does
            // nothing.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(this, R.raw.background_music);
                mediaPlayer.setLooping(true);
            }
            mediaPlayer.start();
        } else if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so a later play request would build a new player instead of touching the
            // released one.
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
