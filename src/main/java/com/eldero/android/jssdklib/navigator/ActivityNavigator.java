/*
 * Keeps one shared stack that pairs each Activity with the page URL it was pushed under. Push adds
 * an entry on top, goBack pops the top entry and finishes its Activity, and popUntil repeats
 * goBack until the top entry's name matches a URL. The single instance is created on the first
 * getInstance call and holds the stack for every later caller.
 */
package com.eldero.android.jssdklib.navigator;

import android.app.Activity;

import java.util.Stack;

/**
 * 导航栈管理。
 *
 */
public class ActivityNavigator {
    private Stack<PageEntry> stack;
    private static ActivityNavigator instance;

    private ActivityNavigator() {
        stack = new Stack<PageEntry>();
    }

    /**
     * 获取{@link ActivityNavigator}实例。
     * @return 单例实例
     */
    public static ActivityNavigator getInstance() {
        // The instance is created lazily on the first call, and later calls return that same
        // object and its stack.
        if (instance == null) {
            instance = new ActivityNavigator();
        }
        return instance;
    }

    /**
     * Activity导航栈后退一层。
     */
    public void goBack() {
        // Stack.pop throws EmptyStackException on an empty stack, so this needs at least one
        // pushed entry.
        PageEntry entry = stack.pop();
        entry.getActivity().finish();
    }

    /**
     * Activity导航栈返回至指定url的Activity。
     * @param url URL
     */
    public void popUntil(String url) {
        // The match is a substring test: with url "detail", an entry named "shop/detail" stops the
        // loop and stays open. If no name contains url, every Activity is finished and the stack
        // ends empty.
        while (stack.size() > 0 && !stack.peek().getName().contains(url))
            goBack();
    }

    /**
     * Activity导航栈进入一层。
     * @param activity Activity object.
     * @param pageUrl Url name.
     */
    public void push(Activity activity, String pageUrl) {
        PageEntry entry = new PageEntry();
        entry.setActivity(activity);
        entry.setName(pageUrl);
        // Duplicate URLs are allowed, and popUntil stops at the topmost matching entry.
        stack.add(entry);
    }

    /**
     * 内部类，导航栈中的一层：Activity及其页面url
     */
    private class PageEntry {

        private String name;
        private Activity activity;

        public Activity getActivity() {
            return activity;
        }

        public String getName() {
            return name;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
