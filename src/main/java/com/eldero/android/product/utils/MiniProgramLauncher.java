package com.eldero.android.product.utils;

import com.eldero.android.complat.utils.AppContextUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Opens a WeChat mini program through the WeChat SDK. The request only goes out when WeChat is
 * installed; nothing comes back from the mini program.
 */
public class MiniProgramLauncher {

    private static final MiniProgramLauncher INSTANCE = new MiniProgramLauncher();

    public static MiniProgramLauncher getInstance() {
        return INSTANCE;
    }

    /**
     * @param userName the mini program's original id
     * @param path     the page to open, with its query
     * @param data     handed to the mini program as its extData
     * @return whether WeChat took the request (false when it is not installed)
     */
    public boolean launch(String userName, String path, JSONObject data) {
        IWXAPI api = WXAPIFactory.createWXAPI(AppContextUtils.getContext(), "");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        req.extData = data == null ? "" : data.toString();
        return api.sendReq(req);
    }
}
