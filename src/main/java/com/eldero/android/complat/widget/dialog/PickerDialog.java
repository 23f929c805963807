/*
 * Shows a wheel of texts at the bottom of the screen. The Builder collects the title, the texts,
 * the starting index and the listener. The constructor reads them: with texts, it sets up a
 * NumberPicker whose value is the index of a text; with none, it hides the wheel. Cancel closes
 * the dialog with no report. Confirm closes it and reports the chosen text and its index only when
 * there are texts and a listener.
 */
package com.eldero.android.complat.widget.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eldero.android.complat.R;

/**
 * A wheel of texts at the bottom of the screen. 确定 closes it and reports the chosen text and
 * its index; 取消 closes it without a report, as does 确定 when there is nothing to choose.
 */
public class PickerDialog extends AppCompatDialog {

    PickerDialog(Builder builder) {
        super(builder.context, R.style.JmDialog);
        setContentView(R.layout.jm_picker_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView titleView = findViewById(R.id.jm_picker_title);
        titleView.setText(builder.title);
        // A null array is treated as empty, so the code below can read length without a null
        // check.
        String[] items = builder.items == null ? new String[0] : builder.items;
        NumberPicker picker = findViewById(R.id.jm_picker_np);
        if (items.length > 0) {
            // The range is set before setDisplayedValues, so it matches the array: indexes 0 to
            // length - 1.
            picker.setMinValue(0);
            picker.setMaxValue(items.length - 1);
            picker.setDisplayedValues(items);
            // The starting index is clamped into range. With 4 texts, -3 becomes 0 and 10 becomes
            // 3.
            picker.setValue(Math.max(0, Math.min(builder.selectedIndex, items.length - 1)));
            // The wheel stops at the first and last text instead of wrapping around.
            picker.setWrapSelectorWheel(false);
            // The texts are chosen by scrolling only, not typed in.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        } else {
            // With no texts, the wheel is hidden and confirm only closes the dialog.
            picker.setVisibility(View.GONE);
        }
        findViewById(R.id.jm_picker_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.jm_picker_confirm).setOnClickListener(v -> {
            // The dialog is closed before the listener runs.
            dismiss();
            if (items.length > 0 && builder.listener != null) {
                // Because the minimum is 0, the picker's value is the array index itself.
                builder.listener.onSelect(items[picker.getValue()], picker.getValue());
            }
        });
    }

    public interface OnSelectListener {
        void onSelect(String text, int index);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private String[] items;
        /**
         * Starts at 0, so the first text is selected unless another index is set.
         */
        private int selectedIndex;
        private OnSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The array is read when create is called; null means no texts.
         */
        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public Builder setOnSelectListener(OnSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public PickerDialog create() {
            return new PickerDialog(this);
        }
    }
}
