/*
 * Follows the registration screen's agreement link to the protocol screen. Checks that the screen
 * shows its title and the full text of the hoorayprotocol.txt asset, and that its back button
 * closes it.
 */
package com.velmerix.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProtocolActivityTest extends AppTestCase {

    @Test
    public void agreementLinkShowsTheServiceAgreement() throws IOException {
        RegistActivity regist = start(RegistActivity.class);
        click(regist, R.id.tv_regist_main_two_hooray);
        Intent next = shadowOf(regist).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());

        ProtocolActivity activity = start(ProtocolActivity.class, next);
        assertEquals(activity.getString(R.string.regist_protocol_agree), text(activity, R.id.tv_title_id));
        String asset = new String(activity.getAssets().open("hoorayprotocol.txt").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(asset.startsWith("用户服务协议"));
        // The view must show the asset text unchanged, not a shortened or reformatted copy.
        assertEquals(asset, text(activity, R.id.tv_protocol_explain));
        click(activity, R.id.imb_back_id);
        assertTrue(activity.isFinishing());
    }
}
