/*
 * Downloads an update APK in an IntentService, reports progress through a notification and local
 * broadcasts, and opens the system installer when the download finishes. startUpdateService is the
 * entry point: it sends ACTION_DOWNLOAD with the URL, and onHandleIntent ignores any other action.
 * onHandleIntent stores the notification helper and target path in fields, reports 0%, and starts
 * the download, whose callbacks reuse those fields. Listeners register locally for
 * ACTION_INSTANCE_DOWNLOAD to receive a progress text and a finished flag.
 */
package com.eldero.android.product.component.versionupdate;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ProgressCallback;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.NotificationHelper;

import java.io.File;

public class DownloadIntentService extends IntentService {
    /**
     * Private, so only startUpdateService builds intents that this service acts on.
     */
    private static final String ACTION_DOWNLOAD = "intentservice.action.download";
    private static final String DOWNLOAD_URL = "downloadUrl";
    /**
     * Action of the broadcasts sent by sendProgress; receivers must register for it with
     * LocalBroadcastManager.
     */
    public static final String ACTION_INSTANCE_DOWNLOAD = "INSTANCE_DOWNLOAD";
    /**
     * Created in onHandleIntent before the download starts; every download callback uses it.
     */
    private NotificationHelper notificationUtils;
    /**
     * A fixed name, so each download is saved to the same file in the downloads directory.
     */
    private String apkName = "productAndroid.apk";
    private String fileUri;

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_DOWNLOAD.equals(intent.getAction())) {
            String downloadUrl = intent.getStringExtra(DOWNLOAD_URL);
            notificationUtils = new NotificationHelper(this);
            //创建点击事件
            //定义下载的文件位置，文件名，文件类型
            fileUri = FileUtils.getDirFile(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + apkName;
            Uri uri = Uri.parse(fileUri);
            Intent intent_install = new Intent(Intent.ACTION_VIEW);
            intent_install.setDataAndType(uri, "application/vnd.android.package-archive");
            // Tapping the notification views the file as an APK. onProgress builds an equal intent
            // with the same request code 0, so it refers to the same PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(DownloadIntentService.this, 0, intent_install, 0);
            //创建通知栏
            notificationUtils.show("更新提示","客户端版本更新" , 0, pendingIntent);
            // Lets listeners show the starting state before any progress callback arrives.
            sendProgress(0, false);
            downloadApk(downloadUrl);
        }
    }

    private void downloadApk(String url) {
        HttpConfig.newDownloadRequest(url)
                .setSaveDir(FileUtils.getDirPath(Environment.DIRECTORY_DOWNLOADS))
                .setSaveName(apkName)
                .execute(new ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File file) {
                        // Removes the progress notification and reports 100% as finished. It then
                        // launches the installer with FLAG_ACTIVITY_NEW_TASK, which starting an
                        // activity from a service context requires.
                        notificationUtils.cancel2();
                        sendProgress(100, true);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(file);
                        } else {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            String authority = getPackageName() + ".fileprovider";
                            uri = FileProvider.getUriForFile(DownloadIntentService.this, authority, file);
                        }
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        startActivity(intent);
                    }

                    @Override
                    public void onProgress(int progress, long total) {
                        // Each progress tick rebuilds the same tap intent, reposts the
                        // notification with the new percentage and broadcasts that value
                        // unchanged.
                        Intent intent_install = new Intent(Intent.ACTION_VIEW);
                        intent_install.setDataAndType(Uri.parse(fileUri), "application/vnd.android.package-archive");
                        PendingIntent pendingIntent = PendingIntent.getActivity(DownloadIntentService.this, 0, intent_install, 0);
                        notificationUtils.show("更新提示", "客户端版本更新", progress, pendingIntent);
                        sendProgress(progress, false);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // Listeners get 0% with the finished flag set, so the flag alone does not
                        // mean the download succeeded.
                        notificationUtils.cancel2();
                        sendProgress(0, true);
                        ToastUtils.showToast("下载失败");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Queues the request; IntentService handles queued intents one at a time on its worker thread.
     */
    public static void startUpdateService(Context context, String downloadUrl) {
        Intent intent = new Intent(context, DownloadIntentService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(DOWNLOAD_URL, downloadUrl);
        context.startService(intent);
    }

    private void sendProgress(int progress, boolean finish) {
        Intent intent = new Intent(ACTION_INSTANCE_DOWNLOAD);
        // The progress extra is display text, so progress 42 gives "更新中42%". The boolean goes
        // under the key "finsh".
        intent.putExtra("progress", "更新中" + progress + "%");
        intent.putExtra("finsh", finish);
        LocalBroadcastManager.getInstance(DownloadIntentService.this).sendBroadcast(intent);
    }
}
