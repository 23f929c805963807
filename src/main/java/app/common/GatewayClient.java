/*
 * Calls an API gateway in two chained POSTs. requestSign first asks the gateway for a signature,
 * then sendRequest sends the same parameters plus that signature to fetch the data. Both requests
 * share one timestamp and one JSON biz_content built from the caller's map. Every path in this
 * class ends in one call to the caller's Callback, and success is called only with non-blank data.
 */
package app.common;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayClient {
  public interface Callback {
    void success(String data);

    void fail(String message);
  }

  public void requestSign(String appId, String interfaceId, Map<String, String> requestParams, Callback callback) {
    // Captured once and passed on to sendRequest, so both requests carry the same timestamp.
    String timestamp = System.currentTimeMillis() + "";
    String bizContent = new JSONObject(requestParams).toString();
    HttpConfig.newPostRequest("https://gateway.example/api/jmas-api-gateway-server/createsign.do")
        .addParam("app_id", appId)
        .addParam("interface_id", interfaceId)
        .addParam("version", "1.0")
        .addParam("biz_content", bizContent)
        .addParam("charset", "UTF-8")
        .addParam("timestamp", timestamp)
        .addParam("origin", "1")
        .execute(new ResultCallback<String>() {
          @Override
          public void onSuccess(String result) {
            String sign = "";
            try {
              JSONObject json = new JSONObject(result);
              JSONObject data = null;
              // A sign is taken only when success is true and data is an object. Otherwise, or on
              // malformed JSON, sign stays empty and the fail branch below runs.
              if (json.optBoolean("success", false) == true
                  && (data = json.optJSONObject("data")) != null) {
                sign = data.optString("sign", "");
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
            if (!StringUtils.isBlank(sign)) {
              sendRequest(sign, appId, interfaceId, bizContent, timestamp, callback);
            } else {
              // When the device is offline the failure is reported as a no-network message, and
              // otherwise as a gateway signature failure, so the caller can tell the two apart.
              if (!NetworkUtils.isNetworkAvailable()) {
                callback.fail("暂无网络，请检查网络设置！");
              } else {
                callback.fail("网关验签失败");
              }
            }
          }

          @Override
          public void onFail(int errorCode, String message) {
            if (!NetworkUtils.isNetworkAvailable()) {
              callback.fail("暂无网络，请检查网络设置！");
            } else {
              callback.fail("网关验签失败");
            }
          }
        });
  }

  private void sendRequest(String sign, String appId, String interfaceId, String bizContent, String timestamp, Callback callback) {
    HttpConfig.newPostRequest("https://gateway.example/api/jmas-api-gateway-server/gateway.do")
        .addParam("app_id", appId)
        .addParam("interface_id", interfaceId)
        .addParam("version", "1.0")
        .addParam("biz_content", bizContent)
        .addParam("charset", "UTF-8")
        .addParam("timestamp", timestamp)
        .addParam("origin", "1")
        .addParam("sign", sign)
        .execute(new ResultCallback<String>() {
          @Override
          public void onSuccess(String result) {
            String data = "";
            try {
              JSONObject json = new JSONObject(result);
              // optString also turns a numeric code of 200 into the string "200", so either form
              // is accepted. Any other code leaves data empty.
              if ("200".equals(json.optString("code"))) {
                data = json.optString("data", "");
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
            if (!StringUtils.isBlank(data)) {
              callback.success(data);
            } else {
              callback.fail("数据请求失败");
            }
          }

          @Override
          public void onFail(int errorCode, String message) {
            // Passes the HTTP layer's own message through, unlike the sign step, which replaces
            // it.
            callback.fail(message);
          }
        });
  }
}
