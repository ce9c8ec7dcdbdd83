/*
 * Runs main for a chosen time, then renders its window to a PNG and prints the title, menu items
 * and visible views, so the app can be looked at without a device. The looper is advanced in 100
 * ms steps with short real sleeps between them, and print walks the view tree depth first.
 */
package pelvavex.russ;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AMenuItem;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, not a test: runs main as its host does against the stub feed server for -Dseconds (12), then
 * saves the window to target/screen.png and prints what the screen holds. mvn -q test -Dtest=StartApp
 * [-Dfeed=data file] [-Dsilent=true: the feed server never answers]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void run() throws Exception {
        main activity = Boolean.getBoolean("silent") ? Launch.silent()
                : Launch.start(System.getProperty("feed", "stubs/feedserver/quotes.tsv"));
        // The number of steps is seconds times 10, so the default 12 gives 120 steps of 100 ms;
        // each 5 ms real sleep lets the feed server's thread answer between steps.
        for (int step = 0; step < Double.parseDouble(System.getProperty("seconds", "12")) * 10; step++) {
            Thread.sleep(5);
            Launch.idleFor(100);
        }
        View window = activity.getWindow().getDecorView();
        // The NATIVE graphics mode is what lets draw produce real pixels here.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getTitle());
        for (B4AMenuItem item : activity.menuItems) {
            System.out.println("Menu: " + item.title);
        }
        print(window);
        Launch.stop();
    }

    private static void print(View view) {
        // A hidden view is skipped together with everything it contains.
        if (!view.isShown()) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String place = " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
        // Text views with text and image views with a drawable each print one line with their
        // window position, such as " at 0,80 320x40". Only groups are descended into.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(view.getClass().getSimpleName() + place + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("Image" + place);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
