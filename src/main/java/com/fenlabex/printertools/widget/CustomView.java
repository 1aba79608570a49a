/*
 * Draws a round progress ring with a centred label. setProgress and setDescText store state and
 * call invalidate. onDraw then paints a full grey ring, a blue arc running clockwise from the top
 * for the stored fraction, and the text.
 */
package com.fenlabex.printertools.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度按钮：圆环显示进度，中间显示文字（也作为 contentDescription）
 */
public class CustomView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String descText = "";
    /**
     * A fraction of the full ring, capped at 1 by setProgress.
     */
    private float progress;

    public CustomView(Context context) {
        this(context, null);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp scaled by density. On a density-2.0 screen the stroke is 12 px and the
        // text 36 px.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
        textPaint.setColor(Color.BLACK);
        setClickable(true);
    }

    public void setDescText(String descText) {
        this.descText = descText;
        setContentDescription(descText);
        invalidate();
    }

    /**
     * 进度 now / all
     */
    public void setProgress(float now, float all) {
        // For example, now 30 and all 120 give 0.25, a 90° arc. A now larger than all caps at 1.
        // An all of zero or less gives 0, which avoids dividing by zero.
        progress = all > 0 ? Math.min(1f, now / all) : 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The stroke is centred on the oval's edge, so shrinking the oval by the stroke width
        // keeps it inside the view. In a 200×100 view with a 12 px stroke, the oval is 88 px
        // square at left 56 and top 6.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        // -90° starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, 360 * progress, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so shifting the baseline by half their sum
        // centres the glyphs vertically on the view's middle.
        canvas.drawText(descText, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
