/*
 * Presenter callbacks that deliver a parsed message page, or drop a row after a confirmed
 * deletion.
 */
package com.eldero.android.product.appproject.message;

import com.eldero.android.complat.base.BaseView;

import java.util.List;

public interface MessageView extends BaseView {
    void showMessage(List<MessageBean> messageList);
    void deleteMessage(int adapterPosition);
}
