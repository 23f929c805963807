/*
 * Application startup: creates a JLog.LogBuilder tagged "complat" and passes this application to
 * AppContextUtils.init.
 */
package com.eldero.android.complat.base;

import android.app.Application;

import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.complat.utils.JLog;

public class BaseApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        //日志打印
        new JLog.LogBuilder().setTag("complat");
        AppContextUtils.init(this);
    }

}
