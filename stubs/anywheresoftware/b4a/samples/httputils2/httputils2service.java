// Stand-in for the runtime's HTTP utilities service: the app uses nothing of it but its start.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
    public static String _process_globals() {
        return "";
    }
}
