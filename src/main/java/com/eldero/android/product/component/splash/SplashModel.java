/*
 * Supplies the splash screen's data helpers: the portal's common request fields as a map, the path
 * of the cached picture chosen by the stored splash_flag, and a copy of that picture into the
 * public Pictures folder.
 */
package com.eldero.android.product.component.splash;

import android.os.Environment;

import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.config.AppConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class SplashModel {

    /**
     * Folder of the cached splash picture, ending in "/"; the picture is
     * localpic + "splash" + splash_flag + ".jpg".
     */
    public String localpic = AppContextUtils.getAppContext().getFilesDir().getPath() + "/splash/";

    /**
     * Builds a new map on each call, with a fresh timestamp shared by uniquecode and tokenuuid.
     */
    public Map<String, String> getRequestParams() {
        Date date = new Date();
        String uuid = AppConfig.getAndroidId();
        Map<String, String> params = new HashMap<>();
        params.put("siteid", "YOUR_SITE_ID");
        params.put("version", "1.5.1");
        params.put("clienttype", "3");
        params.put("uuid", uuid);
        params.put("uniquecode", date.getTime() + "");
        params.put("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
        return params;
    }

    /**
     * 本地启动页图片路径，不存在返回null
     */
    public String getSplashPath() {
        // With splash_flag "2" the path is localpic + "splash2.jpg"; a file absent from disk
        // yields null.
        String path = localpic + "splash" + SpUtils.getInstance().getString("splash_flag", "") + ".jpg";
        return FileUtils.isFileExists(path) ? path : null;
    }

    /**
     * Copies the cached picture into the public Pictures folder; false when there is none or the
     * copy fails.
     */
    public boolean saveSplashToAlbum() {
        String path = getSplashPath();
        if (path == null) {
            return false;
        }
        // Keeps the file name after the last slash, for example splash2.jpg, so the album copy has
        // the same name.
        String name = path.substring(path.lastIndexOf('/') + 1);
        return FileUtils.copyFile(path, FileUtils.getDirPath(Environment.DIRECTORY_PICTURES) + "/" + name);
    }
}
