// Stand-in for the runtime: a panel (a BALayout); a touch raises "<eventName>_touch(action, x, y)" where that sub exists.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.List;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup create(Context context) {
        return new BALayout(context);
    }

    @Override
    public void Initialize(BA ba, String eventName) {
        super.Initialize(ba, eventName);
        String touch = eventName.toLowerCase(BA.cul) + "_touch";
        if (ba.subExists(touch)) {
            getObject().setOnTouchListener((v, e) -> {
                ba.raiseEvent(v, touch, e.getAction(), e.getX(), e.getY());
                return true;
            });
        }
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    public List GetAllViewsRecursive() {
        List views = new List();
        addViews(getObject(), views);
        return views;
    }

    private static void addViews(ViewGroup group, List views) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            views.add(child);
            if (child instanceof ViewGroup) {
                addViews((ViewGroup) child, views);
            }
        }
    }

    public void SetBackgroundImage(Bitmap bitmap) {
        getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }
}
