/*
 * Shrinks an activity's content view while the soft keyboard covers part of the window, and
 * restores it when the keyboard closes. listenKeyboard attaches a global layout listener to the
 * first child of android.R.id.content. That listener holds the instance and reruns adjustLayout on
 * every layout pass.
 */
package app.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldero.android.complat.utils.StatusBarUtils;

public class KeyboardResizer {
  private View contentView;
  private int lastVisibleHeight;
  private FrameLayout.LayoutParams contentLayoutParams;

  private KeyboardResizer(Activity activity) {
    contentView =
        ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged());
    contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
  }

  public static void listenKeyboard(Activity activity) {
    new KeyboardResizer(activity);
  }

  private int getVisibleHeight() {
    Rect rect = new Rect();
    contentView.getWindowVisibleDisplayFrame(rect);
    return rect.bottom - rect.top - StatusBarUtils.getStatusBarHeight();
  }

  private void onLayoutChanged() {
    adjustLayout();
  }

  // 软键盘弹出时缩小内容高度，收起时恢复
  private void adjustLayout() {
    int visibleHeight = getVisibleHeight();
    // lastVisibleHeight starts at 0, so the first pass always adjusts. Later passes act only when
    // the visible height changes.
    if (visibleHeight != lastVisibleHeight) {
      int rootViewHeight = contentView.getRootView().getHeight();
      int heightDiff = rootViewHeight - visibleHeight;
      // If more than a quarter of the root height is hidden, the keyboard is taken to be open.
      // Example: root 1920, frame 0 to 1100 and status bar 60 give visible 1040 and diff 880,
      // which is above 480, so the height becomes 1100.
      if (heightDiff > rootViewHeight / 4) {
        contentLayoutParams.height = rootViewHeight - heightDiff + StatusBarUtils.getStatusBarHeight();
      } else {
        contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      }
      contentView.requestLayout();
      lastVisibleHeight = visibleHeight;
    }
  }
}
