// Stand-in for the interstitial ad SDK: no network; an ad loads at once and shows as a plain full-screen page.
package mobi.mindware.admob.interstitial;

import android.app.Dialog;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class AdmobInterstitialsAds {
    private String eventName;

    /**
     * adUnitId is ignored here, while the real library uses it to request ads.
     */
    public void Initialize(BA ba, String eventName, String adUnitId) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Raises "<eventName>_AdLoaded". */
    public void LoadAd(BA ba) {
        BA.handler.post(() -> ba.raiseEvent(this, eventName + "_adloaded"));
    }

    /** Closing the page raises "<eventName>_AdClosed". */
    public void Show(BA ba) {
        Dialog page = new Dialog(ba.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(ba.context);
        text.setText("Interstitial");
        page.setContentView(text);
        page.setOnDismissListener(d -> ba.raiseEvent(this, eventName + "_adclosed"));
        page.show();
    }
}
