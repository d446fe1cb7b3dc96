/*
 * Plain Dialog base that defaults to R.style.myDialogTheme and, on creation, removes the title,
 * goes full screen, keeps the soft keyboard hidden, centers itself and uses the standard dialog
 * animation.
 */
package com.velmerix.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.velmerix.mobile.R;

public class ThemedDialog extends Dialog {
    public Context context=null;
    /**
     * Filled only in onCreate, so it is null before the dialog is first created.
     */
    public Window window=null;

    public ThemedDialog(Context context) {
        super(context, R.style.myDialogTheme);
        this.context = context;
    }

    public ThemedDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before content is set, so subclasses should set their
        // layout after this onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        // Outside touches do not close the dialog, but the back key still can, since cancelable is
        // left unchanged.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Looks up the text for the resource id and shows it as a short toast through the stored
     * context.
     */
    public void showToast(int resId) {
        Toast.makeText(context, "" + context.getResources().getText(resId), Toast.LENGTH_SHORT).show();
    }
}
