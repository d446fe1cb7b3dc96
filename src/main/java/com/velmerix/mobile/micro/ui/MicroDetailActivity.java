/*
 * Shows one micro lesson: a cover image, three tabbed fragments, and a bar for play, favorite,
 * share and buy. Details first arrive as a map in the launching intent. setMicroDetailFavorite
 * later replaces them with a fuller map, enables play and sets the price, purchase and favorite
 * state. A play tap on a paid lesson the user has not bought runs two confirmation dialogs and
 * then the purchase request. The playAfterBuy flag carries the wish to play across that chain, so
 * a successful purchase opens playback. Favorite and purchase requests change the screen only
 * inside their success callbacks.
 */
package com.velmerix.mobile.micro.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.dialog.MessageBoxDialog;
import com.velmerix.mobile.dialog.SharedDialog;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.okhttp.OkHttpUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pager adapter over two parallel lists: the fragment and the title at the same index form one
     * tab. addFrag is the only way to add a tab, which keeps both lists the same length. getCount
     * follows the fragment list, and TabLayout reads each tab label through getPageTitle.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<String>();
        private Context context;

        public TabPagerAdapter(FragmentManager manager, Context context) {
            super(manager);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFrag(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Bind(R.id.imb_back_id)
    protected ImageButton imb_back_id;
    @Bind(R.id.tv_title_id)
    protected TextView tv_title_id;
    @Bind(R.id.tl_micro_detail_tabs_id)
    protected TabLayout tl_micro_detail_tabs_id;
    @Bind(R.id.vp_micro_detail_id)
    protected ViewPager vp_micro_detail_id;
    @Bind(R.id.imb_micro_play_id)
    protected ImageButton imb_micro_play_id;
    @Bind(R.id.img_micro_video_bg_id)
    protected ImageView img_micro_video_bg_id;
    @Bind(R.id.ll_micro_detail_buy_id)
    protected LinearLayout ll_micro_detail_buy_id;
    @Bind(R.id.imb_micro_detail_collect_id)
    protected ImageButton imb_micro_detail_collect_id;
    @Bind(R.id.imb_micro_detail_share_id)
    protected ImageButton imb_micro_detail_share_id;
    @Bind(R.id.tv_micro_detail_price_id)
    protected TextView tv_micro_detail_price_id;
    @Bind(R.id.rb_micro_detail_buy_id)
    protected RadioButton rb_micro_detail_buy_id;


    /**
     * Lesson fields keyed by server names such as id, price, is_buy, is_favorite, name and
     * video_url. Null until initData reads the intent; setMicroDetailFavorite may then replace it,
     * and purchaseMicro updates it.
     */
    Map<String, Object> detailInfo = null;
    /**
     * Set when a play tap has to go through buying first. The success handler in purchaseMicro
     * reads it to open playback, and openPlayback clears it.
     */
    boolean playAfterBuy = false;
    /**
     * Local copy of the favorite state, which decides whether a collect tap adds or removes the
     * favorite. It flips only after a server request succeeds.
     */
    boolean isCollected = false;

    @Override
    protected int getLayoutId() {
        return R.layout.microdetail_activitylayout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The caller must put a BaseMapParcelable under ApiUrls.intentMapKey. Without it
        // getParcelableExtra returns null and the next line fails.
        BaseMapParcelable baseMapParcelable = getIntent().getParcelableExtra(ApiUrls.intentMapKey);
        detailInfo = baseMapParcelable.getParcelMap();
        String url = (String) detailInfo.get("video_big_image");
        // An empty cover URL is swapped for a non-empty one so Picasso never gets an empty path.
        // Placeholder and error use the same drawable, so a failed load still shows the default
        // background.
        if (StringUtils.isEmpty(url)) {
            url = "http://";
        }
        Picasso.with(context).load(url).placeholder(R.drawable.icon_micro_ad_bg).error(R.drawable.icon_micro_ad_bg).into(img_micro_video_bg_id);

        tv_title_id.setText(R.string.micro_detail_title);
    }

    @Override
    protected void initViews() {
        imb_back_id.setOnClickListener(this);
        // Builds the three tabs (about, recommended, reviews) and links the tab strip to the
        // pager.
        resetPushAliasAndTags();
        // Play stays disabled until setMicroDetailFavorite supplies the full details that the
        // click handler reads.
        imb_micro_play_id.setEnabled(false);
        imb_micro_play_id.setOnClickListener(this);
        imb_micro_detail_collect_id.setOnClickListener(this);
        imb_micro_detail_share_id.setOnClickListener(this);
        rb_micro_detail_buy_id.setOnClickListener(this);
    }

    private void resetPushAliasAndTags() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), MicroDetailActivity.this);
        adapter.addFrag(new MicroDetailAboutFragment(), getString(R.string.micro_detail_about));
        adapter.addFrag(new MicroDetailRecomdFragment(), getString(R.string.micro_detail_recomd));
        adapter.addFrag(new MicroDetailReviewFragment(), getString(R.string.micro_detail_review));
        vp_micro_detail_id.setAdapter(adapter);
        // setupWithViewPager takes the tab labels from getPageTitle, so the adapter must be set on
        // the pager first.
        tl_micro_detail_tabs_id.setupWithViewPager(vp_micro_detail_id);
    }

    /**
     * MicroDetailRecomdFragment reads this to request related lessons, so detailInfo must already
     * hold an id when that fragment loads.
     */
    public String getMicroDetailId() {
        return (String) detailInfo.get("id");
    }

    /**
     * True for a free lesson or one already bought, judged by prefix. For example, a price of
     * "0.00" counts as free because it starts with "0", and is_buy "1" counts as bought.
     */
    public boolean isMicroCanBeReview() {
        return StringUtils.startsWithIgnoreCase((String) detailInfo.get("price"), "0") ||
                StringUtils.startsWithIgnoreCase((String) detailInfo.get("is_buy"), "1");
    }

    /**
     * Replaces detailInfo with the full detail map and brings the action bar in line with it. Play
     * is enabled, collect shows only for a logged-in user, and the price, bought and favorite
     * states are drawn from the map.
     */
    public void setMicroDetailFavorite(Map<String, Object> detailinfo) {
        detailInfo = detailinfo;
        imb_micro_play_id.setEnabled(true);


        if (BaseApplication.isLogin()) {
            imb_micro_detail_collect_id.setVisibility(View.VISIBLE);
        }


        String price = (String) detailInfo.get("price");

        // Here the price must equal "0" exactly. A paid lesson shows its price with the currency
        // suffix and the buy button; a free one keeps the bar visible but hides both.
        if (!price.equalsIgnoreCase("0")) {
            ll_micro_detail_buy_id.setVisibility(View.VISIBLE);
            tv_micro_detail_price_id.setText(price + context.getString(R.string.micro_price_symble));
        } else {
            tv_micro_detail_price_id.setVisibility(View.GONE);
            rb_micro_detail_buy_id.setVisibility(View.GONE);
            ll_micro_detail_buy_id.setVisibility(View.VISIBLE);
        }
        // A bought lesson turns the buy button into a disabled "already bought" label, so it
        // cannot be tapped again.
        if (!StringUtils.isEmpty((String) detailInfo.get("is_buy")) && (StringUtils.endsWithIgnoreCase((String) detailInfo.get("is_buy"), "1"))) {
            rb_micro_detail_buy_id.setText(R.string.micro_detail_had_buy);
            rb_micro_detail_buy_id.setEnabled(false);
        }
        // Only ever sets the collected state. A map without a leading "1" leaves isCollected and
        // the icon as they were.
        if (StringUtils.startsWithIgnoreCase((String) detailInfo.get("is_favorite"), "1")) {
            isCollected = true;
            imb_micro_detail_collect_id.setImageResource(R.drawable.micro_detail_collect_done_select);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A free lesson plays at once. A paid lesson needs login; then it either plays if
            // bought, or sets playAfterBuy and asks whether to buy, so that a later successful
            // purchase continues into playback.
            case R.id.imb_micro_play_id:
                if (StringUtils.startsWithIgnoreCase((String) detailInfo.get("price"), "0")) {
                    openPlayback();
                } else {
                    if (!BaseApplication.isLogin()) {
                        accessNextPage(LoginActivity.class);
                    } else {
                        if (StringUtils.startsWithIgnoreCase((String) detailInfo.get("is_buy"), "1")) {
                            openPlayback();
                            playAfterBuy = false;
                        } else {
                            playAfterBuy = true;
                            showPlayConfirmDialog();
                        }
                    }
                }
                break;
            case R.id.imb_micro_detail_collect_id:
                // isCollected picks add or remove. It changes only after the server confirms, not
                // on the tap itself.
                if (!isCollected) {
                    addFavorite();
                } else {
                    removeFavorite();
                }


                break;
            case R.id.imb_micro_detail_share_id:

                showShareDialog();
                break;
            // The buy button goes straight to the priced confirmation and leaves playAfterBuy as
            // it is.
            case R.id.rb_micro_detail_buy_id:

                if (!BaseApplication.isLogin()) {
                    accessNextPage(LoginActivity.class);
                } else {
                    showBuyConfirmDialog();
                }
                break;
            case R.id.imb_back_id:

                finish();
                break;

        }
    }

    private void showShareDialog() {

        // Shares the name, content, cover image and video URL from detailInfo; the first argument
        // is passed empty.
        SharedDialog sharedDialog = SharedDialog.newInstance("", (String) detailInfo.get("name"), (String) detailInfo.get("content"), (String) detailInfo.get("video_big_image"),
                (String) detailInfo.get("video_url"));
        sharedDialog.show(getSupportFragmentManager(), "sharedialog");
    }

    /**
     * Passes only the id, video URL and cover image to the playback screen through accessNextPage.
     * It then clears playAfterBuy, so a later purchase does not reopen playback.
     */
    final void openPlayback() {


        Map<String, Object> mapIntent = new HashMap<>();
        mapIntent.put("id", (String) detailInfo.get("id"));
        mapIntent.put("video_url", (String) detailInfo.get("video_url"));
        mapIntent.put("video_big_image", (String) detailInfo.get("video_big_image"));
        accessNextPage(mapIntent, MicroLessonPlayBackActivity.class);
        playAfterBuy = false;
    }

    private void showPlayConfirmDialog() {
        // First step of the play-to-buy chain. Confirming this generic prompt leads to the priced
        // confirmation, and cancelling ends the chain.
        MessageBoxDialog messageBoxDialog = MessageBoxDialog.newInstance(getString(R.string.micro_detail_buy_message), getString(R.string.dialog_cancel),
                getString(R.string.dialog_ok), new MessageBoxDialog.OnOkClickListener() {
                    @Override
                    public void onOkClickOnListener() {
                        showBuyConfirmDialog();
                    }
                });
        messageBoxDialog.show(getSupportFragmentManager(), "messageboxdialog");
    }

    /**
     * Builds one message from four pieces in this order: tip1, the title in double angle brackets,
     * tip2, and the price with its currency suffix. Each piece is colored by advancing nstartPos
     * over the previous lengths. For example, a 4-character tip1 and the name "Art" give tip3
     * "<<Art>>" of 7 characters, so the spans cover 0 to 4 and 4 to 11, and tip2 starts at 11.
     */
    private void showBuyConfirmDialog() {
        String tip1 = getString(R.string.micro_detail_buy_tip1);
        String tip2 = getString(R.string.micro_detail_buy_tip2);
        String tip3 = "<<" + (String) detailInfo.get("name") + ">>";
        String tip4 = (String) detailInfo.get("price") + context.getString(R.string.micro_price_symble);

        SpannableString sp = new SpannableString(tip1 + tip3 + tip2 + tip4);
        int nstartPos = 0;
        // The spans tile the text with no gap or overlap only because the setSpan order matches
        // the concatenation order above. Reordering either one breaks the coloring.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hooray_b)), 0, tip1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        nstartPos += tip1.length();
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hooray_a)), nstartPos, nstartPos + tip3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        nstartPos = nstartPos + tip3.length();
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hooray_b)), nstartPos, nstartPos + tip2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        nstartPos = nstartPos + tip2.length();
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hooray_f)), nstartPos, nstartPos + tip4.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        MessageBoxDialog messageBoxDialog = MessageBoxDialog.newInstance(sp, getString(R.string.dialog_cancel),
                getString(R.string.dialog_ok), new MessageBoxDialog.OnOkClickListener() {
                    @Override
                    public void onOkClickOnListener() {
                        // purchaseMicro runs only from this OK button.
                        purchaseMicro();
                    }
                });
        messageBoxDialog.show(getSupportFragmentManager(), "messageboxdialog");
    }

    private void addFavorite() {
        // Favorite requests carry a fixed resource type together with the lesson id;
        // removeFavorite sends the same pair.
        Map<String, Object> mapPars = new HashMap<>();
        mapPars.put("resource_type", "weike");
        mapPars.put("resource_id", (String) detailInfo.get("id"));
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.favoriteCreatePath), mapPars,
                new ApiCallback() {
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {


                        // Only success updates the toast, icon and flag. Flipping isCollected,
                        // rather than setting it to true, keeps it a toggle that removeFavorite
                        // reverses.
                        showToast(getString(R.string.micro_detail_collect_success));
                        imb_micro_detail_collect_id.setImageResource(R.drawable.micro_detail_collect_done_select);
                        isCollected = !isCollected;
                    }
                });
    }

    private void removeFavorite() {
        Map<String, Object> mapPars = new HashMap<>();
        mapPars.put("resource_type", "weike");
        mapPars.put("resource_id", (String) detailInfo.get("id"));
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.favoriteCancelPath), mapPars,
                new ApiCallback() {
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {


                        showToast(getString(R.string.micro_detail_collect_cancel));
                        imb_micro_detail_collect_id.setImageResource(R.drawable.micro_detail_collect_def_select);
                        isCollected = !isCollected;

                    }
                });
    }

    /**
     * Orders the lesson by id. On success the buy button becomes a disabled bought label, and
     * is_buy is written into detailInfo as "1". Later play taps and isMicroCanBeReview then treat
     * the lesson as bought without refetching.
     */
    private void purchaseMicro() {
        Map<String, Object> mapPars = new HashMap<>();
        mapPars.put("micro_id", (String) detailInfo.get("id"));
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.microOrderPayPath), mapPars,
                new ApiCallback() {
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {


                        rb_micro_detail_buy_id.setText(R.string.micro_detail_had_buy);

                        rb_micro_detail_buy_id.setEnabled(false);
                        detailInfo.put("is_buy", "1");
                        // Continues into playback only when the purchase began from a play tap.
                        // The flag is cleared, so one purchase opens playback at most once.
                        if (playAfterBuy) {
                            openPlayback();
                            playAfterBuy = false;
                        }

                        showToast(getString(R.string.micro_pay_success));

                    }
                });
    }
}
