/*
 * Animates falling coins. Each Flake holds a position, size, fall speed and spin angle. An endless
 * ValueAnimator serves only as a frame tick, and each update advances every coin by the wall-clock
 * time since the previous one. A coin that drops fully below the bottom reappears just above the
 * top at a new random x. The flip is drawn by narrowing each oval by the cosine of its spin angle,
 * and the animator runs only while the view is attached.
 */
package com.velmerix.mobile.tradecoin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 奖励弹窗里飘落的挖挖币:每枚币从顶部落下,边落边翻转,落出底部后回到顶部重新落下
 */
public class FlakeView extends View {

    private final List<Flake> flakes = new ArrayList<Flake>();
    private final Random random = new Random();
    private final Paint coinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    /**
     * Time of the previous update in milliseconds; it is reset on attach so the first update does
     * not add the whole detached gap.
     */
    private long prevTime;

    public FlakeView(Context context) {
        super(context);
        coinPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        rimPaint.setColor(Color.rgb(0xE6, 0x8A, 0x00));
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(3);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = System.currentTimeMillis();
                float secs = (now - prevTime) / 1000f;
                prevTime = now;
                for (Flake flake : flakes) {
                    // Speed is in pixels per second: 120 px/s over a 16 ms frame moves about 1.9
                    // px.
                    flake.y += flake.speed * secs;
                    flake.turn += flake.turnSpeed * secs;
                    // Wrapping waits until the coin's top has passed the bottom edge, so it leaves
                    // the view fully before reappearing.
                    if (flake.y - flake.size > getHeight()) {
                        flake.y = -flake.size;
                        flake.x = random.nextFloat() * getWidth();
                    }
                }
                invalidate();
            }
        });
    }

    /** 加入若干枚飘落的币 */
    public void addFlakes(int quantity) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < quantity; i++) {
            Flake flake = new Flake();
            // Sizes range over 8 to 17 dp, fall speeds over 60 to 179 dp/s and spin over 90 to 359
            // degrees/s. The start y lies up to one view height above the top, so coins enter at
            // different moments.
            flake.size = (8 + random.nextInt(10)) * density;
            flake.x = random.nextFloat() * getWidth();
            flake.y = -flake.size - random.nextFloat() * getHeight();
            flake.speed = (60 + random.nextInt(120)) * density;
            flake.turn = random.nextFloat() * 360;
            flake.turnSpeed = 90 + random.nextInt(270);
            flakes.add(flake);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 加入时还没有尺寸的币,按新尺寸重新撒开
        if (oldw == 0) {
            for (Flake flake : flakes) {
                flake.x = random.nextFloat() * w;
                flake.y = -flake.size - random.nextFloat() * h;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        prevTime = System.currentTimeMillis();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Flake flake : flakes) {
            // 翻转:横向按角度的余弦缩放
            float half = flake.size * Math.max(0.15f, Math.abs((float) Math.cos(Math.toRadians(flake.turn))));
            // The oval is 2×size tall and 2×half wide, so a face-on coin is a circle. The 0.15
            // floor keeps an edge-on coin visible as a thin sliver.
            canvas.drawOval(flake.x - half, flake.y - flake.size, flake.x + half, flake.y + flake.size, coinPaint);
            canvas.drawOval(flake.x - half, flake.y - flake.size, flake.x + half, flake.y + flake.size, rimPaint);
        }
    }

    /**
     * Mutable per-coin state, written by the animator listener and read in onDraw.
     */
    private static class Flake {
        float x;
        float y;
        float size;
        float speed;
        float turn;
        float turnSpeed;
    }
}
