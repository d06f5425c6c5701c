/*
 * Robolectric tests of a round. Each test launches MainActivity, lets the splash time pass with
 * StartApp.idle, presses a level button and then taps tiles while more time passes. Tiles are
 * found by walking the level layout for FlipImageViews, and pairs are learned by turning each tile
 * over without animation, grouping by its face's ConstantState and turning it back, so the game
 * never sees those turns. The tests check dealing, match and miss timing, the countdown's colours
 * and dots, the medal at the end and replay, and that recreating the activity mid-round leaves the
 * pager on the game page.
 */
package com.calrira.animalsmemorykidsgame;

import static com.calrira.animalsmemorykidsgame.StartApp.idle;
import static com.calrira.animalsmemorykidsgame.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrira.animalsmemorykidsgame.activity.MainActivity;
import com.calrira.animalsmemorykidsgame.view.FlipImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    // Launches the app and presses a level's button on the menu
    static MainActivity play(int mode) {
        // launch gives an ActivityController; get returns the activity it built.
        MainActivity activity = launch().get();
        // 2500 ms is the wait after which the menu page is up, as NavigationTest checks.
        idle(2500);
        // mode is the id of a level's button, such as R.id.play_easy, not a level number.
        activity.findViewById(mode).performClick();
        return activity;
    }

    static List<FlipImageView> tiles(View layout) {
        List<FlipImageView> tiles = new ArrayList<>();
        collect(layout, tiles);
        return tiles;
    }

    /**
     * Depth-first in child order, so tiles come back in layout order.
     */
    private static void collect(View view, List<FlipImageView> tiles) {
        if (view instanceof FlipImageView) {
            tiles.add((FlipImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), tiles);
            }
        }
    }

    // The tiles grouped by animal: each tile's hidden face is looked at without tapping it
    static List<List<FlipImageView>> pairs(View layout) {
        // Keyed on ConstantState because drawables loaded from one resource share it while being
        // different objects.
        Map<Drawable.ConstantState, List<FlipImageView>> byAnimal = new HashMap<>();
        for (FlipImageView tile : tiles(layout)) {
            // Unanimated turns change the face at once and go through setFlipped, not a click, so
            // the round records no tap.
            tile.setFlipped(true, false);
            byAnimal.computeIfAbsent(tile.getDrawable().getConstantState(), k -> new ArrayList<>()).add(tile);
            tile.setFlipped(false, false);
        }
        // Group order follows the map, not the layout; the tests rely only on groups holding
        // different animals.
        return new ArrayList<>(byAnimal.values());
    }

    // Taps both tiles of each pair and waits for the match to play out
    static void matchAll(View layout) {
        for (List<FlipImageView> pair : pairs(layout)) {
            pair.get(0).performClick();
            pair.get(1).performClick();
            // 1600 ms lets each match play out before the next pair is tapped.
            idle(1600);
        }
    }

    @Test
    public void eachLevelDealsItsTilesAndCountdown() {
        // Each row is the level button, level layout, timer text, tile count and starting seconds;
        // easy, for example, deals 6 tiles in 3 animals with 30 on the timer.
        int[][] levels = {{R.id.play_easy, R.id.layout_easy, R.id.easy_timer, 6, 30},
                {R.id.play_medium, R.id.layout_medium, R.id.medium_timer, 12, 45},
                {R.id.play_hard, R.id.layout_hard, R.id.hard_timer, 24, 120}};
        for (int[] level : levels) {
            // Every level gets a fresh activity, finished at the end of the loop.
            MainActivity activity = play(level[0]);
            assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
            View layout = activity.findViewById(level[1]);
            assertEquals(View.VISIBLE, layout.getVisibility());
            List<FlipImageView> tiles = tiles(layout);
            assertEquals(level[3], tiles.size());
            for (FlipImageView tile : tiles) {
                // All tiles start on one shared back drawable, the very same object.
                assertSame(tiles.get(0).getDrawable(), tile.getDrawable());
            }
            // Half as many animal groups as tiles, e.g. 12 medium tiles in 6 groups.
            assertEquals(level[3] / 2, pairs(layout).size());
            assertEquals(String.valueOf(level[4]), ((TextView) activity.findViewById(level[2])).getText().toString());
            activity.finish();
        }
    }

    @Test
    public void matchingPairVanishesAndWrongPairTurnsBack() {
        // One tile from each of two different animals makes a miss.
        MainActivity activity = play(R.id.play_easy);
        View layout = activity.findViewById(R.id.layout_easy);
        List<List<FlipImageView>> pairs = pairs(layout);
        FlipImageView a = pairs.get(0).get(0);
        FlipImageView b = pairs.get(1).get(0);
        Drawable back = a.getDrawable();

        a.performClick();
        b.performClick();
        // 500 ms after the taps both faces are up; by 1500 ms both are back to the shared back
        // drawable.
        idle(500);
        assertNotSame(back, a.getDrawable());
        assertNotSame(back, b.getDrawable());
        idle(1000);
        assertSame(back, a.getDrawable());
        assertSame(back, b.getDrawable());
        // A miss removes nothing.
        assertEquals(View.VISIBLE, a.getVisibility());

        // After a correct pair both tiles become INVISIBLE, which keeps their space in the layout.
        idle(500);
        a.performClick();
        pairs.get(0).get(1).performClick();
        idle(1600);
        assertEquals(View.INVISIBLE, a.getVisibility());
        assertEquals(View.INVISIBLE, pairs.get(0).get(1).getVisibility());
    }

    @Test
    public void tileTappedTwiceIsNotPairedWithItself() {
        MainActivity activity = play(R.id.play_easy);
        List<FlipImageView> pair = pairs(activity.findViewById(R.id.layout_easy)).get(0);
        FlipImageView tile = pair.get(0);

        tile.performClick();
        idle(400);
        Drawable face = tile.getDrawable();
        tile.performClick();
        // Two seconds later the tile still shows its face and stays visible, so a second tap on it
        // neither pairs nor turns it back.
        idle(2000);
        assertEquals(View.VISIBLE, tile.getVisibility());
        assertSame(face, tile.getDrawable());

        // Its partner then completes the match with the tile still waiting face up.
        pair.get(1).performClick();
        idle(1600);
        assertEquals(View.INVISIBLE, tile.getVisibility());
    }

    @Test
    public void thirdTapWhilePairIsJudgedDoesNothing() {
        MainActivity activity = play(R.id.play_easy);
        List<List<FlipImageView>> pairs = pairs(activity.findViewById(R.id.layout_easy));
        FlipImageView third = pairs.get(2).get(0);
        Drawable back = third.getDrawable();

        pairs.get(0).get(0).performClick();
        pairs.get(1).get(0).performClick();
        // Two tiles are already face up and being judged, so this tap is ignored and the tile
        // still shows its back 400 ms later.
        third.performClick();
        idle(400);
        assertSame(back, third.getDrawable());
    }

    @Test
    public void timerColourFollowsCutOffsAndDotsCycleAfterZero() {
        MainActivity activity = play(R.id.play_easy);
        TextView timer = (TextView) activity.findViewById(R.id.easy_timer);
        int first = activity.getResources().getColor(R.color.timer_first);
        int second = activity.getResources().getColor(R.color.timer_second);
        int third = activity.getResources().getColor(R.color.timer_third);

        // Easy starts at 30: after 14 s it reads 16 in the first colour, and at 15 it turns to the
        // second colour, which it keeps down to 1.
        idle(14000);
        assertEquals("16", timer.getText().toString());
        assertEquals(first, timer.getCurrentTextColor());
        idle(1000);
        assertEquals("15", timer.getText().toString());
        assertEquals(second, timer.getCurrentTextColor());
        idle(14000);
        assertEquals("1", timer.getText().toString());
        assertEquals(second, timer.getCurrentTextColor());

        // The tick that would show 0 shows one dot instead; later ticks grow to three dots and
        // start again at one, all in the third colour.
        String[] dots = {"●", "●●", "●●●", "●"};
        for (String expected : dots) {
            idle(1000);
            assertEquals(expected, timer.getText().toString());
            assertEquals(third, timer.getCurrentTextColor());
        }
    }

    @Test
    public void finishShowsMedalForElapsedTimeAndMedalTapReplays() {
        MainActivity activity = play(R.id.play_easy);
        View layout = activity.findViewById(R.id.layout_easy);
        View medalLayout = activity.findViewById(R.id.layout_medal);
        ImageView medal = (ImageView) activity.findViewById(R.id.image_medal);
        int[] medals = {R.drawable.ic_medal_yellow, R.drawable.ic_medal_blue, R.drawable.ic_medal_red};
        // Each wait is counted from the start of a round, as replay resets the timer; matchAll
        // adds about 4.8 s, so the rounds end near 4.8, 19.8 and 34.8 s, the last after the
        // countdown has run out.
        int[] waits = {0, 15000, 30000};

        for (int i = 0; i < medals.length; i++) {
            idle(waits[i]);
            matchAll(layout);
            assertEquals(View.VISIBLE, medalLayout.getVisibility());
            assertEquals(View.GONE, layout.getVisibility());
            // ConstantState is compared because getDrawable builds a new drawable on every call.
            assertSame(activity.getResources().getDrawable(medals[i]).getConstantState(),
                    medal.getDrawable().getConstantState());
            TextView timer = (TextView) activity.findViewById(R.id.easy_timer);
            CharSequence stopped = timer.getText();
            // Once the round ends, the timer text no longer changes.
            idle(2000);
            assertEquals(stopped, timer.getText());

            // Tapping the medal replays: the medal hides, the level returns at full scale with
            // every tile showing and the timer back at 30.
            medalLayout.performClick();
            idle(1000);
            assertEquals(View.GONE, medalLayout.getVisibility());
            assertEquals(View.VISIBLE, layout.getVisibility());
            assertEquals("30", timer.getText().toString());
            assertEquals(1f, layout.getScaleX(), 0f);
            for (FlipImageView tile : tiles(layout)) {
                assertEquals(View.VISIBLE, tile.getVisibility());
            }
        }
    }

    @Test
    public void recreatingDuringRoundOrMatchLeavesNoWorkForTheOldPage() {
        // The idle calls run whatever the old activity left queued, so a callback that failed on
        // its destroyed views would fail the test.
        ActivityController<MainActivity> controller = launch();
        idle(2500);
        controller.get().findViewById(R.id.play_medium).performClick();
        // Recreated here mid-countdown in the medium level.
        idle(3000);
        controller.recreate();
        idle(3000);

        controller.get().findViewById(R.id.play_easy).performClick();
        List<FlipImageView> pair = pairs(controller.get().findViewById(R.id.layout_easy)).get(0);
        pair.get(0).performClick();
        pair.get(1).performClick();
        // Recreated again while a matched pair is still being judged.
        controller.recreate();
        idle(3000);
        // The recreated activity comes back on the game page.
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
    }
}
