/*
 * Lets the user find a school by keyword, set it as their school, and hand the chosen name back to
 * the launching activity. Intent data supplies an area id and a grade, which initData turns into
 * the fixed search parameters area_id and level. Each search overwrites only the key with the
 * EditText text, posts to the school search path and refills the shared schools list that the
 * adapter shows. Opening the screen, typing and the query button all start a search. Tapping a row
 * posts the school id, and on success the activity finishes with RESULT_OK and the name in a
 * BaseMapParcelable.
 */
package com.velmerix.mobile.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.userinfo.adapter.SchoolListAdapter;
import com.velmerix.mobile.userinfo.constants.UserInfoKeys;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSetSchoolActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.homemain_toolbar_textview)
    TextView homemain_toolbar_textview;

    @Bind(R.id.rl_userinfo_toolbar)
    RelativeLayout rl_userinfo_toolbar;
    @Bind(R.id.et_school_text)
    EditText et_school_text;
    @Bind(R.id.btn_school_query)
    ImageButton btn_school_query;
    @Bind(R.id.lv_school_context)
    ListView lv_school_context;

    // for list
    SchoolListAdapter adapter;
    /**
     * Kept across searches, so the area_id and level set once in initData stay in every request
     * while each search replaces only key.
     */
    Map<String, Object> requestParams = new HashMap<String, Object>();
    String parentId;
    /**
     * The adapter holds this same list instance, which is cleared and refilled in place, so
     * notifyDataSetChanged is enough to redraw it.
     */
    List<Map<String, String>> schools = new ArrayList<Map<String, String>>();
    private Map<String, Object> cachedParams = null;
    private Context context2;
    String gradeData;
    String level;

    @Override
    protected int getLayoutId() {
        return R.layout.usersetschoollayout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        BaseMapParcelable intentMap = new BaseMapParcelable();
        intentMap = getIntent().getParcelableExtra(ApiUrls.intentMapKey);
        Map<String, Object> valueMap = new HashMap<>();
        if (intentMap != null) {
            valueMap = intentMap.getParcelMap();
            parentId = (String) valueMap.get("parentId");
            gradeData = (String) valueMap.get("gradeData");
            schools.clear();
            adapter = new SchoolListAdapter(this, schools);
            lv_school_context.setAdapter(adapter);
            // Maps the grade to a school level: for example, "8" gives level "2" and "11" gives
            // "3". Any other grade leaves level at its earlier value, which is null on a fresh
            // activity.
            switch (gradeData) {
                case "6":
                    level = "1";
                    break;
                case "7":
                    level = "2";
                    break;
                case "8":
                    level = "2";
                    break;
                case "9":
                    level = "2";
                    break;
                case "10":
                    level = "3";
                    break;
                case "11":
                    level = "3";
                    break;
                case "12":
                    level = "3";
                    break;
                default:
                    break;
            }
            requestParams.put("area_id", parentId);
            requestParams.put("level", level);
            requestParams.put("key", "学");
            resetPushAliasAndTags();
        } else {
            // Without intent data, the adapter is still created, so a later search response can
            // refresh the list.
            adapter = new SchoolListAdapter(this, schools);
            lv_school_context.setAdapter(adapter);
            // In this branch area_id and level are never put, so later searches send only the
            // typed key.
            Toast.makeText(this, "请先设置完整数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initViews() {
        homemain_toolbar_textview.setText(R.string.school_title);
        rl_userinfo_toolbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_school_query.setOnClickListener(this);
        // Every text change runs a new search, including the setText done after a row is tapped.
        et_school_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resetPushAliasAndTags();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lv_school_context.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips positions past the end of the current list, so get is never called out of
                // range.
                if (position < schools.size()) {
                    selectSchool(schools.get(position).get("id"));
                    // Setting the name here also fires the text watcher, so a search for that
                    // exact name follows.
                    et_school_text.setText(
                            schools.get(position).get("name").toString());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        resetPushAliasAndTags();
    }

    /**
     * Searches schools with the keyword from the EditText and refreshes the list.
     */
    private void resetPushAliasAndTags() {

        requestParams.put("key", et_school_text.getText().toString());
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.schoolSearchPath), requestParams,
                new ApiCallback() {
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {

                        // Clearing first means a response with no data, or with an empty-string
                        // data value, leaves the list empty instead of showing old results.
                        schools.clear();
                        if (datainfomap.get("data") != null && !"".equals(datainfomap.get("data"))) {
                            // Assumes data is a list of string maps carrying the id and name keys
                            // that the item click reads.
                            schools.addAll((List<Map<String, String>>) datainfomap.get("data"));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void selectSchool(String id) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("school_id", id);
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.userSchoolPath), map, new ApiCallback() {

            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                showToast(R.string.userinfo_school_success_tips);
                Intent intent = new Intent();
                BaseMapParcelable hmp = new BaseMapParcelable();
                Map<String, Object> map = new HashMap<String, Object>();
                // The name comes from the EditText text at the time the callback runs, not from
                // the selected school map.
                map.put(UserInfoKeys.schoolName, et_school_text.getText().toString());
                hmp.setParcelMap(map);
                intent.putExtra(ApiUrls.intentMapKey, hmp);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }


}
