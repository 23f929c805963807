/*
 * Drives the step counter under Robolectric with fake sensors. Each test adds a shadow sensor,
 * starts StepService, waits until the service has registered its listener, feeds sensor values,
 * and then reads what StepDataRepository holds for a day and user. Saves are triggered by
 * advancing the main looper 31 seconds or by broadcasting shutdown, date-change or time-tick
 * intents. LoginPlugin's userSteps answer is parsed to check what the page sees. Order matters:
 * the sensor must be added before the service starts, and events are sent only once the service's
 * listener is on that sensor.
 */
package com.eldero.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.eldero.android.product.AppHost;
import com.eldero.android.step.bean.StepData;
import com.eldero.android.step.bean.StepDataRepository;
import com.eldero.android.step.pedometer.StepCounter;
import com.eldero.android.step.service.StepService;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import stubs.server.StubServer;

/** The step counter: StepService from the main screen, its sensors and saves, and LoginPlugin's userSteps. */
@RunWith(RobolectricTestRunner.class)
public class StepJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE));
    private final StepDataRepository repository = new StepDataRepository();
    /**
     * The current day in the yyyy-MM-dd form the service writes, so stored(today, ...) finds the
     * row for today; the userSteps check compares the reported "today" against it.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void mainScreenStartsTheCounterWhoseSavedDayUserStepsReturns() throws Exception {
        // Signing in first makes the service's saves go to "u1" instead of the signed-out user "".
        Jobs.login("u1");
        Sensor counter = sensor(Sensor.TYPE_STEP_COUNTER);
        ServiceController<StepService> service = Robolectric.buildService(StepService.class);
        StubServer server = new StubServer().startForApp();
        try {
            Jobs.mainScreen(service.get());
        } finally {
            server.stop();
        }
        // The main screen both starts and binds the service: the started intent must name
        // StepService, and exactly one connection must be bound.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StepService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // The controller is created and started with the very intent the main screen sent, using
        // flags 0 and start id 1.
        service.withIntent(started).create().startCommand(0, 1);
        // A counter reports the steps since boot: the first value is the base.
        walk(service.get(), counter, 5000, 5007, 5010);
        // Advancing the main looper 31 seconds lets the service's timed save run without any
        // broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("10", stored(today, "u1"));

        // substring(3) drops the "OK:" prefix, leaving a JSON array with one object per stored
        // day.
        JSONArray days = new JSONArray(userSteps().substring(3));
        assertEquals(1, days.length());
        assertEquals(today, days.getJSONObject(0).getString("today"));
        assertEquals("10", days.getJSONObject(0).getString("step"));
    }

    /** Without a counter the detector counts (1.0 a step); without either the accelerometer, on from the day's stored count. */
    @Test
    public void detectorThenAccelerometerCountOnFromTheStoredDay() {
        Sensor detector = sensor(Sensor.TYPE_STEP_DETECTOR);
        ServiceController<StepService> first = start();
        // The detector sends 1, 1, 0, 1, and the stored count is 3, so the 0 event adds no step.
        walk(first.get(), detector, 1, 1, 0, 1);
        // The shutdown broadcast makes the service save at once, so no looper time is needed
        // before reading the row.
        broadcast(Intent.ACTION_SHUTDOWN);
        assertEquals("3", stored(today, ""));
        // Destroying the first service lets the second start from the stored row instead of
        // in-memory state.
        first.destroy();

        // With the detector removed and no counter present, only the accelerometer is left for the
        // second service.
        sensors.removeSensor(detector);
        Sensor accelerometer = sensor(Sensor.TYPE_ACCELEROMETER);
        ServiceController<StepService> second = start();
        // The test waits for a StepCounter listener in particular, because the accelerometer path
        // registers through it, not through the service itself.
        AppHost.waitFor(() -> sensors.getListeners().stream().anyMatch(l -> l instanceof StepCounter));
        // Ten strides at 2 a second, each a full swing of the average: ten steps.
        for (int i = 0; i < 250; i++) {
            // Timestamps 20 ms apart give 50 samples a second. A 2 Hz sine over 250 samples spans
            // 5 seconds, which is 10 full swings of ±3 around 9.8.
            float g = 9.8f + 3f * (float) Math.sin(2 * Math.PI * 2 * i / 50.0);
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {g, g, g})
                    .setTimestamp(i * 20_000_000L).build(), accelerometer);
        }
        // 13 is the 3 steps already stored for today plus the 10 new strides, so the count carries
        // on from the stored day.
        assertEquals(13, second.get().getStepCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("13", stored(today, ""));
    }

    /** The old day is saved before the new one loads, and the new day counts from zero. */
    @Test
    public void dateChangeSavesTheOldDayAndStartsTheNewOneAtZero() throws Exception {
        Sensor counter = sensor(Sensor.TYPE_STEP_COUNTER);
        ServiceController<StepService> service = start();
        // 100 is the base, so 120 gives 20 steps for the day the service currently holds.
        walk(service.get(), counter, 100, 120);
        // The service's static "today" is set through reflection (hence set(null, ...)), so the
        // service believes its current day is 2000-01-01.
        Field day = StepService.class.getDeclaredField("today");
        day.setAccessible(true);
        day.set(null, "2000-01-01");

        // The date change must write the 20 steps under the old day before the new day is loaded.
        broadcast(Intent.ACTION_DATE_CHANGED);
        assertEquals("20", stored("2000-01-01", ""));
        // The base carries over from 120, so 125 gives 5 steps for the new day, which started from
        // zero.
        walk(service.get(), counter, 125);
        // A time tick triggers a save, so the new day's row can be read right after the broadcast.
        broadcast(Intent.ACTION_TIME_TICK);
        assertEquals("5", stored(today, ""));
    }

    /** Steps counted while signed out become the signed-in user's on the next start and save. */
    @Test
    public void stepsBeforeLoginPassToTheUser() {
        Sensor counter = sensor(Sensor.TYPE_STEP_COUNTER);
        ServiceController<StepService> service = start();
        // Signed out, 104 - 100 = 4 steps are saved under the empty user.
        walk(service.get(), counter, 100, 104);
        broadcast(Intent.ACTION_TIME_TICK);
        assertEquals("4", stored(today, ""));

        // After login, a second startCommand (start id 2) is what makes the running service pick
        // up "u2".
        Jobs.login("u2");
        service.startCommand(0, 2);
        // 106 gives 6 in total: the 4 counted signed out plus 2 more, all now stored for "u2".
        walk(service.get(), counter, 106);
        broadcast(Intent.ACTION_TIME_TICK);
        assertEquals("6", stored(today, "u2"));
        // The signed-out row is gone once its steps pass to the user, so they are not counted
        // twice.
        assertTrue(repository.queryStepData(today, "").isEmpty());
    }

    /** Signed out; signed in without steps; more than 30 days (the 30 newest). */
    @Test
    public void userStepsAnswersSignedOutEmptyAndAtMostThirtyDays() throws Exception {
        assertEquals("OK:未登录", userSteps());
        Jobs.login("u3");
        assertEquals("OK:当前用户暂无步数数据", userSteps());
        // 31 rows, 2024-01-01 to 2024-01-31, each with its day number as the step count.
        for (int d = 1; d <= 31; d++) {
            repository.saveStepData(new StepData(null, String.format("2024-01-%02d", d), String.valueOf(d), "u3"));
        }
        JSONArray days = new JSONArray(userSteps().substring(3));
        // Only 30 days come back, newest first, so 2024-01-31 is first, 2024-01-02 is last, and
        // 2024-01-01 is dropped.
        assertEquals(30, days.length());
        assertEquals("2024-01-31", days.getJSONObject(0).getString("today"));
        assertEquals("2024-01-02", days.getJSONObject(29).getString("today"));
    }

    /**
     * The sensor has to be added before the service starts, or the service will not find that
     * type.
     */
    private Sensor sensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    /** Created and started as MainActivity starts it; it registers its sensor on a thread of its own. */
    private ServiceController<StepService> start() {
        // Flags 0 and start id 1, the same as a first start from the main screen.
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create().startCommand(0, 1);
        // The service registers on its own thread, so the test waits until any listener is present
        // instead of checking at once.
        AppHost.waitFor(() -> !sensors.getListeners().isEmpty());
        return service;
    }

    private void walk(StepService service, Sensor sensor, float... values) {
        // The wait ensures the service's own listener is on this sensor before any value is sent;
        // values sent earlier would be lost.
        AppHost.waitFor(() -> sensors.hasListener(service, sensor));
        for (float value : values) {
            // Each value becomes one event whose single reading is values[0].
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {value}).build(), sensor);
        }
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling the main looper runs the service's receivers before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String stored(String day, String user) {
        List<StepData> rows = repository.queryStepData(day, user);
        // The first row's step string, or null when nothing is stored for that day and user.
        return rows.isEmpty() ? null : rows.get(0).getStep();
    }

    private String userSteps() throws Exception {
        // LoginPlugin's userSteps runs from a web view screen, and only its last answer, with the
        // OK: prefix, is returned.
        return Jobs.exec(Jobs.webview(), "LoginPlugin", "userSteps").last;
    }
}
