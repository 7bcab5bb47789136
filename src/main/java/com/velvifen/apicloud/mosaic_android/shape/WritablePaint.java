/*
 * A Paint that also carries a colour and a width in public fields; nothing shown here sets them.
 */
package com.velvifen.apicloud.mosaic_android.shape;

import android.graphics.Paint;

/**
 * A shape's paint, with the colour and width it had when its path was handed on.
 */
public class WritablePaint extends Paint {
    public int mColor;
    public float mWidth;
}
