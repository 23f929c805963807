// Stand-in for ShareSDK's (cn.sharesdk, not served by the registry) Platform: a share or sign-in
// platform, known by its name. Sign-in needs the platform's app on a device: here showUser
// always reports to the listener that it is not available.
package cn.sharesdk.framework;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;
    public static final int ACTION_USER_INFOR = 8;

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(getName() + " 授权不可用"));
        }
    }
}
