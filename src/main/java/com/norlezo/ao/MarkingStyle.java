/*
 * Base for marking outlines: subclasses supply the geometry through getPath, while this class
 * turns stored or overriding color strings into Paint objects for the stroke and the fill. Colors
 * start as "white" and the stroke width as 3 until a constructor replaces them.
 */
package com.norlezo.ao;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

abstract class MarkingStyle {
    /**
     * Color strings are parsed only when a Paint is built, so an invalid value shows up then, as
     * white.
     */
    private String borderColor = "white";
    private String fillColor = "white";
    private int borderWidth = 3;

    public MarkingStyle() {
    }

    public MarkingStyle(String strokeColor, int strokeWidth) {
        borderColor = strokeColor;
        borderWidth = strokeWidth;
    }

    public MarkingStyle(String strokeColor, int strokeWidth, String fillColor) {
        borderColor = strokeColor;
        borderWidth = strokeWidth;
        this.fillColor = fillColor;
    }


    /**
     * Each subclass multiplies its corner lengths by scale.
     */
    abstract public Path getPath(float screenCenterX, float screenCenterY, float xScaleFactor, float yScaleFactor, float scale);

    /**
     * Passing null makes the custom method fall back to the stored borderColor.
     */
    public Paint getBorderPaint() {
        return getCustomBorderPaint(null);
    }

    public Paint getFillPaint() {
        return getCustomFillPaint(null);
    }

    /**
     * A non-null, non-empty customBorderColor takes priority over borderColor, and a string that
     * Color.parseColor rejects yields white rather than an exception. The stroke width always
     * comes from borderWidth.
     */
    public Paint getCustomBorderPaint(String customBorderColor) {
        Paint strokePaint = new Paint();

        try {
            if (customBorderColor != null && !customBorderColor.isEmpty()) {
                strokePaint.setColor(Color.parseColor(customBorderColor));
            } else {
                strokePaint.setColor(Color.parseColor(borderColor));
            }
        }
        catch(StringIndexOutOfBoundsException | IllegalArgumentException exception) {
            // String too short or invalid hex color.
            strokePaint.setColor(Color.WHITE);
        }

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(borderWidth);
        return strokePaint;
    }

    /**
     * Uses the same precedence and white fallback as the border paint, but sets FILL style and no
     * stroke width.
     */
    public Paint getCustomFillPaint(String customFillColor) {
        Paint fillPaint = new Paint();

        try {
            if (customFillColor != null && !customFillColor.isEmpty()) {
                fillPaint.setColor(Color.parseColor(customFillColor));
            } else {
                fillPaint.setColor(Color.parseColor(fillColor));
            }
        }
        catch(StringIndexOutOfBoundsException | IllegalArgumentException exception) {
            // String too short or invalid hex color.
            fillPaint.setColor(Color.WHITE);
        }

        fillPaint.setStyle(Paint.Style.FILL);
        return fillPaint;
    }

}
