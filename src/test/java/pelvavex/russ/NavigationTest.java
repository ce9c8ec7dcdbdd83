/*
 * Robolectric tests of moving between the three test quotes by taps, swipes and jumps, and of the
 * search page with its keys. After start, 1000 ms of looper time lets the first page settle. The
 * helpers read the shown page from main's sliding state, tap and wait out the slide, and send a
 * two-point swipe. They also pass keys straight to onKeyDown so that its result can be checked.
 */
package pelvavex.russ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pelvavex.russ.StartFeedTest.text;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.objects.ViewWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private main activity;

    @Before
    public void start() throws Exception {
        activity = Launch.feed(StartFeedTest.FEED);
        Launch.idleFor(1000);
    }

    @After
    public void stop() {
        Launch.stop();
    }

    private int shown() {
        return activity._slidingsettings.currentPanel;
    }

    private void tap(ViewWrapper<?> view) {
        view.getObject().performClick();
        // 1000 ms outlasts the 800 ms slide checked in jumpStepsOnePanelAtATime, so the slide's
        // end event has run.
        Launch.idleFor(1000);
    }

    /** Taps the search icon of the quote shown. */
    private void openSearch() {
        // Child 2 of a page is its search icon.
        activity._panelli[shown()].getObject().getChildAt(2).performClick();
    }

    private boolean key(int keyCode) {
        boolean handled = activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        Launch.idleFor(10);
        return handled;
    }

    @Test
    public void tapsOnTheRightAndLeftThirdsChangeTheQuote() {
        tap(activity._imgdestra);
        assertEquals(1, shown());
        assertTrue(activity._panelli[1].getVisible());
        assertFalse(activity._panelli[0].getVisible());
        tap(activity._imgdestra);
        tap(activity._imgdestra);
        // Two more right taps go to 2 and then wrap to 0, and a left tap from 0 wraps to 2.
        assertEquals(0, shown());
        tap(activity._imgsinistra);
        assertEquals(2, shown());
    }

    private void swipe(float fromX, float fromY, float toX, float toY) {
        View panel = activity._panelli[shown()].getObject();
        // Only a down and an up event are sent, so the gesture consists of just these two points.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
        Launch.idleFor(1000);
    }

    @Test
    public void swipesOverThirtyPercentOfTheWidthChangeTheQuote() {
        // 300 to 100 and 100 to 300 move 200 px across and change the page. 300 to 250 moves only
        // 50 px and does not, and 300,50 to 100,300 moves 250 px down and does not either.
        swipe(300, 100, 100, 110);
        assertEquals(1, shown());
        swipe(100, 100, 300, 90);
        assertEquals(0, shown());
        swipe(300, 100, 250, 100);
        assertEquals(0, shown());
        swipe(300, 50, 100, 300);
        assertEquals(0, shown());
    }

    @Test
    public void jumpStepsOnePanelAtATime() throws Exception {
        // From 0 the jump first slides to 1 and, after that slide ends, on to 2; targetPanel then
        // reads -1 to mark the jump done.
        main._jumptopanel(2);
        assertEquals(1, shown());
        Launch.idleFor(2000);
        assertEquals(2, shown());
        assertEquals(-1, activity._slidingsettings.targetPanel);
        assertEquals(800, activity._slidingsettings.LeftAnimations[1].getObject().getDuration());
    }

    @Test
    public void searchShowsMatchingQuotesAndResetShowsAll() throws Exception {
        openSearch();
        assertTrue(activity._pricerca.getVisible());
        assertEquals("Назад Сброс Найти", activity._btnricercaback.getText() + " "
                + activity._btnricercareset.getText() + " " + activity._btnricerca.getText());
        activity._pricercatext.setText("люб овь");
        activity._btnricerca.getObject().performClick();
        // The search result rebuilds _panelli, so waitFor polls its length.
        Launch.waitFor(() -> activity._panelli.length == 2);
        assertEquals("Любовь и время", text(activity._panelli[1], 3));
        openSearch();
        activity._btnricercareset.getObject().performClick();
        Launch.waitFor(() -> activity._panelli.length == 3);
        openSearch();
        activity._btnricercaback.getObject().performClick();
        assertFalse(activity._pricerca.getVisible());
        openSearch();
        activity._pricercatext.setText("яяя");
        activity._btnricerca.getObject().performClick();
        // A query with no match leaves no pages, and the tap after it shows that tapping then does
        // not fail.
        Launch.waitFor(() -> activity._panelli.length == 0 && activity._imgdestra.getObject().getParent() != null);
        tap(activity._imgdestra);
    }

    @Test
    public void searchNeedsThreeLettersAndSwallowsKeysWhileShown() throws Exception {
        openSearch();
        // "л ю " holds two letters once spaces are dropped and is refused; "лю б" holds three and
        // runs.
        activity._pricercatext.setText("л ю ");
        activity._btnricerca.getObject().performClick();
        assertTrue(activity._pricerca.getVisible());
        // While the search page shows, Menu is reported as handled, and Back neither finishes the
        // activity nor hides the page.
        assertTrue(key(KeyEvent.KEYCODE_MENU));
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        assertTrue(activity._pricerca.getVisible());
        activity._pricercatext.setText("лю б");
        activity._btnricerca.getObject().performClick();
        Launch.waitFor(() -> activity._panelli.length == 2);
    }

    @Test
    public void backClosesTheApp() {
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
