/*
 * Keeps at most one tip dialog open through a shared static reference. show first dismisses the
 * current dialog, and the loading and show2 methods are aliases.
 */
package app.common;

import android.content.Context;

import com.eldero.android.complat.widget.dialog.JmTipDialog;

public class TipDialogs {
  private static JmTipDialog dialog = null;

  public static void dismiss() {
    if (dialog == null) {
      return;
    }
    dialog.cancel();
    // Clearing the reference makes a second dismiss a no-op.
    dialog = null;
  }

  public static void show(Context context, String message) {
    dismiss();
    dialog = new JmTipDialog.Builder(context)
        .setIconType(1)
        .setTipWord(message)
        .create(true);
    dialog.show();
  }

  public static void showLoading(Context context, String message) { show(context, message); }

  public static void show2(Context context, String message) { show(context, message); }

  public static void hideLoading() { dismiss(); }
}
