/*
 * Shows a search box above a flow of keywords fetched from the server and rotates those keywords
 * on a timer. getData requests the keyword list. KeywordListCallback parses the JSON reply, fills
 * keywordList and keywords, and calls initKeywords, which feeds ten random keywords, shows them
 * and schedules message 1 on keywordHandler. Each message 1 refills the flow and posts itself
 * again after 5 seconds, until onPause, onStop or onDestroy removes it and clears active; onResume
 * restarts it after 3 seconds. Tapping a keyword copies it into the search box, and the search
 * button or the keyboard send key opens the result screen with the trimmed text.
 */
package com.velmerix.mobile.microclassset.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.microclassset.utils.DeletableEditText;
import com.velmerix.mobile.microclassset.utils.KeywordsFlow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MicroClassSetMainSeachActivity extends BaseActivity implements View.OnClickListener  {
    @Bind(R.id.ib_micro_class_set_main_seach_back)
    ImageButton ib_micro_class_set_main_seach_back;
    @Bind(R.id.ib_micro_class_set_main_seach)
    ImageButton ib_micro_class_set_main_seach;
    /**
     * Filled only in KeywordListCallback from keywordList, so it stays null until a non-empty
     * keyword reply arrives.
     */
    String[] keywords;


    private KeywordsFlow keywordsFlow;   // 关键字定义
    private DeletableEditText searchEditText;   // 搜索框
    private Animation shakeAnimation;
    /**
     * Starts at 1 and becomes 0 in onPause, onStop and onDestroy; onResume restarts the rotation
     * only when it is 0.
     */
    private int active = 1;
    /**
     * Collects the strings from the reply's data list; addAll appends, so any later reply would
     * add to the earlier entries.
     */
    List<String> keywordList = new ArrayList<String>();
    /**
     * Drives the keyword rotation: message 1 posts itself again every 5000 ms, forming a loop that
     * only removeMessages(1) ends.
     */
    private Handler keywordHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    keywordsFlow.rubKeywords();
                    feedRandomKeywords(keywordsFlow,keywords);
                    keywordsFlow.go2Show(2);
                    // Posting again here keeps the loop going; the lifecycle methods break the
                    // loop by removing whatever message 1 is queued.
                    sendEmptyMessageDelayed(1, 5000);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Picks ten entries with replacement, so the same keyword can be fed more than once. keywords
     * must be non-null and non-empty, because Random.nextInt throws IllegalArgumentException for a
     * bound of 0. For example, with 3 keywords each pick is index 0, 1 or 2.
     */
    private static void feedRandomKeywords(KeywordsFlow keywordsFlowTemp,String[] keywords) {
        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            int ran = random.nextInt(keywords.length);
            String tmp = keywords[ran];
            keywordsFlowTemp.feedKeyword(tmp);
        }
    }

    //初始化布局
    @Override
    protected int getLayoutId() {
        // Loads the shake animation before the layout id is returned; initLayout does not use its
        // argument.
        initLayout(null);
        return R.layout.micro_class_set_main_seach;
    }

    @Override
    protected void initViews() {
        prepareData();
        initListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData(savedInstanceState);
    }

    protected void initLayout(Bundle savedInstanceState) {
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_y);
    }

    /**
     * Runs only from KeywordListCallback, after keywords holds at least one entry, which
     * feedRandomKeywords needs.
     */
    final void initKeywords() {
        keywordsFlow = (KeywordsFlow) findViewById(R.id.micro_class_set_main_seach_keywordsflow);
        keywordsFlow.setDuration(1000l);// 设置渐变动画时间
        // The activity is the click listener here, so tapped keyword views reach onClick, where
        // TextView instances are copied into the search box.
        keywordsFlow.setOnItemClickListener(this);// 点击事件
        searchEditText = (DeletableEditText) findViewById(R.id.micro_class_set_main_seach_view);
        initSearchEditor();
        feedRandomKeywords(keywordsFlow,keywords);
        keywordsFlow.go2Show(1);
        // Starts the rotation loop that keywordHandler keeps running.
        keywordHandler.sendEmptyMessageDelayed(1, 5000);
    }

    //加载数据
    protected void loadData(Bundle savedInstanceState) {
        getData();
    }

    protected void prepareData() {
        searchEditText = (DeletableEditText) findViewById(R.id.micro_class_set_main_seach_view);
    }

    //初始化事件
    protected void initListeners() {
        ib_micro_class_set_main_seach_back.setOnClickListener(this);
        ib_micro_class_set_main_seach.setOnClickListener(this);
    }

    private void initSearchEditor() {
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);// 键盘的发送键
        // 键盘动作监听
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // The send action, or any event carrying the Enter key code, starts a search;
                // returning true marks the action as handled, and false lets default handling
                // continue.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    startSearch();
                    flag = true;
                }
                return flag;
            }
        });
    }

    public void getData() {
        // 发起请求数据
        BaseApplication.getHttpClientInstance().get(ApiUrls.makeHttpUri(ApiUrls.MICRO_CLASS_SET_SEARCH_KEYWORDS), new KeywordListCallback(this));
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Keyword views are TextViews and the image buttons are not, so the buttons skip this step
        // and are matched by id below.
        if (v instanceof TextView ) {
            final String keyword = ((TextView) v).getText().toString().trim();
            searchEditText.setText(keyword);
            // Places the cursor after the copied text.
            searchEditText.setSelection(keyword.length());
        }
        switch (v.getId()) {
            case R.id.ib_micro_class_set_main_seach:
                startSearch();
                break;

            case R.id.ib_micro_class_set_main_seach_back:
                finish();
                break;
        }

    }

    /**
     * Does nothing when the query is empty or only whitespace. Otherwise it starts the result
     * screen with the trimmed text under the extra key keyword, which
     * MicroClassSetMainSeachItemActivity reads.
     */
    private void startSearch() {
        String keyword = searchEditText.getText().toString().trim();
        if (keyword != null && !keyword.equals("")) {
            Intent intentSmallClass = new Intent(context, MicroClassSetMainSeachItemActivity.class);
            intentSmallClass.putExtra("keyword", keyword);
            startActivityForResult(intentSmallClass, 200);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keywordHandler.removeMessages(1);
        active = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
        keywordHandler.removeMessages(1);
        active = 0;
    }


    @Override
    public void onPause() {
        super.onPause();

        // onPause, onStop and onDestroy each remove the pending message 1, so the rotation stops
        // while the screen is away.
        keywordHandler.removeMessages(1);
        active = 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 关键字还未加载时不启动轮播
        if (active == 0 && keywordsFlow != null) {
            keywordsFlow.rubKeywords();
            keywordHandler.sendEmptyMessageDelayed(1, 3000);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {


            }
        }
    };

    /**
     * ResponseCallback is an inner class of BaseActivity, so activity.super() supplies the
     * activity as its enclosing instance.
     */
    static class KeywordListCallback extends BaseActivity.ResponseCallback<String> {
        final MicroClassSetMainSeachActivity activity;

        KeywordListCallback(MicroClassSetMainSeachActivity activity)
        {
            activity.super();
            this.activity = activity;
        }

        @Override
        protected void handleResponse(String respond) {
            Gson gson = new Gson();
            Type type = new KeywordListMapType(this).getType();
            Map pullDown = (Map)gson.fromJson(respond, type);
            // A null or empty parsed reply is ignored and the screen is left unchanged.
            if ((pullDown == null) || (pullDown.size() <= 0)) {
                return;
            }
            // The status is compared as text, so the value's toString must be exactly 200.
            if (pullDown.get("apiStatus").toString().equals("200"))
            {
                activity.keywordList.addAll((List)pullDown.get("data"));

                if ((activity.keywordList == null) || (activity.keywordList.size() <= 0)) {
                    activity.SetBaseEmptyDataIdVisible();
                } else {
                    activity.SetContentVisible();
                    activity.keywords = new String[activity.keywordList.size()];
                    // toArray with an empty array returns a new array sized to the list, which
                    // replaces the array allocated on the line above.
                    activity.keywords = ((String[])activity.keywordList.toArray(new String[0]));
                    activity.initKeywords();
                }
            }

            return;
        }
    }

    /**
     * A TypeToken subclass whose getType yields LinkedHashMap<String, Object>, so Gson parses the
     * reply into a map and leaves nested values as generic maps, lists, strings and numbers.
     */
    static class KeywordListMapType extends TypeToken<LinkedHashMap<String, Object>> {
        final KeywordListCallback callback;

        KeywordListMapType(KeywordListCallback callback)
        {
            this.callback = callback;
        }
    }
}
