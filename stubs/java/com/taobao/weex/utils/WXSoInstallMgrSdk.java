// Stand-in for Weex's (com.taobao.weex, not served by the registry) WXSoInstallMgrSdk: the
// check of the device's CPU that the real engine's native library makes; like the real one, it
// refuses only MIPS.
package com.taobao.weex.utils;

import android.os.Build;

public class WXSoInstallMgrSdk {

    public static boolean isCPUSupport() {
        String abi = Build.CPU_ABI;
        return abi == null || !abi.toLowerCase().startsWith("mips");
    }
}
