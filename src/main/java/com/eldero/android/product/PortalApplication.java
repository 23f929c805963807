/*
 * Runs the app's process-wide setup once at start: base setup first, then the database through
 * DaoManager, then the Weex engine with the native modules and the one component that its pages
 * can call. The engine is initialized before any registration. Every registration sits in a single
 * try block, so a WXException stops the registrations that follow it, and that exception is only
 * printed, which lets onCreate still complete.
 */
package com.eldero.android.product;

import com.eldero.android.complat.base.BaseApplication;
import com.eldero.android.jssdklib.camera.ChooseImageModule;
import com.eldero.android.jssdklib.captcha.CaptchaModule;
import com.eldero.android.jssdklib.communication.CommunicationModule;
import com.eldero.android.jssdklib.component.LightAppComponent;
import com.eldero.android.jssdklib.crypto.CryptoModule;
import com.eldero.android.jssdklib.device.DeviceModule;
import com.eldero.android.jssdklib.device.GetLocationModule;
import com.eldero.android.jssdklib.notification.NotificationModule;
import com.eldero.android.jssdklib.pay.PayModule;
import com.eldero.android.jssdklib.qrcode.QRCodeModule;
import com.eldero.android.jssdklib.request.RequestModule;
import com.eldero.android.jssdklib.share.ShareModule;
import com.eldero.android.jssdklib.storage.StorageModule;
import com.eldero.android.jssdklib.upload.UploadModule;
import com.eldero.android.jssdklib.voice.SpeechModule;
import com.eldero.android.jssdklib.voice.VoiceModule;
import com.eldero.android.product.appproject.SweepFaceTest;
import com.eldero.android.product.common.DaoManager;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

/**
 * The app's Application: the log and app context (BaseApplication), the database, and Weex with
 * its modules (each under its simple class name; the face scan under its abstract base's) and
 * components.
 */
public class PortalApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        DaoManager.getInstance().init(this);
        initWeex();
    }

    private void initWeex() {
        // Starts the engine with a default InitConfig and no custom adapters.
        WXSDKEngine.initialize(this, new InitConfig.Builder().build());
        // If one of these registrations throws, every registration below it is skipped.
        try {
            registerModule(CaptchaModule.class);
            registerModule(ChooseImageModule.class);
            registerModule(CommunicationModule.class);
            registerModule(CryptoModule.class);
            registerModule(DeviceModule.class);
            registerModule(GetLocationModule.class);
            registerModule(NotificationModule.class);
            registerModule(PayModule.class);
            registerModule(QRCodeModule.class);
            registerModule(RequestModule.class);
            registerModule(ShareModule.class);
            registerModule(StorageModule.class);
            registerModule(UploadModule.class);
            registerModule(SpeechModule.class);
            registerModule(VoiceModule.class);
            // SweepFaceModule is abstract: the app's face scan extends it.
            WXSDKEngine.registerModule("SweepFaceModule", SweepFaceTest.class);
            // Pages refer to this component by the tag name given here.
            WXSDKEngine.registerComponent("LightAppComponent", LightAppComponent.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    /**
     * The registered name is the simple class name, e.g. CaptchaModule.class is registered as
     * "CaptchaModule", so renaming a module class changes the name that pages must use.
     */
    private static void registerModule(Class<? extends WXModule> module) throws WXException {
        WXSDKEngine.registerModule(module.getSimpleName(), module);
    }
}
