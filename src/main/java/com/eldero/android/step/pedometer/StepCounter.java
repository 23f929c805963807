/*
 * Detects steps from accelerometer readings and reports each one to a StepListener. Each reading
 * is reduced to one scaled average, and the class watches that average for turning points. When
 * the swing between the latest low and high is large enough and comparable to the previous swing,
 * onStep fires. All detection state is updated under a lock on the instance.
 */
package com.eldero.android.step.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class StepCounter implements SensorEventListener {

    private float threshold = 10f;
    private float[] lastAverages = new float[6]; //上次三轴数据的平均值
    private float[] coefficients = new float[2]; //数据换算系数

    private int lastPeakIndex = -1;
    private float[] lastSigns = new float[6]; //上次平均值的变化方向，变大为1，变小为-1，不变为0
    //波峰算法的数组和参数
    private float[][] peakValues = {
            new float[6], // up
            new float[6] // down
    };

    private float[] peakDiffs = new float[6];
    private float baseline = 480 * 0.5f;

    private StepListener stepListener;

    public StepCounter() {
        // Only coefficients[1] is read, because the accelerometer maps to index 1; with baseline
        // 240 it is about -4.
        coefficients[0] = -(0.05098581f * baseline);
        coefficients[1] = -(baseline * 0.016666668f);
    }

    public void setStepListener(StepListener listener) {
        this.stepListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        synchronized (this) {
            if (sensor.getType() != Sensor.TYPE_ORIENTATION) {
                int j = (sensor.getType() == Sensor.TYPE_ACCELEROMETER) ? 1 : 0;
                if (j == 1) {
                    float vSum = 0;
                    for (int i=0 ; i<3 ; i++) {
                        // Example: axes (0, 0, 9.8) give 240, 240 and about 200.8, so the average
                        // is about 226.9.
                        final float v = baseline + event.values[i] * coefficients[j];
                        vSum += v;
                    }

                    int k = 0;
                    float v = vSum / 3;
                    final float direction = (v > lastAverages[k] ? 1
                            : (v < lastAverages[k] ? -1 : 0));

                    // A sign flip means the previous average was a turning point: extType 0 marks
                    // a low (falling, then rising) and 1 marks a high. Two flat readings in a row
                    // also match here, since 0 equals -0, and they count as a high.
                    if (direction == -lastSigns[k]) {
                        int extType = (direction > 0 ? 0 : 1); // minimum or maximum?
                        peakValues[extType][k] = lastAverages[k];

                        float diff = Math.abs(peakValues[extType][k]
                                - peakValues[1 - extType][k]);

                        if (diff > threshold) {

                            boolean isAlmostAsLargeAsPrevious = diff > (peakDiffs[k] * 2 / 3);
                            boolean isPreviousLargeEnough = peakDiffs[k] > (diff / 3);
                            // After a counted extremum, the opposite extremum of the same swing is
                            // refused but resets lastPeakIndex to -1, so one up-down cycle yields
                            // one step. Example: a previous swing of 15 and a new swing of 12 pass
                            // both ratio tests (12 > 10 and 15 > 4).
                            boolean isNotContra = (lastPeakIndex != 1 - extType);

                            if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra) {
                                if (stepListener != null) {
                                    stepListener.onStep();
                                }
                                lastPeakIndex = extType;
                            } else {
                                lastPeakIndex = -1;
                            }
                        }
                        peakDiffs[k] = diff;
                    }

                    lastSigns[k] = direction;
                    lastAverages[k] = v;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
