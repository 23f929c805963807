package com.eldero.android.product.config;

import android.provider.Settings;

import com.eldero.android.complat.utils.AppContextUtils;

/**
 * Settings of the portal screens: list sizes, banner timing, article styles (CSS values), request
 * codes, switches and the device id sent with every portal request.
 */
public class AppConfig {
    /**
     * Items per page of an info list, a search, comments and feedback
     */
    public static final int pageSize = 10;
    /**
     * Items of a banner
     */
    public static final int maxRetryCount = 5;
    /**
     * Infos shown under each column of a column list
     */
    public static final int maxImageCount = 3;
    /**
     * Columns a channel shows at first; the first defaultTabIndex of them cannot be removed
     */
    public static final int gridColumns = 8;
    public static final int defaultTabIndex = 4;
    /**
     * Banner page interval in ms
     */
    public static final int requestTimeoutMs = 3000;
    public static final int DEFAULT_TIMEOUT_IN_MILLIS = requestTimeoutMs;
    public static final int BANNER_DELAY_TIME = requestTimeoutMs;
    /**
     * Banner autoplay
     */
    public static final boolean isLogEnabled = true;

    /**
     * Request codes: QR scan, album and camera
     */
    public static final int defaultPageIndex = 0;
    public static final int ALBUM_REQUEST_CODE = 101;
    public static final int CAMERA_REQUEST_CODE = 102;

    /**
     * Article comments and sharing; the photo browser's comment and share buttons
     */
    public static final boolean OPEN_COMMENT = true;
    public static final boolean OPEN_SHARE = true;
    public static final boolean isDebugMode = true;
    public static final boolean isCacheEnabled = true;

    public static final String defaultZero = "0";
    /**
     * Screen a push-opened page goes back to
     */
    public static final String homeActivityName = "com.eldero.android.product.appproject.MainActivity";

    /**
     * Article styles; font sizes 01..06 and small/medium/large are the reader's choices, each
     * with its line height
     */
    public static final String fontSize12 = "12px";
    public static final String fontSize16 = "16px";
    public static final String fontSize17 = "17px";
    public static final String fontSize24 = "24px";
    public static final String TITLE_FONT_SIZE = "24px";
    public static final String CONTENT_PADDING = "16px";
    public static final String FONT_SIZE_01 = "15px";
    public static final String FONT_SIZE_02 = "17px";
    public static final String FONT_SIZE_03 = "19px";
    public static final String FONT_SIZE_04 = "21px";
    public static final String FONT_SIZE_05 = "23px";
    public static final String FONT_SIZE_06 = "25px";
    public static final String LINE_HEIGHT_01 = "25px";
    public static final String LINE_HEIGHT_02 = "27px";
    public static final String LINE_HEIGHT_03 = "30px";
    public static final String LINE_HEIGHT_04 = "33px";
    public static final String LINE_HEIGHT_05 = "36px";
    public static final String LINE_HEIGHT_06 = "39px";
    public static final String FONT_SIZE_SMALL = "15px";
    public static final String FONT_SIZE_MEDIUM = "17px";
    public static final String FONT_SIZE_LARGE = "20px";
    public static final String LINE_HEIGHT_SMALL = "25px";
    public static final String LINE_HEIGHT_MEDIUM = "27px";
    public static final String LINE_HEIGHT_LARGE = "32px";
    public static final String colorPrimary = "#D32F2F";
    public static final String colorAccent = "#1E88E5";
    /**
     * Header backgrounds of coloured articles, one picked at random
     */
    public static final String[] themeColors = {"#D32F2F", "#1E88E5", "#43A047", "#FB8C00", "#8E24AA"};

    /**
     * The device's ANDROID_ID
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(AppContextUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUuid() {
        return getAndroidId();
    }
}
