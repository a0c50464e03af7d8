package dk.bridalio.ao.mobile;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The camera device under Robolectric: its ShadowCamera, which also keeps the camera that the app
 * opened last, so that the host can hand it preview frames.
 */
@Implements(Camera.class)
public class CameraDevice extends ShadowCamera {
    static Camera opened;

    @Implementation
    protected static Camera open() {
        opened = ShadowCamera.open();
        return opened;
    }
}
