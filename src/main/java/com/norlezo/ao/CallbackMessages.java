/*
 * Distinct integer codes 0 to 4 for camera start and stop, barcode registration and overlay
 * color-change periods.
 */
package com.norlezo.ao;

public class CallbackMessages {
    public static final int CAMERA_STARTED = 0;
    public static final int CAMERA_STOPPED = 1;
    public static final int BARCODE_REGISTERED = 2;
    public static final int MODIFY_MARKING_OVERLAY_COLOR_DURATION_STARTED = 3;
    public static final int MODIFY_MARKING_OVERLAY_COLOR_DURATION_ENDED = 4;
}
