/*
 * Robolectric tests of moving between pages and leaving the app. Each test launches MainActivity
 * through StartApp.launch, lets time pass with StartApp.idle, then reads the pager's current item,
 * the views of the page, shown dialogs, toasts and preferences. Page 0 holds the splash or the
 * info text, 1 the menu and 2 the game; the presence of info_scroll tells the info layout from the
 * splash.
 */
package com.calrira.animalsmemorykidsgame;

import static com.calrira.animalsmemorykidsgame.StartApp.idle;
import static com.calrira.animalsmemorykidsgame.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrira.animalsmemorykidsgame.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static int page(MainActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem();
    }

    // The info button has no id: it is found by its word
    private static void clickInfo(MainActivity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.info),
                View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static long dialogsShowing() {
        // distinct keeps a dialog listed more than once from being counted twice.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).distinct().count();
    }

    @Test
    public void splashShowsThenMenuAfterTwoAndAHalfSeconds() {
        MainActivity activity = launch().get();
        assertEquals(0, page(activity));
        // No info_scroll means page 0 holds the splash rather than the info text.
        assertNull(activity.findViewById(R.id.info_scroll));

        // At 2400 ms the splash is still up; at 2500 ms the pager has moved to the menu.
        idle(2400);
        assertEquals(0, page(activity));
        idle(100);
        assertEquals(1, page(activity));

        // Six times the 200 ms of a normal one-page change; drawing would call computeScroll
        View pager = activity.findViewById(R.id.pager);
        // 300 ms into the scroll the page is not yet reached; by 1200 ms, six times 200, it is at
        // exactly one page width.
        idle(300);
        pager.computeScroll();
        assertTrue(pager.getScrollX() < pager.getWidth());
        idle(900);
        pager.computeScroll();
        assertEquals(pager.getWidth(), pager.getScrollX());

        // Swiping is off: the pager neither takes nor intercepts a touch
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(pager.onTouchEvent(down));
        assertFalse(((ViewPager) pager).onInterceptTouchEvent(down));
    }

    @Test
    public void cookieDialogShowsUntilAccepted() {
        MainActivity activity = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.textview_cookie_policy_ok).performClick();
        // idle(0) runs the queued work so the dismissal takes effect.
        idle(0);
        assertFalse(dialog.isShowing());
        assertTrue(activity.getSharedPreferences("cookie_policy", Context.MODE_PRIVATE).getBoolean("accepted", false));

        activity.finish();
        // A second launch reads the stored acceptance, so no dialog is showing.
        launch();
        assertEquals(0, dialogsShowing());
    }

    @Test
    public void infoButtonShowsInfoAndBackReturnsToMenu() {
        MainActivity activity = launch().get();
        idle(2500);

        // The info button shows the info text on page 0, not on a new page.
        clickInfo(activity);
        assertEquals(0, page(activity));
        assertNotNull(activity.findViewById(R.id.info_scroll));

        // Back from the info text returns to the menu page.
        activity.onBackPressed();
        assertEquals(1, page(activity));
    }

    @Test
    public void backFromGameStopsTimerAndTwoBacksOnMenuExit() {
        MainActivity activity = launch().get();
        idle(2500);
        activity.findViewById(R.id.play_easy).performClick();
        idle(3000);

        // Back from the game returns to the menu, and the timer text staying the same for 3 s
        // shows the countdown stopped.
        activity.onBackPressed();
        assertEquals(1, page(activity));
        CharSequence timer = ((TextView) activity.findViewById(R.id.easy_timer)).getText();
        idle(3000);
        assertEquals(timer, ((TextView) activity.findViewById(R.id.easy_timer)).getText());

        // The first back on the menu only shows the exit toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.to_exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 2000 ms later a press counts as a first press again and shows a new toast, which reset
        // makes sure is not the old one.
        idle(2000);
        ShadowToast.reset();
        activity.onBackPressed();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        // A press 1900 ms after the previous one exits, so the window for the second press lies
        // between 1900 and 2000 ms.
        idle(1900);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreationKeepsPageWithoutSecondDialog() {
        ActivityController<MainActivity> controller = launch();
        idle(2500);
        clickInfo(controller.get());

        // After recreation the pager stays on page 0 with the info text, and only one cookie
        // dialog is showing, not a second one.
        MainActivity recreated = controller.recreate().get();
        idle(3000);
        assertEquals(0, page(recreated));
        assertNotNull(recreated.findViewById(R.id.info_scroll));
        assertEquals(1, dialogsShowing());
    }
}
