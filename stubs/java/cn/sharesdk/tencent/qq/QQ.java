// Stand-in for ShareSDK's (cn.sharesdk, not served by the registry) QQ platform: its name.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
