/*
 * Opens the order-success screen with a parcelled map that holds only the order number, the way
 * the question screen passes its submit reply. The screen shows the number straight from the
 * intent and loads the student's balance of 50 from the server. Going back sets result code 1307
 * before the screen finishes.
 */
package com.velmerix.mobile.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class OrderSuccessActivityTest extends AppTestCase {

    @Test
    public void showsOrderNumberAndBalance() {
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        // the question screen passes the data of its submit reply
        Map<String, Object> data = new HashMap<>();
        data.put("order_sn", "20261213000001");
        BaseMapParcelable parcel = new BaseMapParcelable();
        parcel.setParcelMap(data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSuccessActivity.class);
        intent.putExtra(ApiUrls.intentMapKey, parcel);
        OrderSuccessActivity order = start(OrderSuccessActivity.class, intent);
        assertEquals("20261213000001", text(order, R.id.tv_order_main_orderid));
        // The balance arrives after the screen has started, so the test waits for it rather than
        // reading it at once.
        waitFor(() -> "50".equals(text(order, R.id.tv_order_main_coin)));
        click(order, R.id.rl_order_back);
        assertEquals(1307, shadowOf(order).getResultCode());
        waitFor(order::isFinishing);
    }
}
