/*
 * Holds direct references to the views of the activity_qrcode layout so callers reach them without
 * repeated lookups. Both inflate overloads build that layout and pass its root to bind. bind looks
 * up six required child views by ID and builds the binding only when all of them are present. The
 * root must be a FrameLayout, because bind casts it to one.
 */
package com.eldero.android.jssdklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.jssdklib.R;
import com.eldero.android.widget.qrcode.view.CustomerViewfinderView;

public final class ActivityQrcodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ImageView flushBtn;

  @NonNull
  public final FrameLayout rim;

  @NonNull
  public final RelativeLayout scanContentRl;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CustomerViewfinderView viewfinderView;

  private ActivityQrcodeBinding(@NonNull FrameLayout rootView, @NonNull ImageView backImg,
      @NonNull ImageView flushBtn, @NonNull FrameLayout rim, @NonNull RelativeLayout scanContentRl,
      @NonNull TextView tvTitle, @NonNull CustomerViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.flushBtn = flushBtn;
    this.rim = rim;
    this.scanContentRl = scanContentRl;
    this.tvTitle = tvTitle;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root by hand afterward, so the method always
    // returns the inflated layout rather than the parent; passing true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after any break out of the labeled block it
    // names the first view that was not found.
    int id;
    missingId: {
      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.flush_btn;
      ImageView flushBtn = rootView.findViewById(id);
      if (flushBtn == null) {
        break missingId;
      }

      id = R.id.rim;
      FrameLayout rim = rootView.findViewById(id);
      if (rim == null) {
        break missingId;
      }

      id = R.id.scan_content_rl;
      RelativeLayout scanContentRl = rootView.findViewById(id);
      if (scanContentRl == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      CustomerViewfinderView viewfinderView = rootView.findViewById(id);
      if (viewfinderView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views; a root that is not a
      // FrameLayout fails here with a ClassCastException.
      return new ActivityQrcodeBinding((FrameLayout) rootView, backImg, flushBtn, rim,
          scanContentRl, tvTitle, viewfinderView);
    }
    // Converts the missing ID to its resource name for the message; if the rim lookup failed, for
    // example, the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
