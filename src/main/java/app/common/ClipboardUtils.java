/*
 * Wraps the system clipboard service to write plain text, to read the first clip item back as
 * text, and to clear the clipboard by overwriting it with an empty string.
 */
package app.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;

public class ClipboardUtils {
  /**
   * 复制文本到剪切板
   */
  public static boolean copyText(Context context, String text) {
    // Any failure, including a null clipboard service, is caught and reported as false instead of
    // being thrown.
    try {
      ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData mClipData = ClipData.newPlainText("Label", text);
      cmb.setPrimaryClip(mClipData);
      return true;
    } catch (Exception ex) {
      return false;
    }
  }

  /**
   * 获取剪切板的文本
   */
  @Nullable
  public static String getClipboardText(Context context) {
    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    if (cmb != null) {
      ClipData data = cmb.getPrimaryClip();
      // Only the first item is read, and coerceToText also turns URI or intent items into text.
      if (data != null && data.getItemCount() > 0) {
        ClipData.Item item = data.getItemAt(0);
        if (item != null) {
          CharSequence text = item.coerceToText(context);
          if (text != null) {
            return text.toString();
          }
        }
      }
    }
    return "";
  }

  /**
   * 清空剪切板文本
   */
  public static void clearClipboard(Context context) {
    copyText(context, "");
  }
}
