package lib.step.core.pedometer;

/**
 * Callback a client of StepService registers with registerCallback. The service keeps it but
 * declares nothing to call on it.
 */
public interface ResultListener {
}
