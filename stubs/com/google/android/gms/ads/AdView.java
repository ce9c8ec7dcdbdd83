// Stand-in for the ad SDK's banner view: a plain view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Loads and shows nothing, unlike the SDK's AdView, a ViewGroup that shows banners.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}
