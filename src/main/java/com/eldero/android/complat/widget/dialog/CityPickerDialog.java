package com.eldero.android.complat.widget.dialog;

import android.content.Context;

/**
 * The city picker is a PickerDialog over the city names.
 */
public class CityPickerDialog {

    private CityPickerDialog() {
    }

    public static class Builder extends PickerDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
