/*
 * Builds an outline that runs a full horizontal line along the top and the bottom of a box
 * centered on the given point, each line ending in short vertical ticks that point inward. The box
 * covers 80% of the x and y scale factors, and the tick length grows with the scale argument.
 */
package com.norlezo.ao;

import android.graphics.Path;

class LineAboveAndBelowWithCornersStyle extends MarkingStyle {
    private final float distanceFromCenter = 0.8f;
    private final int shortCornerSide = 40;

    public LineAboveAndBelowWithCornersStyle() {
        super();
    }

    public LineAboveAndBelowWithCornersStyle(String borderColor, int strokeWidth) {
        super(borderColor, strokeWidth);
    }

    @Override
    public Path getPath(float screenCenterX, float screenCenterY, float xScaleFactor, float yScaleFactor, float scale) {
        Path pathShape = new Path();

        // Half of each scale factor times 0.8 gives the half-extent; for example, an xScaleFactor
        // of 500 gives 200, so left and right sit 200 either side of the center.
        float deviceScreenDrawSizeWidth = (xScaleFactor/2)*distanceFromCenter;
        float deviceScreenDrawSizeHeight = (yScaleFactor/2)*distanceFromCenter;

        float left = screenCenterX-deviceScreenDrawSizeWidth;
        float top = screenCenterY-deviceScreenDrawSizeHeight;
        float right = screenCenterX+deviceScreenDrawSizeWidth;
        float bottom = screenCenterY+deviceScreenDrawSizeHeight;

        // At scale 1.5 the ticks are 60 long.
        float _shortCornerSide = shortCornerSide*scale;

        //top line with its corners
        pathShape.moveTo(left, top+_shortCornerSide);
        pathShape.lineTo(left, top);
        pathShape.lineTo(right, top);
        pathShape.lineTo(right, top+_shortCornerSide);

        //bottom line with its corners
        pathShape.moveTo(right,bottom-_shortCornerSide);
        pathShape.lineTo(right,bottom);
        pathShape.lineTo(left, bottom);
        pathShape.lineTo(left, bottom-_shortCornerSide);

        return pathShape;
    }
}
