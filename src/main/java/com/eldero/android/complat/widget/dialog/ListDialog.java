/*
 * Shows a list of texts in the middle of the screen. The Builder collects the texts from arrays
 * and the listener. create gives the constructor a copy of the list, and the constructor fills a
 * ListView with one jm_list_dialog_item row per text. A tap closes the dialog, then reports the
 * text and its position.
 */
package com.eldero.android.complat.widget.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldero.android.complat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of texts in the middle of the screen; tapping one closes the dialog and reports the
 * text and its position.
 */
public class ListDialog extends AppCompatDialog {

    ListDialog(Context context, List<String> items, OnItemClickListener listener) {
        super(context, R.style.JmDialog);
        setContentView(R.layout.jm_list_dialog);
        ListView listView = findViewById(R.id.jm_list_dialog_lv);
        // The adapter and the click handler share the same list, so a position always indexes the
        // text shown in that row.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.jm_list_dialog_item, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog is closed before the listener runs.
            dismiss();
            if (listener != null) {
                listener.onItemClick(items.get(position), position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(String text, int position);
    }

    public static class Builder {
        private final Context context;
        private final List<String> items = new ArrayList<>();
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A null array is ignored. The texts are added in order after those already there, and
         * duplicates are kept.
         */
        public Builder addItems(String[] items) {
            if (items != null) {
                Collections.addAll(this.items, items);
            }
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ListDialog create() {
            // The list is copied, so calls to addItems after create leave the built dialog
            // unchanged.
            return new ListDialog(context, new ArrayList<>(items), listener);
        }
    }
}
