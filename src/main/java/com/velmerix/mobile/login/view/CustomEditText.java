/*
 * An EditText that switches between plain text and masked password input on request.
 */
package com.velmerix.mobile.login.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 登录注册用的输入框,可切换为密码输入
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设为密码输入框时隐藏输入的字符
     */
    public void IsPassWord(boolean isPassWord) {
        // Both branches set the input type outright, so any other input flags from the layout are
        // replaced.
        if (isPassWord) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
}
