package com.belnevex.sorteiodenumeros.helper;

import android.view.animation.Interpolator;

/**
 * A damped bounce: the value overshoots 1 and swings around it with the given frequency, each
 * swing smaller by the given amplitude, until it settles at 1.
 */
public class MyBounceInterpolator implements Interpolator {
    private double amplitude;
    private double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
