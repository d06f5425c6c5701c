/*
 * Robolectric tests of background music and sound effects. A MediaPlayer create listener catches
 * each player as it is created, and reflection reads the "soundPoolHelper" field of the activity
 * or of the game fragment to get its ShadowSoundPool, which records which raw resources were
 * played. The sound button's state is checked through the player, the button's background and
 * which effects are recorded while sound is on or off, including across a relaunch.
 */
package com.calrira.animalsmemorykidsgame;

import static com.calrira.animalsmemorykidsgame.GameTest.matchAll;
import static com.calrira.animalsmemorykidsgame.GameTest.pairs;
import static com.calrira.animalsmemorykidsgame.StartApp.idle;
import static com.calrira.animalsmemorykidsgame.StartApp.launch;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;

import com.calrira.animalsmemorykidsgame.activity.MainActivity;
import com.calrira.animalsmemorykidsgame.view.FlipImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    /**
     * Last player created since launchOnMenu cleared it; null means none was created.
     */
    private MediaPlayer music;

    private MainActivity launchOnMenu() {
        music = null;
        // Replaced on every launch, so only players made by this launch are caught.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
        MainActivity activity = launch().get();
        idle(2500);
        return activity;
    }

    // The sound pool that owner plays its sounds through
    private static ShadowSoundPool soundsOf(Object owner) throws ReflectiveOperationException {
        // getDeclaredField searches the runtime class alone, so the field must be declared on that
        // class, not inherited.
        Field field = owner.getClass().getDeclaredField("soundPoolHelper");
        field.setAccessible(true);
        return shadowOf((SoundPool) field.get(owner));
    }

    private static void assertBackground(View view, int drawable) {
        // ConstantState is compared because getResources().getDrawable returns a new object each
        // time.
        assertSame(view.getResources().getDrawable(drawable).getConstantState(),
                view.getBackground().getConstantState());
    }

    @Test
    public void soundButtonTogglesMusicAndItsImageAndTheChoiceSurvivesRelaunch() {
        MainActivity activity = launchOnMenu();
        View button = activity.findViewById(R.id.button_sound);
        // Sound starts on: music plays and the button shows the on image.
        assertTrue(music.isPlaying());
        assertBackground(button, R.drawable.button_sound_on);

        // Off pauses the music and on resumes it; the third tap leaves sound off.
        button.performClick();
        assertFalse(music.isPlaying());
        assertBackground(button, R.drawable.button_sound_off);
        button.performClick();
        assertTrue(music.isPlaying());
        button.performClick();

        activity.finish();
        activity = launchOnMenu();
        // With sound left off, the relaunch creates no player and the button shows the off image,
        // so the choice was kept.
        assertNull(music);
        assertBackground(activity.findViewById(R.id.button_sound), R.drawable.button_sound_off);
        activity.findViewById(R.id.button_sound).performClick();
        // Turning sound on after that creates the player and starts it.
        assertTrue(music.isPlaying());
    }

    @Test
    public void buttonSoundPlaysOnlyWhileSoundIsOn() throws ReflectiveOperationException {
        MainActivity activity = launchOnMenu();
        ShadowSoundPool sounds = soundsOf(activity);
        activity.findViewById(R.id.play_easy).performClick();
        // The level button plays its click while sound is on.
        assertTrue(sounds.wasResourcePlayed(R.raw.button));

        activity.onBackPressed();
        activity.findViewById(R.id.button_sound).performClick();
        // Clearing the record ensures the next check sees only the tap after sound was turned off.
        sounds.clearPlayed();
        activity.findViewById(R.id.play_easy).performClick();
        assertFalse(sounds.wasResourcePlayed(R.raw.button));
    }

    @Test
    public void roundPlaysMissHitAndMedalOnlyWhileSoundIsOn() throws ReflectiveOperationException {
        MainActivity activity = launchOnMenu();
        // FragmentPagerAdapter tags each page "android:switcher:" plus pager id and position, so
        // this is page 2, the game fragment.
        ShadowSoundPool sounds = soundsOf(activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":2"));
        View layout = activity.findViewById(R.id.layout_easy);

        // With sound off a miss plays nothing; after turning sound on, a miss plays the miss sound
        // but no hit, and clearing the board plays both hit and medal.
        activity.findViewById(R.id.button_sound).performClick();
        activity.findViewById(R.id.play_easy).performClick();
        missOnce(layout);
        assertFalse(sounds.wasResourcePlayed(R.raw.miss));

        activity.onBackPressed();
        activity.findViewById(R.id.button_sound).performClick();
        activity.findViewById(R.id.play_easy).performClick();
        missOnce(layout);
        assertTrue(sounds.wasResourcePlayed(R.raw.miss));
        assertFalse(sounds.wasResourcePlayed(R.raw.hit));

        matchAll(layout);
        assertTrue(sounds.wasResourcePlayed(R.raw.hit));
        assertTrue(sounds.wasResourcePlayed(R.raw.medal));
    }

    private static void missOnce(View layout) {
        // Tiles of two different animals, then a wait past the point where they turn back.
        List<List<FlipImageView>> pairs = pairs(layout);
        pairs.get(0).get(0).performClick();
        pairs.get(1).get(0).performClick();
        idle(1600);
    }
}
