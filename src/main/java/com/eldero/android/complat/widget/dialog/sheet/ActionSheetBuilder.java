/*
 * Collects the title, texts and listener for an ActionSheetDialog. setItems replaces the texts and
 * addItems appends to them. create hands a copy of the list to a new dialog each time. build and
 * setOnSelectListener are other names for create and setOnItemClickListener.
 */
package com.eldero.android.complat.widget.dialog.sheet;

import android.content.Context;

import com.eldero.android.complat.widget.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds an ActionSheetDialog.
 */
public class ActionSheetBuilder {
    private final Context context;
    private CharSequence title;
    private final List<String> items = new ArrayList<>();
    private ActionSheetDialog.OnItemClickListener listener;

    public ActionSheetBuilder(Context context) {
        this.context = context;
    }

    public ActionSheetBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ActionSheetBuilder setItems(String[] items) {
        // Clearing first makes this a replace; setItems(null) leaves the list empty.
        this.items.clear();
        return addItems(items);
    }

    public ActionSheetBuilder addItems(String[] items) {
        // A null array is ignored. The texts are added in order, and duplicates are kept.
        if (items != null) {
            Collections.addAll(this.items, items);
        }
        return this;
    }

    public ActionSheetBuilder setOnItemClickListener(ActionSheetDialog.OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ActionSheetBuilder setOnSelectListener(ActionSheetDialog.OnItemClickListener listener) {
        return setOnItemClickListener(listener);
    }

    public ActionSheetDialog create() {
        // The list is copied, so later changes to the builder leave a dialog already built
        // unchanged.
        return new ActionSheetDialog(context, title, new ArrayList<>(items), listener);
    }

    public ActionSheetDialog build() {
        return create();
    }
}
