/*
 * Builds two side-by-side lists in code: grades on the left and, on the right, the subjects of the
 * selected grade. Both lists start with an "all" entry whose id is "0". A grade tap rebuilds the
 * subject list and reports the grade with subject "all"; a subject tap reports the current grade
 * together with that subject. Grades and subjects come from BaseApplication.getGradeinfoList(),
 * read when the view is built and again on each grade tap.
 */
package com.velmerix.mobile.customview.Basesearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.model.GradeInfo;
import com.velmerix.mobile.model.SubjectInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 年级 / 学科选择:左列年级(首项"全部",id 为 "0"),右列所选年级的学科(首项"全部")。
 * 选年级回调 baseSeachGradeResult,再选学科回调 baseSeachResult;年级学科来自启动时取得的年级列表
 */
public class BaseSearchLayout extends LinearLayout {

    /**
     * The grade callback fires on a grade tap, with subject id "0"; the other fires on a subject
     * tap. Both receive ids and display names.
     */
    public interface SearchResultListener {
        void baseSeachResult(String ngradeid, String nsubjectid, String ngradename, String nsubjectname);

        void baseSeachGradeResult(String ngradeid, String nsubjectid, String ngradename, String nsubjectname);
    }

    /**
     * Kept in parallel with gradeNames. Index 0 is the synthetic "all" entry, and index i > 0 is
     * grade i - 1 of the application list.
     */
    private final List<String> gradeIds = new ArrayList<String>();
    private final List<String> gradeNames = new ArrayList<String>();
    /**
     * Rebuilt in place by showSubjects; subjectNames is the same list object the subject adapter
     * displays.
     */
    private final List<String> subjectIds = new ArrayList<String>();
    private final List<String> subjectNames = new ArrayList<String>();
    private final ArrayAdapter<String> subjectAdapter;
    private SearchResultListener listener;
    /**
     * Position in gradeIds of the last grade passed to showSubjects; a subject tap uses it to
     * report which grade the subject belongs to.
     */
    private int gradeIndex = 0;

    public BaseSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String all = context.getString(R.string.tv_micro_class_set_all);
        gradeIds.add("0");
        gradeNames.add(all);
        // The grade column is filled once here, so grades added to the application list later do
        // not show up in it.
        for (GradeInfo grade : BaseApplication.getGradeinfoList()) {
            gradeIds.add(grade.getGradeId());
            gradeNames.add(grade.getGradeName());
        }
        ListView gradeList = new ListView(context);
        gradeList.setId(R.id.lv_base_search_grade);
        gradeList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, gradeNames));
        ListView subjectList = new ListView(context);
        subjectList.setId(R.id.lv_base_search_subject);
        // The adapter wraps subjectNames directly, which is why showSubjects clears and refills
        // that list and then notifies the adapter instead of creating a new one.
        subjectAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, subjectNames);
        subjectList.setAdapter(subjectAdapter);
        // Width 0 with weight 1 for both lists splits the width equally between them.
        addView(gradeList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(subjectList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // Starts on "all", so the subject column first shows only its own "all" entry.
        showSubjects(0);
        gradeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSubjects(position);
                if (listener != null) {
                    // showSubjects has just run, so subject index 0 is always the "all" label and
                    // its id is "0".
                    listener.baseSeachGradeResult(gradeIds.get(position), "0", gradeNames.get(position), subjectNames.get(0));
                }
            }
        });
        subjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // gradeIndex still holds the grade chosen before, so the subject is reported
                    // together with that grade.
                    listener.baseSeachResult(gradeIds.get(gradeIndex), subjectIds.get(position),
                            gradeNames.get(gradeIndex), subjectNames.get(position));
                }
            }
        });
    }

    /** 右列换成第 index 个年级的学科 */
    private void showSubjects(int index) {
        // Shows "all" as the first subject for every grade, including the "all" grade.
        gradeIndex = index;
        subjectIds.clear();
        subjectNames.clear();
        subjectIds.add("0");
        subjectNames.add(getContext().getString(R.string.tv_micro_class_set_all));
        if (index > 0) {
            // Subtracts 1 to skip the synthetic entry; for example, a tap at grade position 3
            // reads item 2 of the application list.
            List<SubjectInfo> subjects = BaseApplication.getGradeinfoList().get(index - 1).getSubjects();
            // A grade with null subjects is treated as having none, leaving only the "all" entry.
            for (SubjectInfo subject : subjects == null ? new ArrayList<SubjectInfo>() : subjects) {
                subjectIds.add(subject.getSubjectId());
                subjectNames.add(subject.getSubjectName());
            }
        }
        subjectAdapter.notifyDataSetChanged();
    }

    /** 首项(年级、学科都是"全部")的 grade_id 和 subject_id */
    public Map<String, String> getFirstPosition() {
        Map<String, String> map = new HashMap<String, String>();
        // gradeIds.get(0) is always the synthetic "0", so both ids in the map are "0".
        map.put("grade_id", gradeIds.get(0));
        map.put("subject_id", "0");
        return map;
    }

    public void setMbaseSearchResult(SearchResultListener listener) {
        this.listener = listener;
    }
}
