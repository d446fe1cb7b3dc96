/*
 * Handles double-press-back-to-exit. The first back press shows a toast and opens a two-second
 * window. A second press inside that window calls BaseApplication.exitApp(). A runnable on a
 * main-looper handler closes the window when it lapses.
 */
package com.velmerix.mobile.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velmerix.mobile.R;

public class BackExitHelper {
  private Context context;
  private Toast exitToast;
  private boolean exitPending;
  private Handler handler;

  private Runnable resetExitRunnable = new Runnable() {
    @Override
    public void run() {
      exitPending = false;
      if (exitToast != null) {
        exitToast.cancel();
      }
    }
  };

  public BackExitHelper(Context context) {
    this.context = context;
    handler = new Handler(Looper.getMainLooper());
  }

  /**
   * Returns true for every back press, so the caller consumes it; other keys return false.
   * Example: a press at 0 ms opens the window and a press at 1500 ms exits. A second press at 2500
   * ms only shows the toast again.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean stopBack = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (exitPending) {
        // Cancelling the pending reset keeps it from running after the exit has started.
        handler.removeCallbacks(resetExitRunnable);
        if (exitToast != null) {
          exitToast.cancel();
        }
        BaseApplication.exitApp();
        stopBack = true;
      } else {
        stopBack = true;
        exitPending = true;
        if (exitToast == null) {
          exitToast = Toast.makeText(context, R.string.back_exit_tips, Toast.LENGTH_SHORT);
        }
        exitToast.show();
        handler.postDelayed(resetExitRunnable, 2000);
      }
    }
    return stopBack;
  }
}
