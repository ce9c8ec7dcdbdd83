/*
 * Robolectric tests of start-up: the splash and its timer, one page per feed item, the parser's
 * item fields, splitting main's flat feed text into pages, and closing after a failed connection
 * or download. FEED is the three-item file that FeedServer serves. text reads a page label by its
 * child index, in the order clfrase adds them.
 */
package pelvavex.russ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartFeedTest {
    static final String FEED = "src/test/resources/feed.tsv";

    @After
    public void stop() {
        Launch.stop();
    }

    /** A text of a quote panel: 0 number, 3 title, 4 description, 5 date. */
    static String text(PanelWrapper panel, int child) {
        // Casts to TextView, so indices 1 and 2, which are the icons, would throw.
        return ((TextView) panel.getObject().getChildAt(child)).getText().toString();
    }

    @Test
    public void startShowsSplashAndMenuUntilTheThirtiethTick() throws Exception {
        // The server never answers, so only the timer can end the splash and its ticks can be
        // counted exactly.
        main activity = Launch.silent();
        assertEquals("Цитаты дня", activity.getTitle().toString());
        assertEquals("Privacy policy", shadowOf(activity).getOptionsMenu().getItem(0).getTitle().toString());
        assertTrue(activity._ploading.getVisible());
        assertEquals(128, activity._imgloading.getWidth());
        // The image is centred: its left edge is half of the layout width that the 128 px image
        // leaves free.
        assertEquals((activity.layout.getWidth() - 128) / 2, activity._imgloading.getLeft());
        Launch.idleFor(300);
        Bitmap frame = ((BitmapDrawable) activity._imgloading.getObject().getDrawable()).getBitmap();
        assertEquals(0xFF1E88E5, frame.getPixel(64, 58));
        // 300 ms plus 28 times 300 ms makes 29 ticks, which leaves _loadingticks at 29; the
        // thirtieth tick resets it to 0 and hides the splash.
        Launch.idleFor(28 * 300);
        assertEquals(29, main._loadingticks);
        Launch.idleFor(300);
        assertEquals(0, main._loadingticks);
        assertFalse(activity._ploading.getVisible());
        assertTrue(new java.io.File(File.getDirDefaultExternal(), "rateApp.db").exists());
    }

    @Test
    public void feedBuildsOnePanelPerItem() throws Exception {
        main activity = Launch.feed(FEED);
        assertEquals(3, activity._panelli.length);
        PanelWrapper first = activity._panelli[0];
        assertEquals("1", text(first, 0));
        assertEquals("Лев Толстой", text(first, 3));
        assertEquals("Любовь — это жизнь.", text(first, 4));
        assertEquals("2026-12-01", text(first, 5));
        assertTrue(first.getVisible());
        assertFalse(activity._ploading.getVisible());
        assertNotNull(activity.layout.getBackground());
    }

    @Test
    public void parserTakesItemFieldsOnlyInsideItems() throws Exception {
        Launch.feed(FEED);
        // Resets the count so only the items parsed here are counted; the fields are checked right
        // after Parse2 returns.
        main._itemcount = 0;
        main._rssparser.Parse2(new StringReader("<rss><channel><item><title>T1</title><description>D1</description>"
                + "<data>2026-12-01 10:00</data><link>L1</link><image>I1</image></item><item><title>T2</title>"
                + "<description>D2</description><data> </data></item><title>C</title><link>L</link></channel></rss>"),
                "Parser");
        // Each item adds its title and its description, each followed by " 9090 ", and then its
        // day followed by " 8888 ". Item 2 has a blank date and adds neither, and the channel's
        // own title after the items adds nothing.
        assertEquals("T1 9090 D1 9090 2026-12-01 8888 T2 9090 D2 9090 ", main._feeddata);
        assertEquals(2, main._itemcount);
        // Fields are not cleared per item: the second item, which has no link or image, leaves L1
        // and I1, and the channel's title and link outside the items change nothing.
        assertEquals("T2 L1 I1", main._itemtitle + " " + main._itemlink + " " + main._itemimage);
        assertEquals("", main._itemdate);
        assertEquals("2026-12-01", main._extractdate("2026-12-01 10:00"));
        assertEquals("", main._extractdate(" "));
    }

    @Test
    public void buildPanelsSplitsTheFeedData() throws Exception {
        main activity = Launch.feed(FEED);
        // Item B has no date, so its date label is empty, and its number label reads 2.
        main._feeddata = "A 9090 a 9090 2026-01-01 8888 B 9090 b 9090 ";
        main._itemcount = 2;
        main._buildpanels();
        assertEquals(2, activity._panelli.length);
        PanelWrapper second = activity._panelli[1];
        assertEquals("2 B b ", text(second, 0) + " " + text(second, 3) + " " + text(second, 4) + " "
                + text(second, 5));
    }

    @Test
    public void connectionErrorOrErrorStatusShowsMessageAndCloses() throws Exception {
        // A server started and stopped at once leaves a closed port, while the second server
        // answers every request with 404 and no body.
        HttpServer gone = FeedServer.start(0, Path.of(FEED));
        gone.stop(0);
        HttpServer missing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        missing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        missing.start();
        for (HttpServer server : new HttpServer[] {gone, missing}) {
            System.setProperty("b4a.388012", "http://127.0.0.1:" + server.getAddress().getPort() + "/feed");
            // The presser is armed before launch because the message box appears during start-up,
            // and main finishes once the box is answered.
            Launch.answer(DialogInterface.BUTTON_POSITIVE);
            main activity = Launch.launch();
            Launch.waitFor(activity::isFinishing);
            assertEquals("Соединение недоступно.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
        missing.stop(0);
    }

    @Test
    public void failedDownloadShowsMessageAndCloses() throws Exception {
        main activity = Launch.feed(FEED);
        Launch.answer(DialogInterface.BUTTON_POSITIVE);
        // Raising the stream-finish handler directly with false is enough to show the message and
        // finish.
        main._getrss_streamfinish(false, 1);
        assertTrue(activity.isFinishing());
    }
}
