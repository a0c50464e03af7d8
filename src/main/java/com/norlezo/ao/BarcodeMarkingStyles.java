package com.norlezo.ao;

public class BarcodeMarkingStyles {
    /**
     * Styles come in pairs: an odd value is the plain outline and the next even value is its
     * square variant.
     */
    public static final int WHITE_GREY_THICK_CORNERS = 1;
    public static final int WHITE_GREY_THICK_CORNERS_SQUARE = 2;
    public static final int WHITE_LINE_ABOVE_BELOW_WITH_CORNERS = 3;
    public static final int WHITE_LINE_ABOVE_BELOW_WITH_CORNERS_SQUARE = 4;
    public static final int WHITE_LINE_CORNERS_STYLE = 5;
    public static final int WHITE_LINE_CORNERS_STYLE_SQUARE = 6;

    public static final int NO_MARKING_STYLING = 0;

    /**
     * Here we rely on the fact that all styles that have a square marking style, have an even index.
     *
     * @param markingStyle The selected marking style
     * @return Whether the outline is going to be a square (e.g. 1:1 aspect ratio) or not
     */
    public static boolean isSquaredMarkingStyle(int markingStyle) {
        // 0 % 2 is 0, so NO_MARKING_STYLING also reports squared; new styles must keep the
        // odd/even pairing.
        return markingStyle % 2 == 0;
    }
}
