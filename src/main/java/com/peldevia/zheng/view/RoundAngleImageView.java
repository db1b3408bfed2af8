/*
 * Draws the image clipped to a rounded rectangle covering the whole view, with a 5dp radius fixed
 * at construction (10px at density 2).
 */
package com.peldevia.zheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角 ImageView（四角 5dp 圆角）
 */
public class RoundAngleImageView extends AppCompatImageView {

    private final float radius;

    private final Path path = new Path();

    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path and rect are reused on every draw; reset() drops the previous frame's outline
        // before the new one is added.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save/restore keeps the clip from outlasting this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
