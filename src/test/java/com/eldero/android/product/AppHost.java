package com.eldero.android.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.eldero.android.step.service.StepService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What Android does for the app and Robolectric leaves to the test: a bound service hands over its binder. */
public final class AppHost {
    private AppHost() {
    }

    /** The step service (MainActivity binds it) is created and its binder handed to whoever binds it. */
    public static void serveBindings() {
        Application app = RuntimeEnvironment.getApplication();
        StepService step = Robolectric.buildService(StepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), step.onBind(null));
    }
}
