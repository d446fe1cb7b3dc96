package com.velmerix.mobile.minehihooray;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.microclassset.activity.MicroClassCollectMainActivity;
import com.velmerix.mobile.microclassset.activity.MyBuyMicroClassMainActivity;
import com.velmerix.mobile.microclassset.activity.MyIssueMicroClassMainActivity;
import com.velmerix.mobile.microclassset.activity.MyMicroClassMainActivity;
import com.velmerix.mobile.payment.activity.RechargeWawaDeansActivity;
import com.velmerix.mobile.payment.details.activity.EarningDetailActivity;
import com.velmerix.mobile.payment.details.activity.ExpenditureDetailsActivity;
import com.velmerix.mobile.userinfo.UserInfamationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

public class MineHihooryActivityTest extends AppTestCase {

    private static MineHihooryActivity signInAndOpen(String username, String group) {
        BaseApplication.getCurrentConfig().setString("access_token", loginToken(username, "123456"));
        BaseApplication.getUserInfo().setUserName(username);
        BaseApplication.getUserInfo().setGroupId(group);
        return start(MineHihooryActivity.class);
    }

    private static String opened(Activity hub, int row) {
        click(hub, row);
        return waitForNext(hub).getComponent().getClassName();
    }

    @Test
    public void studentHubShowsCoinsAndOpensItsScreens() {
        MineHihooryActivity hub = signInAndOpen("student", "1");
        waitFor(() -> "50".equals(text(hub, R.id.tv_mine_hooray_mybalance_id)));
        assertEquals("student", text(hub, R.id.tv_myhihooray_user_name_id));
        assertEquals("未解答", text(hub, R.id.tv_minehihooray_notanswer));
        assertEquals(View.GONE, hub.findViewById(R.id.ll_minehihooray_applyteacher_id).getVisibility());

        click(hub, R.id.ll_minehihooray_all_weike_id);
        Intent all = waitForNext(hub);
        assertEquals(MyMicroClassMainActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("all", all.getStringExtra("all"));
        assertEquals(MicroClassCollectMainActivity.class.getName(), opened(hub, R.id.ll_minehihooray_favarat_id));
        assertEquals(MyCloudCourseActivity.class.getName(), opened(hub, R.id.ll_minehihooray_mylesson_id));
        assertEquals(ExpenditureDetailsActivity.class.getName(), opened(hub, R.id.ll_minehihooray_cost_id));
        assertEquals(EarningDetailActivity.class.getName(), opened(hub, R.id.ll_minehihooray_income_id));
        assertEquals(TucaoActivity.class.getName(), opened(hub, R.id.ll_minehihooray_tucao_id));
        assertEquals(com.velmerix.mobile.appkefu.activity.MainActivity.class.getName(), opened(hub, R.id.ll_minehihooray_weiserver_id));

        click(hub, R.id.ll_mine_hooray_mybalance_id);
        ShadowActivity.IntentForResult recharge = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(RechargeWawaDeansActivity.class.getName(), recharge.intent.getComponent().getClassName());
        assertEquals(258, recharge.requestCode);

        // the profile screen gives back the avatar
        click(hub, R.id.iv_minehihooray_photo_id);
        ShadowActivity.IntentForResult profile = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(UserInfamationActivity.class.getName(), profile.intent.getComponent().getClassName());
        assertEquals(260, profile.requestCode);
        Map<String, Object> map = new HashMap<>();
        map.put("avatar", "http://127.0.0.1:18686/files/micro_cover.png");
        BaseMapParcelable hmp = new BaseMapParcelable();
        hmp.setParcelMap(map);
        shadowOf(hub).receiveResult(profile.intent, Activity.RESULT_OK, new Intent().putExtra(ApiUrls.intentMapKey, hmp));
        assertEquals("未解答", text(hub, R.id.tv_minehihooray_notanswer));
    }

    @Test
    public void teacherHubOpensPublishedAndBoughtClasses() {
        MineHihooryActivity hub = signInAndOpen("teacher", "2");
        waitFor(() -> hub.findViewById(R.id.ll_minehihooray_applyteacher_id).getVisibility() == View.VISIBLE
                && "我发布的".equals(text(hub, R.id.tv_minehihooray_text)));
        assertEquals("我的提问", text(hub, R.id.tv_minehihooray_notanswer));
        assertEquals(MyIssueMicroClassMainActivity.class.getName(), opened(hub, R.id.ll_minehihooray_all_weike_id));
        assertEquals(MyBuyMicroClassMainActivity.class.getName(), opened(hub, R.id.ll_minehihooray_invalidweike_id));
        assertEquals(ProposerAuthenticationTeacherActivity.class.getName(), opened(hub, R.id.ll_minehihooray_applyteacher_id));
    }
}
