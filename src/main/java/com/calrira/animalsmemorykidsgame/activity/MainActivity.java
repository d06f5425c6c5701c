package com.calrira.animalsmemorykidsgame.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.calrira.animalsmemorykidsgame.R;
import com.calrira.animalsmemorykidsgame.adapter.SplashViewPagerAdapter;
import com.calrira.animalsmemorykidsgame.dialog.CookiePolicyDialog;
import com.calrira.animalsmemorykidsgame.fragment.GameFragment;
import com.calrira.animalsmemorykidsgame.fragment.MenuFragment;
import com.calrira.animalsmemorykidsgame.fragment.SplashInfoFragment;
import com.calrira.animalsmemorykidsgame.helper.SoundPoolHelper;
import com.calrira.animalsmemorykidsgame.service.SoundService;
import com.calrira.animalsmemorykidsgame.view.SplashViewPager;

public class MainActivity extends FragmentActivity {
    private static final String APP_PREFERENCES = "animals_memory_kids_game_prefs";
    private static final String PREF_SOUND = "sound";
    /**
     * Static so other classes can read the setting; onCreate reloads it from preferences on every
     * creation.
     */
    public static boolean soundEnabled;

    private SharedPreferences prefs;
    private SoundPoolHelper soundPoolHelper; // Sound pool for button click sounds
    private int buttonSoundId; // Button sound loaded in sound pool
    private SplashViewPager splashViewPager;
    private SplashViewPagerAdapter adapter;
    private boolean doubleBackToExitPressedOnce = false; // Check if back button had been pressed before

    // Background sound service
    private SoundService soundService;
    private boolean soundServiceBound = false;
    private ServiceConnection soundServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // This cast holds only because the service runs in this process and returns a
            // SoundService.SoundBinder.
            SoundService.SoundBinder soundBinder = (SoundService.SoundBinder) iBinder;
            soundService = soundBinder.getService();
            soundServiceBound = true;
            // soundEnabled is already loaded here, because onCreate reads the preference before
            // onStart binds.
            if (soundEnabled) {
                soundService.playBackgroundMusic(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            soundServiceBound = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Establish that this is a new instance if this activity was just created
        // (used for initial layout creation); 1 is the splash mode
        if (savedInstanceState == null) {
            // Only a fresh launch resets to splash mode; on recreation the mode already set is
            // kept.
            SplashInfoFragment.MODE = 1;
        }

        // Set up splash view pager
        splashViewPager = (SplashViewPager) findViewById(R.id.pager);
        // Swiping is disabled, so pages change only through setCurrentItem calls in this class.
        splashViewPager.setPagingEnabled(false);
        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        };
        splashViewPager.setOnPageChangeListener(pageChangeListener);
        adapter = new SplashViewPagerAdapter(getSupportFragmentManager());
        splashViewPager.setAdapter(adapter);
        // Slows the programmatic page scroll so the change from splash to menu is visible.
        splashViewPager.setScrollDurationFactor(6);

        // Switch to the main menu (page 1) after the splash screen is shown for a while
        if (savedInstanceState == null) {
            // Skipped on recreation so a rotation does not jump back to the menu after 2.5
            // seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashViewPager.setCurrentItem(1, true);
                }
            }, 2500L);
        }

        // Load whether sounds are on or off
        prefs = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        soundEnabled = prefs.getBoolean(PREF_SOUND, true);

        // Set up sound pool to store the small button sound and play when pressing buttons
        soundPoolHelper = new SoundPoolHelper(1, this);
        buttonSoundId = soundPoolHelper.load(this, R.raw.button, 1);

        // Check if the cookie policy has been accepted by the user
        if (savedInstanceState == null) {
            // This file is separate from APP_PREFERENCES, so clearing the sound preferences never
            // resets the acceptance.
            SharedPreferences cookiePolicyPrefs = this.getSharedPreferences("cookie_policy", MODE_PRIVATE);
            boolean wasAccepted = cookiePolicyPrefs.getBoolean("accepted", false);

            if (!wasAccepted) {
                // Show cookie policy dialog
                CookiePolicyDialog dialog = new CookiePolicyDialog();
                dialog.show(getSupportFragmentManager(), "CookiePolicyDialog");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connect to the sound service
        Intent intent = new Intent(this, SoundService.class);
        // Binding in onStart and unbinding in onStop ties the music to the activity being visible.
        bindService(intent, soundServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Disconnect from the sound service. onStart bound it, so it is unbound even when it has
        // not connected yet or has disconnected; an unbound connection gets no later callback.
        unbindService(soundServiceConnection);
        // onServiceDisconnected is not called after an explicit unbind, so the flag is cleared
        // here.
        soundServiceBound = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroy the button sound pool
        soundPoolHelper.release();
    }

    @Override
    public void onBackPressed() {
        // If game (page 2) or info (page 0) is shown, go to menu (page 1)
        if (splashViewPager.getCurrentItem() == 2 ||
                splashViewPager.getCurrentItem() == 0) {
            // Page indices are 0 for splash and info, 1 for the menu and 2 for the game.
            splashViewPager.setCurrentItem(1, true);

            // Cancel timer on back button press
            GameFragment gameFragment = (GameFragment) getSupportFragmentManager().
                    findFragmentByTag("android:switcher:" + R.id.pager + ":2");
            // The tag follows the FragmentPagerAdapter naming scheme; the lookup is null until the
            // pager has created that page.
            if (gameFragment != null) {
                gameFragment.cancelTimer();
            }
        }
        // If on main menu, exit after 2 times
        else {
            // A second press within the 2000 ms window below exits; any later press starts a new
            // window.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.to_exit_message), Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    // Play button clicked
    public void onPlayClick(View play) {
        playButtonSound();

        // The clicked button's view id (play_easy, play_medium or play_hard) is the game mode.
        GameFragment.GAME_MODE = play.getId();

        // Notify the current fragment that views will be set for a specific mode
        GameFragment gameFragment = (GameFragment) getSupportFragmentManager().
                findFragmentByTag("android:switcher:" + R.id.pager + ":2");
        if (gameFragment != null) {
            // The page already exists, so it has to be rebuilt for the new mode before it is
            // shown.
            gameFragment.setupGame(false);
        }

        // Switch to the game fragment
        splashViewPager.setCurrentItem(2, true);
    }

    // Info button clicked
    public void onInfoClick(View info) {
        playButtonSound();

        // 2 is the info mode
        SplashInfoFragment.MODE = 2;

        // Notify the current fragment that views will be set for a specific mode
        SplashInfoFragment splashInfoFragment = (SplashInfoFragment) getSupportFragmentManager().
                findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // Null until page 0 exists; once it exists, the new mode has to be applied to it before it
        // is shown.
        if (splashInfoFragment != null) {
            splashInfoFragment.setupLayout();
        }

        // Switch to the info fragment
        splashViewPager.setCurrentItem(0, true);
    }

    // Sound button clicked
    public void onSoundClick(View sound) {
        playButtonSound();

        // Invert sound settings
        soundEnabled = !soundEnabled;

        // Start or stop the background music
        if (soundServiceBound) {
            // While unbound, the new value still applies, because onServiceConnected reads
            // soundEnabled on the next bind.
            soundService.playBackgroundMusic(soundEnabled);
        }

        // Store current preference
        prefs.edit().clear().putBoolean(PREF_SOUND, soundEnabled).commit();

        // Set up menu fragment layout if it exists
        MenuFragment menuFragment = (MenuFragment) getSupportFragmentManager().
                findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        if (menuFragment != null) {
            menuFragment.setSoundButton();
        }
    }

    // Company button clicked
    public void onCompanyClick(View company) {
    }

    // Plays the button sound if sounds are turned on
    private void playButtonSound() {
        if (MainActivity.soundEnabled) {
            soundPoolHelper.play(buttonSoundId);
        }
    }

    public void showInterstitialAd() {

    }
}
