// Stand-in for iFlytek MSC's (com.iflytek, not served by the registry) RecognizerResult: a
// recognised text as the SDK's JSON ({"ws":[{"cw":[{"w":...}]}]}). The stand-in recogniser
// recognises nothing, so none is ever made.
package com.iflytek.cloud;

public class RecognizerResult {

    public String getResultString() {
        return null;
    }
}
