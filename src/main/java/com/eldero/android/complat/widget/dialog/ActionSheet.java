package com.eldero.android.complat.widget.dialog;

import android.content.Context;

/**
 * Holds the action sheet builder under this name; the sheet is an ActionSheetDialog.
 */
public class ActionSheet {

    private ActionSheet() {
    }

    public static class ActionSheetBuilder extends com.eldero.android.complat.widget.dialog.sheet.ActionSheetBuilder {

        public ActionSheetBuilder(Context context) {
            super(context);
        }
    }
}
