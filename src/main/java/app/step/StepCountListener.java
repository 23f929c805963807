package app.step;

/**
 * Told the running total each time the software counter detects a step.
 */
public interface StepCountListener {
    void onStepCount(int count);
}
