/*
 * Callback that StepCounter invokes once per detected step.
 */
package com.eldero.android.step.pedometer;

public interface StepListener {
    public void onStep();
}
