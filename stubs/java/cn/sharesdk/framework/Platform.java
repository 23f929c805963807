// Stand-in for ShareSDK's (cn.sharesdk, not served by the registry) Platform: a share or sign-in
// platform, known by its name.
package cn.sharesdk.framework;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    public abstract String getName();
}
