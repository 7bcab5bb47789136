/*
 * A Path that also records the point arrays added to it and carries a public paint. getPathPoints
 * hands out the list itself, so a caller's changes show in the path.
 */
package com.velvifen.apicloud.mosaic_android.shape;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * A path that keeps the points it was built from, four floats an entry, and carries its paint.
 */
public class WritablePath extends Path {
    public WritablePaint mPaint;

    private final List<float[]> mPathPoints = new ArrayList<>();

    public void addPathPoints(float[] points) {
        mPathPoints.add(points);
    }

    public List<float[]> getPathPoints() {
        return mPathPoints;
    }
}
