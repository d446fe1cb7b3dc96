/*
 * Screen that only shows the recommended_barcode_layout layout; it binds no views, adds no
 * listeners and loads no data.
 */
package com.velmerix.mobile.recommend.activity;

import android.os.Bundle;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;

public class RecommendCodes extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.recommended_barcode_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }
}
