// Stand-in for the ad SDK's banner wrapper: no network, no ads; the banner is a plain grey bar.
package anywheresoftware.b4a.admobwrapper;

import android.content.Context;
import android.graphics.Color;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import com.google.android.gms.ads.AdView;

public class AdViewWrapper extends ViewWrapper<AdView> {
    public static final Object SIZE_SMART_BANNER = "SMART_BANNER";

    @Override
    protected AdView create(Context context) {
        return new AdView(context);
    }

    /**
     * adUnitId and adSize are ignored, and LoadAd only tints the view grey, while the real wrapper
     * loads an ad from the network.
     */
    public void Initialize2(BA ba, String eventName, String adUnitId, Object adSize) {
        Initialize(ba, eventName);
    }

    public void LoadAd() {
        getObject().setBackgroundColor(Color.LTGRAY);
    }
}
