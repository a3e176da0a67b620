/*
 * Abstract base for activity transition effects: subclasses prepare and run an animation on an
 * activity, reverse it with a ReverseListener callback, and take a click point.
 */
package com.valvalio.tcm.user.viewpager.activity.transforms;

import android.app.Activity;

public abstract class BaseEffect {
    protected int duration = 500;

    public BaseEffect() {
    }

    public abstract void animate(Activity originalActivity);

    public abstract void prepareAnimation(Activity activity);

    public abstract void reverse(ReverseListener animEffectListener);

    public abstract void setClickPoint(float x, float y);

    public interface ReverseListener {
        void onReversed();
    }
}
