/*
 * Guide screen that fills a ViewPager with three inflated pages. Only the third page has a button,
 * and that button opens the login screen and closes this activity. initViews builds the pages and
 * then calls initListener, which is empty.
 */
package com.velmerix.mobile.homemain;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.homemain.adapter.ViewListPagerAdapter;
import com.velmerix.mobile.login.LoginActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

	/**
	 * Filled in by GuideActivity$$ViewBinder; it must be bound before initView runs, or setAdapter
	 * has no pager to use.
	 */
	@Bind(R.id.vp_guild_show_id)
	ViewPager vp_guild_show_id;
	private ArrayList<View> pageViews = new ArrayList<View>();
	private ViewListPagerAdapter pagerAdapter = null;

	@Override
	protected int getLayoutId() {
		return R.layout.guideactivitylayout;
	}

	@Override
	protected void initViews() {
		initView();
		initListener();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	protected void initView() {
		// Clearing first means a second call rebuilds exactly three pages instead of adding more.
		pageViews.clear();
		pageViews.add(View.inflate(context, R.layout.guide_first_page, null));
		pageViews.add(View.inflate(context, R.layout.guide_second_page, null));
		RelativeLayout relativeLayout = (RelativeLayout) View
				.inflate(context, R.layout.guide_third_page, null);
		ImageButton btn_access_starup_id = (ImageButton) relativeLayout
				.findViewById(R.id.btn_access_starup_id);
		// This is the only way out of the guide: login opens and the guide finishes, so Back does
		// not return to it.
		btn_access_starup_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				accessNextPage(LoginActivity.class);
				finish();
			}
		});
		pageViews.add(relativeLayout);
		// The adapter is made only after all three pages are in the list, so it shows them in
		// order: first, second, third.
		pagerAdapter = new ViewListPagerAdapter(pageViews);

		vp_guild_show_id.setAdapter(pagerAdapter);

	}

	protected void initListener() {
	}
}
