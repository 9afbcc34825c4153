/*
 * Maps animation progress t to 1 - e^(-t/amplitude)·cos(frequency·t), a damped cosine that starts
 * at 0 and oscillates around 1 as it settles.
 */
package com.ixdedex.kfupm.restaurant.utils;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    private double    mAmplitude = 1;
    private double    mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    /**
     * With amplitude 0.2 and frequency 30, at t = 1 the factor e^-5 is about 0.0067, so the result
     * stays within 0.007 of 1.
     */
    public float getInterpolation(float time) {
        return (float)(-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
