package com.velmerix.mobile.access;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.login.activity.LoginActivity;

import java.util.ArrayList;

/**
 * Three-page intro pager; only the last page leads on to the login screen.
 */
public class GuideActivity extends BaseActivity {

	@InjectView(R.id.vp_guild_show_id)
	ViewPager vp_guild_show_id;
	/**
	 * Holds the inflated pages in display order; it is cleared before every refill.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	private GuidePagerAdapter pagerAdapter = null;

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.guideactivitylayout);
		// Must run after setContentView so the ViewPager field can be found in the layout.
		ButterKnife.inject(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void initView() {
		// Clearing first stops pages from being added twice if initView runs again.
		pageViews.clear();
		pageViews.add(View.inflate(context, R.layout.guide_first_page, null));
		pageViews.add(View.inflate(context, R.layout.guide_second_page, null));
		RelativeLayout relativeLayout = (RelativeLayout) View
				.inflate(context, R.layout.guide_third_page, null);
		// The start button exists only in the third layout, so it is looked up before that page is
		// added.
		ImageButton btn_access_starup_id = (ImageButton) relativeLayout
				.findViewById(R.id.btn_access_starup_id);
		btn_access_starup_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				accessNextPage(LoginActivity.class);
				// Finishing removes the guide from the back stack, so Back from login does not
				// return here.
				finish();
			}
		});
		pageViews.add(relativeLayout);
		pagerAdapter = new GuidePagerAdapter(pageViews);

		vp_guild_show_id.setAdapter(pagerAdapter);

	}

	@Override
	protected void initListener() {
	}
}
