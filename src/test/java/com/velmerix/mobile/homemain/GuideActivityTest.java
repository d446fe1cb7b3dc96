/*
 * Checks that the guide has three pages and that the button on its last page opens the login
 * screen and finishes the guide.
 */
package com.velmerix.mobile.homemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.login.LoginActivity;

import org.junit.Test;

public class GuideActivityTest extends AppTestCase {

    @Test
    public void lastPageLeadsToLogin() {
        GuideActivity activity = start(GuideActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_guild_show_id);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // The button exists only after the pager has built the last page, so the looper runs until
        // it appears.
        waitFor(() -> activity.findViewById(R.id.btn_access_starup_id) != null);
        click(activity, R.id.btn_access_starup_id);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
