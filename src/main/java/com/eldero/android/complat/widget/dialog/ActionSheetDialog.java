package com.eldero.android.complat.widget.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.complat.R;

import java.util.List;

/**
 * An action sheet at the bottom of the screen: an optional title, one row per item and a cancel
 * button. Tapping an item closes the sheet and reports the item and its position. All three
 * action sheet builders build this dialog.
 */
public class ActionSheetDialog extends AppCompatDialog {

    public ActionSheetDialog(Context context, CharSequence title, List<String> items, OnItemClickListener listener) {
        super(context, R.style.JmDialog);
        setContentView(R.layout.jm_action_sheet);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean hasTitle = !TextUtils.isEmpty(title);
        TextView titleView = findViewById(R.id.jm_action_sheet_title);
        titleView.setText(title);
        titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        RecyclerView listView = findViewById(R.id.jm_action_sheet_rv);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // Under a title the first item is a middle row; without one it takes the top corners.
        BottomSheetListAdapter adapter = new BottomSheetListAdapter(items, !hasTitle);
        adapter.setOnItemClickListener((item, position) -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(items.get(position), position);
            }
        });
        listView.setAdapter(adapter);
        findViewById(R.id.jm_action_sheet_cancel).setOnClickListener(v -> cancel());
    }

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }

    public static class ActionSheetBuilder extends com.eldero.android.complat.widget.dialog.sheet.ActionSheetBuilder {

        public ActionSheetBuilder(Context context) {
            super(context);
        }
    }
}
