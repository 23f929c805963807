// Stand-in for iFlytek MSC's (com.iflytek, not served by the registry) RecognizerDialog, the
// dialog that records speech and recognises it in iFlytek's cloud. There is no recogniser here:
// the dialog shows its status line (the TextView tagged "textlink", as in the real dialog), and
// once shown reports "not available" (error 21001, no speech component) to its listener and closes.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog extends Dialog {

    private static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView status = new TextView(context);
        status.setTag("textlink");
        status.setText("语音识别不可用");
        layout.addView(status);
        setContentView(layout);
        if (initListener != null) {
            initListener.onInit(ERROR_COMPONENT_NOT_INSTALLED);
        }
    }

    /**
     * Language and accent are for the recogniser, which is not here.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        new Handler(Looper.getMainLooper()).post(() -> {
            dismiss();
            if (listener != null) {
                listener.onError(new SpeechError(ERROR_COMPONENT_NOT_INSTALLED, "语音识别不可用"));
            }
        });
    }
}
