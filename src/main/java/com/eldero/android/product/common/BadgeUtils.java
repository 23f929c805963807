/*
 * Sets the number shown on the app icon's launcher badge through a handler chosen per device
 * maker. The static initializer compares Build.MANUFACTURER, ignoring case, against four maker
 * names once, when the class loads. It stores one handler that every BadgeUtils instance shares,
 * and any other maker gets a handler that does nothing. Callers build an instance with
 * create(context) and call setBadgeCount, which passes that context and the count to the chosen
 * handler. The working handlers use a broadcast, a content-provider call or reflection on a
 * notification object.
 */
package com.eldero.android.product.common;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class BadgeUtils {

    /**
     * Assigned only in the static block and never changed afterwards, so the device check runs
     * once per process.
     */
    private static BadgeHandler handler;

    static {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("Huawei")) {
            handler = new HuaweiBadgeHandler();
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            handler = new VivoBadgeHandler();
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            handler = new OppoBadgeHandler();
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            handler = new XiaomiBadgeHandler();
        } else {
            handler = new DefaultBadgeHandler();
        }
    }

    /**
     * Passed to the shared handler on every setBadgeCount call.
     */
    private Context context;

    private BadgeUtils(Context context) {
        this.context = context;
    }

    public static BadgeUtils create(Context context){
        return new BadgeUtils(context);
    }

    /**
     * Delegates straight to the shared handler, so how a count such as zero is treated depends on
     * that handler.
     */
    public void setBadgeCount(int num) {
        handler.applyBadge(context, num);
    }

    /**
     * 是否有接受Badge组件接收广播
     */
    public static boolean canReceiveBroadcast(Context context, Intent intent){
        // Queries receivers for the intent with no flags; the result is true only when the list is
        // non-null and has at least one entry.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return resolveInfos != null && resolveInfos.size() > 0;
    }

    interface BadgeHandler {
        void applyBadge(Context context, int count);
    }

    /**
     * Fallback for unmatched makers: applyBadge is empty, so setBadgeCount has no effect.
     */
    static class DefaultBadgeHandler implements BadgeHandler{
        @Override
        public void applyBadge(Context context, int count) {}
    }

    static class OppoBadgeHandler implements BadgeHandler{

        @Override
        public void applyBadge(Context context, int count) {
            try {
                // A zero count is sent as -1; for example, setBadgeCount(0) puts -1 in both number
                // extras and in app_badge_count.
                if(count == 0) count=-1;
                Intent intent = new Intent("com.oppo.unsettledevent");
                intent.putExtra("pakeageName", context.getPackageName());
                intent.putExtra("number", count);
                intent.putExtra("upgradeNumber", count);
                // The broadcast is sent only when some receiver matches. Otherwise the count goes
                // to a content-provider call, and any Throwable from that call is printed and
                // ignored.
                if(BadgeUtils.canReceiveBroadcast(context, intent)) {
                    context.sendBroadcast(intent);
                } else {
                    try {
                        Bundle extras = new Bundle();
                        extras.putInt("app_badge_count", count);
                        context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"),
                                "setAppBadgeCount", null, extras);
                    } catch(Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    static class VivoBadgeHandler implements BadgeHandler{

        @Override
        public void applyBadge(Context context, int count) {
            try {
                Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
                intent.putExtra("packageName", context.getPackageName());
                // Resolves the class name of the app's launch activity. If there is no launch
                // intent, the chained calls throw, and the catch below prints the exception and
                // skips the broadcast.
                String launchClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
                intent.putExtra("className", launchClassName);
                intent.putExtra("notificationNum", count);
                context.sendBroadcast(intent);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    static class XiaomiBadgeHandler implements BadgeHandler{

        @Override
        public void applyBadge(Context context, int count) {
            // Builds a notification on channel id "default", then uses reflection to read its
            // extraNotification field and call setMessageCount(count) on that object. Where the
            // field or method is absent, the exception is printed and nothing else happens.
            Notification notification = new NotificationCompat.Builder(context, "default").build();
            try {
                Field field = notification.getClass().getDeclaredField("extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, count);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    static class HuaweiBadgeHandler implements BadgeHandler {
        @Override
        public void applyBadge(Context context, int count) {
            Bundle extra = new Bundle();
            // The package and class extras are fixed strings, not read from the context. This
            // handler has no try/catch, so an exception from the provider call reaches the caller
            // of setBadgeCount.
            extra.putString("package", "com.eldero.jsgh.activity");
            extra.putString("class", "com.eldero.android.product.component.splash.SplashActivity");
            extra.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        }
    }
}
