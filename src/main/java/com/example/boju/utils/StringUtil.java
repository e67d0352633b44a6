package com.example.boju.utils;

/**
 * String checks shared by the screens.
 */
public class StringUtil {

    /**
     * True for null, "" and the text "null" (a value that went through String.valueOf(null)).
     * Whitespace counts as content.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }
}
