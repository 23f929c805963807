// Stand-in for Umeng push's (com.umeng, not served by the registry) UmengNotifyClickActivity, the
// screen a vendor push notification opens. The real one reads the pushed message from the
// vendor's Intent and hands it, as the "body" extra, to onMessage; here no push service delivers
// anything, so onMessage gets the Intent that started (or re-started) the screen when it carries
// a "body" extra, after onCreate has finished.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UmengNotifyClickActivity extends Activity {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliver(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        deliver(intent);
    }

    private void deliver(Intent intent) {
        if (intent != null && intent.hasExtra("body")) {
            mainHandler.post(() -> {
                if (!isFinishing()) {
                    onMessage(intent);
                }
            });
        }
    }

    public void onMessage(Intent intent) {
    }
}
