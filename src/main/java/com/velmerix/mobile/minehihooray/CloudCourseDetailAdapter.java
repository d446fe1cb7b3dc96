/*
 * Reuses the CourseAdapter row but, by overriding text, shows only the section's startTime under
 * the title.
 */
package com.velmerix.mobile.minehihooray;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 云课程详情的课节一行:课节名和上课时间
 */
public class CloudCourseDetailAdapter extends CourseAdapter {

    public CloudCourseDetailAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    @Override
    protected String text(Map<String, Object> item) {
        return (String) item.get("startTime");
    }
}
