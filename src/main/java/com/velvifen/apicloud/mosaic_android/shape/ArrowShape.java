/*
 * Builds a filled arrow outline from the start point to the latest touch point, rebuilding the
 * whole path on each move and on release. setPath traces one closed polygon: a shaft that widens
 * from the start to the head's base, then a triangular head whose tip is the touch point. getPath
 * returns that same path with the current colour and width attached.
 */
package com.velvifen.apicloud.mosaic_android.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

public class ArrowShape extends DrawShape {
    protected WritablePath mPath;

    public ArrowShape() {
        super();

        mPath = new WritablePath();
    }

    private Rect mRect = new Rect();

    @Override
    public void touchDown(int x, int y) {
        super.touchDown(x, y);
    }

    @Override
    public void touchMove(int x, int y) {
        mEndX = x;
        mEndY = y;
        setPath(x, y);
    }

    private void setPath(int x, int y) {
        mPath.reset();
        // 箭头底部中心点（距终点 arrowPixel 像素）
        float m1_2_PointX;
        float m1_2_PointY;

        // PointA是线的终点
        float mPointAPointX = x;
        float mPointAPointY = y;

        float m1_2PointToStartPointX = mPointAPointX - mStartX;
        float m1_2PointToStartPointY = mPointAPointY - mStartY;

        // Line length. It is 0 when the end equals the start, and the path is then left empty.
        double h1_2PointToStartPoint = Math.sqrt((m1_2PointToStartPointX * m1_2PointToStartPointX) + (m1_2PointToStartPointY * m1_2PointToStartPointY));
        if (h1_2PointToStartPoint == 0) {
            return;
        }


        // The head's base sits 20 px back from the tip, the head is 20 px wide, and the shaft
        // meets it 10 px wide.
        float arrowPixel = 20;

        // Steps back 20 px from the tip along the line's unit vector; for start (0,0) and end
        // (100,0) this gives (80,0).
        m1_2_PointX = (float) (mPointAPointX - (arrowPixel * m1_2PointToStartPointX / h1_2PointToStartPoint));
        m1_2_PointY = (float) (mPointAPointY - (arrowPixel * m1_2PointToStartPointY / h1_2PointToStartPoint));

        float p1PointToStartPointX = m1_2_PointX - mStartX;
        float p1PointToStartPointY = m1_2_PointY - mStartY;
        double p1PointToStartPoint = Math.sqrt((p1PointToStartPointX * p1PointToStartPointX) + (p1PointToStartPointY * p1PointToStartPointY));

        // 沿线方向的单位向量乘以箭头尺寸，用于求出与线垂直的偏移量
        double baseArrowPixelX = arrowPixel * p1PointToStartPointX / p1PointToStartPoint;
        double baseArrowPixelY = arrowPixel * p1PointToStartPointY / p1PointToStartPoint;



        // Halving gives a 10 px half-width; swapping the components and negating one makes it
        // perpendicular, so the example's head corners are (80,10) and (80,-10).
        double topArrowPixelX = baseArrowPixelX / 2;
        double topArrowPixelY = baseArrowPixelY / 2;

        // 箭头尖上最左侧点
        float mEndPoint1X = (float) (m1_2_PointX - topArrowPixelY);
        float mEndPoint1Y = (float) (m1_2_PointY + topArrowPixelX);
        // 箭头尖上最右侧点
        float mEndPoint2X = (float) (m1_2_PointX + topArrowPixelY);
        float mEndPoint2Y = (float) (m1_2_PointY - topArrowPixelX);

        // 从起点画出带箭头的封闭路径
        mPath.moveTo(mStartX, mStartY);
        // Shaft corners use half that offset, 5 px; the example traces (0,0), (80,-5), (80,-10),
        // (100,0), (80,10), (80,5), then closes back to the start.
        mPath.lineTo((float) (m1_2_PointX + (topArrowPixelY / 2)), (float) (m1_2_PointY - (topArrowPixelX / 2)));
        mPath.lineTo(mEndPoint2X, mEndPoint2Y);
        mPath.lineTo(mPointAPointX, mPointAPointY);
        mPath.lineTo(mEndPoint1X, mEndPoint1Y);
        mPath.lineTo((float) (m1_2_PointX - (topArrowPixelY / 2)), (float) (m1_2_PointY + (topArrowPixelX / 2)));
        mPath.close();
    }

    @Override
    public void touchUp(int x, int y) {
        super.touchUp(x, y);
        // Rebuilds at the release point so the final outline ends exactly where the touch lifted.
        setPath(x, y);
    }

    @Override
    public void transform(Matrix matrix) {
        super.transform(matrix);
        // Maps the path's points with the same matrix as the base shape so the outline stays
        // aligned with it.
        mPath.transform(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    public WritablePath getPath() {
        // Returns the live path, not a copy, so later touches keep reshaping what the caller
        // holds.
        mPaint.mColor = mPaintColor;
        mPaint.mWidth = mPaintWidth;
        mPath.mPaint = mPaint;
        return mPath;
    }
}
