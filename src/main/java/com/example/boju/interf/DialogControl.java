/*
 * Shows a ProgressDialog with no text, a String or an int resid, and hides it.
 */
package com.example.boju.interf;

import android.app.ProgressDialog;

public interface DialogControl {

    public ProgressDialog showWaitDialog();

    public ProgressDialog showWaitDialog(String text);

    public ProgressDialog showWaitDialog(int resid);

    public void hideWaitDialog();

}
