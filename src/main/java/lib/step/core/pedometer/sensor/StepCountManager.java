package lib.step.core.pedometer.sensor;

import android.hardware.SensorEventListener;

import com.eldero.android.step.pedometer.StepCounter;
import com.eldero.android.step.pedometer.StepListener;

import app.step.StepCountListener;

/**
 * Software step counting: the accelerometer detector StepCounter finds each step, and this keeps
 * the running total and reports it to its listener.
 */
public class StepCountManager implements StepListener {

    private final StepCounter detector = new StepCounter();

    private int stepCount = 0;

    private StepCountListener stepCountListener;

    public StepCountManager() {
        detector.setStepListener(this);
    }

    /**
     * The listener to register with the SensorManager for the accelerometer.
     */
    public SensorEventListener getDetector() {
        return detector;
    }

    public void setStepCount(int count) {
        this.stepCount = count;
    }

    public void setStepCountListener(StepCountListener listener) {
        this.stepCountListener = listener;
    }

    @Override
    public void onStep() {
        stepCount++;
        if (stepCountListener != null) {
            stepCountListener.onStepCount(stepCount);
        }
    }
}
