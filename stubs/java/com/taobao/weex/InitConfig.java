// Stand-in for Weex's (com.taobao.weex, not served by the registry) InitConfig: the settings
// handed to WXSDKEngine.initialize. The stand-in engine needs none.
package com.taobao.weex;

public class InitConfig {

    private InitConfig() {
    }

    public static class Builder {

        public InitConfig build() {
            return new InitConfig();
        }
    }
}
