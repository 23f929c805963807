/*
 * Posts a single download-progress notification and removes it again. The constructor reads the
 * channel name and id from resources and, on Android 8.0 and later, registers a quiet,
 * low-importance channel. show builds a notification for the given progress and posts it under id
 * 0, so each call replaces the previous notification, and cancel2 removes it. The
 * NotificationManager is fetched lazily and then reused.
 */
package com.eldero.android.product.widget;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.eldero.android.product.R;

/**
 * @className: NotificationHelper
 * @description: 通知builder构建，包括进度条
 */
public class NotificationHelper extends ContextWrapper {

    /**
     * Read from resources in the constructor. The channel is registered under this id, and on API
     * 26 and later every notification is built with it.
     */
    public String channelId = "";
    private String channelName = "";
    private Context context;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;

    /**
     * @param context
     *            上下文
     * @description 构造器
     */
    public NotificationHelper(Context context) {
        super(context);
        this.context = context;
        channelName = this.context.getResources().getString(R.string.app_name);
        channelId = this.context.getResources().getString(R.string.notity_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
    }

    /**
     * @description 创建渠道
     */
    @TargetApi(26)
    private void createChannel() {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(false);
        // A single zero entry, together with enableVibration(false), keeps the channel from
        // vibrating.
        channel.setVibrationPattern(new long[] { 0 });
        getManager().createNotificationChannel(channel);
    }

    /**
     * @description 管理器
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * @param title
     *            更新标题
     * @param desc
     *            更新内容
     * @param progress
     *            更新进度
     * @param intent
     *            意图
     * @return 通知builder
     * @description Builder通知
     */
    private NotificationCompat.Builder buildNotification(String title, String desc, int progress, PendingIntent intent) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            // -1 is PRIORITY_LOW, which matches the channel's low importance on older versions
            // that have no channels.
            builder.setPriority(-1);
        }
        builder.setContentTitle(title);
        builder.setContentText(desc);
        builder.setSmallIcon(R.mipmap.ic_logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo));
        // Only a value from 0 to 99 shows a determinate bar out of 100. Any other value, such as
        // 100 or -1, clears the bar and replaces desc with a fixed completion text.
        if (progress >= 0 && progress < 100) {
            builder.setProgress(100, progress, false);
        } else {
            builder.setProgress(0, 0, false);
            builder.setContentText("下载完成");
        }
        builder.setAutoCancel(false);
        // 设置系统时间显示
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(intent);
        return builder;
    }

    /**
     * @description 取消
     */
    public void cancel2() {
        // Cancels id 0, the id that show posts under.
        getManager().cancel(0);
    }

    /**
     * @description 显示
     */
    public void show(String title, String desc, int progress, PendingIntent intent) {
        builder = buildNotification(title, desc, progress, intent);
        getManager().notify(0, builder.build());
    }

}
