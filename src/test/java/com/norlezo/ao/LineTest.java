/*
 * Writes a Line into a Parcel and reads it back through its CREATOR, checking that coordinates,
 * colour and width survive; the shift by 5, 2 turns 10, 20, 30, 40 into 15, 22, 35, 42.
 */
package com.norlezo.ao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineTest {
    /** The fragment's arguments are parcelled when Android saves its state. */
    @Test
    public void lineComesBackFromAParcel() {
        Parcel parcel = Parcel.obtain();
        new Line(10, 20, 30, 40, "#00FF00", 3).writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts at the first value written.
        parcel.setDataPosition(0);
        Line line = (Line) Line.CREATOR.createFromParcel(parcel);
        assertArrayEquals(new float[] {15, 22, 35, 42}, line.getShiftedCoordinateFloats(5, 2), 0);
        assertEquals("#00FF00", line.getColor());
        assertEquals(3, line.getWidth());
    }
}
