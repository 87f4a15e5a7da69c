/*
 * Each getInstance call returns a new progress dialog that carries the given message and cannot be
 * cancelled by the user; the constructor is private, so callers must go through getInstance.
 */
package com.example.administrator.sunlidetector.util;

import android.app.ProgressDialog;
import android.content.Context;

//显示提示文字的进度框
public class MyDialog extends ProgressDialog {
    private MyDialog(Context context) {
        super(context);
    }

    public static MyDialog getInstance(Context context, String message) {
        MyDialog dialog = new MyDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }
}
