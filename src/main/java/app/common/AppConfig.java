/*
 * Holds app-wide settings as mutable static fields that other code reads and reassigns. The URL
 * fields are built by concatenation once, when the class loads, so after baseUrl changes only
 * refreshFileUpUrl rebuilds fileUpUrl.
 */
package app.common;

import android.os.Environment;

import java.io.File;

public class AppConfig {

  public static String uploadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Pictures" + File.separator + "jssdk/";
  public static String[] allowedModels = {"OPPO N5207", "MI 3", "MI 4LTE", "MI 4C", "Mi-4c"};
  public static boolean flagC = false;
  public static boolean flagD = false;
  public static String baseUrl = "";
  public static String fileUpUrl = baseUrl + "interfaces/jssdkfileup.do";

  public static String newFileUpUrl= baseUrl + "interfaces/newfileup.do";
  public static boolean networkEnabled = true, pageWindowEnabled = true, deviceEnabled = true, userModuleEnabled = true, mediaEnabled = true, shareEnabled = true, pageViewEnabled = true;
  public static String deviceId="863654024080715";
  /**
   * Copies deviceId once at class load, so later assignments to deviceId do not reach udid.
   */
  public static String udid = deviceId;
  public static int codeOne = 1, codeTwo = 2, codeThree = 3, codeFour = 4;

  public static void refreshFileUpUrl(){
    fileUpUrl = baseUrl + "interfaces/jssdkfileup.do";
  }
}
