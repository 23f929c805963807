// Stand-in for iFlytek MSC's (com.iflytek, not served by the registry) InitListener: the result
// code of an engine's start, 0 for success.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
