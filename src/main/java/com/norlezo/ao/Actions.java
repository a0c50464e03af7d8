package com.norlezo.ao;

/**
 * All the actions in one place.
 */
public class Actions {
    /**
     * The string values are the action names, so editing one renames that action.
     */
    public static final String START_CAMERA = "startCamera";
    public static final String STOP_CAMERA = "stopCamera";
    public static final String MODIFY_MARKING_OVERLAY_COLOR = "modifyMarkingOverlayColor";
}
