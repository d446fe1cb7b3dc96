/*
 * Screen that shows the user's invite code and lets them share an invite link to Wechat, Wechat
 * Moments, QQ or QQ zone, or open the rules and invited-friends screens. initViews reads the
 * invite code from the stored user info, starts ShareSDK, creates the two share handlers and wires
 * every clickable view to onClick. onClick then switches on the view id to pick the action.
 */
package com.velmerix.mobile.recommend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.ShareSDK;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.share.QqShareHandler;
import com.velmerix.mobile.share.WechatShareHandler;

public class Recommend extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.recommend_weichat)
    Button recommend_weichat;
    @Bind(R.id.recommend_weichatmoments)
    Button recommend_weichatmoments;
    @Bind(R.id.recommend_qq)
    Button recommend_qq;
    @Bind(R.id.recommend_qqzone)
    Button recommend_qqzone;
    @Bind(R.id.tv_invitecode)
    TextView tv_invitecode;

    /**
     * Read once in initViews and appended to every share URL; it stays null until initViews runs.
     */
    protected String inviteCode;
    /**
     * Both handlers are created only in initViews, after ShareSDK.initSDK, so the share branches
     * of onClick depend on initViews having run.
     */
    protected WechatShareHandler wechatShare;
    protected QqShareHandler qqShare;
    @Bind(R.id.homemain_toolbar_textview)
    TextView homemain_toolbar_textview;
    @Bind(R.id.rl_userinfo_toolbar)
    RelativeLayout rl_userinfo_toolbar;
    @Bind(R.id.tv_recommend_rules)
    TextView tv_recommend_rules;
    @Bind(R.id.tv_recommend_buddies)
    TextView tv_recommend_buddies;


    @Override
    protected int getLayoutId() {
        return R.layout.recommend_layout;
    }

    @Override
    protected void initViews() {
        // Read before the code is displayed and before any share, so the text shown and the link
        // sent carry the same value.
        inviteCode = BaseApplication.getUserInfo().getInviteCode();
        // ShareSDK is initialised before the share handlers are built and before any share click
        // can reach it.
        ShareSDK.initSDK(context);

        recommend_weichat.setOnClickListener(this);
        recommend_weichatmoments.setOnClickListener(this);
        recommend_qq.setOnClickListener(this);
        recommend_qqzone.setOnClickListener(this);

        wechatShare = new WechatShareHandler(context);
        qqShare = new QqShareHandler(context);

        homemain_toolbar_textview.setText(R.string.recommend);
        tv_invitecode.setText(inviteCode);
        // A toolbar tap finishes this screen.
        rl_userinfo_toolbar
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Recommend.this.finish();
                    }
                });

        // The two text links share onClick with the four share buttons; onClick tells them apart
        // only by view id.
        tv_recommend_rules.setOnClickListener(this);
        tv_recommend_buddies.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Ids not listed match no case and do nothing.
        switch (v.getId()) {
            case R.id.recommend_weichat:
                // The first argument names the target platform. Each share sends the invite URL
                // with inviteCode appended as the u query parameter, so a code of AB12 gives a
                // link ending in ?u=AB12.
                wechatShare.wxShare("Wechat", 276, "inviteCode", "",
                        "", "", "http://invite.example/invite?u=" + inviteCode);
                break;
            case R.id.recommend_weichatmoments:
                wechatShare.wxShare("WechatMoments", 276, "inviteCode", "",
                        "", "", "http://invite.example/invite?u=" + inviteCode);
                break;
            case R.id.recommend_qq:
                // This QQ branch passes two non-empty text arguments where the other share
                // branches pass empty strings; its link is built the same way.
                qqShare.qqShare("qq", "inviteCode", "aaa",
                        "bbb", "", "http://invite.example/invite?u=" + inviteCode);
                break;
            case R.id.recommend_qqzone:
                qqShare.qqShare("qqzone", "inviteCode", "",
                        "", "", "http://invite.example/invite?u=" + inviteCode);
                break;
            case R.id.tv_recommend_rules:
                // Both links hand accessNextPage the class of the screen to open next.
                accessNextPage(RecommendRules.class);
                break;
            case R.id.tv_recommend_buddies:
                accessNextPage(RecommendedFriends.class);
                break;
        }
    }


}
