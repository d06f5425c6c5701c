/*
 * Lets callers play a loaded sound once by id at the media stream's current volume. The volume is
 * read from AudioManager on each play, so a change of media volume applies to the very next sound.
 */
package com.calrira.animalsmemorykidsgame.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * SoundPool on the media stream that plays a loaded sound once at that stream's volume.
 */
public class SoundPoolHelper extends SoundPool {
    private final AudioManager audioManager;

    public SoundPoolHelper(int maxStreams, Context context) {
        super(maxStreams, AudioManager.STREAM_MUSIC, 0);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void play(int soundId) {
        // The float cast keeps the ratio fractional: volume 7 of 15 gives about 0.47 on both
        // channels instead of 0.
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Priority 1, no loop, normal rate.
        play(soundId, volume, volume, 1, 0, 1f);
    }
}
