/*
 * Shows grades as a single-choice list of radio buttons that share one checked position. Clicking
 * a button stores its row position, sends message 1300 with that position in arg1 to the given
 * handler, and redraws the list so only that row stays checked. setMnSelect changes the checked
 * row without sending a message or redrawing.
 */
package com.velmerix.mobile.problem.subject;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.velmerix.mobile.R;
import com.velmerix.mobile.model.GradeInfo;

import java.util.List;

public class GradeAdapter extends BaseAdapter implements View.OnClickListener {



    private List<GradeInfo> grades;
    private Context context;
    private Handler handler = null;
    /**
     * A row position, not a grade id. It starts at 0, so the first row shows as checked before any
     * click.
     */
    private int selectedPosition = 0;

    public GradeAdapter(Context context, List<GradeInfo> grades,
                              Handler handler) {
        this.grades = grades;
        this.context = context;
        this.handler = handler;

    }

    public void setMnSelect(int select) {
        this.selectedPosition = select;
    }

    @Override
    public int getCount() {
        return grades == null ? 0 : grades.size();
    }

    @Override
    public Object getItem(int i) {
        return grades.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        GradeViewHolder viewHolder;
        // A holder is made once per new row view and kept as its tag, so recycled views skip the
        // lookup.
        if (convertView == null) {
            viewHolder = new GradeViewHolder();
            convertView = View.inflate(context, R.layout.subjectitemlist,
                    null);
            viewHolder.radioButton = (RadioButton) convertView
                    .findViewById(R.id.rb_subject_id);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GradeViewHolder) convertView
                    .getTag();
        }
        // The checked state is set on every call because a recycled button keeps whatever state
        // its previous row left.
        if (i == selectedPosition) {
            viewHolder.radioButton.setChecked(true);
        } else {
            viewHolder.radioButton.setChecked(false);
        }

        GradeInfo gradeEntity = grades.get(i);
        viewHolder.radioButton
                .setText(gradeEntity.getGradeName());
        // The tag carries the current row position to onClick and must be reset here, since a
        // recycled button may now show a different row.
        viewHolder.radioButton
                .setTag(i);
        viewHolder.radioButton
                .setOnClickListener(this);


        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_subject_id:
                Message msg = Message.obtain();
                selectedPosition = (Integer) view.getTag();
                msg.arg1 = selectedPosition;
                msg.what = 1300;
                // The handler must be non-null. Redrawing afterwards unchecks the previously
                // selected row.
                handler.sendMessage(msg);
                this.notifyDataSetChanged();
                break;
        }
    }

    class GradeViewHolder {
        private RadioButton radioButton;
    }

}
