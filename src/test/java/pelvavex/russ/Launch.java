/*
 * Starts main for tests as a fresh process would. It points the strings main reads through BA.__b
 * at a local feed server, or at a socket that never answers, and builds the activity with
 * Robolectric. start, silent and feed all end in launch, and stop shuts down the server and the
 * button presser. The server and the presser are static, so tests run one at a time and stop must
 * follow each test.
 */
package pelvavex.russ;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import anywheresoftware.b4a.BA;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Starts main as its host does, in a new process, against the stub feed server. */
final class Launch {
    static HttpServer server;
    private static Thread presser;
    private static ServerSocket silent;

    static main start(String feedFile) throws Exception {
        // Port 0 lets the system pick a free port, which is read back on the next line.
        server = FeedServer.start(0, Path.of(feedFile));
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("b4a.388012", address + "/feed");
        System.setProperty("b4a.535669", address + "/search?q=");
        return launch();
    }

    /** Starts main against a feed server that never answers: only the timer ends the splash. */
    static main silent() throws Exception {
        // The socket is bound but never accepted from, so requests get no reply.
        silent = new ServerSocket(0);
        System.setProperty("b4a.388012", "http://127.0.0.1:" + silent.getLocalPort() + "/feed");
        return launch();
    }

    static main launch() throws Exception {
        // Resets main's static first-run state so that each build runs the process start-up again;
        // processGlobalsRun is private, hence the reflection.
        main.isFirst = true;
        java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        return Robolectric.buildActivity(main.class).setup().get();
    }

    /** Starts main and waits until the feed's panels are built. */
    static main feed(String feedFile) throws Exception {
        main activity = start(feedFile);
        waitFor(() -> main.mostCurrent._imgdestra.IsInitialized());
        return activity;
    }

    static void stop() {
        if (presser != null) {
            presser.interrupt();
        }
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs the main looper, letting the network threads answer, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds with 10 ms sleeps, about 5 s, before the final assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses the button of the next message box shown, from another thread, as a user would. */
    static void answer(int button) {
        // A one-element array lets both lambdas share the flag.
        boolean[] done = {false};
        presser = new Thread(() -> {
            while (!done[0]) {
                BA.handler.post(() -> {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    // Posts may pile up, so done is checked again: only the first post that finds
                    // a showing alert dialog clicks.
                    if (!done[0] && dialog instanceof AlertDialog && dialog.isShowing()) {
                        done[0] = true;
                        ((AlertDialog) dialog).getButton(button).performClick();
                    }
                });
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // The thread is a daemon, so a presser still waiting never keeps the JVM alive.
        presser.setDaemon(true);
        presser.start();
    }
}
