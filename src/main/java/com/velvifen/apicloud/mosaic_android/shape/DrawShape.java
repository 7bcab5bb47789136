/*
 * Base for shapes drawn by touch. The constructor builds one stroke paint for the shape:
 * anti-aliased, with round joins and caps, red and 6 px wide. Calls are expected in the order
 * touchDown, any touchMove, touchUp, then draw; the subclass decides what a move adds and how the
 * shape is drawn.
 */
package com.velvifen.apicloud.mosaic_android.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * A shape drawn by touch: touchDown keeps the start, touchUp the end, and each shape builds its
 * own outline from the moves in between.
 */
public abstract class DrawShape {
    protected int mStartX;
    protected int mStartY;
    protected int mEndX;
    protected int mEndY;

    protected int mPaintColor = Color.RED;
    protected float mPaintWidth = 6;

    protected WritablePaint mPaint;

    public DrawShape() {
        mPaint = new WritablePaint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mPaintColor);
        mPaint.setStrokeWidth(mPaintWidth);
    }

    public void touchDown(int x, int y) {
        mStartX = x;
        mStartY = y;
    }

    public abstract void touchMove(int x, int y);

    public void touchUp(int x, int y) {
        mEndX = x;
        mEndY = y;
    }

    /** Moves the stored points; the shapes move their outline beside them. */
    public void transform(Matrix matrix) {
        // mapPoints treats the array as two (x, y) pairs. Results are rounded back to int:
        // translating by 10.4 moves a start x of 5 to 15.4, kept as 15, so repeated transforms can
        // drift by the lost fractions.
        float[] points = { mStartX, mStartY, mEndX, mEndY };
        matrix.mapPoints(points);
        mStartX = Math.round(points[0]);
        mStartY = Math.round(points[1]);
        mEndX = Math.round(points[2]);
        mEndY = Math.round(points[3]);
    }

    public abstract void draw(Canvas canvas);
}
