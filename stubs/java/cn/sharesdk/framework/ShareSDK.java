// Stand-in for ShareSDK's (cn.sharesdk, not served by the registry) ShareSDK: the platforms by name.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return QQ.NAME.equals(name) ? new QQ() : new Wechat();
    }
}
