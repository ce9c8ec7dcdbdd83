/*
 * Lays out one quote page on a panel supplied by the caller and passes taps on its two icons back
 * to a module. _initialize must come first: it creates the BA, keeps the module and the text, and
 * adds six views in a fixed order. Their child indices are therefore 0 number, 1 share icon, 2
 * search icon, 3 title, 4 description and 5 date. The icons' event names route their clicks to
 * _imgshare_click and _imgricerca_click, which call the module's handlers with the icon and the
 * stored text.
 */
package pelvavex.russ;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clfrase {
    /**
     * Static, so the reflected method table is built once, by the first instance, and shared by
     * all later ones.
     */
    private static HashMap<String, Method> htSubs;
    public BA ba;
    public Object _module = null;
    public String _data = "";
    public ImageViewWrapper _imgshare = null;
    public ImageViewWrapper _imgricerca = null;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "pelvavex.russ.clfrase");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }

// fills the quote panel above bottomOffset: number, share and search icons, title, description and date
public String _initialize(BA _ba, Object module, PanelWrapper panel, int number, int bottomOffset, String title,
        String description, String date) throws Exception {
    innerInitialize(_ba);
    _module = module;
    // Description comes first, then the title: title "Лев Толстой" and description "Любовь — это
    // жизнь." give "Любовь — это жизнь.#Лев Толстой".
    _data = description + "#" + title;
    int width = Common.PerXToCurrent(100.0F, ba);
    // This is the height left for the page: an 800 px screen with a 50 px offset gives 750, and
    // the date label sits 50 dip above that end.
    int height = Common.PerYToCurrent(100.0F, ba) - bottomOffset;
    _addlabel(panel, String.valueOf(number), Common.DipToCurrent(10), Common.DipToCurrent(10),
            Common.DipToCurrent(40), Common.DipToCurrent(40));
    // Measured from the right edge, share spans 100 to 60 dip and search spans 50 to 10 dip, which
    // leaves 10 dip gaps.
    _imgshare = _addicon(panel, "imgShare", "share.png", width - Common.DipToCurrent(100));
    _imgricerca = _addicon(panel, "imgRicerca", "search.png", width - Common.DipToCurrent(50));
    _addlabel(panel, title, Common.DipToCurrent(10), Common.DipToCurrent(60),
            width - Common.DipToCurrent(20), Common.DipToCurrent(40));
    // Runs from 110 dip down to 60 dip above the page's end, which is 10 dip above the date label.
    LabelWrapper descriptionLabel = _addlabel(panel, description, Common.DipToCurrent(10), Common.DipToCurrent(110),
            width - Common.DipToCurrent(20), height - Common.DipToCurrent(170));
    descriptionLabel.setTextSize(20);
    _addlabel(panel, date, Common.DipToCurrent(10), height - Common.DipToCurrent(50),
            width - Common.DipToCurrent(20), Common.DipToCurrent(40));
    return "";
}
public LabelWrapper _addlabel(PanelWrapper panel, String text, int left, int top, int width, int height)
        throws Exception {
    LabelWrapper label = new LabelWrapper();
    label.Initialize(ba, "");
    label.setText(BA.ObjectToCharSequence(text));
    panel.AddView(label.getObject(), left, top, width, height);
    return label;
}
public ImageViewWrapper _addicon(PanelWrapper panel, String eventName, String fileName, int left) throws Exception {
    ImageViewWrapper icon = new ImageViewWrapper();
    icon.Initialize(ba, eventName);
    icon.setBitmap(Common.LoadBitmapSample(File.getDirAssets(), fileName, Common.DipToCurrent(40),
            Common.DipToCurrent(40)).getObject());
    panel.AddView(icon.getObject(), left, Common.DipToCurrent(10), Common.DipToCurrent(40), Common.DipToCurrent(40));
    return icon;
}
public String _imgshare_click() throws Exception {
    Common.CallSubNew3(ba, _module, "GetImgShareClick", _imgshare.getObject(), _data);
    return "";
}
public String _imgricerca_click() throws Exception {
    Common.CallSubNew3(ba, _module, "GetImgRicercaClick", _imgricerca.getObject(), _data);
    return "";
}
}
