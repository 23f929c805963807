// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, not served by the registry), the share menu.
// There are no ShareSDK platforms here: show() hands the title, text and link to the system share
// sheet (ACTION_SEND), with the local image through the app's FileProvider (<package>.fileprovider)
// where it can. Opening the sheet is no finished share, so it never reports onComplete; with nothing
// to share, or no app to take it, it reports onError. A remote image (setImageUrl) is not fetched.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.io.File;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imagePath;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * The real menu can skip its edit page; the system sheet has none, so this changes nothing.
     */
    public void setSilent(boolean silent) {
    }

    public void show(Context context) {
        Platform platform = new SystemShare();
        String link = !TextUtils.isEmpty(url) ? url : titleUrl;
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        if (!TextUtils.isEmpty(link) && body.indexOf(link) < 0) {
            body.append(body.length() > 0 ? "\n" : "").append(link);
        }
        if (body.length() == 0 && TextUtils.isEmpty(title)) {
            if (callback != null) {
                callback.onError(platform, Platform.ACTION_SHARE, new IllegalArgumentException("nothing to share"));
            }
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, body.length() > 0 ? body.toString() : title);
        Uri image = imageUri(context);
        if (image != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, image);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, Platform.ACTION_SHARE, e);
            }
        }
    }

    private Uri imageUri(Context context) {
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).isFile()) {
            return null;
        }
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(imagePath));
        } catch (RuntimeException e) {
            // No such provider, or it does not cover this folder: the text goes alone.
            return null;
        }
    }

    private static class SystemShare extends Platform {
        @Override
        public String getName() {
            return "SystemShare";
        }
    }
}
