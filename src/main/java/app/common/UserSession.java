/*
 * Static helpers around the user_info preference file, plus builders for request data. One builds
 * a JSONArray from comma-separated ids, and the other builds a parameter map whose params value
 * can be encrypted first.
 */
package app.common;

import app.common.core.utils.CryptoUtils;

import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class UserSession {
  public static void clearUserInfo() {
    SpUtils.getSpFile("user_info").remove("userinfo");
    SpUtils.getSpFile("user_info").remove("type");
  }

  public static void saveUserInfo(String userInfo, int type) {
    SpUtils.getSpFile("user_info").putString("userinfo", userInfo);
    SpUtils.getSpFile("user_info").putInt("type", type);
  }

  public static String getUsername() {
    String username = SpUtils.getSpFile("user_info").getString("username", "");
    if (StringUtils.isEmpty(username)) {
      // With no stored username, the value from NetworkUtils.getNetworkDefault(true) is returned
      // instead.
      return NetworkUtils.getNetworkDefault(true);
    }
    return username;
  }

  public static JSONArray toJsonArray(String ids) {
    // String.split drops trailing empty pieces but keeps inner ones: "a,,b," gives ["a","","b"],
    // and an empty string gives [""].
    String[] ary = ids.split(",");
    JSONArray array = new JSONArray();
    for (String id : ary) {
      array.put(id);
    }

    return array;
  }

  public static Map<String, String> buildRequestParams(String serviceName, String params, boolean isEncrypt) throws Exception {
    if (isEncrypt) {
      params = CryptoUtils.encrypt("YOUR_ENCRYPT_KEY", params);
    }
    Date date = new Date();
    Map<String, String> urlRequest = new HashMap<>();
    urlRequest.put("app_id", "YOUR_APP_ID");
    urlRequest.put("servicename", serviceName);
    // Current time in milliseconds, so two calls within the same millisecond get the same value.
    urlRequest.put("uniquecode", date.getTime() + "");
    urlRequest.put("params", params);

    return urlRequest;
  }

}
