/*
 * Holds app-wide constants: the SharedPreferences file name and two folder paths on external
 * storage, BojuOA and its download subfolder. Each path ends in a separator, so a file name can be
 * appended directly, and both are built once, when the class loads.
 */
package com.example.boju;

import android.os.Environment;

import java.io.File;

public class AppConfig {
    /** sharedPreference name **/
    public static final String APP_CONFIG = "config";

    /** 图片默认保存地址 **/
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "BojuOA"
            + File.separator;
    /** 下载文件默认保存地址 **/
    public static final String DEFAULT_SAVE_FILE_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "BojuOA"
            + File.separator + "download" + File.separator;
}
