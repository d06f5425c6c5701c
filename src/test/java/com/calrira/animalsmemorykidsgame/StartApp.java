/*
 * Robolectric test that starts the app under a fake host: it registers a bound SoundService and
 * the background-music media before MainActivity is built, drives the activity through setup,
 * advances the paused main looper and renders the window into a PNG. setUpHost must run before
 * buildActivity so that binding or music loading during setup finds them.
 */
package com.calrira.animalsmemorykidsgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.calrira.animalsmemorykidsgame.activity.MainActivity;
import com.calrira.animalsmemorykidsgame.service.SoundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The app's start. Robolectric is its Android host here, and this class does the host's part:
 * it binds the real SoundService, gives the fake media player the background music, launches
 * MainActivity as the launcher does, lets the splash pass and saves the window as
 * target/start.png. The tests launch the app through {@link #launch()}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    // Hands bindService the real service and MediaPlayer.create the music
    public static void setUpHost() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate before onBind hands out its binder.
        SoundService service = Robolectric.buildService(SoundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SoundService.class), service.onBind(null));
        // The key is the android.resource URI of R.raw.background_music, so only a player opened
        // on that resource matches; MediaInfo gives 60000 ms duration and zero preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.background_music), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    public static ActivityController<MainActivity> launch() {
        setUpHost();
        // setup() drives create, start, postCreate, resume and visible in order.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static void idle(long millis) {
        // Runs main-looper tasks due within the window while advancing the fake clock, so delayed
        // posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void start() throws IOException {
        MainActivity activity = launch().get();
        idle(5000);

        View decor = activity.getWindow().getDecorView();
        // Relies on setup having laid out the decor; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target directory throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
