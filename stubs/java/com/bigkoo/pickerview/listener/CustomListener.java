// Stand-in for Android-PickerView's (com.bigkoo.pickerview, not served by the registry)
// CustomListener: binds the views of a picker's custom layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
