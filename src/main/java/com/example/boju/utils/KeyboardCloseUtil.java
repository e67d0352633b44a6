package com.example.boju.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Closes the soft keyboard opened for an input field.
 */
public class KeyboardCloseUtil {

    private InputMethodManager imm;

    private KeyboardCloseUtil(Context context) {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * A new helper per call, so no Activity is held after the call.
     */
    public static KeyboardCloseUtil getInstance(Context context) {
        return new KeyboardCloseUtil(context);
    }

    public void closeKeyboard(EditText editText) {
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
