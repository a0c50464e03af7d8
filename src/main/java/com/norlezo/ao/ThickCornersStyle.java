package com.norlezo.ao;

import android.graphics.Path;

/**
 * Draws four closed L-shaped corner brackets around a center point, each bracket with slanted
 * ends.
 */
class ThickCornersStyle extends MarkingStyle {

    /**
     * Brackets sit at 80% of half the view size from the center.
     */
    private final float distanceFromCenter = .8f;
    private final int longCornerSide = 50;
    private final int shortCornerSide = 40;
    private final int distanceBetweenCornerSides = 10;

    public ThickCornersStyle(){}

    public ThickCornersStyle(String name, int default_color, String description) {
        super(name, default_color, description);
    }

    @Override
    public Path getPath(float physicalPixelsWidth, float physicalPixelsHeight, float viewWidthPixels, float viewHeightPixels, float screenPpcmAverage) {
        Path path = new Path();

        //calculation values are hard coded
        float absoluteWidth = viewWidthPixels / 2.0f * distanceFromCenter;
        float absoluteHeight = viewHeightPixels / 2.0f * distanceFromCenter;

        // Bracket size scales with screen density, not view size: at 2 px per unit, the sides are
        // 100 and 80 px and the thickness 20 px. If the view is so small that 2 * absoluteWidth is
        // below actualSizeLong, facing brackets overlap.
        float actualSizeLong = longCornerSide * screenPpcmAverage;
        float actualSizeShort = shortCornerSide * screenPpcmAverage;
        float actualDistance = distanceBetweenCornerSides *  screenPpcmAverage;


        //top left
        path.moveTo(physicalPixelsWidth - absoluteWidth, physicalPixelsHeight - absoluteHeight);
        path.lineTo(physicalPixelsWidth - absoluteWidth + actualSizeLong, physicalPixelsHeight - absoluteHeight);
        path.lineTo(physicalPixelsWidth - absoluteWidth + actualSizeShort, physicalPixelsHeight - absoluteHeight + actualDistance);
        path.lineTo(physicalPixelsWidth - absoluteWidth + actualDistance, physicalPixelsHeight - absoluteHeight + actualDistance);
        path.lineTo(physicalPixelsWidth - absoluteWidth + actualDistance, physicalPixelsHeight - absoluteHeight + actualSizeShort);
        path.lineTo(physicalPixelsWidth - absoluteWidth, physicalPixelsHeight - absoluteHeight + actualSizeLong);
        path.close();

        //top right
        path.moveTo(physicalPixelsWidth + absoluteWidth, physicalPixelsHeight - absoluteHeight);
        path.lineTo(physicalPixelsWidth + absoluteWidth, physicalPixelsHeight - absoluteHeight + actualSizeLong);
        path.lineTo(physicalPixelsWidth + absoluteWidth - actualDistance, physicalPixelsHeight - absoluteHeight + actualSizeShort);
        path.lineTo(physicalPixelsWidth + absoluteWidth - actualDistance, physicalPixelsHeight - absoluteHeight + actualDistance);
        path.lineTo(physicalPixelsWidth + absoluteWidth - actualSizeShort, physicalPixelsHeight - absoluteHeight + actualDistance);
        path.lineTo(physicalPixelsWidth + absoluteWidth - actualSizeLong, physicalPixelsHeight - absoluteHeight);
        path.close();

        //bottom left
        path.moveTo(physicalPixelsWidth - absoluteWidth, physicalPixelsHeight + absoluteHeight);
        path.lineTo(physicalPixelsWidth - absoluteWidth, physicalPixelsHeight + absoluteHeight - actualSizeLong);
        path.lineTo(physicalPixelsWidth - absoluteWidth + actualDistance, physicalPixelsHeight + absoluteHeight - actualSizeShort);
        path.lineTo(physicalPixelsWidth - absoluteWidth + actualDistance, physicalPixelsHeight + absoluteHeight - actualDistance);
        path.lineTo(physicalPixelsWidth - absoluteWidth + actualSizeShort, physicalPixelsHeight + absoluteHeight - actualDistance);
        path.lineTo(physicalPixelsWidth - absoluteWidth + actualSizeLong, physicalPixelsHeight + absoluteHeight);
        path.close();

        //bottom right
        path.moveTo(physicalPixelsWidth + absoluteWidth, physicalPixelsHeight + absoluteHeight);
        path.lineTo(physicalPixelsWidth + absoluteWidth, physicalPixelsHeight + absoluteHeight - actualSizeLong);
        path.lineTo(physicalPixelsWidth + absoluteWidth - actualDistance, physicalPixelsHeight + absoluteHeight - actualSizeShort);
        path.lineTo(physicalPixelsWidth + absoluteWidth - actualDistance, physicalPixelsHeight + absoluteHeight - actualDistance);
        path.lineTo(physicalPixelsWidth + absoluteWidth - actualSizeShort, physicalPixelsHeight + absoluteHeight - actualDistance);
        path.lineTo(physicalPixelsWidth + absoluteWidth - actualSizeLong, physicalPixelsHeight + absoluteHeight);
        path.close();

        return path;
    }
}
