// Stand-in for the runtime: the base of the view wrappers; left, top, width and height are those of its BALayout place.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    protected abstract T create(Context context);

    /** Makes the view; a click raises "<eventName>_click" where the module has that sub. */
    public void Initialize(BA ba, String eventName) {
        T view = create(ba.context);
        view.setId(++lastId);
        setObject(view);
        // Only the Click event is wired in this stub, while the B4A runtime also raises LongClick
        // when the module has that sub.
        String click = eventName.toLowerCase(BA.cul) + "_click";
        if (ba.subExists(click)) {
            view.setOnClickListener(v -> ba.raiseEvent(v, click));
        }
    }

    private BALayout.LayoutParams place() {
        return (BALayout.LayoutParams) getObject().getLayoutParams();
    }

    public int getLeft() {
        return place().left;
    }

    public void setLeft(int left) {
        place().left = left;
        getObject().requestLayout();
    }

    public int getTop() {
        return place().top;
    }

    public void setTop(int top) {
        place().top = top;
        getObject().requestLayout();
    }

    public int getWidth() {
        return place().width;
    }

    public void setWidth(int width) {
        place().width = width;
        getObject().requestLayout();
    }

    public int getHeight() {
        return place().height;
    }

    public void setHeight(int height) {
        place().height = height;
        getObject().requestLayout();
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }
}
