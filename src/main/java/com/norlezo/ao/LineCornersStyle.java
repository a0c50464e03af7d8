/*
 * Builds a path of four separate L-shaped brackets at the corners of a box centered on the given
 * point, sized to 80% of the scale factors as in the top-and-bottom line style. Each bracket has a
 * vertical arm of 40 and a horizontal arm of 50, both multiplied by scale.
 */
package com.norlezo.ao;

import android.graphics.Path;

class LineCornersStyle extends MarkingStyle {
    private final float distanceFromCenter = 0.8f;
    private final int shortCornerSide = 40;
    private final int longCornerSide = 50;

    public LineCornersStyle() {
        super();
    }

    public LineCornersStyle(String borderColor, int strokeWidth) {
        super(borderColor, strokeWidth);
    }

    @Override
    public Path getPath(float screenCenterX, float screenCenterY, float xScaleFactor, float yScaleFactor, float scale) {
        Path pathShape = new Path();

        // For example, a yScaleFactor of 300 gives a half-height of 120, so top is screenCenterY
        // minus 120.
        float deviceScreenDrawSizeWidth = (xScaleFactor/2)*distanceFromCenter;
        float deviceScreenDrawSizeHeight = (yScaleFactor/2)*distanceFromCenter;

        float left = screenCenterX-deviceScreenDrawSizeWidth;
        float top = screenCenterY-deviceScreenDrawSizeHeight;
        float right = screenCenterX+deviceScreenDrawSizeWidth;
        float bottom = screenCenterY+deviceScreenDrawSizeHeight;


        // At scale 2 the vertical arms are 80 and the horizontal arms 100; when the box is
        // narrower than twice the horizontal arm, the top and bottom arms overlap.
        float _shortCornerSide = shortCornerSide*scale;
        float _longCornerSide = longCornerSide*scale;

        //first corner top left
        pathShape.moveTo(left, top+_shortCornerSide);
        pathShape.lineTo(left, top);
        pathShape.lineTo(left+_longCornerSide, top);

        //second corner top right
        pathShape.moveTo(right-_longCornerSide, top);
        pathShape.lineTo(right, top);
        pathShape.lineTo(right, top+_shortCornerSide);

        //third corner bottom right
        pathShape.moveTo(right,bottom-_shortCornerSide);
        pathShape.lineTo(right,bottom);
        pathShape.lineTo(right-_longCornerSide, bottom);

        //fourth corner bottom left
        pathShape.moveTo(left+_longCornerSide,bottom);
        pathShape.lineTo(left, bottom);
        pathShape.lineTo(left, bottom-_shortCornerSide);

        return pathShape;
    }
}
