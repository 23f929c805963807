/*
 * Cordova plugin that routes JavaScript actions to identity-check flows: ID activation, face and
 * liveness checks, a token-based business request, and a FIDO register/authenticate chain. Each
 * call to execute overwrites the shared callbackContext and input fields, so every asynchronous
 * reply goes to the context of the most recent call. The FIDO chain runs secretKeyFaceAuth, then
 * authWithUserInfo, then activation, then checkFidoAndAuth. From there it either authenticates
 * with the stored flag, or registers through FidoAuthCallback and FidoRegisterCallback, then
 * registerFido, then authenticates. Replies come in three shapes: {result,data,msg} from
 * sendResult, {result,data,message} from sendCallbackJson, and retcode JSON strings from the
 * activation and liveness paths.
 */
package com.eldero.android.product.jssdk.wiiauth;

import android.app.Activity;

import com.eldero.android.cloudwalk.CloudwalkManager;
import com.eldero.android.cloudwalk.CloudwalkRequest;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.utils.request.BusinessRequest;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.widget.dialog.LoadingDialog;
import com.eldero.android.product.appproject.auth.fido.manager.FidoManager;
import com.eldero.android.step.bean.StepDataRepository;
import com.eldero.android.product.component.user.UserInfoBean;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WiiauthPlugin extends CordovaPlugin {
    /**
     * Read by the helpers when a callback fires, not when the request started, so it always holds
     * the context from the latest execute.
     */
    private CallbackContext callbackContext;

    /** 用户姓名 */
    private String userName = "";
    /** 用户身份证号 */
    private String certNo = "";
    /** 用户手机号 */
    private String mobile = "";
    /** 当前执行的action */
    private String currentAction = "";
    /** 证件类型 */
    private String paperType = "1";

    /**
     * Built lazily by showLoadingDialog and set back to null by dismissDialog, so null means no
     * dialog is held.
     */
    private LoadingDialog loadingDialog;

    /**
     * Package-private because FidoAuthCallback reads them when it submits the registration. appId
     * is set by secretKeyFaceAuth, while sessionId and authType are set after activation succeeds
     * in authWithUserInfo.
     */
    String appId;
    String sessionId;
    String authType;
    /**
     * Set by secretKeyFaceAuth and passed unchanged to FIDO authenticate.
     */
    private String params;

    /**
     * Returns true for each of the six known actions, even when the arguments are rejected.
     * Unknown actions return false, which Cordova reports to JavaScript as an invalid action.
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Stored before dispatch so the asynchronous callbacks started below reply to this call.
        this.callbackContext = callbackContext;

        // 云从活体人脸认证
        if ("livenessFaceAuth".equals(action)) {
            // With any argument count other than three, nothing starts and no result is sent.
            if (args.length() == 3) {
                userName = args.optString(0);
                certNo = args.optString(1);
                mobile = args.optString(2);
                // On a validation failure only a toast is shown, and the JavaScript callback
                // receives no result.
                if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(certNo) || StringUtils.isEmpty(mobile)) {
                    ToastUtils.show("必填参数不能为空");
                    return true;
                }
                // Starts with a plain face check, which falls back to a liveness check when it
                // fails.
                startLivenessFaceAuth();

            }
            return true;
        }
        // 云从活体人像认证
        else if ("livenessPortraitAuth".equals(action)) {
            if (args.length() == 3) {
                userName = args.optString(0);
                certNo = args.optString(1);
                mobile = args.optString(2);
                if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(certNo) || StringUtils.isEmpty(mobile)) {
                    ToastUtils.show("必填参数不能为空");
                    return true;
                }
                startLivenessAction("livenessPortraitAuth");


            }
            return true;
        }
        // 人脸认证
        else if ("authFaceCode".equals(action)) {
            if (args.length() == 3) {
                String name = args.optString(0);
                String certNo = args.optString(1);
                // The phone number is optional here and stays empty when the third argument is
                // blank.
                String mobile = "";
                if (!StringUtils.isEmpty(args.optString(2))) {
                    mobile = args.optString(2);
                }
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(certNo)) {
                    // Only this action checks the ID-card format; authFaceCodeNew accepts any
                    // certNo with its paper type.
                    if (!StringUtils.isIdCard(certNo)) {
                        ToastUtils.show("身份证格式有误");
                        return true;
                    }
                    // mobile is reassigned above and so cannot be captured by the lambda; phone is
                    // an effectively final copy.
                    String phone = mobile;
                    // Activation runs on Cordova's thread pool rather than on the thread that
                    // called execute.
                    cordova.getThreadPool().execute(() -> {
                        authFace(name, certNo, phone);
                    });
                } else {
                    ToastUtils.show("必填参数不能为空");
                }
            }
            return true;
        }
        // 人脸认证(带证件类型)
        else if ("authFaceCodeNew".equals(action)) {
            if (args.length() >= 1) {
                JSONObject json = args.optJSONObject(0);
                // If the first argument is not a JSON object, the call returns true without
                // replying.
                if (json != null) {
                    String name = json.optString("name", "");
                    String certNo = json.optString("cert_no", "");
                    String mobile = json.optString("mobile", "");
                    // The default "1" is the same paper type that authFace always passes.
                    String papertype = json.optString("papertype", "1"); // 默认1

                    if (StringUtils.isEmpty(name) || StringUtils.isEmpty(certNo)) {
                        ToastUtils.show("必填参数不能为空");
                        return true;
                    }

                    cordova.getThreadPool().execute(() -> {
                        authFaceWithType(name, certNo, mobile, papertype);
                    });
                }
            }
            return true;
        }
        // 业务人脸认证
        else if ("faceAuthBusiness".equals(action)) {
            if (args.length() >= 1) {
                try {
                    JSONObject json = args.optJSONObject(0);
                    // getString throws when a key is missing. The catch then sends a failure
                    // result.
                    String appId = json.getString("appId");
                    String token = json.getString("token");
                    String interfaceId = json.getString("interfaceId");
                    String params = json.getString("params");

                    faceAuthBusinessCall(appId, token, interfaceId, params, callbackContext);
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendCallbackJson(false, "", e.getMessage());
                }
            }
            return true;
        }
        // 秘钥人脸认证
        else if ("secretKeyFaceAuth".equals(action)) {
            if (args.length() >= 1) {
                JSONObject json = args.optJSONObject(0);
                // Kept in fields because the FIDO steps read appId and params later, after
                // activation and registration.
                appId = json.optString("appId", "");
                params = json.optString("params", "");
                if (StringUtils.isEmpty(appId)) {
                    appId = "YOUR_APP_ID";
                }
                // An empty params value ends the flow with a failure result before any user
                // lookup.
                if (!StringUtils.isEmpty(params)) {
                    authWithUserInfo();
                } else {
                    sendResult(false, "", "未获取到参数");
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 认证流程第一步：activation (使用证件类型)
     */
    private void authenticateFace(String name, String certNo, String mobile, String papertype) {
        // Shared activation step for both authFaceCode actions. The sessionId returned on success
        // is not kept here.
        CloudwalkManager.getInstance().activate(name, certNo, mobile, papertype, new CloudwalkRequest.ActivationCallback() {
            @Override
            public void onFail(String msg) {
                // The toast is posted to the UI thread because this callback is not assumed to
                // arrive on it.
                cordova.getActivity().runOnUiThread(() -> ToastUtils.show(msg));
                // Failures still go through success(), so JavaScript tells them apart by the
                // retcode in the JSON string.
                callbackContext.success(buildErrorJson(msg));
            }

            @Override
            public void onSuccess(String msg, String sessionId) {
                callbackContext.success(msg);
            }
        });
    }

    /** 业务接口调用 */
    private void faceAuthBusinessCall(String appId, String token, String interfaceId, String params, CallbackContext callbackContext) {
        // On success, the reply data must be a JSON object string, because sendCallbackJson parses
        // it into the data field.
        BusinessRequest.create(appId, interfaceId).setParams(params).execute(token, new ResultCallback<String>() {
            @Override
            public void onFail(int code, String msg) {
                if (callbackContext != null) {
                    sendCallbackJson(false, "", msg  );
                }
            }

            @Override
            public void onSuccess(String data) {
                if (callbackContext != null) {
                    sendCallbackJson(true, data, "成功" );
                }
            }
        });
    }


    /**
     * 安全显示加载弹窗（切换到主线程）
     */
    final void showDialogOnUi() {
        // 切换到主线程显示弹窗
        cordova.getActivity().runOnUiThread(() -> {
            showLoadingDialog();
        });
    }

    /**
     * 核心逻辑：检查 Fido flag 并执行后续操作
     */
    private void checkFidoAndAuth() {
        Activity activity = cordova.getActivity();
        // With no activity the flow stops here and the caller receives no result.
        if (activity == null) return;

        SpUtils helper = SpUtils.getInstance("USER_FIDO");
        String fidoFlag = helper.getString("USER_FIDO_FLAG", "");

        // An empty flag means no registration has been stored yet. FidoRegisterCallback writes the
        // flag after the server accepts a registration.
        if (StringUtils.isEmpty(fidoFlag)) {
            // 场景1：flag 为空，注册 Fido
            startFidoRegister();
        } else {
            // 场景2：flag 不为空，直接进行 Fido 认证
            startFidoAuth(activity, fidoFlag);
        }
    }

    /**
     * 开始 Fido 注册
     */
    private void startFidoRegister() {
        Activity activity = cordova.getActivity();
        if (activity == null) return;

        // A new request helper is made per registration and handed to FidoAuthCallback, which uses
        // it to submit the FIDO intent to the server.
        CloudwalkRequest authHelper = new CloudwalkRequest();
        FidoManager.getInstance().register(activity, new FidoAuthCallback(this, authHelper, activity));
    }

    /**
     * 进行 Fido 认证
     */
    private void startFidoAuth(Activity activity, String fidoFlag) {
        // The dialog stays up until either branch of the authenticate callback dismisses it.
        showDialogOnUi(); // 切换到主线程显示弹窗
        FidoManager.getInstance().authenticate(activity, fidoFlag, params, new ResultCallback<String>() {
            @Override
            public void onFail(int code, String msg) {
                dismissDialog();
                // 未开通时重新开通
                if(!"操作失败".equals(msg)&&!msg.contains("重新开通")){
                    sendResult(false, "", msg);
                }else{
                    //重新进行fido注册流程
                    startFidoRegister();
                }
            }

            @Override
            public void onSuccess(String data) {
                dismissDialog();
                sendResult(true, data, "认证成功");
            }
        });
    }

    /**
     * 绑定 Fido 注册，成功后进行 Fido 认证
     */
    final void registerFido(Activity activity, String fidoFlag) {
        showDialogOnUi(); // 切换到主线程显示弹窗
        // Binding uses the flag the server returned, and on success authentication reuses that
        // same flag.
        FidoManager.getInstance().bindRegister(activity, fidoFlag, new ResultCallback<String>() {
            @Override
            public void onFail(int code, String msg) {
                dismissDialog();
                sendResult(false, "", msg);
            }

            @Override
            public void onSuccess(String data) {
                dismissDialog();
                startFidoAuth(activity, fidoFlag);
            }
        });
    }

    /**
     * 停止加载弹窗
     */
    final void dismissDialog() {
        // Nulling the field makes a second call do nothing and forces showLoadingDialog to build a
        // fresh dialog next time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 发送结果给Cordova
     */
    final void sendResult(boolean isSuccess, String data, String msg) {
        // Always replies through success(), even when isSuccess is false. data is always present,
        // as "" when the input is empty. Nothing is sent while callbackContext is null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", isSuccess);
            if (!StringUtils.isEmpty(data)) {
                jsonObject.put("data", data);
            } else {
                jsonObject.put("data", "");
            }
            jsonObject.put("msg", msg);

            if (callbackContext != null) {
                callbackContext.success(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建错误JSON
     */
    private String buildErrorJson(String msg) {
        // Produces a string such as {"retcode":"000001","msg":"..."} for the activation and
        // liveness error paths.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("retcode", "000001");
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            // A put with a String key and a String value is not expected to throw here, so any
            // JSONException is rethrown unchecked.
            throw new RuntimeException(e);
        }
        return jsonObject.toString();
    }

    /**
     * 直接使用用户信息进行人脸认证
     */
    private void authWithUserInfo() {
        StepDataRepository manager = new StepDataRepository();
        // The identity fields come from the stored user profile rather than from the JavaScript
        // arguments.
        UserInfoBean userInfoBean = manager.getUserInfo();
        // A null profile is treated as not logged in and ends the flow with a failure result.
        if (null == userInfoBean) {
            sendResult(false, "", "用户未登录");
            return;
        }
        // 使用用户信息进行认证
        CloudwalkManager.getInstance().activate(
                userInfoBean.getRealname(),
                userInfoBean.getCardid(),
                userInfoBean.getMobile(),
                "1",  // 默认证件类型
                new CloudwalkRequest.ActivationCallback() {
                    @Override
                    public void onFail(String errorMsg) {
                       sendResult(false, "", errorMsg);
                    }

                    @Override
                    public void onSuccess(String msg, String sessionId) {
                        // Stored so FidoAuthCallback can send this sessionId and authType with the
                        // registration submit.
                        WiiauthPlugin.this.sessionId = sessionId;
                        WiiauthPlugin.this.authType = "3";
                        // 开始FIDO认证
                        checkFidoAndAuth();
                    }
                }
        );
    }

    /**
     * 云从人脸认证
     */
    private void startLivenessFaceAuth() {
        // Only the name and certNo are sent. On any failure the liveness check runs instead, using
        // the userName, certNo and mobile fields set by execute.
        CloudwalkManager.getInstance().faceAuth(userName, certNo, new ResultCallback<String>() {
            @Override
            public void onFail(int code, String msg) {
                // 失败时改用活体认证
                startLivenessAction("livenessFaceAuth");
            }

            @Override
            public void onSuccess(String data) {
                if (callbackContext != null) {
                    callbackContext.success(data);
                }
            }
        });
    }

    private void startLivenessAction(String action) {
        currentAction = action;
        // The action name is forwarded to the liveness call and also decides the reply shape in
        // onResult.
        CloudwalkManager.getInstance().livenessAuth(cordova.getActivity(), userName, certNo, mobile, action, new CloudwalkManager.LivenessCallback() {
            @Override
            public void onError(String msg) {
                // Unlike the activation error path, this toast is not posted to the UI thread.
                ToastUtils.show(msg);
                callbackContext.success(buildErrorJson(msg));
            }

            @Override
            public void onResult(JSONObject jsonResult) {
                try {
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("retcode", jsonResult.optString("retcode", ""));
                    resultJson.put("msg", jsonResult.optString("msg", ""));
                    // For example, livenessPortraitAuth replies
                    // {"retcode":"...","msg":"...","image":"..."}, while livenessFaceAuth gets no
                    // image key.
                    if ("livenessPortraitAuth".equals(action)) {
                        resultJson.put("image", jsonResult.optString("faceImage", ""));
                    }
                    callbackContext.success(resultJson.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * 人脸识别
     */
    private void authFace(String name, String certNo, String mobile) {
        // authFaceCode always uses paper type "1"; only authFaceCodeNew lets the caller choose it.
        authenticateFace(name, certNo, mobile, "1");
    }

    private void authFaceWithType(String name, String certNo, String mobile, String papertype) {
        authenticateFace(name, certNo, mobile, papertype);
    }

    /**
     * 加载弹窗
     */
    private void showLoadingDialog() {
        // A dialog that is already showing is dismissed and shown again as the same instance. A
        // held dialog that is not showing is replaced by a new one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            loadingDialog = new LoadingDialog.Builder(cordova.getActivity())
                    .setType(1)
                    .setMessage("请稍后")
                    .build(false);
        }
        loadingDialog.show();
    }

    /**
     * 发送回调
     * */
    private void sendCallbackJson(boolean success, String dataJson, String msg) {
        // Uses the key "message", not "msg" as in sendResult. If dataJson is not a JSON object,
        // the exception is only printed, and the reply still goes out with result set but without
        // the data and message keys.
        JSONObject json = new JSONObject();
        try {
            json.put("result", success);
            if (!StringUtils.isEmpty(dataJson)) {
                json.put("data", new JSONObject(dataJson));
            } else {
                json.put("data", "");
            }
            json.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackContext.success(json);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still held, so none stays on screen after the plugin is torn down.
        dismissDialog(); // 页面销毁时关闭弹窗
    }

}
