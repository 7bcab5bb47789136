/*
 * Draws one shape from command-line touch points onto a white PNG, to see what a shape looks like.
 * main places the shape kind, the points and the output path in system properties, then runs the
 * single test under Robolectric. The test feeds the points to the shape as down, moves and up,
 * sizes the bitmap to fit them, then asks the shape to draw itself.
 */
package com.velvifen.apicloud.mosaic_android.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Draws one shape as a caller would, on Robolectric's native graphics: "arrow" or "curve", then
 * touch points "x,y x,y …" (the first goes down, the last goes up), then the PNG file to write.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapesExample {

    public static void main(String[] args) {
        System.setProperty("shape", args[0]);
        System.setProperty("points", args[1]);
        System.setProperty("out", args[2]);
        List<Failure> failures = new JUnitCore().run(ShapesExample.class).getFailures();
        failures.forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    @Test
    public void draw() throws Exception {
        // Any kind other than exactly "arrow" draws a curve.
        DrawShape shape = System.getProperty("shape").equals("arrow") ? new ArrowShape() : new CurveShape();
        String[] points = System.getProperty("points").trim().split("\\s+");
        int width = 1;
        int height = 1;
        // Two points give a down and an up with no moves. A single point gives only touchDown,
        // because the first branch is tried first.
        for (int i = 0; i < points.length; i++) {
            String[] xy = points[i].split(",");
            int x = Integer.parseInt(xy[0]);
            int y = Integer.parseInt(xy[1]);
            // The bitmap grows to 40 px past the farthest x and y, starting from 1 by 1, so a
            // stroke near the last point is not cut off. For example, points 10,10 and 200,120
            // give 240 by 160; negative coordinates get no room.
            width = Math.max(width, x + 40);
            height = Math.max(height, y + 40);
            if (i == 0) {
                shape.touchDown(x, y);
            } else if (i == points.length - 1) {
                shape.touchUp(x, y);
            } else {
                shape.touchMove(x, y);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        shape.draw(canvas);
        try (OutputStream out = new FileOutputStream(System.getProperty("out"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + System.getProperty("out"));
    }
}
