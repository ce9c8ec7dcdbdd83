// Stand-in for the runtime: the activity's own panel, its title, menu and layouts.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class ActivityWrapper extends PanelWrapper {
    private final BA ba;

    public ActivityWrapper(BA ba, String name) {
        this.ba = ba;
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String name) {
        setObject(ba.vg);
    }

    public void setTitle(CharSequence title) {
        ba.activity.setTitle(title);
    }

    public void AddMenuItem(CharSequence title, String eventName) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
    }

    /**
     * Loads the asset "<name>.bal": one view a line, "viewName [parentName]". Each view is the activity's field
     * "_<viewname>", initialized with its name as event name and added to its parent panel (else the activity).
     */
    public void LoadLayout(String name, BA ba) throws Exception {
        HashMap<String, ViewGroup> panels = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ba.context.getAssets().open(name + ".bal"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.trim().split("\\s+");
                ViewWrapper<?> view = (ViewWrapper<?>) ba.activity.getClass()
                        .getField("_" + parts[0].toLowerCase(BA.cul)).get(ba.activity);
                view.Initialize(ba, parts[0]);
                ViewGroup parent = parts.length > 1 ? panels.get(parts[1]) : getObject();
                // Every view is placed at left 0 and top 0 with zero width and height. The
                // runtime's real .bal layout is a binary file from the designer, which also gives
                // each view its position and size.
                parent.addView(view.getObject(), new BALayout.LayoutParams(0, 0, 0, 0));
                if (view.getObject() instanceof ViewGroup) {
                    panels.put(parts[0], (ViewGroup) view.getObject());
                }
            }
        }
    }

    public void Finish() {
        ba.activity.finish();
    }

    @Override
    public int getWidth() {
        return getObject().getWidth();
    }

    @Override
    public int getHeight() {
        return getObject().getHeight();
    }
}
