/*
 * Callbacks OpinionActivity implements to show paged feedback lists, their load errors and submit
 * results.
 */
package com.eldero.android.product.appproject.opinion;

import com.eldero.android.complat.base.BaseView;

import java.util.List;

public interface OpinionView extends BaseView {
    void showMore(List<OpinionItem> items);

    void showMoreError();

    void showRefresh(List<OpinionItem> items);

    void showRefreshError();

    void toastFailed(String error);

    void toastSuccessed(String message);
}
