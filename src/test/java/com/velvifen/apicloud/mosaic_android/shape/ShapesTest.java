/*
 * Checks the mosaic drawing shapes through their touch handling. Each shape is fed touchDown,
 * touchMove and touchUp, and its path is compared by the rounded points that Path.approximate
 * gives.
 */
package com.velvifen.apicloud.mosaic_android.shape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapesTest {

    /** The points a path passes through, "x,y" each, in order and once. */
    private static Set<String> points(Path path) {
        // approximate gives triples of fraction, x and y; a straight segment yields only its end
        // points, which is why the arrow test lists just corners.
        float[] approximation = path.approximate(0.1f);
        Set<String> points = new LinkedHashSet<>();
        for (int i = 0; i < approximation.length; i += 3) {
            // Rounding to whole pixels lets the LinkedHashSet fold repeats into one entry while
            // keeping first-seen order.
            points.add(Math.round(approximation[i + 1]) + "," + Math.round(approximation[i + 2]));
        }
        return points;
    }

    private static ArrowShape arrow(int... xs) {
        ArrowShape arrow = new ArrowShape();
        arrow.touchDown(0, 0);
        for (int i = 0; i < xs.length - 1; i++) {
            arrow.touchMove(xs[i], 0);
        }
        arrow.touchUp(xs[xs.length - 1], 0);
        return arrow;
    }

    @Test
    public void arrowDrawsOneArrowToTheLastPoint() {
        // For arrow(30, 60, 100), the middle moves leave no mark. The outline runs from 0,0
        // through head corners 20 back at x 80, 5 and 10 to either side of the tip at 100,0.
        assertEquals(new LinkedHashSet<>(Arrays.asList("0,0", "80,-5", "80,-10", "100,0", "80,10", "80,5")),
                points(arrow(30, 60, 100).getPath()));
    }

    @Test
    public void curveEndsEachQuadAtTheMidpointAndRecordsItsPoints() {
        CurveShape curve = new CurveShape();
        curve.touchDown(0, 0);
        curve.touchMove(10, 4);
        curve.touchMove(20, 0);
        curve.touchUp(20, 0);

        List<float[]> recorded = curve.getPath().getPathPoints();
        // Each recorded entry reads as control x, y then end x, y. The quad from 0,0 ends at 5,2,
        // midway to 10,4, and the next quad, controlled by 10,4, ends at 15,2, midway to 20,0.
        assertArrayEquals(new float[] {0, 0, 0, 0}, recorded.get(0), 0);
        assertArrayEquals(new float[] {0, 0, 5, 2}, recorded.get(1), 0);
        assertArrayEquals(new float[] {10, 4, 15, 2}, recorded.get(2), 0);
        List<String> points = Arrays.asList(points(curve.getPath()).toArray(new String[0]));
        assertEquals("0,0", points.get(0));
        assertTrue(points.contains("5,2"));
        // The path ends at the last midpoint, 15,2, and never reaches the touchUp point 20,0.
        assertEquals("15,2", points.get(points.size() - 1));
    }

    @Test
    public void transformMovesTheShapeAndGetPathCarriesItsStyle() {
        ArrowShape arrow = arrow(100);
        Matrix matrix = new Matrix();
        matrix.setTranslate(10, 20);
        arrow.transform(matrix);

        WritablePath path = arrow.getPath();
        assertTrue(points(path).contains("110,20"));
        // Translating by 10,20 moves both the path and the stored end points: start x 0 becomes
        // 10, and end 100,0 becomes 110,20.
        assertEquals(10, arrow.mStartX);
        assertEquals(110, arrow.mEndX);
        assertEquals(20, arrow.mEndY);
        assertEquals(Color.RED, path.mPaint.mColor);
        assertEquals(6, path.mPaint.mWidth, 0);
    }
}
