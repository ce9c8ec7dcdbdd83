// Stand-in for the runtime: files in the app's assets and external files folder.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class File {
    public static String getDirAssets() {
        return "AssetsDir";
    }

    public static String getDirDefaultExternal() {
        return BA.applicationContext.getExternalFilesDir(null).getPath();
    }

    /**
     * For the assets folder this checks a relative path on disk, so an asset is not found, unlike
     * B4A, whose Exists looks in the assets.
     */
    public static boolean Exists(String dir, String fileName) {
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static AbsObjectWrapper<InputStream> OpenInput(String dir, String fileName) throws IOException {
        AbsObjectWrapper<InputStream> in = new AbsObjectWrapper<>();
        in.setObject(dir.equals(getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName)));
        return in;
    }

    public static AbsObjectWrapper<OutputStream> OpenOutput(String dir, String fileName, boolean append)
            throws IOException {
        AbsObjectWrapper<OutputStream> out = new AbsObjectWrapper<>();
        out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return out;
    }

    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize2(InputStream in, String encoding) throws UnsupportedEncodingException {
            setObject(new BufferedReader(new InputStreamReader(in, encoding)));
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
