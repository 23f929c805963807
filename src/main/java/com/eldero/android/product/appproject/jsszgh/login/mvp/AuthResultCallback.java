/*
 * Handles the reply to the real-name check that RealNameCallback sends. A "000000" retcode moves
 * the login on to registerUser, using the identity fields that RealNameCallback carries. Any other
 * code shows the reply's msg, and a reply that is not JSON is shown through toastError.
 */
package com.eldero.android.product.appproject.jsszgh.login.mvp;

import com.eldero.android.complat.http.callback.ResultCallback;

import org.json.JSONObject;

class AuthResultCallback extends ResultCallback<String> {
    final RealNameCallback callback;

    AuthResultCallback(RealNameCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onSuccess(String result) {
        try {
            JSONObject o = new JSONObject(result);
            // A reply with no retcode gets the default failure code, so it takes the msg branch.
            String retcode = o.optString("retcode", "000001");
            String msg = o.optString("msg");
            if ("000000".equals(retcode)) {
                callback.presenter.registerUser(callback.name, callback.papersNumber, callback.mobile, callback.unionId);
            } else {
                if (callback.presenter.getView()!=null)callback.presenter.getView().toastMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.presenter.toastError(e);
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {

    }
}
