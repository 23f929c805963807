/*
 * Groups listener interfaces; only OnItemClickListener declares a method, passing the clicked
 * object and its position.
 */
package com.eldero.android.product.component.custom;

public class MyView {

    public interface OnItemClickListener {
        void onItemClick(Object t, int position);
    }

    public interface OnItemViewClickListener {

    }

    public interface OnClickListener {

    }

    public interface OnMineItemClickListener {

    }

}
