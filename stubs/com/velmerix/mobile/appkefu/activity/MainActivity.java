// Stand-in for the chat screen of the customer-service SDK (AppKeFu), which is not part of the project and not
// served: it opens a plain screen that says the online service is not available here, with a back button.
package com.velmerix.mobile.appkefu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("在线客服暂不可用");
        setContentView(text);
    }
}
