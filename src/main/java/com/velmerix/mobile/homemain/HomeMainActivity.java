/*
 * Hosts two bottom tabs in a RadioGroup and swaps a freshly created Fragment into
 * fl_home_main_content whenever the checked tab changes. initData checks the first tab, which goes
 * through onCheckedChanged, so the listener set in initViews has to be registered first.
 * shownTabId remembers the last tab shown so that repeat notifications are ignored.
 * onActivityResult rebuilds the current tab after the returning screens it handles.
 */
package com.velmerix.mobile.homemain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;

/**
 * 主界面:底部页签"首页"和"更多",页签的Fragment显示在 fl_home_main_content 中。
 * 连按两次返回键退出程序(见 BaseActivity.onKeyDown)。
 */
public class HomeMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rg_home_main_tabs;
    /**
     * Starts at 0, which no resource id equals, so the first check always shows a tab.
     */
    private int shownTabId;

    @Override
    protected int getLayoutId() {
        return R.layout.homemain_activity_layout;
    }

    @Override
    protected void initViews() {
        rg_home_main_tabs = (RadioGroup) findViewById(R.id.rg_home_main_tabs);
        rg_home_main_tabs.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rg_home_main_tabs.check(R.id.rb_home_main_page);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup.check 对同一次选择会通知两次,页签只建一次
        if (checkedId != shownTabId) {
            shownTabId = checkedId;
            showTab(checkedId);
        }
    }

    /**
     * 显示页签对应的Fragment,每次都新建,以便重新加载数据
     */
    private void showTab(int checkedId) {
        Fragment tab = createTab(checkedId);
        // Looked up before the transaction so that, when checkedId maps to no tab (for example -1
        // with nothing checked), the old fragment can be removed and the container left empty.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_home_main_content);
        if (tab != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_home_main_content, tab).commit();
        } else if (current != null) {
            getSupportFragmentManager().beginTransaction().remove(current).commit();
        }
    }

    /**
     * 页签的Fragment:首页 HomeMainPageFragment,更多 MoreSettingFragment
     */
    private Fragment createTab(int checkedId) {
        if (checkedId == R.id.rb_home_main_page) {
            return new HomeMainPageFragment();
        }
        if (checkedId == R.id.rb_home_main_more) {
            return new MoreSettingFragment();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005 登录返回,1310 设置返回(可能已注销):重新加载当前页签
        if (requestCode == 1005 || requestCode == 1310) {
            // Always builds a new fragment, even for the tab already shown, and bypasses
            // shownTabId.
            showTab(rg_home_main_tabs.getCheckedRadioButtonId());
        }
    }
}
