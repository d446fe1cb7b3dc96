/*
 * Stateless string, unit and view helpers. None of them keeps anything between calls.
 */
package com.velmerix.util;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 是否为邮箱地址
     */
    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * 是否为完整的 http(s) 地址(否则是服务器上的相对路径)
     */
    public static boolean getStringHttp(String url) {
        // Any string beginning with http counts, so https addresses pass too.
        return url != null && url.startsWith("http");
    }

    /**
     * 整理成服务器要的密码:登录、注册、找回密码都把输入的密码原样发给服务器,
     * 修改密码与回传给调用方的也是同一个原样密码
     */
    public static String adjustPassword(String password) {
        return password;
    }

    /**
     * dp 转 px(四舍五入)
     */
    public static int dipTopx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 在显示前测量 view,之后可用 getMeasuredWidth/getMeasuredHeight 取它要的大小
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is unspecified. A fixed width therefore becomes an exact spec, while
        // wrap or match width becomes unspecified.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int heightSpec;
        // Zero and negative heights, which include wrap and match, are measured unspecified.
        if (params.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
    }

    /**
     * 把 "HH:mm:ss"(服务器时间、课程起止时间)或计时器显示的 "mm:ss" / "H:mm:ss" 换算成秒数
     */
    public static long convertStrTimeToLong(String time) {
        String[] parts = time.trim().split(":");
        long seconds = 0;
        for (String part : parts) {
            // Each earlier field is multiplied by 60 as the next is added, so "01:02:03" gives
            // 3723 and "05:30" gives 330. A non-numeric field throws NumberFormatException.
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds;
    }
}
