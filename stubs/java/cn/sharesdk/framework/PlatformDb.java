// Stand-in for ShareSDK's (cn.sharesdk, not served by the registry) PlatformDb: the signed-in
// user of a platform. Nothing signs in here, so it stays empty.
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId = "";
    private String userName = "";
    private String userIcon = "";

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
