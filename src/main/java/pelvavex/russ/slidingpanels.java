/*
 * Slides between the pages of a set, one screen width at a time, keeping pages, positions and
 * animations in a caller-owned _slidingdata. Calling Initialize on the data empties Panels, so
 * Panels is filled after it, and then _initialize builds the animations and shows only
 * currentPanel. _changepanel starts the outgoing and incoming slides and moves currentPanel at
 * once. _animationend then hides every other page, so it belongs after the incoming slide has
 * ended.
 */
package pelvavex.russ;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.AnimationWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

public class slidingpanels {
public static class _slidingdata {
    public PanelWrapper[] Panels;
    public int currentPanel;
    public int targetPanel;
    // [0] slides the current panel out, [1] slides the next one in; Left moves forward, Right back
    public AnimationWrapper[] LeftAnimations;
    public AnimationWrapper[] RightAnimations;

    public void Initialize() {
        Panels = new PanelWrapper[0];
        currentPanel = 0;
        targetPanel = 0;
        LeftAnimations = new AnimationWrapper[]{new AnimationWrapper(), new AnimationWrapper()};
        RightAnimations = new AnimationWrapper[]{new AnimationWrapper(), new AnimationWrapper()};
    }
}
public static String _process_globals() throws Exception {
    return "";
}
public static String _initialize(BA _ba, _slidingdata sd, int duration) throws Exception {
    // Going forward, the current page moves from 0 to -width while the next one comes in from
    // +width to 0; going back mirrors this.
    int width = Common.PerXToCurrent(100.0F, _ba);
    // only the panel sliding in raises Animation1_AnimationEnd, once per change
    sd.LeftAnimations[0].InitializeTranslate(_ba, "", 0, 0, -width, 0);
    sd.LeftAnimations[1].InitializeTranslate(_ba, "Animation1", width, 0, 0, 0);
    sd.RightAnimations[0].InitializeTranslate(_ba, "", 0, 0, width, 0);
    sd.RightAnimations[1].InitializeTranslate(_ba, "Animation1", -width, 0, 0, 0);
    for (int t = 0; t <= 1; t++) {
        sd.LeftAnimations[t].setDuration(duration);
        sd.RightAnimations[t].setDuration(duration);
    }
    for (int i = 0; i < sd.Panels.length; i++) {
        sd.Panels[i].setVisible(i == sd.currentPanel);
    }
    return "";
}
public static String _changepanel(BA _ba, _slidingdata sd, boolean forward) throws Exception {
    // With no pages it returns here, because the wrap below would give index 0 of an empty array.
    if (sd.Panels.length == 0) {
        return "";
    }
    // With three pages, forward from 2 gives 3, which wraps to 0; back from 0 gives -1, which
    // wraps to 2.
    int next = sd.currentPanel + (forward ? 1 : -1);
    if (next >= sd.Panels.length) {
        next = 0;
    } else if (next < 0) {
        next = sd.Panels.length - 1;
    }
    // A negative currentPanel has no outgoing page to slide, and going forward from -1 lands on 0.
    if (sd.currentPanel >= 0) {
        (forward ? sd.LeftAnimations[0] : sd.RightAnimations[0]).Start(sd.Panels[sd.currentPanel].getObject());
    }
    sd.Panels[next].setVisible(true);
    (forward ? sd.LeftAnimations[1] : sd.RightAnimations[1]).Start(sd.Panels[next].getObject());
    sd.currentPanel = next;
    return "";
}
public static String _animationend(BA _ba, _slidingdata sd) throws Exception {
    for (int i = 0; i < sd.Panels.length; i++) {
        if (i != sd.currentPanel) {
            sd.Panels[i].setVisible(false);
        }
    }
    return "";
}
}
