/*
 * Builds a fresh HashMap for each result with the same three keys: result as a Boolean, data, and
 * message. Failure and message-only results put an empty string in data rather than null. The
 * one-line methods at the end are aliases that delegate to these three builders.
 */
package app.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 规范的传递key-value参数的Map
 */
public class ResultMaps {
  /**
   * 返回错误数据
   */
  public static Map<String, Object> error(String message) {
    Map<String, Object> map = new HashMap<>();
    map.put("result", false);
    map.put("data", "");
    map.put("message", message);
    return map;
  }

  /**
   * 返回正确数据
   */
  public static Map<String, Object> success(Object data, String message) {
    // A new map is made on each call, so callers may add or change entries without affecting other
    // results.
    Map<String, Object> map = new HashMap<>();
    map.put("result", true);
    map.put("data", data);
    map.put("message", message);
    return map;
  }

  /**
   * 返回状态数据
   */
  public static Map<String, Object> successMessage(String message) {
    Map<String, Object> map = new HashMap<>();
    map.put("result", true);
    map.put("data", "");
    map.put("message", message);
    return map;
  }

  public static Map<String, Object> success(String message) { return successMessage(message); }

  public static Map<String, Object> fail(String message) { return error(message); }

  public static Map<String, Object> successWithData(Object data, String message) { return success(data, message); }

  public static Map<String, Object> buildSuccess(Object data, String message) { return success(data, message); }
}
