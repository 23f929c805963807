// Stand-in for iFlytek MSC's (com.iflytek, not served by the registry) RecognizerDialogListener:
// the texts the recognizer dialog recognised, or its error.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
