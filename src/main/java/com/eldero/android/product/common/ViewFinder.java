/*
 * Looks up child views by id once and caches them in a SparseArray stored as the target view's
 * tag.
 */
package com.eldero.android.product.common;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder
{
    public static <T extends View> T findViewCached(View target, int id)
    {
        // Any other object already stored in the tag makes this cast throw ClassCastException.
        SparseArray<View> viewMap = (SparseArray<View>) target.getTag();
        if (viewMap == null)
        {
            viewMap = new SparseArray<>();
            target.setTag(viewMap);
        }

        View view = viewMap.get(id);
        if (view == null)
        {
            view = target.findViewById(id);
            viewMap.put(id, view);
        }
        return (T) view;
    }
}
