/*
 * Stand-in for Google Mobile Vision's Frame: one camera preview frame in NV21, with its size.
 * Mobile Vision's detection runs inside Google Play services, which these machines lack.
 */
package com.google.android.gms.vision;

public class Frame {
    public final byte[] nv21;
    public final int width;
    public final int height;

    public Frame(byte[] nv21, int width, int height) {
        this.nv21 = nv21;
        this.width = width;
        this.height = height;
    }
}
