/*
 * Runs one round of an animal pair-matching game: setupGame picks the easy, medium or hard grid
 * from the static GAME_MODE, binds that grid's tiles to shared fields, deals shuffled pairs of
 * animal pictures onto them and starts a countdown that ticks once a second. Each tap goes through
 * onTileClick, which holds the first pick, locks the board on the second pick, and after a
 * one-second reveal either zooms the pair away and counts a hit or flips both back and unlocks the
 * board. Indexes from getTilePosition read the parallel animalsIds and animalsDrawables arrays, so
 * they must follow the order in which setupTilesAndTimer deals the pictures. When every pair is
 * hit, the timer stops and a medal chosen from the elapsed seconds is shown, and tapping it starts
 * a new round. onActivityCreated must run before setupGame, because setupGame needs the layout
 * fields and sounds it sets up.
 */
package com.calrira.animalsmemorykidsgame.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrira.animalsmemorykidsgame.R;
import com.calrira.animalsmemorykidsgame.activity.MainActivity;
import com.calrira.animalsmemorykidsgame.helper.SoundPoolHelper;
import com.calrira.animalsmemorykidsgame.view.FlipImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GameFragment extends Fragment {

    /**
     * Size of the animal pool that setupAnimalsIdsAndDrawables shuffles. Each value 0 to 27 maps
     * to its own picture in getAnimalAtPosition, so raising this past the cases there would send
     * extra values to the same fallback picture, and two different animals would then count as a
     * pair.
     */
    private static final int NUMBER_OF_ANIMALS = 28;

    /**
     * Static, so it is shared by every instance and read at many points. It must hold one of
     * R.id.play_easy, play_medium or play_hard: each switch here handles only those three, and
     * setupGame leaves gameLayout null for any other value.
     */
    public static int GAME_MODE = R.id.play_easy;

    private LinearLayout mainLayout;
    private View gameEasyLayout;
    private View gameMediumLayout;
    private View gameHardLayout;
    private View medalLayout;
    /**
     * Whichever of the three grid layouts setupGame chose for this round. It is what the zoom-in
     * scales and animates, and it stays null until the first setupGame call.
     */
    private View gameLayout;

    /**
     * Medal image inside medalLayout. showMedal sets its picture from the elapsed time, and
     * hackMedal shows the first medal on it.
     */
    private ImageView medalView;

    /**
     * The tile fields are shared by all three grids, which have 6, 12 and 24 tiles.
     * findTilesAndTimer points them at the current mode's views: easy uses rows 1 to 3 with
     * columns 1 and 2, medium uses rows 1 to 4 with columns 1 to 3, and hard uses rows 1 to 6 with
     * columns 1 to 4. Fields outside the current grid may still point at another grid's views or
     * be null.
     */
    private FlipImageView tile11, tile12;
    private FlipImageView tile21, tile22;
    private FlipImageView tile31, tile32;

    private FlipImageView tile13;
    private FlipImageView tile23;
    private FlipImageView tile33;
    private FlipImageView tile41, tile42;

    private FlipImageView tile14, tile24;
    private FlipImageView tile34, tile43;
    private FlipImageView tile44, tile51;

    private FlipImageView tile52, tile53;
    private FlipImageView tile54, tile61;
    private FlipImageView tile62, tile63;
    private FlipImageView tile64;

    /**
     * Countdown label of the current grid, bound by findTilesAndTimer and updated by timerRunnable
     * on each tick.
     */
    private TextView timer;

    /**
     * True between the first and second pick of a pair. onTileClick inverts it on each accepted
     * tap, so an odd tap count means one tile is face up and waiting.
     */
    private boolean oneClicked = false;
    /**
     * The two picks of the current pair. The delayed match and miss runnables read these fields
     * when they run, not when they are posted, so they must not change while a reveal is pending.
     */
    private FlipImageView firstClickedTile = null;
    private FlipImageView secondClickedTile = null;
    /**
     * Grid indexes of the two picks from getTilePosition, or -1 when no pair is being checked.
     * setupGame resets both to -1.
     */
    private int firstClickedTilePosition = -1;
    private int secondClickedTilePosition = -1;
    /**
     * Drawable resource id dealt to each grid index. Two tiles form a pair exactly when their ids
     * are equal, so the comparison in onTileClick works on ids rather than on Drawable objects.
     */
    private int[] animalsIds;
    /**
     * Drawables loaded for the ids in animalsIds, at the same indexes. setupTilesAndTimer hands
     * them out as the tiles' flipped faces.
     */
    private Drawable[] animalsDrawables;

    /**
     * Pairs matched in this round. isFinished compares it with 3, 6 or 12 depending on the mode.
     */
    private int numberOfHits = 0;

    /**
     * Carries the delayed match and miss runnables. It is created on the first setupGame call and
     * then reused, so setupGame and onDestroyView can drop every pending reveal with one
     * removeCallbacksAndMessages call.
     */
    private Handler gameHandler = null;

    /**
     * Countdown length in seconds from getStartTime: 30, 45 or 120.
     */
    private int startTime = 0;
    /**
     * Seconds since the round started, raised once per timer tick. It keeps growing after the
     * countdown shows zero and is the value showMedal grades.
     */
    private int elapsedTime = 0;
    /**
     * Handler that carries timerRunnable. It is null when no timer runs: cancelTimer clears it,
     * and setupTilesAndTimer makes a new one for each round.
     */
    private Handler timerHandler = null;

    private SoundPoolHelper soundPoolHelper;
    /**
     * Ids returned by soundPoolHelper.load in onActivityCreated. play needs these ids, not the raw
     * resource ids.
     */
    private int hitSoundId;
    private int missSoundId;
    private int medalSoundId;

    /**
     * One timer tick. It raises elapsedTime, shows the seconds left while any remain and otherwise
     * cycles a dot pattern, then posts itself again one second later. It only stops when its
     * callbacks are removed from timerHandler.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedTime++;

            // Seconds left. For example, on easy with startTime 30, the tenth tick gives 30 - 10 =
            // 20. The value goes negative once the countdown is over, but that case only reaches
            // the dot branch.
            int value = (startTime - elapsedTime);
            if (value > 0) {
                // The colour comes from elapsed seconds, not from the seconds left, so it changes
                // at the same points where getMedal would pick a different medal.
                timer.setTextColor(getResources().getColor(getTimerColor(elapsedTime)));
                timer.setText(String.valueOf(value));
            } else {
                // Reaching zero does not end the round. From here on the label only animates while
                // play continues and elapsedTime keeps counting.
                timer.setTextColor(getResources().getColor(getTimerColor(elapsedTime)));

                // The old label text is read once, so only one of the branches below fires on each
                // tick. On easy, tick 29 shows "1", tick 30 shows one dot, tick 31 two dots, tick
                // 32 three dots and tick 33 one dot again.
                String txt = timer.getText().toString();
                // "1" is the last number shown before zero. It is tested first because it also has
                // length 1 and would otherwise turn straight into two dots.
                if (txt.equalsIgnoreCase("1")) {
                    timer.setText("●");
                } else {

                    if (txt.length() == 1) {
                        timer.setText("●●");
                    }

                    // txt still holds the old text here, not the "●●" just set above, so this
                    // branch fires only when the old text had two dots.
                    if (txt.length() == 2) {
                        timer.setText("●●●");
                    }

                    // Three dots wrap back to one, which closes the cycle of one, two and three
                    // dots.
                    if (txt.length() == 3) {
                        timer.setText("●");
                    }
                }
            }

            // Reposting at the end keeps the tick going one second at a time. cancelTimer and
            // setupGame stop it by removing this runnable from timerHandler.
            timerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Listener for a tile that may be picked. disableAllTiles and onTileClick take it away by
     * swapping in tileEmptyOnClickListener, and setupTilesAndTimer and enableAllTiles put it back.
     */
    private View.OnClickListener tileOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onTileClick(v);
        }
    };

    /**
     * Swapped in to lock a tile. Taps then reach this listener and do nothing, so no flip or pick
     * happens.
     */
    private View.OnClickListener tileEmptyOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // empty listener
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates without attaching, since the fragment framework adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game, container, false);
    }

    /**
     * Runs once the view exists. It binds the layouts shared by every mode, loads the sounds and
     * plays the opening medal animation. No round starts here; setupGame must be called
     * separately.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Layouts are looked up through getView, so they belong to the view that onCreateView just
        // made.
        mainLayout = (LinearLayout) getView().findViewById(R.id.main_layout);

        gameEasyLayout = getView().findViewById(R.id.layout_easy);
        gameMediumLayout = getView().findViewById(R.id.layout_medium);
        gameHardLayout = getView().findViewById(R.id.layout_hard);

        medalLayout = getView().findViewById(R.id.layout_medal);
        // The medal image is looked up inside medalLayout, so an image with the same id elsewhere
        // in the view cannot be picked up.
        medalView = (ImageView) medalLayout.findViewById(R.id.image_medal);

        // Sounds load each time the view is created and are released with it in onDestroyView.
        // Each play below is gated on MainActivity.soundEnabled as read at that moment.
        soundPoolHelper = new SoundPoolHelper(2, getActivity());
        hitSoundId = soundPoolHelper.load(getActivity(), R.raw.hit, 1);
        missSoundId = soundPoolHelper.load(getActivity(), R.raw.miss, 1);
        medalSoundId = soundPoolHelper.load(getActivity(), R.raw.medal, 1);

        // The medal screen is shown before any round, so on Honeycomb and later the game grids
        // stay hidden until setupGame shows one.
        hackMedal();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Drops this page's pending timer ticks and match or miss runnables with its views, as they
     * read the fragment's activity, which is gone once the activity is recreated, and releases
     * the sounds that onActivityCreated loaded for these views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTimer();
        if (gameHandler != null) {
            gameHandler.removeCallbacksAndMessages(null);
        }
        soundPoolHelper.release();
    }

    /**
     * Starts a fresh round for the current GAME_MODE. It first drops pending timer ticks and
     * reveals, resets pick state and the hit count, shows only the chosen grid, then binds tiles,
     * deals pictures and starts the timer. It is public and is also called when the medal is
     * tapped. When animate is true on Honeycomb or later, the grid grows in from almost zero size.
     */
    public void setupGame(boolean animate) {
        // View scale setters exist from API 11 (Honeycomb), so on older systems the round always
        // starts without the zoom, whatever the caller asked for.
        boolean canAnimate = animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

        // Removes the old round's pending tick but keeps the handler. setupTilesAndTimer replaces
        // the handler anyway.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }

        // Drops any match or miss reveal still waiting from the old round, which would otherwise
        // act on tiles that have just been reset. The handler is created here on first use.
        if (gameHandler != null) {
            gameHandler.removeCallbacksAndMessages(null);
        } else {
            gameHandler = new Handler();
        }

        // Clears every pick so the next tap counts as a first pick. Without this, a round that
        // ended mid-pair would treat the first tap of the new round as a second pick.
        oneClicked = false;
        firstClickedTile = null;
        secondClickedTile = null;
        firstClickedTilePosition = -1;
        secondClickedTilePosition = -1;
        numberOfHits = 0;

        // startTime must be set before setupTilesAndTimer, which writes it into the label, and
        // elapsedTime must be zero so that colours and medals start from the first band.
        startTime = getStartTime();
        elapsedTime = 0;

        // Cleared so that gameLayout only ever holds the grid chosen below.
        gameLayout = null;

        // Exactly one grid becomes visible, and the medal screen is hidden in every case,
        // including when the round starts from a tap on the medal.
        switch (GAME_MODE) {
            case R.id.play_easy: {
                gameLayout = gameEasyLayout;

                gameEasyLayout.setVisibility(View.VISIBLE);
                gameMediumLayout.setVisibility(View.GONE);
                gameHardLayout.setVisibility(View.GONE);

                medalLayout.setVisibility(View.GONE);
                break;
            }

            case R.id.play_medium: {
                gameLayout = gameMediumLayout;

                gameEasyLayout.setVisibility(View.GONE);
                gameMediumLayout.setVisibility(View.VISIBLE);
                gameHardLayout.setVisibility(View.GONE);

                medalLayout.setVisibility(View.GONE);
                break;
            }

            case R.id.play_hard: {
                gameLayout = gameHardLayout;

                gameEasyLayout.setVisibility(View.GONE);
                gameMediumLayout.setVisibility(View.GONE);
                gameHardLayout.setVisibility(View.VISIBLE);

                medalLayout.setVisibility(View.GONE);
                break;
            }
        }

        // Starts the grid almost invisible so that the zoom_in started in setupTilesAndTimer grows
        // it from that size. The end of that animation sets the scale back to 1.
        if (canAnimate) {
            gameLayout.setScaleX(0.01f);
            gameLayout.setScaleY(0.01f);
        }

        // Asks for a redraw of the containers after the visibility and scale changes above.
        mainLayout.invalidate();
        gameLayout.invalidate();
        medalLayout.invalidate();

        // Order matters here. Tiles are bound first, then pictures are dealt, then the tiles are
        // set up, because setupTilesAndTimer reads both the tile fields and animalsDrawables.
        findTilesAndTimer();

        setupAnimalsIdsAndDrawables();
        setupTilesAndTimer(canAnimate);
    }

    /**
     * Takes one tap on a tile and does the pick logic. Its tile flips at once. On a first pick the
     * tile is only locked. On a second pick the whole board is locked, and after 1000 ms a match
     * hides both tiles or a miss flips them back, and the board is then unlocked. The first pick's
     * tile is locked at once, so the same tile cannot also be the second pick.
     */
    public void onTileClick(View v) {
        // set selected tile
        FlipImageView clickedTile = (FlipImageView) v;

        // go to flipped state
        clickedTile.toggleFlip();

        // first or second
        oneClicked = !oneClicked;

        // if first, disable for click
        if (oneClicked) {

            // selected tile to first clicked
            firstClickedTile = clickedTile;

            // disable click for first clicked tile
            firstClickedTile.setOnClickListener(tileEmptyOnClickListener);

            // flip
            firstClickedTile.setRotationReversed(true);

            // false for animations, we should do the animation ourself
            firstClickedTile.setAnimated(false);

            // if second, disable for click
        } else {

            // disable all other tiles for click
            disableAllTiles();

            // selected tile to second clicked
            secondClickedTile = clickedTile;

            // disable click for second clicked tile
            secondClickedTile.setOnClickListener(tileEmptyOnClickListener);

            // flip
            secondClickedTile.setRotationReversed(true);

            // false for animations, we should do the animation ourself
            secondClickedTile.setAnimated(false);

            // get fist click position
            firstClickedTilePosition = getTilePosition(firstClickedTile);

            // get second click position
            secondClickedTilePosition = getTilePosition(secondClickedTile);

            // check equality
            if (animalsIds[firstClickedTilePosition] == animalsIds[secondClickedTilePosition]) { // equals

                // A match runs 1000 ms later so both pictures stay visible. This runnable reads
                // firstClickedTile and secondClickedTile when it runs; they cannot change before
                // then because the board is locked, and setupGame removes the runnable before it
                // resets them.
                gameHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // animation
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            // Runs when the zoom_out animation ends. Only from then on are the
                            // tiles hidden and the hit counted, so the count and the finish check
                            // follow the animation, not the tap.
                            @Override
                            public void onAnimationEnd(Animation animation) {

                                // hide
                                firstClickedTile.setVisibility(View.INVISIBLE);
                                // Tiles that become invisible stay locked for the rest of the
                                // round, because enableAllTiles gives listeners only to visible
                                // tiles. setupTilesAndTimer makes them visible again for the next
                                // round.
                                secondClickedTile.setVisibility(View.INVISIBLE);

                                // increment hits
                                numberOfHits++;

                                // check if the game is finished
                                if (isFinished()) {

                                    // cancel the timer
                                    cancelTimer();

                                    // play sound
                                    if (MainActivity.soundEnabled) {
                                        // On the last pair the timer is cancelled first, so
                                        // elapsedTime is fixed at the value that showMedal then
                                        // grades.
                                        soundPoolHelper.play(medalSoundId);
                                    }

                                    // show medal for the current time
                                    showMedal();

                                } else {
                                    // enable all tiles
                                    enableAllTiles(0L);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                        // One loaded zoom_out animation is started on both tiles, and the listener
                        // above holds the hide, count and finish steps. The hit sound plays as the
                        // zoom begins, before the tiles disappear.
                        firstClickedTile.startAnimation(animation);
                        secondClickedTile.startAnimation(animation);

                        // play sound
                        if (MainActivity.soundEnabled) {
                            soundPoolHelper.play(hitSoundId);
                        }
                    }
                }, 1000L);

            } else { // not equals

                // A miss also waits 1000 ms so the child can see both pictures, then turns the
                // pair face down.
                gameHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // flip both tiles back
                        firstClickedTile.setFlipped(false, true);
                        // Unlike the new-round reset in setupTilesAndTimer, which passes false,
                        // this passes true as the second argument.
                        secondClickedTile.setFlipped(false, true);

                        // play sound
                        if (MainActivity.soundEnabled) {
                            soundPoolHelper.play(missSoundId);
                        }

                        // set true for animation
                        firstClickedTile.setAnimated(true);
                        // Undoes the settings onTileClick gave the two picks, so they flip
                        // normally the next time they are picked.
                        secondClickedTile.setAnimated(true);

                        firstClickedTile.setRotationReversed(false);
                        secondClickedTile.setRotationReversed(false);

                        // enable all tiles
                        enableAllTiles(500L);
                    }
                }, 1000L);

            }

        }
    }

    /**
     * Stops the countdown and clears timerHandler, so calling it again does nothing. It is used
     * when a round is won and from onDestroyView. It does not touch gameHandler's pending reveals.
     */
    public void cancelTimer() {
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
            timerHandler = null;
        }
    }

    /**
     * Resets every tile of the current grid to a fresh face-down, clickable state, hands out the
     * dealt pictures, optionally plays the zoom-in, and starts a new countdown. It assumes
     * findTilesAndTimer and setupAnimalsIdsAndDrawables have already run for the same GAME_MODE.
     */
    private void setupTilesAndTimer(boolean animate) {

        // front
        Drawable front = getResources().getDrawable(getRandomFrontTile());

        // In each case the flipped faces are given out in row-major order (row 1 left to right,
        // then row 2, and so on). This is the same order getTilePosition uses, so animalsIds at a
        // tile's position always names the picture on that tile.
        switch (GAME_MODE) {
            case R.id.play_easy: {

                // Clears animations left on the tiles from the last round, such as the zoom_out on
                // matched pairs, before the tiles are shown again.
                tile11.clearAnimation();
                tile12.clearAnimation();
                tile21.clearAnimation();
                tile22.clearAnimation();
                tile31.clearAnimation();
                tile32.clearAnimation();

                // Every tile of a round shares the one front Drawable chosen at random above, so
                // all cards have the same colour back.
                tile11.setDrawable(front);
                tile12.setDrawable(front);
                tile21.setDrawable(front);
                tile22.setDrawable(front);
                tile31.setDrawable(front);
                tile32.setDrawable(front);

                // back
                tile11.setFlippedDrawable(animalsDrawables[0]);
                tile12.setFlippedDrawable(animalsDrawables[1]);
                tile21.setFlippedDrawable(animalsDrawables[2]);
                tile22.setFlippedDrawable(animalsDrawables[3]);
                tile31.setFlippedDrawable(animalsDrawables[4]);
                tile32.setFlippedDrawable(animalsDrawables[5]);

                tile11.setOnClickListener(tileOnClickListener);
                tile12.setOnClickListener(tileOnClickListener);
                tile21.setOnClickListener(tileOnClickListener);
                tile22.setOnClickListener(tileOnClickListener);
                tile31.setOnClickListener(tileOnClickListener);
                tile32.setOnClickListener(tileOnClickListener);

                // Matched tiles were made invisible last round. They are shown again here and
                // become clickable through the listener set just above.
                tile11.setVisibility(View.VISIBLE);
                tile12.setVisibility(View.VISIBLE);
                tile21.setVisibility(View.VISIBLE);
                tile22.setVisibility(View.VISIBLE);
                tile31.setVisibility(View.VISIBLE);
                tile32.setVisibility(View.VISIBLE);

                // Puts every tile face down. A tile still face up from a round that ended mid-pair
                // would otherwise start the new round flipped.
                tile11.setFlipped(false, false);
                tile12.setFlipped(false, false);
                tile21.setFlipped(false, false);
                tile22.setFlipped(false, false);
                tile31.setFlipped(false, false);
                tile32.setFlipped(false, false);

                // Undoes what onTileClick set on picked tiles: animation on and normal rotation,
                // which is the state a fresh tile needs on its first flip.
                tile11.setAnimated(true);
                tile12.setAnimated(true);
                tile21.setAnimated(true);
                tile22.setAnimated(true);
                tile31.setAnimated(true);
                tile32.setAnimated(true);

                tile11.setRotationReversed(false);
                tile12.setRotationReversed(false);
                tile21.setRotationReversed(false);
                tile22.setRotationReversed(false);
                tile31.setRotationReversed(false);
                tile32.setRotationReversed(false);

                break;
            }

            // Same resets as for easy, over the twelve medium tiles in rows 1 to 4 and columns 1
            // to 3, with faces 0 to 11.
            case R.id.play_medium: {

                tile11.clearAnimation();
                tile12.clearAnimation();
                tile13.clearAnimation();
                tile21.clearAnimation();
                tile22.clearAnimation();
                tile23.clearAnimation();
                tile31.clearAnimation();
                tile32.clearAnimation();
                tile33.clearAnimation();
                tile41.clearAnimation();
                tile42.clearAnimation();
                tile43.clearAnimation();

                tile11.setDrawable(front);
                tile12.setDrawable(front);
                tile13.setDrawable(front);
                tile21.setDrawable(front);
                tile22.setDrawable(front);
                tile23.setDrawable(front);
                tile31.setDrawable(front);
                tile32.setDrawable(front);
                tile33.setDrawable(front);
                tile41.setDrawable(front);
                tile42.setDrawable(front);
                tile43.setDrawable(front);

                // set back
                tile11.setFlippedDrawable(animalsDrawables[0]);
                tile12.setFlippedDrawable(animalsDrawables[1]);
                tile13.setFlippedDrawable(animalsDrawables[2]);
                tile21.setFlippedDrawable(animalsDrawables[3]);
                tile22.setFlippedDrawable(animalsDrawables[4]);
                tile23.setFlippedDrawable(animalsDrawables[5]);
                tile31.setFlippedDrawable(animalsDrawables[6]);
                tile32.setFlippedDrawable(animalsDrawables[7]);
                tile33.setFlippedDrawable(animalsDrawables[8]);
                tile41.setFlippedDrawable(animalsDrawables[9]);
                tile42.setFlippedDrawable(animalsDrawables[10]);
                tile43.setFlippedDrawable(animalsDrawables[11]);

                tile11.setOnClickListener(tileOnClickListener);
                tile12.setOnClickListener(tileOnClickListener);
                tile13.setOnClickListener(tileOnClickListener);
                tile21.setOnClickListener(tileOnClickListener);
                tile22.setOnClickListener(tileOnClickListener);
                tile23.setOnClickListener(tileOnClickListener);
                tile31.setOnClickListener(tileOnClickListener);
                tile32.setOnClickListener(tileOnClickListener);
                tile33.setOnClickListener(tileOnClickListener);
                tile41.setOnClickListener(tileOnClickListener);
                tile42.setOnClickListener(tileOnClickListener);
                tile43.setOnClickListener(tileOnClickListener);

                tile11.setVisibility(View.VISIBLE);
                tile12.setVisibility(View.VISIBLE);
                tile13.setVisibility(View.VISIBLE);
                tile21.setVisibility(View.VISIBLE);
                tile22.setVisibility(View.VISIBLE);
                tile23.setVisibility(View.VISIBLE);
                tile31.setVisibility(View.VISIBLE);
                tile32.setVisibility(View.VISIBLE);
                tile33.setVisibility(View.VISIBLE);
                tile41.setVisibility(View.VISIBLE);
                tile42.setVisibility(View.VISIBLE);
                tile43.setVisibility(View.VISIBLE);

                tile11.setFlipped(false, false);
                tile12.setFlipped(false, false);
                tile13.setFlipped(false, false);
                tile21.setFlipped(false, false);
                tile22.setFlipped(false, false);
                tile23.setFlipped(false, false);
                tile31.setFlipped(false, false);
                tile32.setFlipped(false, false);
                tile33.setFlipped(false, false);
                tile41.setFlipped(false, false);
                tile42.setFlipped(false, false);
                tile43.setFlipped(false, false);

                tile11.setAnimated(true);
                tile12.setAnimated(true);
                tile13.setAnimated(true);
                tile21.setAnimated(true);
                tile22.setAnimated(true);
                tile23.setAnimated(true);
                tile31.setAnimated(true);
                tile32.setAnimated(true);
                tile33.setAnimated(true);
                tile41.setAnimated(true);
                tile42.setAnimated(true);
                tile43.setAnimated(true);

                tile11.setRotationReversed(false);
                tile12.setRotationReversed(false);
                tile13.setRotationReversed(false);
                tile21.setRotationReversed(false);
                tile22.setRotationReversed(false);
                tile23.setRotationReversed(false);
                tile31.setRotationReversed(false);
                tile32.setRotationReversed(false);
                tile33.setRotationReversed(false);
                tile41.setRotationReversed(false);
                tile42.setRotationReversed(false);
                tile43.setRotationReversed(false);

                break;
            }

            // Same resets again, over the twenty-four hard tiles in rows 1 to 6 and columns 1 to
            // 4, with faces 0 to 23.
            case R.id.play_hard: {

                tile11.clearAnimation();
                tile12.clearAnimation();
                tile13.clearAnimation();
                tile14.clearAnimation();
                tile21.clearAnimation();
                tile22.clearAnimation();
                tile23.clearAnimation();
                tile24.clearAnimation();
                tile31.clearAnimation();
                tile32.clearAnimation();
                tile33.clearAnimation();
                tile34.clearAnimation();
                tile41.clearAnimation();
                tile42.clearAnimation();
                tile43.clearAnimation();
                tile44.clearAnimation();
                tile51.clearAnimation();
                tile52.clearAnimation();
                tile53.clearAnimation();
                tile54.clearAnimation();
                tile61.clearAnimation();
                tile62.clearAnimation();
                tile63.clearAnimation();
                tile64.clearAnimation();

                tile11.setDrawable(front);
                tile12.setDrawable(front);
                tile13.setDrawable(front);
                tile14.setDrawable(front);
                tile21.setDrawable(front);
                tile22.setDrawable(front);
                tile23.setDrawable(front);
                tile24.setDrawable(front);
                tile31.setDrawable(front);
                tile32.setDrawable(front);
                tile33.setDrawable(front);
                tile34.setDrawable(front);
                tile41.setDrawable(front);
                tile42.setDrawable(front);
                tile43.setDrawable(front);
                tile44.setDrawable(front);
                tile51.setDrawable(front);
                tile52.setDrawable(front);
                tile53.setDrawable(front);
                tile54.setDrawable(front);
                tile61.setDrawable(front);
                tile62.setDrawable(front);
                tile63.setDrawable(front);
                tile64.setDrawable(front);

                // back
                tile11.setFlippedDrawable(animalsDrawables[0]);
                tile12.setFlippedDrawable(animalsDrawables[1]);
                tile13.setFlippedDrawable(animalsDrawables[2]);
                tile14.setFlippedDrawable(animalsDrawables[3]);
                tile21.setFlippedDrawable(animalsDrawables[4]);
                tile22.setFlippedDrawable(animalsDrawables[5]);
                tile23.setFlippedDrawable(animalsDrawables[6]);
                tile24.setFlippedDrawable(animalsDrawables[7]);
                tile31.setFlippedDrawable(animalsDrawables[8]);
                tile32.setFlippedDrawable(animalsDrawables[9]);
                tile33.setFlippedDrawable(animalsDrawables[10]);
                tile34.setFlippedDrawable(animalsDrawables[11]);
                tile41.setFlippedDrawable(animalsDrawables[12]);
                tile42.setFlippedDrawable(animalsDrawables[13]);
                tile43.setFlippedDrawable(animalsDrawables[14]);
                tile44.setFlippedDrawable(animalsDrawables[15]);
                tile51.setFlippedDrawable(animalsDrawables[16]);
                tile52.setFlippedDrawable(animalsDrawables[17]);
                tile53.setFlippedDrawable(animalsDrawables[18]);
                tile54.setFlippedDrawable(animalsDrawables[19]);
                tile61.setFlippedDrawable(animalsDrawables[20]);
                tile62.setFlippedDrawable(animalsDrawables[21]);
                tile63.setFlippedDrawable(animalsDrawables[22]);
                tile64.setFlippedDrawable(animalsDrawables[23]);

                tile11.setOnClickListener(tileOnClickListener);
                tile12.setOnClickListener(tileOnClickListener);
                tile13.setOnClickListener(tileOnClickListener);
                tile14.setOnClickListener(tileOnClickListener);
                tile21.setOnClickListener(tileOnClickListener);
                tile22.setOnClickListener(tileOnClickListener);
                tile23.setOnClickListener(tileOnClickListener);
                tile24.setOnClickListener(tileOnClickListener);
                tile31.setOnClickListener(tileOnClickListener);
                tile32.setOnClickListener(tileOnClickListener);
                tile33.setOnClickListener(tileOnClickListener);
                tile34.setOnClickListener(tileOnClickListener);
                tile41.setOnClickListener(tileOnClickListener);
                tile42.setOnClickListener(tileOnClickListener);
                tile43.setOnClickListener(tileOnClickListener);
                tile44.setOnClickListener(tileOnClickListener);
                tile51.setOnClickListener(tileOnClickListener);
                tile52.setOnClickListener(tileOnClickListener);
                tile53.setOnClickListener(tileOnClickListener);
                tile54.setOnClickListener(tileOnClickListener);
                tile61.setOnClickListener(tileOnClickListener);
                tile62.setOnClickListener(tileOnClickListener);
                tile63.setOnClickListener(tileOnClickListener);
                tile64.setOnClickListener(tileOnClickListener);

                tile11.setVisibility(View.VISIBLE);
                tile12.setVisibility(View.VISIBLE);
                tile13.setVisibility(View.VISIBLE);
                tile14.setVisibility(View.VISIBLE);
                tile21.setVisibility(View.VISIBLE);
                tile22.setVisibility(View.VISIBLE);
                tile23.setVisibility(View.VISIBLE);
                tile24.setVisibility(View.VISIBLE);
                tile31.setVisibility(View.VISIBLE);
                tile32.setVisibility(View.VISIBLE);
                tile33.setVisibility(View.VISIBLE);
                tile34.setVisibility(View.VISIBLE);
                tile41.setVisibility(View.VISIBLE);
                tile42.setVisibility(View.VISIBLE);
                tile43.setVisibility(View.VISIBLE);
                tile44.setVisibility(View.VISIBLE);
                tile51.setVisibility(View.VISIBLE);
                tile52.setVisibility(View.VISIBLE);
                tile53.setVisibility(View.VISIBLE);
                tile54.setVisibility(View.VISIBLE);
                tile61.setVisibility(View.VISIBLE);
                tile62.setVisibility(View.VISIBLE);
                tile63.setVisibility(View.VISIBLE);
                tile64.setVisibility(View.VISIBLE);

                tile11.setFlipped(false, false);
                tile12.setFlipped(false, false);
                tile13.setFlipped(false, false);
                tile14.setFlipped(false, false);
                tile21.setFlipped(false, false);
                tile22.setFlipped(false, false);
                tile23.setFlipped(false, false);
                tile24.setFlipped(false, false);
                tile31.setFlipped(false, false);
                tile32.setFlipped(false, false);
                tile33.setFlipped(false, false);
                tile34.setFlipped(false, false);
                tile41.setFlipped(false, false);
                tile42.setFlipped(false, false);
                tile43.setFlipped(false, false);
                tile44.setFlipped(false, false);
                tile51.setFlipped(false, false);
                tile52.setFlipped(false, false);
                tile53.setFlipped(false, false);
                tile54.setFlipped(false, false);
                tile61.setFlipped(false, false);
                tile62.setFlipped(false, false);
                tile63.setFlipped(false, false);
                tile64.setFlipped(false, false);

                tile11.setAnimated(true);
                tile12.setAnimated(true);
                tile13.setAnimated(true);
                tile14.setAnimated(true);
                tile21.setAnimated(true);
                tile22.setAnimated(true);
                tile23.setAnimated(true);
                tile24.setAnimated(true);
                tile31.setAnimated(true);
                tile32.setAnimated(true);
                tile33.setAnimated(true);
                tile34.setAnimated(true);
                tile41.setAnimated(true);
                tile42.setAnimated(true);
                tile43.setAnimated(true);
                tile44.setAnimated(true);
                tile51.setAnimated(true);
                tile52.setAnimated(true);
                tile53.setAnimated(true);
                tile54.setAnimated(true);
                tile61.setAnimated(true);
                tile62.setAnimated(true);
                tile63.setAnimated(true);
                tile64.setAnimated(true);

                tile11.setRotationReversed(false);
                tile12.setRotationReversed(false);
                tile13.setRotationReversed(false);
                tile14.setRotationReversed(false);
                tile21.setRotationReversed(false);
                tile22.setRotationReversed(false);
                tile23.setRotationReversed(false);
                tile24.setRotationReversed(false);
                tile31.setRotationReversed(false);
                tile32.setRotationReversed(false);
                tile33.setRotationReversed(false);
                tile34.setRotationReversed(false);
                tile41.setRotationReversed(false);
                tile42.setRotationReversed(false);
                tile43.setRotationReversed(false);
                tile44.setRotationReversed(false);
                tile51.setRotationReversed(false);
                tile52.setRotationReversed(false);
                tile53.setRotationReversed(false);
                tile54.setRotationReversed(false);
                tile61.setRotationReversed(false);
                tile62.setRotationReversed(false);
                tile63.setRotationReversed(false);
                tile64.setRotationReversed(false);

                break;
            }
        }

        // animate here is the canAnimate value from setupGame, so this only runs on Honeycomb or
        // later, and only when the grid was pre-scaled to 0.01 there.
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Puts the real scale back once the zoom ends. Without this the grid would
                    // stay at the 0.01 scale setupGame gave it.
                    gameLayout.setScaleX(1f);
                    gameLayout.setScaleY(1f);

                    gameLayout.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            gameLayout.startAnimation(animation);
        }

        // timer
        timer.setTextColor(getResources().getColor(R.color.timer_first));
        // The label starts at the full count in the first colour. The first tick comes one second
        // later and shows startTime minus 1.
        timer.setText(String.valueOf(startTime));

        // A fresh handler for each round, since cancelTimer may have left timerHandler null.
        timerHandler = new Handler();
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Points the shared tile fields and timer at the current mode's views. Only the fields that
     * the mode uses are reassigned, so fields outside the current grid keep whatever they held
     * before.
     */
    private void findTilesAndTimer() {
        switch (GAME_MODE) {
            case R.id.play_easy: {
                // Each grid has its own countdown label, so timer must be looked up again whenever
                // the mode changes.
                timer = (TextView) getView().findViewById(R.id.easy_timer);

                tile11 = (FlipImageView) getView().findViewById(R.id.easy_tile_11);
                tile12 = (FlipImageView) getView().findViewById(R.id.easy_tile_12);

                tile21 = (FlipImageView) getView().findViewById(R.id.easy_tile_21);
                tile22 = (FlipImageView) getView().findViewById(R.id.easy_tile_22);

                tile31 = (FlipImageView) getView().findViewById(R.id.easy_tile_31);
                tile32 = (FlipImageView) getView().findViewById(R.id.easy_tile_32);

                break;
            }

            case R.id.play_medium: {
                timer = (TextView) getView().findViewById(R.id.medium_timer);

                tile11 = (FlipImageView) getView().findViewById(R.id.medium_tile_11);
                tile12 = (FlipImageView) getView().findViewById(R.id.medium_tile_12);
                tile13 = (FlipImageView) getView().findViewById(R.id.medium_tile_13);

                tile21 = (FlipImageView) getView().findViewById(R.id.medium_tile_21);
                tile22 = (FlipImageView) getView().findViewById(R.id.medium_tile_22);
                tile23 = (FlipImageView) getView().findViewById(R.id.medium_tile_23);

                tile31 = (FlipImageView) getView().findViewById(R.id.medium_tile_31);
                tile32 = (FlipImageView) getView().findViewById(R.id.medium_tile_32);
                tile33 = (FlipImageView) getView().findViewById(R.id.medium_tile_33);

                tile41 = (FlipImageView) getView().findViewById(R.id.medium_tile_41);
                tile42 = (FlipImageView) getView().findViewById(R.id.medium_tile_42);
                tile43 = (FlipImageView) getView().findViewById(R.id.medium_tile_43);

                break;
            }

            case R.id.play_hard: {
                timer = (TextView) getView().findViewById(R.id.hard_timer);

                tile11 = (FlipImageView) getView().findViewById(R.id.hard_tile_11);
                tile12 = (FlipImageView) getView().findViewById(R.id.hard_tile_12);
                tile13 = (FlipImageView) getView().findViewById(R.id.hard_tile_13);
                tile14 = (FlipImageView) getView().findViewById(R.id.hard_tile_14);

                tile21 = (FlipImageView) getView().findViewById(R.id.hard_tile_21);
                tile22 = (FlipImageView) getView().findViewById(R.id.hard_tile_22);
                tile23 = (FlipImageView) getView().findViewById(R.id.hard_tile_23);
                tile24 = (FlipImageView) getView().findViewById(R.id.hard_tile_24);

                tile31 = (FlipImageView) getView().findViewById(R.id.hard_tile_31);
                tile32 = (FlipImageView) getView().findViewById(R.id.hard_tile_32);
                tile33 = (FlipImageView) getView().findViewById(R.id.hard_tile_33);
                tile34 = (FlipImageView) getView().findViewById(R.id.hard_tile_34);

                tile41 = (FlipImageView) getView().findViewById(R.id.hard_tile_41);
                tile42 = (FlipImageView) getView().findViewById(R.id.hard_tile_42);
                tile43 = (FlipImageView) getView().findViewById(R.id.hard_tile_43);
                tile44 = (FlipImageView) getView().findViewById(R.id.hard_tile_44);

                tile51 = (FlipImageView) getView().findViewById(R.id.hard_tile_51);
                tile52 = (FlipImageView) getView().findViewById(R.id.hard_tile_52);
                tile53 = (FlipImageView) getView().findViewById(R.id.hard_tile_53);
                tile54 = (FlipImageView) getView().findViewById(R.id.hard_tile_54);

                tile61 = (FlipImageView) getView().findViewById(R.id.hard_tile_61);
                tile62 = (FlipImageView) getView().findViewById(R.id.hard_tile_62);
                tile63 = (FlipImageView) getView().findViewById(R.id.hard_tile_63);
                tile64 = (FlipImageView) getView().findViewById(R.id.hard_tile_64);

                break;
            }
        }
    }

    /**
     * Locks every tile of the current grid by swapping in the no-op listener. onTileClick calls it
     * on the second pick, so no third tile can be flipped during the 1000 ms reveal.
     */
    private void disableAllTiles() {
        switch (GAME_MODE) {
            case R.id.play_easy: {
                tile11.setOnClickListener(tileEmptyOnClickListener);
                tile12.setOnClickListener(tileEmptyOnClickListener);
                tile21.setOnClickListener(tileEmptyOnClickListener);
                tile22.setOnClickListener(tileEmptyOnClickListener);
                tile31.setOnClickListener(tileEmptyOnClickListener);
                tile32.setOnClickListener(tileEmptyOnClickListener);
                break;
            }

            case R.id.play_medium: {
                tile11.setOnClickListener(tileEmptyOnClickListener);
                tile12.setOnClickListener(tileEmptyOnClickListener);
                tile13.setOnClickListener(tileEmptyOnClickListener);
                tile21.setOnClickListener(tileEmptyOnClickListener);
                tile22.setOnClickListener(tileEmptyOnClickListener);
                tile23.setOnClickListener(tileEmptyOnClickListener);
                tile31.setOnClickListener(tileEmptyOnClickListener);
                tile32.setOnClickListener(tileEmptyOnClickListener);
                tile33.setOnClickListener(tileEmptyOnClickListener);
                tile41.setOnClickListener(tileEmptyOnClickListener);
                tile42.setOnClickListener(tileEmptyOnClickListener);
                tile43.setOnClickListener(tileEmptyOnClickListener);
                break;
            }

            case R.id.play_hard: {
                tile11.setOnClickListener(tileEmptyOnClickListener);
                tile12.setOnClickListener(tileEmptyOnClickListener);
                tile13.setOnClickListener(tileEmptyOnClickListener);
                tile14.setOnClickListener(tileEmptyOnClickListener);
                tile21.setOnClickListener(tileEmptyOnClickListener);
                tile22.setOnClickListener(tileEmptyOnClickListener);
                tile23.setOnClickListener(tileEmptyOnClickListener);
                tile24.setOnClickListener(tileEmptyOnClickListener);
                tile31.setOnClickListener(tileEmptyOnClickListener);
                tile32.setOnClickListener(tileEmptyOnClickListener);
                tile33.setOnClickListener(tileEmptyOnClickListener);
                tile34.setOnClickListener(tileEmptyOnClickListener);
                tile41.setOnClickListener(tileEmptyOnClickListener);
                tile42.setOnClickListener(tileEmptyOnClickListener);
                tile43.setOnClickListener(tileEmptyOnClickListener);
                tile44.setOnClickListener(tileEmptyOnClickListener);
                tile51.setOnClickListener(tileEmptyOnClickListener);
                tile52.setOnClickListener(tileEmptyOnClickListener);
                tile53.setOnClickListener(tileEmptyOnClickListener);
                tile54.setOnClickListener(tileEmptyOnClickListener);
                tile61.setOnClickListener(tileEmptyOnClickListener);
                tile62.setOnClickListener(tileEmptyOnClickListener);
                tile63.setOnClickListener(tileEmptyOnClickListener);
                tile64.setOnClickListener(tileEmptyOnClickListener);
                break;
            }
        }
    }

    /**
     * Unlocks the current grid after delay milliseconds. Only visible tiles get their listener
     * back, so matched pairs stay locked. A match passes 0, and a miss passes 500, so tiles become
     * clickable half a second after the flip-back starts.
     */
    private void enableAllTiles(long delay) {

        // Posts on a new Handler made for the calling thread, not on gameHandler.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                switch (GAME_MODE) {
                    case R.id.play_easy: {
                        // The visibility check is what keeps a matched, invisible tile from being
                        // picked again.
                        if (tile11.getVisibility() == View.VISIBLE) {
                            tile11.setOnClickListener(tileOnClickListener);
                        }

                        if (tile12.getVisibility() == View.VISIBLE) {
                            tile12.setOnClickListener(tileOnClickListener);
                        }

                        if (tile21.getVisibility() == View.VISIBLE) {
                            tile21.setOnClickListener(tileOnClickListener);
                        }

                        if (tile22.getVisibility() == View.VISIBLE) {
                            tile22.setOnClickListener(tileOnClickListener);
                        }

                        if (tile31.getVisibility() == View.VISIBLE) {
                            tile31.setOnClickListener(tileOnClickListener);
                        }

                        if (tile32.getVisibility() == View.VISIBLE) {
                            tile32.setOnClickListener(tileOnClickListener);
                        }
                        break;
                    }

                    case R.id.play_medium: {
                        if (tile11.getVisibility() == View.VISIBLE) {
                            tile11.setOnClickListener(tileOnClickListener);
                        }

                        if (tile12.getVisibility() == View.VISIBLE) {
                            tile12.setOnClickListener(tileOnClickListener);
                        }

                        if (tile13.getVisibility() == View.VISIBLE) {
                            tile13.setOnClickListener(tileOnClickListener);
                        }

                        if (tile21.getVisibility() == View.VISIBLE) {
                            tile21.setOnClickListener(tileOnClickListener);
                        }

                        if (tile22.getVisibility() == View.VISIBLE) {
                            tile22.setOnClickListener(tileOnClickListener);
                        }

                        if (tile23.getVisibility() == View.VISIBLE) {
                            tile23.setOnClickListener(tileOnClickListener);
                        }

                        if (tile31.getVisibility() == View.VISIBLE) {
                            tile31.setOnClickListener(tileOnClickListener);
                        }

                        if (tile32.getVisibility() == View.VISIBLE) {
                            tile32.setOnClickListener(tileOnClickListener);
                        }

                        if (tile33.getVisibility() == View.VISIBLE) {
                            tile33.setOnClickListener(tileOnClickListener);
                        }

                        if (tile41.getVisibility() == View.VISIBLE) {
                            tile41.setOnClickListener(tileOnClickListener);
                        }

                        if (tile42.getVisibility() == View.VISIBLE) {
                            tile42.setOnClickListener(tileOnClickListener);
                        }

                        if (tile43.getVisibility() == View.VISIBLE) {
                            tile43.setOnClickListener(tileOnClickListener);
                        }
                        break;
                    }

                    case R.id.play_hard: {
                        if (tile11.getVisibility() == View.VISIBLE) {
                            tile11.setOnClickListener(tileOnClickListener);
                        }

                        if (tile12.getVisibility() == View.VISIBLE) {
                            tile12.setOnClickListener(tileOnClickListener);
                        }

                        if (tile13.getVisibility() == View.VISIBLE) {
                            tile13.setOnClickListener(tileOnClickListener);
                        }

                        if (tile14.getVisibility() == View.VISIBLE) {
                            tile14.setOnClickListener(tileOnClickListener);
                        }

                        if (tile21.getVisibility() == View.VISIBLE) {
                            tile21.setOnClickListener(tileOnClickListener);
                        }

                        if (tile22.getVisibility() == View.VISIBLE) {
                            tile22.setOnClickListener(tileOnClickListener);
                        }

                        if (tile23.getVisibility() == View.VISIBLE) {
                            tile23.setOnClickListener(tileOnClickListener);
                        }

                        if (tile24.getVisibility() == View.VISIBLE) {
                            tile24.setOnClickListener(tileOnClickListener);
                        }

                        if (tile31.getVisibility() == View.VISIBLE) {
                            tile31.setOnClickListener(tileOnClickListener);
                        }

                        if (tile32.getVisibility() == View.VISIBLE) {
                            tile32.setOnClickListener(tileOnClickListener);
                        }

                        if (tile33.getVisibility() == View.VISIBLE) {
                            tile33.setOnClickListener(tileOnClickListener);
                        }

                        if (tile34.getVisibility() == View.VISIBLE) {
                            tile34.setOnClickListener(tileOnClickListener);
                        }

                        if (tile41.getVisibility() == View.VISIBLE) {
                            tile41.setOnClickListener(tileOnClickListener);
                        }

                        if (tile42.getVisibility() == View.VISIBLE) {
                            tile42.setOnClickListener(tileOnClickListener);
                        }

                        if (tile43.getVisibility() == View.VISIBLE) {
                            tile43.setOnClickListener(tileOnClickListener);
                        }

                        if (tile44.getVisibility() == View.VISIBLE) {
                            tile44.setOnClickListener(tileOnClickListener);
                        }

                        if (tile51.getVisibility() == View.VISIBLE) {
                            tile51.setOnClickListener(tileOnClickListener);
                        }

                        if (tile52.getVisibility() == View.VISIBLE) {
                            tile52.setOnClickListener(tileOnClickListener);
                        }

                        if (tile53.getVisibility() == View.VISIBLE) {
                            tile53.setOnClickListener(tileOnClickListener);
                        }

                        if (tile54.getVisibility() == View.VISIBLE) {
                            tile54.setOnClickListener(tileOnClickListener);
                        }

                        if (tile61.getVisibility() == View.VISIBLE) {
                            tile61.setOnClickListener(tileOnClickListener);
                        }

                        if (tile62.getVisibility() == View.VISIBLE) {
                            tile62.setOnClickListener(tileOnClickListener);
                        }

                        if (tile63.getVisibility() == View.VISIBLE) {
                            tile63.setOnClickListener(tileOnClickListener);
                        }

                        if (tile64.getVisibility() == View.VISIBLE) {
                            tile64.setOnClickListener(tileOnClickListener);
                        }
                        break;
                    }
                }
            }
        }, delay);
    }

    /**
     * A round is won when every pair is matched: 3 pairs for the 6 easy tiles, 6 for the 12 medium
     * tiles and 12 for the 24 hard tiles. Any other mode never finishes.
     */
    private boolean isFinished() {
        switch (GAME_MODE) {
            case R.id.play_easy: {
                return (numberOfHits == 3);
            }

            case R.id.play_medium: {
                return (numberOfHits == 6);
            }

            case R.id.play_hard: {
                return (numberOfHits == 12);
            }

            default:
                return false;
        }
    }

    /**
     * Maps a tile's view id to its grid index in row-major order. For a grid with n columns, the
     * tile in row r and column c gets index (r-1)*n + (c-1). For example, easy_tile_22 gives 1*2+1
     * = 3, medium_tile_42 gives 3*3+1 = 10, and hard_tile_53 gives 4*4+2 = 18.
     */
    private int getTilePosition(FlipImageView tile) {
        switch (GAME_MODE) {
            case R.id.play_easy: {
                switch (tile.getId()) {
                    case R.id.easy_tile_11:
                        return 0;

                    case R.id.easy_tile_12:
                        return 1;

                    case R.id.easy_tile_21:
                        return 2;

                    case R.id.easy_tile_22:
                        return 3;

                    case R.id.easy_tile_31:
                        return 4;

                    case R.id.easy_tile_32:
                        return 5;

                    // -1 means the id is not part of the current grid. This also happens for a
                    // tile from another mode's layout.
                    default:
                        return -1;
                }
            }

            case R.id.play_medium: {
                switch (tile.getId()) {
                    case R.id.medium_tile_11:
                        return 0;

                    case R.id.medium_tile_12:
                        return 1;

                    case R.id.medium_tile_13:
                        return 2;

                    case R.id.medium_tile_21:
                        return 3;

                    case R.id.medium_tile_22:
                        return 4;

                    case R.id.medium_tile_23:
                        return 5;

                    case R.id.medium_tile_31:
                        return 6;

                    case R.id.medium_tile_32:
                        return 7;

                    case R.id.medium_tile_33:
                        return 8;

                    case R.id.medium_tile_41:
                        return 9;

                    case R.id.medium_tile_42:
                        return 10;

                    case R.id.medium_tile_43:
                        return 11;

                    default:
                        return -1;
                }
            }

            case R.id.play_hard: {
                switch (tile.getId()) {
                    case R.id.hard_tile_11:
                        return 0;

                    case R.id.hard_tile_12:
                        return 1;

                    case R.id.hard_tile_13:
                        return 2;

                    case R.id.hard_tile_14:
                        return 3;

                    case R.id.hard_tile_21:
                        return 4;

                    case R.id.hard_tile_22:
                        return 5;

                    case R.id.hard_tile_23:
                        return 6;

                    case R.id.hard_tile_24:
                        return 7;

                    case R.id.hard_tile_31:
                        return 8;

                    case R.id.hard_tile_32:
                        return 9;

                    case R.id.hard_tile_33:
                        return 10;

                    case R.id.hard_tile_34:
                        return 11;

                    case R.id.hard_tile_41:
                        return 12;

                    case R.id.hard_tile_42:
                        return 13;

                    case R.id.hard_tile_43:
                        return 14;

                    case R.id.hard_tile_44:
                        return 15;

                    case R.id.hard_tile_51:
                        return 16;

                    case R.id.hard_tile_52:
                        return 17;

                    case R.id.hard_tile_53:
                        return 18;

                    case R.id.hard_tile_54:
                        return 19;

                    case R.id.hard_tile_61:
                        return 20;

                    case R.id.hard_tile_62:
                        return 21;

                    case R.id.hard_tile_63:
                        return 22;

                    case R.id.hard_tile_64:
                        return 23;

                    default:
                        return -1;
                }
            }

            default:
                return -1;
        }
    }

    /**
     * Chooses the shared card back for a round. nextInt(4) gives 0 to 3, each equally likely: 1 is
     * brown, 2 is red, 3 is yellow, and 0 falls to the default, blue.
     */
    private int getRandomFrontTile() {
        int selected = new Random().nextInt(4);

        switch (selected) {
            case 1: {
                return R.drawable.tile_brown;
            }

            case 2: {
                return R.drawable.tile_red;
            }

            case 3: {
                return R.drawable.tile_yellow;
            }

            default: {
                return R.drawable.tile_blue;
            }
        }
    }

    /**
     * Countdown length by mode: 30 seconds for easy and 45 for medium. Every other value, hard
     * included, gets 120.
     */
    private int getStartTime() {
        switch (GAME_MODE) {
            case R.id.play_easy:
                return 30;

            case R.id.play_medium:
                return 45;

            default:
                return 120;
        }
    }

    /**
     * Ends a round on screen. It picks the medal for the frozen elapsedTime, hides every grid,
     * shows the medal and makes a tap on it start a new animated round.
     */
    private void showMedal() {
        int medal = getMedal(elapsedTime);
        medalView.setImageResource(medal);

        // This listener stays on medalLayout after a new round starts. setupGame hides
        // medalLayout, so it cannot be tapped until the next showMedal.
        medalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Honeycomb or later the medal zooms out first and the new round starts when
                // that animation ends. On older systems the round starts at once, and setupGame
                // then skips the grid zoom as well.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.medal_zoom_out);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setupGame(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    medalView.startAnimation(animation);
                } else {
                    setupGame(true);
                }
            }
        });

        // All three grids are hidden, not just the current one, which leaves the medal as the only
        // content shown.
        gameEasyLayout.setVisibility(View.GONE);
        gameMediumLayout.setVisibility(View.GONE);
        gameHardLayout.setVisibility(View.GONE);

        medalLayout.setVisibility(View.VISIBLE);

        // The zoom_in plays on the medal only from Honeycomb on, the same check used for the other
        // animations in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
            medalView.startAnimation(animation);
        }
    }

    /**
     * Grades the finish time against two limits per mode: less than 15 or 30 seconds for easy, 30
     * or 45 for medium, and 90 or 120 for hard. Under the first limit gives yellow, under the
     * second gives blue, and anything else gives red. For example, easy finished in 20 seconds
     * gives blue, medium in 50 gives red, and hard in 95 gives blue.
     */
    private int getMedal(int elapsedSeconds) {
        switch (GAME_MODE) {
            case R.id.play_easy: {
                if (elapsedSeconds < 15) {
                    return R.drawable.ic_medal_yellow;
                } else if (elapsedSeconds < 30) {
                    return R.drawable.ic_medal_blue;
                } else {
                    return R.drawable.ic_medal_red;
                }
            }

            case R.id.play_medium: {
                if (elapsedSeconds < 30) {
                    return R.drawable.ic_medal_yellow;
                } else if (elapsedSeconds < 45) {
                    return R.drawable.ic_medal_blue;
                } else {
                    return R.drawable.ic_medal_red;
                }
            }

            case R.id.play_hard: {
                if (elapsedSeconds < 90) {
                    return R.drawable.ic_medal_yellow;
                } else if (elapsedSeconds < 120) {
                    return R.drawable.ic_medal_blue;
                } else {
                    return R.drawable.ic_medal_red;
                }
            }

            // Any other mode gets yellow, the medal for the fastest time.
            default: {
                return R.drawable.ic_medal_yellow;
            }
        }
    }

    /**
     * From Honeycomb on, shows the medal screen with the yellow medal, since 0 seconds is under
     * every first limit, and plays the zoom_in animation followed by the zoom_out. It sets no
     * click listener and changes nothing on older systems.
     */
    private void hackMedal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            gameEasyLayout.setVisibility(View.GONE);
            gameMediumLayout.setVisibility(View.GONE);
            gameHardLayout.setVisibility(View.GONE);

            medalLayout.setVisibility(View.VISIBLE);

            // with first medal
            medalView.setImageResource(getMedal(0));

            // start animation
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.hack_medal_zoom_in);
            // The zoom_out is chained from the end of the zoom_in, so the two play one after the
            // other on medalView.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    medalView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.hack_medal_zoom_out));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            medalView.startAnimation(animation);
        }
    }

    /**
     * Uses the same limits as getMedal, so the label changes colour exactly when the medal for a
     * finish at that moment would change. For easy, 10 seconds gives timer_first, 20 gives
     * timer_second, and 30 or more gives timer_third.
     */
    private int getTimerColor(int elapsedSeconds) {
        switch (GAME_MODE) {
            case R.id.play_easy: {
                if (elapsedSeconds < 15) {
                    return R.color.timer_first;
                } else if (elapsedSeconds < 30) {
                    return R.color.timer_second;
                } else {
                    return R.color.timer_third;
                }
            }

            case R.id.play_medium: {
                if (elapsedSeconds < 30) {
                    return R.color.timer_first;
                } else if (elapsedSeconds < 45) {
                    return R.color.timer_second;
                } else {
                    return R.color.timer_third;
                }
            }

            case R.id.play_hard: {
                if (elapsedSeconds < 90) {
                    return R.color.timer_first;
                } else if (elapsedSeconds < 120) {
                    return R.color.timer_second;
                } else {
                    return R.color.timer_third;
                }
            }

            default: {
                return R.color.timer_first;
            }
        }
    }

    /**
     * Deals a round. It shuffles the animal numbers 0 to 27, takes the first 3, 6 or 12 as
     * distinct animals, adds each one twice, shuffles those pairs over the grid indexes and loads
     * each picture. For example, on easy, if the shuffled pool starts 7, 19, 2, the pairs list
     * 7,7,19,19,2,2 might shuffle to 19,2,7,2,19,7.
     */
    private void setupAnimalsIdsAndDrawables() {
        // add random positions
        List<Integer> animals = new ArrayList<>();
        for (int i = 0; i < NUMBER_OF_ANIMALS; i++) {
            animals.add(i);
        }
        // The first shuffle decides which animals appear this round. The second shuffle, further
        // down, decides where they go on the grid.
        Collections.shuffle(animals);

        // Every animal is added twice in a row, so the list always holds exactly animalsIds.length
        // entries, and each picture appears on exactly two tiles.
        List<Integer> positions = new ArrayList<>();
        switch (GAME_MODE) {
            case R.id.play_easy: {
                animalsIds = new int[6];
                animalsDrawables = new Drawable[6];
                for (int i = 0; i < 3; i++) {
                    positions.add(animals.get(i));
                    positions.add(animals.get(i));
                }
                break;
            }

            case R.id.play_medium: {
                animalsIds = new int[12];
                animalsDrawables = new Drawable[12];
                for (int i = 0; i < 6; i++) {
                    positions.add(animals.get(i));
                    positions.add(animals.get(i));
                }
                break;
            }

            case R.id.play_hard: {
                animalsIds = new int[24];
                animalsDrawables = new Drawable[24];
                for (int i = 0; i < 12; i++) {
                    positions.add(animals.get(i));
                    positions.add(animals.get(i));
                }
                break;
            }
        }

        // Without this shuffle the two copies of each animal would sit at neighbouring indexes,
        // which means next to each other in the grid.
        Collections.shuffle(positions);
        for (int i = 0; i < animalsIds.length; i++) {
            // The resource id is stored for the match test and the Drawable is loaded for display,
            // so both arrays stay in step at each index.
            animalsIds[i] = getAnimalAtPosition(positions.get(i));
            animalsDrawables[i] = getResources().getDrawable(animalsIds[i]);
        }
    }

    /**
     * Maps an animal number from 0 to 27 to its picture resource: number n gives animal_ followed
     * by n+1, so 0 gives animal_01 and 27 gives animal_28.
     */
    private int getAnimalAtPosition(int position) {
        switch (position) {
            case 0:
                return R.drawable.animal_01;

            case 1:
                return R.drawable.animal_02;

            case 2:
                return R.drawable.animal_03;

            case 3:
                return R.drawable.animal_04;

            case 4:
                return R.drawable.animal_05;

            case 5:
                return R.drawable.animal_06;

            case 6:
                return R.drawable.animal_07;

            case 7:
                return R.drawable.animal_08;

            case 8:
                return R.drawable.animal_09;

            case 9:
                return R.drawable.animal_10;

            case 10:
                return R.drawable.animal_11;

            case 11:
                return R.drawable.animal_12;

            case 12:
                return R.drawable.animal_13;

            case 13:
                return R.drawable.animal_14;

            case 14:
                return R.drawable.animal_15;

            case 15:
                return R.drawable.animal_16;

            case 16:
                return R.drawable.animal_17;

            case 17:
                return R.drawable.animal_18;

            case 18:
                return R.drawable.animal_19;

            case 19:
                return R.drawable.animal_20;

            case 20:
                return R.drawable.animal_21;

            case 21:
                return R.drawable.animal_22;

            case 22:
                return R.drawable.animal_23;

            case 23:
                return R.drawable.animal_24;

            case 24:
                return R.drawable.animal_25;

            case 25:
                return R.drawable.animal_26;

            case 26:
                return R.drawable.animal_27;

            case 27:
                return R.drawable.animal_28;

            // Reached only for numbers outside 0 to 27, which cannot happen while
            // NUMBER_OF_ANIMALS is 28.
            default:
                return R.drawable.ic_launcher;
        }
    }
}
