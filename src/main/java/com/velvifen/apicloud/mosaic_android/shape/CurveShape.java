/*
 * Draws a freehand stroke as a chain of quadratic curves, each using the previous touch point as
 * control and ending halfway to the new one, which smooths the line between samples. Each
 * segment's points are also recorded with addPathPoints, and getPath returns the path with the
 * current colour and width attached.
 */
package com.velvifen.apicloud.mosaic_android.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

public class CurveShape extends DrawShape
{
	protected WritablePath mPath;

	public CurveShape()
	{
		super();

		mPath = new WritablePath();
	}

	private Rect mRect = new Rect();
	
	@Override
	public void touchDown(int x, int y)
	{
		super.touchDown(x, y);

		mPath.moveTo(x, y);
		// The first entry pads with zeros so every recorded entry holds four values, like the
		// curve segments.
		float[] points = { x, y, 0, 0 };
		mPath.addPathPoints(points);
	}

	@Override
	public void touchMove(int x, int y)
	{
		int halfWidth = (int)mPaint.getStrokeWidth();
		
		// The box pads the previous point by the full stroke width, then grows to cover the new
		// midpoint.
		mRect.set(mStartX - halfWidth, mStartY - halfWidth, 
				mStartX + halfWidth, mStartY + halfWidth);
		
		float midX = (mStartX + x) / 2;
		float midY = (mStartY + y) / 2;

		// Example: previous (10,10) and touch (30,20) give control (10,10) and end (20,15).
		mPath.quadTo(mStartX, mStartY, midX, midY);
		float[] points = { mStartX, mStartY, midX, midY };
		mPath.addPathPoints(points);

		mRect.union((int)midX  - halfWidth, (int)midY - halfWidth, 
					(int)midX  + halfWidth, (int)midY + halfWidth);
		// The current touch becomes the control point of the next segment.
		mStartX = x;
		mStartY = y;
	}

	@Override
	public void transform(Matrix matrix)
	{
		super.transform(matrix);
		
		mPath.transform(matrix);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		canvas.drawPath(mPath, mPaint);
	}

	public WritablePath getPath() {
		mPaint.mColor = mPaintColor;
		mPaint.mWidth = mPaintWidth;
		mPath.mPaint = mPaint;
		return mPath;
	}

}
