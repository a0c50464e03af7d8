/*
 * Draws the marking as four thick L-shaped corner brackets around a center point, as a
 * MarkingStyle subclass. The scale factors decide where the brackets sit, and scale decides how
 * big and how thick they are. All four corners are added to one Path as separate closed outlines.
 */
package com.norlezo.ao;

import android.graphics.Path;

class ThickCornersStyle extends MarkingStyle {

    /**
     * Fraction of each half-extent at which the corners sit. With an xScaleFactor of 1000, the
     * half-width is 500 and the corners sit 400 from the center.
     */
    private final float distanceFromCenter = .8f;
    /**
     * Length of the outer edge of each bracket arm before scaling.
     */
    private final int longCornerSide = 50;
    /**
     * Length of the inner edge of each arm, which ends short of the outer edge and gives the arm a
     * slanted end.
     */
    private final int shortCornerSide = 40;
    /**
     * Thickness of each bracket arm before scaling.
     */
    private final int distanceBetweenCornerSides = 10;

    public ThickCornersStyle(){}

    public ThickCornersStyle(String strokeColor, int strokeWidth, String fillColor) {
        super(strokeColor, strokeWidth, fillColor);
    }

    @Override
    public Path getPath(float screenCenterX, float screenCenterY, float xScaleFactor, float yScaleFactor, float scale) {
        Path path = new Path();

        //calculation values are hard coded
        float absoluteWidth = xScaleFactor / 2.0f * distanceFromCenter;
        float absoluteHeight = yScaleFactor / 2.0f * distanceFromCenter;

        // Bracket size follows scale, not the view size: a scale of 2 gives sides of 100 and 80
        // and a thickness of 20. If the view is so small that 2 * absoluteWidth is below
        // actualSizeLong, facing brackets overlap.
        float actualSizeLong = longCornerSide * scale;
        float actualSizeShort = shortCornerSide * scale;
        float actualDistance = distanceBetweenCornerSides *  scale;


        //top left
        path.moveTo(screenCenterX - absoluteWidth, screenCenterY - absoluteHeight);
        path.lineTo(screenCenterX - absoluteWidth + actualSizeLong, screenCenterY - absoluteHeight);
        path.lineTo(screenCenterX - absoluteWidth + actualSizeShort, screenCenterY - absoluteHeight + actualDistance);
        path.lineTo(screenCenterX - absoluteWidth + actualDistance, screenCenterY - absoluteHeight + actualDistance);
        path.lineTo(screenCenterX - absoluteWidth + actualDistance, screenCenterY - absoluteHeight + actualSizeShort);
        path.lineTo(screenCenterX - absoluteWidth, screenCenterY - absoluteHeight + actualSizeLong);
        path.close();

        //top right
        path.moveTo(screenCenterX + absoluteWidth, screenCenterY - absoluteHeight);
        path.lineTo(screenCenterX + absoluteWidth, screenCenterY - absoluteHeight + actualSizeLong);
        path.lineTo(screenCenterX + absoluteWidth - actualDistance, screenCenterY - absoluteHeight + actualSizeShort);
        path.lineTo(screenCenterX + absoluteWidth - actualDistance, screenCenterY - absoluteHeight + actualDistance);
        path.lineTo(screenCenterX + absoluteWidth - actualSizeShort, screenCenterY - absoluteHeight + actualDistance);
        path.lineTo(screenCenterX + absoluteWidth - actualSizeLong, screenCenterY - absoluteHeight);
        path.close();

        //bottom left
        path.moveTo(screenCenterX - absoluteWidth, screenCenterY + absoluteHeight);
        path.lineTo(screenCenterX - absoluteWidth, screenCenterY + absoluteHeight - actualSizeLong);
        path.lineTo(screenCenterX - absoluteWidth + actualDistance, screenCenterY + absoluteHeight - actualSizeShort);
        path.lineTo(screenCenterX - absoluteWidth + actualDistance, screenCenterY + absoluteHeight - actualDistance);
        path.lineTo(screenCenterX - absoluteWidth + actualSizeShort, screenCenterY + absoluteHeight - actualDistance);
        path.lineTo(screenCenterX - absoluteWidth + actualSizeLong, screenCenterY + absoluteHeight);
        path.close();

        //bottom right
        path.moveTo(screenCenterX + absoluteWidth, screenCenterY + absoluteHeight);
        path.lineTo(screenCenterX + absoluteWidth, screenCenterY + absoluteHeight - actualSizeLong);
        path.lineTo(screenCenterX + absoluteWidth - actualDistance, screenCenterY + absoluteHeight - actualSizeShort);
        path.lineTo(screenCenterX + absoluteWidth - actualDistance, screenCenterY + absoluteHeight - actualDistance);
        path.lineTo(screenCenterX + absoluteWidth - actualSizeShort, screenCenterY + absoluteHeight - actualDistance);
        path.lineTo(screenCenterX + absoluteWidth - actualSizeLong, screenCenterY + absoluteHeight);
        path.close();

        return path;
    }
}
