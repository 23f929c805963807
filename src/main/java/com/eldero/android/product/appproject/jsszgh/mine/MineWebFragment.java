package com.eldero.android.product.appproject.jsszgh.mine;

import android.os.Bundle;

import com.eldero.android.jssdklib.intent.WebViewFragment;

/**
 * "我的" tab as a web page: the portal's user-centre page in a Cordova web view without the top
 * bar. HomeCenterFragment forwards activity results to it, which reach the page's plugins.
 */
public class MineWebFragment extends WebViewFragment {

    public static final String MINE_URL = "https://www.portal.example/jssdk/mine.php";

    public MineWebFragment() {
        Bundle args = new Bundle();
        args.putString("URL", MINE_URL);
        args.putString("TITLE", "我的");
        args.putString("ISGOBACK", "");
        args.putString("TOP_TYOE", "1");
        setArguments(args);
    }
}
