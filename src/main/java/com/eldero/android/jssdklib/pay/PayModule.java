/*
 * Registers with Weex a JS-callable payToBeecloud method that takes five string arguments and
 * returns nothing.
 */
package com.eldero.android.jssdklib.pay;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class PayModule extends WXModule{

    @JSMethod
    public void payToBeecloud(String attach, String billNo, String optional, String title, String price) {
    }

}
