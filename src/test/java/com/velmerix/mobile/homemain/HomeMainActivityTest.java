package com.velmerix.mobile.homemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeMainActivityTest extends AppTestCase {

    @Test
    public void showsTabsAndExitsOnDoubleBack() {
        HomeMainActivity activity = start(HomeMainActivity.class);
        assertEquals(R.id.rb_home_main_page, ((RadioGroup) activity.findViewById(R.id.rg_home_main_tabs)).getCheckedRadioButtonId());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.back_exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
