// Stand-in for Android-PickerView's (com.bigkoo.pickerview, not served by the registry)
// OptionsPickerView: a picker of one or two linked columns in a dialog (at the bottom of the
// screen unless built as a dialog). The custom layout is shown with its CustomListener bound; the
// columns are Android NumberPickers, put in the layout's "optionspicker" group where it has one
// (as the library's own layouts do), else under it. returnData() reports the picked indexes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final OnOptionsSelectListener listener;
    private final Dialog dialog;
    private final NumberPicker options1;
    private final NumberPicker options2;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean isDialog) {
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ViewGroup wheels = null;
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            int id = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
            View group = id == 0 ? null : custom.findViewById(id);
            if (group instanceof ViewGroup) {
                wheels = (ViewGroup) group;
            }
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        if (wheels == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(row);
            wheels = row;
        }
        options1 = new NumberPicker(context);
        options2 = new NumberPicker(context);
        options1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        options2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams column = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(options1, column);
        wheels.addView(options2, new LinearLayout.LayoutParams(column));
        options2.setVisibility(View.GONE);
        options1.setOnValueChangedListener((picker, oldVal, newVal) -> fill(options2, level2(newVal)));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null && !isDialog) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        fill(options1, options1Items);
        options2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        fill(options2, level2(options1.getValue()));
    }

    private List<T> level2(int index) {
        return options2Items != null && index < options2Items.size() ? options2Items.get(index) : null;
    }

    private static void fill(NumberPicker picker, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
        picker.setEnabled(size > 0);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The second index is 0 where the picked first item has no second column.
     */
    public void returnData() {
        if (listener != null && options1Items != null && !options1Items.isEmpty()) {
            List<T> second = level2(options1.getValue());
            int index2 = second == null || second.isEmpty() ? 0 : options2.getValue();
            // The third index is always 0 here, whereas the library reports a third column's pick
            // when three levels are set.
            listener.onOptionsSelect(options1.getValue(), index2, 0, null);
        }
    }
}
