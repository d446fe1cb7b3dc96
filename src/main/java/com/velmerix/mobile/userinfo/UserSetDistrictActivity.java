/*
 * Lets the user pick a district in two levels: a left list of provinces and a right list of
 * cities. Both lists are fetched from the same area-list endpoint, keyed by parent_id. An empty
 * parent_id loads the provinces. Tapping a province sets its id as the city query's parent_id,
 * rebuilds the city adapter and reloads the cities. Tapping a city posts its id to the user-area
 * endpoint; on success it returns the area id and city name to the caller as RESULT_OK, then
 * closes. initData uses leftList, which only initViews assigns, so initViews has to have run
 * first.
 */
package com.velmerix.mobile.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.userinfo.adapter.LeftMenuAdapter;
import com.velmerix.mobile.userinfo.adapter.RightMenuAdapter;
import com.velmerix.mobile.userinfo.constants.UserInfoKeys;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSetDistrictActivity extends BaseActivity {


    @Bind(R.id.homemain_toolbar_textview)
    TextView homemain_toolbar_textview;



    @Bind(R.id.rl_userinfo_toolbar)
    RelativeLayout rl_userinfo_toolbar;

    private ListView leftList;  //  左侧菜单列表(省)
    private ListView rightList; // 右侧菜单列表（市）

    /**
     * Name of the last tapped city. saveArea's success callback reads it to return the name
     * alongside the id.
     */
    String selectedName;



    LeftMenuAdapter provinceAdapter;
    RightMenuAdapter cityAdapter;

    /**
     * Request bodies reused across calls; only their parent_id entry is written.
     */
    Map<String,Object> provinceParams = new HashMap<>();
    Map<String,Object> cityParams = new HashMap<>();

    /**
     * These list instances are shared with the adapters. The callbacks clear and refill them in
     * place and then notify, so assigning new lists would detach them from the adapters.
     */
    List<Map<String, String>> provinceData = new ArrayList<>();
    List<Map<String, String>> cityData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.school_district_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        provinceData.clear();
        // Reassigns provinceAdapter to a new adapter over the same provinceData, and this is the
        // adapter the province callback later notifies.
        provinceAdapter = new LeftMenuAdapter(this, provinceData);
        leftList.setAdapter(provinceAdapter);

        provinceParams.put("parent_id", "");
        // Here resetPushAliasAndTags fetches the province list using provinceParams.
        resetPushAliasAndTags();

    }

    private void resetPushAliasAndTags() {
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.areaListsPath), provinceParams, new ApiCallback(){
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                provinceData.clear();
                // data may be missing, or an empty string, when there are no areas. The list then
                // stays empty, but the adapter is still notified, so old rows are cleared.
                if(datainfomap.get("data")!=null && !"".equals(datainfomap.get("data"))){
                    // Unchecked cast: data is taken as a list of string maps, and the click
                    // handlers read "id" and "name" from each entry.
                    provinceData.addAll((List<Map<String,String>>)datainfomap.get("data"));
                }
                provinceAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    protected void initViews() {
        rl_userinfo_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        homemain_toolbar_textview.setText((R.string.district_title));

        leftList = (ListView) findViewById(R.id.leftlist);
        rightList = (ListView) findViewById(R.id.rightlist);
        provinceAdapter = new LeftMenuAdapter(this, provinceData);
        provinceAdapter.setSelectedPosition(0);
        leftList.setAdapter(provinceAdapter);


        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceAdapter.setSelectedPosition(position);
                // Invalidating rather than just notifying makes the list redraw every row, so the
                // highlight moves to the tapped province.
                provinceAdapter.notifyDataSetInvalidated();
                cityData.clear();

                // A new city adapter is created for each province tap. cityData was just emptied,
                // so the right list stays blank until loadCities' reply arrives.
                cityAdapter = new RightMenuAdapter(getApplicationContext(),
                        cityData, position);
                rightList.setAdapter(cityAdapter);
                // The city query asks for the cities of the tapped province.
                cityParams.put("parent_id",provinceData.get(position).get("id"));
                loadCities();

                // The city listener is attached again on each province tap. It reads the cityData
                // and cityAdapter fields at click time, so it acts on the latest city list.
                rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        cityAdapter.setSelectedPosition(position);
                        // Stored before the request, so saveArea's success callback can include
                        // the name in the result.
                        selectedName = cityData.get(position).get("name").toString();
                        saveArea(cityData.get(position).get("id"));
                    }
                });

            }
        });

    }

    private void loadCities(){
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.areaListsPath), cityParams, new ApiCallback(){
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                cityData.clear();
                if(datainfomap.get("data")!=null && !"".equals(datainfomap.get("data"))){
                    cityData.addAll((List<Map<String,String>>)datainfomap.get("data"));
                }
                cityAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * id is final so the success callback can echo it back to the caller.
     */
    private void saveArea(final String id){
        Map<String,Object> map = new HashMap<>();
        map.put("area_id", id);
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.userAreaPath),map, new ApiCallback(){
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                showToast(R.string.userinfo_district_success_tips);
                Intent intent =new Intent();
                BaseMapParcelable hmp = new BaseMapParcelable();
                Map<String, Object> map = new HashMap<>();
                map.put("area_id",id);
                // The caller receives the id under the literal key "area_id" and the name under
                // UserInfoKeys.districtName.
                map.put(UserInfoKeys.districtName, selectedName);
                hmp.setParcelMap(map);
                intent.putExtra(ApiUrls.intentMapKey, hmp);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

}
