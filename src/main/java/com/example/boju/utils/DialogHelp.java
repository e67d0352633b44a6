package com.example.boju.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Builders for the app's dialogs. The builders are returned unshown: callers call show() or
 * create().show().
 */
public class DialogHelp {

    private static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * 获取一个等待对话框
     */
    public static ProgressDialog getWaitDialog(Context context, String message) {
        ProgressDialog waitDialog = new ProgressDialog(context);
        if (!StringUtil.isEmpty(message)) {
            waitDialog.setMessage(message);
        }
        return waitDialog;
    }

    /**
     * 单选对话框: the listener receives the index of the tapped item and closes the dialog itself.
     */
    public static AlertDialog.Builder getSingleChoiceDialog(Context context, String title, String[] arrays,
                                                            int selectIndex, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setSingleChoiceItems(arrays, selectIndex, onClickListener);
        if (!StringUtil.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder;
    }

    /**
     * 确认对话框: "确定" runs onClickListener, "取消" runs onCancleListener.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       DialogInterface.OnClickListener onClickListener,
                                                       DialogInterface.OnClickListener onCancleListener) {
        AlertDialog.Builder builder = getDialog(context);
        if (!StringUtil.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton("确定", onClickListener);
        builder.setNegativeButton("取消", onCancleListener);
        return builder;
    }
}
