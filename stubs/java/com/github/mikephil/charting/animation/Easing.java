// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0, not served by the registry here): only the members this app calls.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInOutQuad = t -> t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
    public static final EasingFunction EaseInSine = t -> 1 - (float) Math.cos(t * Math.PI / 2);
}
