/*
 * Holds one line segment's endpoints, its color string and its stroke width, and carries them
 * across a Parcel so a Line can travel as a Parcelable. The endpoints can be read back offset by a
 * horizontal and a vertical shift.
 */
package com.norlezo.ao;

import android.os.Parcel;
import android.os.Parcelable;

public class Line implements Parcelable {
    private int x0;
    private int y0;
    private int x1;
    private int y1;
    private String color;
    private int width;

    public Line(int x0, int y0, int x1, int y1, String color, int width) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.color = color;
        this.width = width;
    }

    /**
     * Adds widthDiff to both x values and heightDiff to both y values, in x0, y0, x1, y1 order;
     * for example (0,0)-(10,5) shifted by 2 and 3 gives {2, 3, 12, 8}.
     */
    public float[] getShiftedCoordinateFloats(float widthDiff, float heightDiff) {
        return new float[] {(x0+widthDiff), (y0+heightDiff), (x1+widthDiff), (y1+heightDiff)};
    }

    public String getColor() { return this.color; }

    public int getWidth() {
        return this.width;
    }

    /**
     * Reads in the exact order writeToParcel writes: five ints (x0, y0, x1, y1, width), then the
     * color, so the two methods must change together.
     */
    public Line(Parcel in) {
        // The size 5 must match the length of the array written by writeToParcel.
        int[] data = new int[5];
        in.readIntArray(data);
        this.x0 = data[0];
        this.y0 = data[1];
        this.x1 = data[2];
        this.y1 = data[3];
        this.width = data[4];
        this.color = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(new int[] {this.x0, this.y0, this.x1, this.y1, this.width});
        dest.writeString(this.color);
    }

    /**
     * Parcel uses this creator to rebuild Line objects and arrays of them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public Line createFromParcel(Parcel source) {
            return new Line(source);
        }

        @Override
        public Line[] newArray(int size) {
            return new Line[size];
        }
    };
}
