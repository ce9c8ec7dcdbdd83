// Stand-in for the runtime: the starter service helper.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** This app has no starter service: the activity goes on at once. */
        public static boolean startFromActivity(BA ba, Runnable waitForLayout, boolean fromActivity) {
            return true;
        }
    }
}
