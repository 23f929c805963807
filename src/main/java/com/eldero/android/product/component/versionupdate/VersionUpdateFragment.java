/*
 * Asks a signed gateway endpoint whether a newer version exists and turns the reply into dialogs.
 * requestVersion sends the parameters from VersionUpdateModel, and the success callback parses the
 * JSON. A hasnew of "1" or "2" opens an update dialog whose confirm button starts
 * DownloadIntentService. The from field, set before each request, only changes feedback: with
 * "about", a tip dialog covers the request and an up-to-date reply shows a toast. Dialogs are kept
 * in fields so onDestroyView can close them.
 */
package com.eldero.android.product.component.versionupdate;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.ConfirmDialog;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.trello.rxlifecycle2.components.support.RxFragment;

import app.common.GatewayClient;

import java.util.Objects;

import org.json.JSONObject;

public class VersionUpdateFragment extends RxFragment {
    /**
     * The latest update dialog; it is replaced each time a new one is shown.
     */
    private ConfirmDialog mDialog;
    private JmTipDialog mTipDialog;
    private String from;

    public VersionUpdateFragment() {
    }

    public void requestVersion(){
        if("about".equals(from)){
            showTipDialog("检查更新");
        }
        VersionUpdateModel versionUpdateModel = new VersionUpdateModel();
        GatewayClient client = new GatewayClient();
        client.requestSign("YOUR_APP_ID", "versionupdate", versionUpdateModel.buildParams(), new GatewayClient.Callback() {
            @Override
            public void success(String response) {
                // For "about", the tip dialog is closed on both success and failure.
                if("about".equals(from)){
                    dismissTipDialog();
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    String hasnew = obj.optString("hasnew", "");
                    String downloadurl = obj.optString("downloadurl", "");
                    String html = obj.optString("html", "");
                    JSONObject msgobj = obj.optJSONObject("updatemsg");
                    // This default text is used only when updatemsg is missing; an updatemsg
                    // without newversion gives an empty string.
                    String newversion = "1.5.1";
                    String prompt = "";
                    if (msgobj != null) {
                        newversion = msgobj.optString("newversion", "");
                        prompt = msgobj.optString("prompt", "");
                    }
                    // A hasnew of "0" gives feedback only for "about". "1" shows the dialog with a
                    // later button, and "2" shows it without one. Any other value, or a parse
                    // error, shows nothing.
                    if("0".equals(hasnew) && "about".equals(from)){
                        ToastUtils.showShort(R.string.check_version_mostnew_app);
                    } else if("1".equals(hasnew)){
                        showUpdateDialog(downloadurl , newversion ,prompt ,false);
                    } else if ("2".equals(hasnew)){
                        showUpdateDialog(downloadurl , newversion ,prompt ,true);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String error) {
                if("about".equals(from)){
                    dismissTipDialog();
                }
            }
        });
    }

    private void showUpdateDialog(String downloadUrl, String newversion, String prompt, boolean flag) {
        // requireNonNull throws if the fragment is no longer attached to an activity when the
        // response arrives.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(Objects.requireNonNull(getActivity()))
                .setTitle("V"+newversion+"版本更新啦～")
                .setMessage(prompt)
                .setPositiveButton("立即更新", (index, text, value) -> startDownload(downloadUrl, index, text, value));
        // With flag true only the confirm button is set and create gets false; otherwise a
        // negative button that does nothing is added and create gets true.
        if(flag){
            mDialog = builder.create(false);
        } else {
            mDialog = builder.setNegativeButton("以后再说", (index, text, value) -> {

            }).create(true);
        }
        mDialog.show();
    }

    private void startDownload(String downloadUrl, int index, String text, String value) {
        // Only the URL is used; the button's index, text and value are ignored.
        DownloadIntentService.startUpdateService(getActivity(), downloadUrl);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void showTipDialog(String s){
        // Closes any earlier tip dialog first, so mTipDialog holds at most one.
        dismissTipDialog();
        mTipDialog = new JmTipDialog.Builder(Objects.requireNonNull(getActivity()))
                .setIconType(1)
                .setTipWord(s)
                .create(true);
        mTipDialog.show();
    }

    public void dismissTipDialog(){
        if(mTipDialog != null){
            mTipDialog.cancel();
            mTipDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any dialog still showing when the view is destroyed.
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        if(mTipDialog != null && mTipDialog.isShowing()){
            mTipDialog.dismiss();
        }
    }
}
