// Stand-in for the runtime: the keywords that the app calls (sizes, dialogs, activities, bitmaps, numbers).
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;

public class Common {
    public static float Density = 1;
    private static final Random random = new Random();
    private static ProgressDialog progressDialog;

    public static int DipToCurrent(int length) {
        return (int) (length * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getWidth());
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getHeight());
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        return new LayoutValues(ba.context.getResources().getDisplayMetrics());
    }

    public static class LayoutValues {
        private final DisplayMetrics metrics;

        LayoutValues(DisplayMetrics metrics) {
            this.metrics = metrics;
        }

        /** The diagonal in inches. */
        public double getApproximateScreenSize() {
            return Math.hypot(metrics.widthPixels, metrics.heightPixels) / 160 / metrics.density;
        }
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox.showModal(new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title), "OK", "", "");
    }

    /** Returns DialogResponse.POSITIVE, CANCEL or NEGATIVE; a button whose text is "" is not shown. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title);
        if (icon != null) {
            builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        }
        return Msgbox.showModal(builder, positive, cancel, negative);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.context, "", text, true, cancelable);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void StartActivity(BA ba, Object intent) {
        ba.context.startActivity((Intent) intent);
    }

    /** Calls the module's sub with two arguments. */
    public static Object CallSubNew3(BA ba, Object component, String sub, Object argument1, Object argument2) {
        BA module = new BA(ba, null, null, "");
        module.loadHtSubs((Class<?>) component);
        return module.raiseEvent(null, sub, argument1, argument2);
    }

    /** Loads the bitmap, halving its size while it stays at least width x height. */
    public static AbsObjectWrapper<Bitmap> LoadBitmapSample(String dir, String fileName, int width, int height)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        AbsObjectWrapper<Bitmap> bitmap = new AbsObjectWrapper<>();
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            bitmap.setObject(BitmapFactory.decodeStream(in, null, options));
        }
        return bitmap;
    }

    /** A random number from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static double Abs(double number) {
        return Math.abs(number);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.addAll(Arrays.asList(array));
        return list;
    }
}
