/*
 * Base share callback that ignores errors and cancellations, so a subclass only has to supply
 * onComplete.
 */
package com.eldero.android.jssdklib.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public abstract class ShareActionListener implements PlatformActionListener {
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
