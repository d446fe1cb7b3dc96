/*
 * Runs a search screen with two modes, teacher and micro, held in isTeacherSearch; the mode comes
 * from the launching intent in initData or later from radio buttons in a drop-down popup. Each
 * mode change rebuilds the SearchHistoryAdapter on the list so it shows that mode's history, and
 * typing in the text box filters that adapter. A search can start from the button, the keyboard or
 * a picked history entry; it saves a non-blank trimmed term to a comma-joined string in the mode's
 * SharedPreferences file, opens VipSerchTeaActivity with the mode and term, and closes this
 * screen.
 */
package com.velmerix.mobile.vip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.vip.adapter.SearchHistoryAdapter;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;

import java.util.ArrayList;
import java.util.Arrays;

public class VipChurchTeacherSerchActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    @Bind(R.id.rl_search_back)
    RelativeLayout rl_search_back;
    @Bind(R.id.rl_search_pop)
    RelativeLayout rl_search_pop;
    @Bind(R.id.tv_search_txet)
    TextView tv_search_txet;
    /**
     * The popup content is inflated once in initViews; the PopupWindow itself is created lazily on
     * the first toggle.
     */
    private View popupContentView = null;
    private PopupWindow popupWindow = null;
    private RadioGroup popupRadioGroup = null;
    /**
     * Both buttons live in the popup layout, not the activity layout, so they exist only after
     * initViews has run.
     */
    RadioButton teaRadioButton, microRadioButton;
    /**
     * True for teacher mode and false for micro mode. It picks which preferences file history is
     * read from, saved to and cleared.
     */
    boolean isTeacherSearch =false;
    @Bind(R.id.ib_search)
    ImageButton ib_search;
    @Bind(R.id.et_search_content)
    EditText et_search_content;
    @Bind(R.id.rl_search_data)
    RelativeLayout rl_search_data;
    @Bind(R.id.lv_search_list)
    ListView lv_search_list;
    SearchHistoryAdapter searchAdapter;
    TextView historyTitleText,deleteHistoryText;
    @Bind(R.id.ll_search_no_data)
    LinearLayout ll_search_no_data;
    @Override
    protected int getLayoutId() {
        return R.layout.vip_church_teacher_search_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
         // The intent's "isTea" extra wins; if it is absent, the current value, false, is kept.
         // This method dereferences teaRadioButton and microRadioButton, so initViews must already
         // have run.
         isTeacherSearch = getIntent().getBooleanExtra("isTea",isTeacherSearch);
        String key=getIntent().getStringExtra("keyword");
        if (isTeacherSearch){
            tv_search_txet.setText(R.string.tv_church_teacher_text);
            // The group's listener is attached only when the popup is first shown, so checking the
            // button here does not fire onCheckedChanged.
            teaRadioButton.setChecked(true);
            isTeacherSearch = true;
            // Rebuilds the adapter now that the mode is known; the one built in initViews used the
            // default false.
            resetPushAliasAndTags();
        }else{
            tv_search_txet.setText(R.string.tv_micro_text);
            microRadioButton.setChecked(true);
            isTeacherSearch = false;
            resetPushAliasAndTags();
        }
        // Setting the text fires the text watchers, so the history list is filtered by the passed
        // keyword right away.
        et_search_content.setText(key);
        if(key != null&& key.length()>0){
            // Puts the cursor after the keyword. It is skipped for null or empty input, where
            // there is nothing to move past.
            et_search_content.setSelection(key.length());
        }
    }

    @Override
    protected void initViews() {
        rl_search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_search_pop.setOnClickListener(this);
        ib_search.setOnClickListener(this);
        popupContentView = LayoutInflater.from(context).inflate(R.layout.vip_search_pop_window, null);
        popupRadioGroup = (RadioGroup) popupContentView.findViewById(R.id.rdg_search);
         teaRadioButton = (RadioButton)popupContentView.findViewById(R.id.rb_search_tea);
         microRadioButton = (RadioButton)popupContentView.findViewById(R.id.rb_search_micro);
        View mViewHead = LayoutInflater.from(context).inflate(R.layout.vip_search_main_head, null);
        historyTitleText=(TextView)mViewHead.findViewById(R.id.tv_search_history);
        lv_search_list.addHeaderView(mViewHead);
        View mView = LayoutInflater.from(context).inflate(R.layout.vip_search_main_footer, null);
        deleteHistoryText=(TextView)mView.findViewById(R.id.tv_search_delete);;
        lv_search_list.addFooterView(mView);
        resetPushAliasAndTags();
        // Runs only when allowClick() returns true. It clears the current mode's history file,
        // then swaps in a new adapter so the list shows the emptied history.
        deleteHistoryText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if (allowClick()) {
                    if(isTeacherSearch){
                        cleanHistory("search_tea_history");
                        isTeacherSearch = true;
                        searchAdapter = new SearchHistoryAdapter(context,-1,isTeacherSearch,handler6,lv_search_list);
                        lv_search_list.setAdapter(searchAdapter);
                        searchAdapter.notifyDataSetChanged();
                    }else{
                        cleanHistory("search_micro_history");
                        isTeacherSearch = false;
                        searchAdapter = new SearchHistoryAdapter(context, -1, isTeacherSearch, handler6, lv_search_list);
                        lv_search_list.setAdapter(searchAdapter);
                        searchAdapter.notifyDataSetChanged();
                    }

                }
            }
        });

        // Shows a send action on the soft keyboard. The listener below treats that action, or a
        // hardware Enter, as a search request and returns true to consume the event.
        et_search_content.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }
    // what == 3: a history entry was picked; put it in the search box and search
    Handler handler6 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Concatenating with "" turns a null obj into the text "null" instead of throwing.
            String msgs=msg.obj + "";
            switch (msg.what) {

                case 3:
                                et_search_content.setText(msgs);
                                // Routes through the button's click, so a picked entry follows the
                                // same save-and-launch path as a manual search.
                                ib_search.performClick();
                    break;
            }
        };
    };
    /**
     * Empties every key in the preferences file named key and commits synchronously before the
     * toast. Each history uses the same name for its file and its key.
     */
    public void cleanHistory(String key) {

        SharedPreferences sp = getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        showToast(R.string.tv_delete_all_text);

    }
    private void resetPushAliasAndTags()
    {

        // Each call adds another TextWatcher. The watcher reads the searchAdapter field on every
        // change, so it filters whichever adapter is installed at that moment, including one
        // created later by a mode switch.
        searchAdapter = new SearchHistoryAdapter(this,-1,isTeacherSearch,handler6,lv_search_list);
        lv_search_list.setAdapter(searchAdapter);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchAdapter.performFiltering(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Moves the trimmed term to the front of the teacher history, stored as one comma-joined
     * string. Example: stored "b,a," with term "a" splits to [b, a]; "a" is removed and reinserted
     * first, giving "a,b,". An empty store splits to one empty string, so the list is never empty
     * and a first save of "x" writes "x,,". split drops those trailing empty entries on the next
     * read.
     */
    public void saveSearchHistory(){
        String text = et_search_content.getText().toString().trim();
        // Blank or whitespace-only input saves nothing.
        if(text.length()<1){
            return;
        }else{
            SharedPreferences sp = getSharedPreferences("search_tea_history",0);
            String longhistory = sp.getString("search_tea_history", "");
            String[] tmpHistory = longhistory.split(",");
            ArrayList<String> history = new ArrayList<String>(
                    Arrays.asList(tmpHistory));
            if(history.size() >0){
                for(int i=0;i<history.size();i++){
                    if(text.equals(history.get(i))){
                        // Only the first match is removed, and the break stops the loop before
                        // removal can shift indexes under it.
                        history.remove(i);
                        break;
                    }
                }
                history.add(0, text);
            }

            if(history.size() >0){
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < history.size(); i++) {
                    sb.append(history.get(i) + ",");
                }
                sp.edit().putString("search_tea_history", sb.toString()).commit();
            }else{
                StringBuilder sb = new StringBuilder();
                sb.append(text + ",");
                sp.edit().putString("search_tea_history", sb.toString()).commit();
            }
        }

    }
    /**
     * Same procedure as saveSearchHistory, but on the micro history file and key.
     */
    public void saveSearchMicroHistory(){
        String text = et_search_content.getText().toString().trim();
        if(text.length()<1){
            return;
        }else{
            SharedPreferences sp = getSharedPreferences("search_micro_history", 0);
            String longhistory = sp.getString("search_micro_history", "");
            String[] tmpHistory = longhistory.split(",");
            ArrayList<String> history = new ArrayList<String>(
                    Arrays.asList(tmpHistory));

            if(history.size() >0){

                for(int i=0;i<history.size();i++){
                    if(text.equals(history.get(i))){
                        history.remove(i);
                        break;
                    }
                }
                history.add(0, text);
            }

            if(history.size() >0){
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < history.size(); i++) {
                    sb.append(history.get(i) + ",");
                }
                sp.edit().putString("search_micro_history", sb.toString()).commit();
            }else{
                StringBuilder sb = new StringBuilder();
                sb.append(text + ",");
                sp.edit().putString("search_micro_history", sb.toString()).commit();
            }
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search_pop:
                togglePopupWindow();
                break;
            case R.id.ib_search:
                startSearch();
                break;
            default:
                break;
        }
    }
   /**
    * Saves the term to the current mode's history and reloads that history in the adapter, then
    * launches VipSerchTeaActivity with request code 200 and finishes. An empty term skips the save
    * but still launches with an empty keyword.
    */
   private void startSearch(){
       if(isTeacherSearch){
           saveSearchHistory();
           searchAdapter.initSearchHistory();
           Intent intentSmallClass = new Intent(context, VipSerchTeaActivity.class);
           intentSmallClass.putExtra("isTea", isTeacherSearch);
           intentSmallClass.putExtra("keyword", et_search_content.getText().toString().trim());
           ((Activity) context).startActivityForResult(intentSmallClass, 200);
           finish();
       }else{
           saveSearchMicroHistory();
           searchAdapter.initSearchMicroHistory();
           Intent intentSmallClass = new Intent(context, VipSerchTeaActivity.class);
           intentSmallClass.putExtra("isTea", isTeacherSearch);
           intentSmallClass.putExtra("keyword", et_search_content.getText().toString().trim());
           ((Activity) context).startActivityForResult(intentSmallClass, 200);
           finish();
       }
   }
    private void togglePopupWindow() {


        // Created once and reused. The checked-change listener is attached only here, so
        // onCheckedChanged can rely on popupWindow being non-null.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupContentView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupRadioGroup.setOnCheckedChangeListener(this);
        }


        if (popupWindow.isShowing()) {

            popupWindow.dismiss();

        } else {
            // Drops the popup directly below the mode selector with no offset.
            popupWindow.showAsDropDown(rl_search_pop,0,0);
        }

        // PopupWindow applies these flags to a window that is already showing only when it is next
        // shown or updated.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Either choice updates the label, closes the popup and installs a fresh adapter for the
        // chosen mode, so the list switches to that mode's history.
        switch (checkedId) {
            case R.id.rb_search_tea:
                tv_search_txet.setText(R.string.tv_church_teacher_text);
                isTeacherSearch = true;
                popupWindow.dismiss();
                searchAdapter = new SearchHistoryAdapter(this,-1,isTeacherSearch,handler6,lv_search_list);
                lv_search_list.setAdapter(searchAdapter);
                searchAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_search_micro:
                tv_search_txet.setText(R.string.tv_micro_text);
                isTeacherSearch = false;
                popupWindow.dismiss();
                searchAdapter = new SearchHistoryAdapter(this,-1,isTeacherSearch,handler6,lv_search_list);
                lv_search_list.setAdapter(searchAdapter);
                searchAdapter.notifyDataSetChanged();
                break;
        }
    }

}
