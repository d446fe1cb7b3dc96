/*
 * Custom layout that inflates the user-info toolbar into itself and closes the host activity when
 * its bar is tapped.
 */
package com.velmerix.mobile.userinfo.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.velmerix.mobile.R;

public class Toolbar extends RelativeLayout {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.userinfomation_toolbar_layout, this);
        RelativeLayout rl_userinfo_toolbar = (RelativeLayout) findViewById(R.id.rl_userinfo_toolbar);
        // The cast needs getContext() to be the Activity itself; a wrapping context would throw
        // ClassCastException on tap.
        rl_userinfo_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 需要转换为Activity才能调用finish()
                ((Activity) getContext()).finish();
            }
        });
    }
}
