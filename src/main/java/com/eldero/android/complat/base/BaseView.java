/*
 * Contract that screens implement: set a presenter, show an empty view, toast a message.
 */
package com.eldero.android.complat.base;

public interface BaseView{

    /**
     * 设置pesenter
     */
    void setPresenter();

    /**
     * 显示空页面
     */
    void  showEmptyView();


    /**
     * toast 显示
     */
    void  toastMessage(String str);

}
