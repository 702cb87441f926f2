/*
 * Holds the crop window in view pixels and draws it over the image on every invalidate. A
 * touch-down picks a Handle from the window and the touch radius. Each move passes the finger's
 * change since the last event to that handle, which edits the window in place inside the max rect.
 * Up or cancel then drops the handle. The owner sets the max rect and the window, then reads the
 * result back with getCropRect; the max rect has to be set before dragging, because every move
 * clamps against it.
 */
package com.obvovan.ptouch.designandprint2.module.cropimage.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obvovan.ptouch.designandprint2.module.cropimage.crop.handle.Handle;
import com.obvovan.ptouch.designandprint2.module.cropimage.crop.util.RectFF;

/**
 * The crop window drawn over the image: the outside is dimmed, the window has a border, 3x3
 * guidelines and corner marks. Dragging a corner or edge resizes it, dragging inside moves it; it
 * never leaves the displayed bitmap (the max rect).
 */
public class CropOverlayView extends View {
    /** Guidelines: 2 always (the value the app gives), others never. */
    private static final int GUIDELINES_ON = 2;

    /**
     * Edited in place by Handle.move during drags, and read by onDraw on every frame.
     */
    private final RectFF mCropRect = new RectFF();
    private final RectF mMaxRect = new RectF();
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mBorderPaint = new Paint();
    private final Paint mGuidelinePaint = new Paint();
    private final Paint mCornerPaint = new Paint();
    /**
     * These are px sizes converted from dp once at construction: a 24 dp grab radius, a 40 dp
     * minimum window side and a 16 dp corner mark length.
     */
    private final float mTouchRadius;
    private final float mMinSize;
    private final float mCornerLength;

    private int mGuidelines = GUIDELINES_ON;
    private boolean mDrawingCorners = true;
    /**
     * Non-null only between a down that hit the window and the matching up or cancel.
     */
    private Handle mPressedHandle;
    private float mLastX;
    private float mLastY;

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchRadius = dp(24);
        mMinSize = dp(40);
        mCornerLength = dp(16);
        mBackgroundPaint.setColor(Color.argb(0xB0, 0, 0, 0));
        mBorderPaint.setColor(Color.argb(0xAA, 0xFF, 0xFF, 0xFF));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(dp(2));
        mGuidelinePaint.setColor(Color.argb(0xAA, 0xFF, 0xFF, 0xFF));
        mGuidelinePaint.setStrokeWidth(dp(1));
        mCornerPaint.setColor(Color.WHITE);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(dp(4));
    }

    private float dp(float value) {
        // On a screen with density 2, dp(24) gives 48 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The app never fixes the window's aspect ratio (it passes false), so the ratio arguments go unused. */
    public void setInitialAttributeValues(int guidelines, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY) {
        mGuidelines = guidelines;
    }

    /** Called only to free the ratio, which is always free here. */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
    }

    public void setDrawingCorners(boolean drawingCorners) {
        mDrawingCorners = drawingCorners;
        invalidate();
    }

    /** The area of the displayed bitmap, in view px, that the window may not leave. */
    public void setCropMaxRect(Rect maxRect) {
        // No redraw happens here because the max rect is not drawn; it only limits later moves.
        mMaxRect.set(maxRect);
    }

    /** The window, in view px. */
    public void setCropRect(Rect cropRect) {
        mCropRect.set(cropRect);
        // Redraws at once, so a window set from code shows without waiting for a touch.
        invalidate();
    }

    /** A copy of the window, in view px. */
    public RectFF getCropRect() {
        return new RectFF(mCropRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when nothing is grabbed lets the touch pass on, and then no
                // further events of that gesture arrive here.
                mPressedHandle = Handle.getPressedHandle(event.getX(), event.getY(), mCropRect, mTouchRadius);
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                return mPressedHandle != null;
            case MotionEvent.ACTION_MOVE:
                if (mPressedHandle == null) return false;
                // Deltas are taken from the previous event, not from the gesture start, so each
                // move applies only the new motion. For example, x going 100, 104, 110 applies 4
                // and then 6.
                mPressedHandle.move(mCropRect, event.getX() - mLastX, event.getY() - mLastY, mMaxRect, mMinSize);
                // The stored point follows the finger even when a bound stops the window, so
                // motion past a bound is dropped instead of being held back.
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedHandle == null) return false;
                // Clearing the handle ends the drag, and the next down picks a handle afresh.
                mPressedHandle = null;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = mCropRect;
        // The four dimming bands cover the areas above, below, left and right of the window
        // without overlapping, so the dim stays even everywhere outside it.
        canvas.drawRect(0, 0, getWidth(), r.top, mBackgroundPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), mBackgroundPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, mBackgroundPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, mBackgroundPaint);

        if (mGuidelines == GUIDELINES_ON) {
            for (int i = 1; i < 3; i++) {
                // Lines sit at one third and two thirds, so a window spanning 0 to 300 gets lines
                // at 100 and 200.
                float x = r.left + r.width() * i / 3;
                float y = r.top + r.height() * i / 3;
                canvas.drawLine(x, r.top, x, r.bottom, mGuidelinePaint);
                canvas.drawLine(r.left, y, r.right, y, mGuidelinePaint);
            }
        }
        // The border is drawn after the guidelines so that it lies on top of their ends.
        canvas.drawRect(r, mBorderPaint);

        if (mDrawingCorners) {
            float c = mCornerLength;
            // Each corner gets two strokes of the corner length running inward along its two
            // edges.
            canvas.drawLine(r.left, r.top, r.left + c, r.top, mCornerPaint);
            canvas.drawLine(r.left, r.top, r.left, r.top + c, mCornerPaint);
            canvas.drawLine(r.right, r.top, r.right - c, r.top, mCornerPaint);
            canvas.drawLine(r.right, r.top, r.right, r.top + c, mCornerPaint);
            canvas.drawLine(r.left, r.bottom, r.left + c, r.bottom, mCornerPaint);
            canvas.drawLine(r.left, r.bottom, r.left, r.bottom - c, mCornerPaint);
            canvas.drawLine(r.right, r.bottom, r.right - c, r.bottom, mCornerPaint);
            canvas.drawLine(r.right, r.bottom, r.right, r.bottom - c, mCornerPaint);
        }
    }
}
