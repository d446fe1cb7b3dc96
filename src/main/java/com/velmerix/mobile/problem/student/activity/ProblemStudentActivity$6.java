package com.velmerix.mobile.problem.student.activity;

import com.google.gson.Gson;
import com.velmerix.mobile.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Fills the question-type grid and selects the first type as the active filter.
 */
class ProblemStudentActivity$6 extends BaseActivity.ResponseCallback<String> {
    final ProblemStudentActivity activity;

    ProblemStudentActivity$6(ProblemStudentActivity activity, BaseActivity outer) {
        // ResponseCallback is an inner class of BaseActivity
        outer.super();
        this.activity = activity;
    }

    /**
     * Left empty so this request does not run the base start behavior.
     */
    @Override
    public void onStart() {
    }

    @Override
    protected void onSuccess(String respond) {
        Gson g = new Gson();
        Type type = new ProblemStudentActivity$6$1(this).getType();
        Map<String, Object> datainfomap = (Map) g.fromJson(respond, type);
        // An empty-string "question_type" value means there are no types; that case is skipped
        // before the list cast.
        if (datainfomap != null && datainfomap.get("question_type") != null && !"".equals(datainfomap.get("question_type"))) {
            this.activity.questionTypes.addAll((List) datainfomap.get("question_type"));
        }
        if (this.activity.questionTypes.size() > 0) {
            // The first type becomes both the highlighted cell and the question_type_id sent with
            // the next list request.
            this.activity.questionTypeAdapter.setMnSelect(0);
            this.activity.httpParams.put("question_type_id", (String) ((Map) this.activity.questionTypes.get(0)).get("question_type_id"));
        }
        this.activity.questionTypeAdapter.notifyDataSetChanged();
    }
}
