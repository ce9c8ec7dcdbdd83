/*
 * Robolectric tests of what a user does once the test feed is loaded: sharing a quote, the privacy
 * menu item, the rating prompt, the bottom banner and the dialog that follows a number of arrow
 * taps. Each test starts main through Launch.feed and stops the server afterwards. Outcomes are
 * read from the clipboard, from the intents the shadow activity recorded, from the dialogs
 * Robolectric tracks and from the rateApp.db that main writes.
 */
package pelvavex.russ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
    private main activity;

    @Before
    public void start() throws Exception {
        activity = Launch.feed(StartFeedTest.FEED);
    }

    @After
    public void stop() {
        Launch.stop();
    }

    private String clipboard() {
        return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String rating() {
        // Opens a separate connection to rateApp.db in the default external folder, so each call
        // reads what main last stored.
        SQL db = new SQL();
        db.Initialize(File.getDirDefaultExternal(), "rateApp.db", false);
        String rated = db.ExecQuerySingleResult("SELECT votata FROM TBL_RATE");
        db.Close();
        return rated;
    }

    @Test
    public void shareCopiesTheQuoteAndOffersToSendIt() throws Exception {
        // Child 1 of a page is its share icon, and page 1 holds the quote checked below.
        activity._panelli[1].getObject().getChildAt(1).performClick();
        // The shared text is the quoted app title followed by " (android app)", then the page's
        // title and description, one per line.
        String quote = "\"Цитаты дня\" (android app)\nАнтон Чехов\nКраткость — сестра таланта.";
        assertEquals(quote, clipboard());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Опубликовать или скопировать Цитату.", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND + " " + quote, send.getAction() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
        // An empty text starts no activity, and the text "Q" is put on the clipboard as it is.
        main._rss_itemclick(0, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        main._rss_itemclick(0, "Q");
        assertEquals("Q", clipboard());
    }

    @Test
    public void privacyPolicyOpensTheBrowser() {
        Menu menu = shadowOf(activity).getOptionsMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        // 10 ms of looper time lets the work posted by the menu item run before the intent is
        // read.
        Launch.idleFor(10);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://www.quotes-app.example/Privacy/PrivacyApps.html",
                browser.getAction() + " " + browser.getDataString());
    }

    @Test
    public void ratingIsAskedOnTheThirdStartAndRateOpensTheStore() throws Exception {
        Launch.idleFor(9000);
        assertEquals("0", rating());
        main._checkrateapp();
        assertEquals("1", rating());
        // The presser is armed before the call because the message box is answered while
        // _checkrateapp is still running.
        Launch.answer(DialogInterface.BUTTON_POSITIVE);
        main._checkrateapp();
        assertEquals("2", rating());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=pelvavex.russ", market.getDataString());
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void ratingKeepsAskingUntilRatedAndThenNever() throws Exception {
        main._checkrateapp();
        main._checkrateapp();
        Launch.answer(DialogInterface.BUTTON_NEUTRAL);
        main._checkrateapp();
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Оценить", asked.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, asked.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("1", rating());
        assertNull(shadowOf(activity).getNextStartedActivity());
        Launch.answer(DialogInterface.BUTTON_POSITIVE);
        main._checkrateapp();
        Dialog rated = ShadowDialog.getLatestDialog();
        // No dialog appears this time, so this presser keeps polling until Launch.stop interrupts
        // it.
        Launch.answer(DialogInterface.BUTTON_POSITIVE);
        main._checkrateapp();
        assertSame(rated, ShadowDialog.getLatestDialog());
        assertEquals("2", rating());
    }

    @Test
    public void bannerSitsAtTheBottomAndFollowsTheKeyboard() throws Exception {
        // The banner's bottom meets the layout's bottom, so its top is the layout height less
        // main._adheight.
        assertEquals(activity.layout.getHeight() - main._adheight, activity._bannerad.getTop());
        main._buildpanels();
        assertSame(activity.layout, activity._bannerad.getObject().getParent());
        // Shrinking the layout to 200 px, as a keyboard would, must move the banner's top to 200
        // minus _adheight.
        activity.layout.layout(0, 0, activity.layout.getWidth(), 200);
        assertEquals(200 - main._adheight, activity._bannerad.getTop());
    }

    @Test
    public void interstitialShowsAfterTheArrowTapLimit() {
        Launch.idleFor(1000);
        int limit = main._arrowtaplimit;
        // Only the range 7 to 10 is checked, and the loop taps exactly the limit that was read, so
        // the dialog must first show on the last tap.
        assertTrue(limit >= 7 && limit <= 10);
        for (int tap = 0; tap < limit; tap++) {
            assertNull(ShadowDialog.getLatestDialog());
            activity._imgdestra.getObject().performClick();
            Launch.idleFor(1000);
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The tap count restarts at 0 once the dialog shows.
        assertEquals(0, main._arrowtaps);
    }
}
