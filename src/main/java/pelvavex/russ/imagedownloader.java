/*
 * _process_globals returns an empty string and initializes nothing.
 */
package pelvavex.russ;

/** The image downloader module: main starts its globals; it holds none yet. */
public class imagedownloader {
    public static String _process_globals() throws Exception {
        return "";
    }
}
