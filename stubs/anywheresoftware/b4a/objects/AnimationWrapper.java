// Stand-in for the runtime: a view animation that raises "<eventName>_AnimationEnd" when it ends.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AnimationWrapper extends AbsObjectWrapper<Animation> {
    public void InitializeTranslate(BA ba, String eventName, float fromDX, float fromDY, float toDX, float toDY) {
        String end = eventName.toLowerCase(BA.cul) + "_animationend";
        setObject(new TranslateAnimation(fromDX, toDX, fromDY, toDY));
        getObject().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ba.raiseEvent(AnimationWrapper.this, end);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void setDuration(long duration) {
        getObject().setDuration(duration);
    }

    public void Start(View view) {
        view.startAnimation(getObject());
    }
}
