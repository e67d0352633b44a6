/*
 * Setup contract like the View-taking one, but both initView and initData take no arguments.
 */
package com.example.boju.interf;

public interface BaseViewInterface {
    public void initView();

    public void initData();
}
