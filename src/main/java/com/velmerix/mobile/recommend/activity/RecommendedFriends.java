/*
 * Screen that lists the reward tiers reached and the friends the user invited. initViews sets the
 * toolbar title and removes both list dividers. initData starts two GET requests: one for bonus
 * data, which fills invite_efforts_sucess, and one for invited friends, which fills
 * invited_friends_list and shows their count. Each successful response replaces the matching list
 * field with the map list under "data" and hands that list to a new adapter.
 */
package com.velmerix.mobile.recommend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.recommend.adapter.InviteEffortsAdapter;
import com.velmerix.mobile.recommend.adapter.InvitedFriendsAdapter;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendedFriends extends BaseActivity {
    @Bind(R.id.homemain_toolbar_textview)
    TextView homemain_toolbar_textview;
    @Bind(R.id.rl_userinfo_toolbar)
    RelativeLayout rl_userinfo_toolbar;
    @Bind(R.id.invite_efforts_sucess)
    ListView invite_efforts_sucess;
    @Bind(R.id.invited_buddies_num)
    TextView invited_buddies_num;
    @Bind(R.id.invited_friends_list)
    ListView invited_friends_list;

    /**
     * Starts as an empty list, so an adapter built without a successful response shows no rows. A
     * success replaces the list object rather than adding to it.
     */
    protected List<Map<String, String>> inviteEfforts = new ArrayList<Map<String, String>>();
    protected List<Map<String, String>> invitedFriends = new ArrayList<Map<String, String>>();



    @Override
    protected int getLayoutId() {
        return R.layout.recommend_invitedfriends_layout;
    }

    @Override
    protected void initViews() {
        homemain_toolbar_textview.setText(R.string.recommend_buddy);
        rl_userinfo_toolbar
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecommendedFriends.this.finish();
                    }
                });

        invite_efforts_sucess.setDivider(null);
        invited_friends_list.setDivider(null);
   }

    @Override
    protected void initData(Bundle savedInstanceState) {
       // Both fetches start here, and each callback writes into bound views, so the fields must be
       // bound by this point.
       loadInviteEfforts();
       resetPushAliasAndTags();
    }



    /**
     * Fetches the invites path. Only on a "200" code does it show the friend list and its size;
     * otherwise the count text and the list are left as they were.
     */
    private void resetPushAliasAndTags() {
        OkHttpUtils.get (ApiUrls.makeHttpUri (ApiUrls.invitesPath), new ApiCallback() {

            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                // The code is compared as text, so a numeric 200 stored in the map also passes,
                // because its toString gives "200".
                if (datainfomap.get("code").toString().equals("200")&& datainfomap != null && datainfomap.size() > 0) {
                        // The cast assumes "data" holds a list of string maps. For example, three
                        // entries set the count text to 3 and fill the list with rows ranked 1 to
                        // 3.
                        invitedFriends = (ArrayList<Map<String, String>>) datainfomap.get("data");
                    int invitedNum=invitedFriends.size();
                        invited_buddies_num.setText(String.valueOf(invitedNum));
                    InvitedFriendsAdapter invitedFriendsAdapter = new InvitedFriendsAdapter(context, invitedFriends);
                    invited_friends_list.setAdapter(invitedFriendsAdapter);
                    invitedFriendsAdapter.notifyDataSetChanged();
                    }
                }


            });
         }

    /**
     * Fetches the invite bonus data. Unlike the friend list, the adapter is set even when the code
     * is not "200"; in that case it shows the previous inviteEfforts contents, which is the empty
     * initial list on the first call.
     */
    private void loadInviteEfforts() {

        OkHttpUtils.get (ApiUrls.makeHttpUri (ApiUrls.inviteBonusPath), new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                if (datainfomap.get("code").toString().equals("200")&&datainfomap != null && datainfomap.size() > 0) {
                    inviteEfforts = (ArrayList<Map<String, String>>) datainfomap.get("data");
                    }
                // A new adapter wraps whichever list inviteEfforts currently holds; setting it on
                // the ListView draws rows from that list.
                InviteEffortsAdapter inviteEffortsAdapter = new InviteEffortsAdapter(context, inviteEfforts);
                invite_efforts_sucess.setAdapter(inviteEffortsAdapter);
                inviteEffortsAdapter.notifyDataSetChanged();
                }

            });
        }


}
