/*
 * Collects keywords in fed and, on go2Show, replaces the frame's children with one TextView per
 * keyword, placed by random margins and faded in. Shown keywords are cleared from fed, so each
 * batch must be fed again before the next go2Show.
 */
package com.velmerix.mobile.microclassset.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 关键字云:feedKeyword 收下关键字,go2Show 把它们以淡入动画摆到随机位置;点一个关键字回调 OnClickListener,
 * 参数是那个 TextView。rubKeywords 清掉尚未显示的关键字
 */
public class KeywordsFlow extends FrameLayout {
    /** go2Show 的动画:1 首次出现,2 换一批 */
    public static final int ANIMATION_IN = 1;
    public static final int ANIMATION_OUT = 2;

    private final List<String> fed = new ArrayList<String>();
    private final Random random = new Random();
    private long duration = 800;
    /**
     * Read at click time by each keyword's wrapper, so a listener set after go2Show still applies.
     */
    private OnClickListener itemClickListener;

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnItemClickListener(OnClickListener listener) {
        itemClickListener = listener;
    }

    public boolean feedKeyword(String keyword) {
        // ArrayList.add always returns true, and duplicates are kept.
        return fed.add(keyword);
    }

    public void rubKeywords() {
        fed.clear();
    }

    public boolean go2Show(int animType) {
        if (fed.isEmpty()) {
            // With nothing fed, the current keywords stay on screen and false is returned.
            return false;
        }
        removeAllViews();
        // Clamped to 1 so the random bounds below stay positive before layout; a 0-wide view gives
        // leftMargin 0.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        for (String keyword : fed) {
            TextView text = new TextView(getContext());
            text.setText(keyword);
            // Sizes fall between 14 and 21, in scaled pixels.
            text.setTextSize(14 + random.nextInt(8));
            text.setPadding(8, 8, 8, 8);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Margins stay within the left two thirds and the top five sixths; with width 300,
            // leftMargin is 0 to 199.
            params.leftMargin = random.nextInt(Math.max(width * 2 / 3, 1));
            params.topMargin = random.nextInt(Math.max(height * 5 / 6, 1));
            addView(text, params);
            // Any animType other than ANIMATION_IN fades in from 0.2 instead of 0.
            AlphaAnimation animation = animType == ANIMATION_IN ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(0.2f, 1f);
            animation.setDuration(duration);
            text.startAnimation(animation);
        }
        fed.clear();
        return true;
    }
}
