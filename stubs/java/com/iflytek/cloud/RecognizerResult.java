// Stand-in for iFlytek MSC's (com.iflytek, not served by the registry) RecognizerResult: a
// recognised text as the SDK's JSON ({"ws":[{"cw":[{"w":...}]}]}).
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
