/*
 * Lets the user rate sections of one cloud course. The intent supplies the teacher id, the course
 * id and a list of section maps. The adapter reports which rows are checked through Handler
 * messages. Submit posts one assessment per checked row, carrying the typed comment and the chosen
 * rating. initData fills assessItems and notifies the adapter built in initView, so initView must
 * run first. Submitting needs at least one section that can still be assessed and at least one
 * checked row, and the first response closes the screen.
 */
package com.velmerix.mobile.minehihooray;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.velmerix.util.StringUtils;
import com.android.module.http.RequestParams;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase.Mode;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase.OnRefreshListener;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudCourseAssessActivity extends BaseActivity implements OnClickListener {

	@Bind(R.id.imb_mycloud_assess_back_id)
    ImageButton imb_mycloud_assess_back_id;
    @Bind(R.id.rb_could_assess_good_id)
    RadioButton rb_could_assess_good_id;   //good
    @Bind(R.id.rb_could_assess_middle_id)
    RadioButton rb_could_assess_middle_id;  //middle
    @Bind(R.id.rb_could_assess_lower_id)
    RadioButton rb_could_assess_lower_id;   //lower
    @Bind(R.id.et_mycloud_assess_content_id)
    EditText et_mycloud_assess_content_id;      //edittext
    @Bind(R.id.rb_mycloud_assess_submit_id)
    RadioButton rb_mycloud_assess_submit_id;    //assess button
    @Bind(R.id.ptr_mycloud_assess_pullrefresh_id)
    PullToRefreshListView ptr_mycloud_assess_pullrefresh_id;   //pull

    private com.velmerix.mobile.minehihooray.CloudCourseAssessAdapter assessAdapter; //courseadapter
    private List<Object> assessItems = new ArrayList<Object>();  //cloudcourseitem
    private String teacherId = null;
    private String courseId = null;
    /**
     * Raised by each what 17 message and lowered by each 18. It equals the number of checked rows
     * only while the adapter sends check and uncheck in pairs.
     */
    private int checkedCount = 0;
    /**
     * Maps a list position to its latest checked state; unchecked rows stay as false entries
     * rather than being removed.
     */
    private SparseBooleanArray checkedPositions = new SparseBooleanArray();

    @Override
    protected int getLayoutId() {
        initLayout(null);
        return R.layout.cloudcourseassessactivity;
    }

    @Override
    protected void initViews() {
        initView();
        initListener();
    }

    protected void initLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    	BaseMapParcelable intentWapParcel = new BaseMapParcelable();
		// The data arrives in the "intenttag" extra; without it nothing is loaded and the list
		// stays empty.
		intentWapParcel  = getIntent().getParcelableExtra("intenttag");
		Map<String, Object> intentDataMap = new HashMap<String, Object>();
		
		if (intentWapParcel != null) {
			intentDataMap = intentWapParcel.getParcelMap();
			teacherId = (String) intentDataMap.get("teacher_id");
			courseId = (String) intentDataMap.get("course_id");
			assessItems.clear();
			// The map must hold a "detail" list, because addAll of a missing value throws
			// NullPointerException.
			assessItems.addAll((List<Object>)intentDataMap.get("detail"));
			assessAdapter.notifyDataSetChanged();
			iSAssessDone();
		}
    }

    /**
     * Returns true as soon as one section has no comment_id yet, sectionStatus "3" and a non-empty
     * file; an empty list gives false. Example: an item with comment_id "", status "3" and file
     * "x" makes it true, while the same item with comment_id "9" does not. Every item must have a
     * sectionStatus, since equals is called on it.
     */
    public boolean iSAssessDone(){
    	boolean bAssert = false;
    	for (int i = 0; i < assessItems.size(); i++) {
    		Map<String,Object> map = (Map<String,Object>)assessItems.get(i);
    		String strCommentID = (String)map.get("comment_id");
    		String strSectionStatus = (String)map.get("sectionStatus");
    		String strFile = (String)map.get("file");
    		if (StringUtils.isEmpty(strCommentID)&&(strSectionStatus.equals("3"))&&(!StringUtils.isEmpty(strFile))) {
    			bAssert = true;
    			break;
    		}
		}
    	return bAssert;
    }
    
    protected void initView() {
        imb_mycloud_assess_back_id.setOnClickListener(this);
        ptr_mycloud_assess_pullrefresh_id.setMode(Mode.DISABLED);
        assessAdapter = new com.velmerix.mobile.minehihooray.CloudCourseAssessAdapter(context, assessItems,handler);
        ptr_mycloud_assess_pullrefresh_id.setAdapter(assessAdapter);
        rb_mycloud_assess_submit_id.setOnClickListener(this);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // obj is unboxed before the switch, so every message sent here, including ones that
            // reach default, must carry an Integer position.
            int nposion =  (Integer)msg.obj;
        	switch (msg.what) {
			case 17: // item checked
		
				checkedPositions.put(nposion, true);
				checkedCount++;
     
				break;


			case 18: // item unchecked
	
				checkedPositions.put(nposion, false);
				checkedCount--;
	
				
				
				break;
			default:
			break;
			}

        };
    };
    protected void initListener() {
    	ptr_mycloud_assess_pullrefresh_id.setOnRefreshListener(new OnRefreshListener<SwipeMenuListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
			}
    	});
    	ptr_mycloud_assess_pullrefresh_id.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
          
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imb_mycloud_assess_back_id:
            finish();
            break;
        case R.id.rb_mycloud_assess_submit_id:
        	
        	if(iSAssessDone()){
        		if(checkedCount>0){

        			// Walks every stored position and sends only those whose latest state is
        			// checked; keyAt gives the list position used to pick the section map.
        			for (int i = 0; i < checkedPositions.size(); i++) {
        			    if (checkedPositions.valueAt(i)) {
        			    	sendAssetCourseDetail((Map<String,Object>)assessItems.get(checkedPositions.keyAt(i)));
        			    }
        			}
        			
        		}else{       			
        			showToast(R.string.minehihooray_assest_error);
        		}
        	}else{
    			showToast(R.string.minehihooray_assest_error2);
        	}

            break;
        default:
            break;

        }
    }

    
    public void sendAssetCourseDetail(Map<String, Object> itemMap) {
    	
        String urlString = ApiUrls.makeHttpUri(ApiUrls.CLOUD_COURSE_PATH);
        String strEdittext = et_mycloud_assess_content_id.getText().toString();
        
        // An empty comment shows a tip and sends nothing. Since this runs once per checked row,
        // the tip repeats for each one.
        if (StringUtils.isEmpty(strEdittext)||strEdittext.length()<=0) {
        	((BaseActivity) context).showToast(R.string.login_input_error_tip);
        }else{
        	RequestParams requestParams = new RequestParams();
            requestParams.put("section_id", (String)itemMap.get("section_id"));
            requestParams.put("course_id",courseId);
            requestParams.put("teacher_id",teacherId);
            requestParams.put("title", "");
            requestParams.put("content", strEdittext);
            
            // Good maps to rating 2, middle to 1 and lower to 0; with no radio button checked the
            // request has no rating field.
            if(rb_could_assess_good_id.isChecked()){
            	requestParams.put("rating", "2");
            }else if(rb_could_assess_middle_id.isChecked()){
            	requestParams.put("rating", "1");
            }else if(rb_could_assess_lower_id.isChecked()){
            	requestParams.put("rating", "0");
            }

            BaseApplication.getHttpClientInstance().post(urlString, requestParams, sendCallback);
            
        }
    }
    
    
	/**
	 * Any response shows the success toast and finishes the activity. With several checked rows,
	 * the first reply to arrive closes the screen.
	 */
	private ResponseCallback<String> sendCallback = new ResponseCallback<String>() {

		@Override
		protected void onResponse(String respond) {
			((BaseActivity) context).showToast(R.string.userinfo_teach_specil_submit_success);
			finish();
		}
	};
}
