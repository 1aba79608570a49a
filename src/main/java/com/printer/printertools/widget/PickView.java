/*
 * Draws a column of strings around the selected index, shifted by mMoveLen while a drag is under
 * way, and turns vertical drags into index changes. onTouchEvent adds each move to mMoveLen and
 * converts whole item heights into steps of mCurrentSelected. onDraw places each entry relative to
 * both values. Release clears the offset and reports the selected string, while setData and
 * setSelected set the index directly and clear the offset.
 */
package com.printer.printertools.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器
 * <p>
 * Shows the selected text in the middle, larger and darker, with its neighbours above and below.
 * Dragging up or down moves the selection one entry per item height; on release the selected
 * text goes to the listener.
 */
public class PickView extends View {

    private List<String> mDataList = new ArrayList<>();
    /**
     * 当前选中的位置
     */
    private int mCurrentSelected;
    private Paint mPaint;
    private float mMaxTextSize;
    private float mMinTextSize;
    private float mItemHeight;
    private float mLastDownY;
    /**
     * Distance dragged since the selection last changed; 0 when at rest.
     */
    private float mMoveLen;
    private onSelectListener mSelectListener;

    public PickView(Context context) {
        this(context, null);
    }

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mMaxTextSize = 22 * density;
        mMinTextSize = 14 * density;
        mItemHeight = 40 * density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.BLACK);
    }

    /**
     * 设置数据，选中第一项
     */
    public void setData(List<String> data) {
        mDataList = data;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * 设置选中位置（不回调监听）
     */
    public void setSelected(int selected) {
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
    }

    public int getCurrentPostion() {
        return mCurrentSelected;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the view height, kept at least 1 so the scale below never divides by zero on an
        // unmeasured view.
        float half = Math.max(1f, getHeight() / 2f);
        float centerY = getHeight() / 2f + mMoveLen;
        for (int i = 0; i < mDataList.size(); i++) {
            float y = centerY + (i - mCurrentSelected) * mItemHeight;
            // Entries more than one item height beyond the top or bottom edge are not drawn.
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            // 1 in the middle, falling to 0 at the top and bottom edges.
            float scale = Math.max(0f, 1f - Math.abs(y - getHeight() / 2f) / half);
            // With height 200, an entry at y 150 gets scale 0.5, a text size halfway between 14
            // and 22 dp, and alpha 80 + 87 = 167.
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifting by half of ascent plus descent puts the middle of the text on y.
            canvas.drawText(mDataList.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds its delta since the previous event, so mMoveLen holds the total
                // drag not yet turned into steps.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Dragging down brings earlier entries to the middle, dragging up later ones.
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    // With item height 40, a drag of +50 passes the 20 threshold, so the index
                    // drops by one and the offset becomes 10. At the first or last entry the loops
                    // stop and the offset keeps growing, so the text follows the finger until
                    // release.
                    mCurrentSelected--;
                    mMoveLen -= mItemHeight;
                }
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release drops any part-step offset, so the selected entry snaps to the middle
                // before the listener hears of it.
                mMoveLen = 0;
                invalidate();
                // The range check keeps an empty list from calling the listener.
                if (mSelectListener != null && mCurrentSelected >= 0 && mCurrentSelected < mDataList.size()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Returning true for every action keeps MOVE and UP events coming to this view.
        return true;
    }

    /**
     * 选中监听
     */
    public interface onSelectListener {
        void onSelect(String text);
    }
}
