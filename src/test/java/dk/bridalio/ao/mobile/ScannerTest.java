/*
 * Runs MainActivity through Host and checks the Scanner plugin's replies on the bridge, its views
 * and the overlay's pixels. Robolectric runs at xhdpi, so every dp argument doubles in px, and
 * with native graphics, so the overlay really paints into a bitmap. Each reply reads as Cordova
 * encodes it: S or F, the keep-callback flag and the status, then the callback id (the service
 * name and Host's exec counter) and the payload, where s marks a string. Steps that make no exec
 * call, such as permission, frame and wait, still collect whatever the plugin sends in the
 * meantime.
 */
package dk.bridalio.ao.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
    /**
     * The preview at 10, 40 dp, 160 x 120 dp: at xhdpi 320 x 240 px at 20, 80, with the marking
     * centred in it and one line across it at 220 px; then colour, offset and the marking style.
     */
    private static final String START = "Scanner startCamera [10, 40, 160, 120, \"%s\", 4, 1, {\"x\": 90, \"y\": 100}, %d, 0.8, "
            + "[{\"x0\": 20, \"y0\": 150, \"x1\": 160, \"y1\": 150, \"color\": \"#00FF00\", \"width\": 2}]%s]";
    private static final String RED_START = String.format(START, "#FF0000", 0, "");
    private static final String MODIFY = "Scanner modifyMarkingOverlayColor [\"%s\", \"%s\", 1000, %s]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startCameraPlacesThePreviewAndReportsEachCode() throws Exception {
        Host host = new Host();
        host.step("permission grant");
        // startCamera keeps its callback open (the 1 after S), and later detections arrive on the
        // same id, Scanner1.
        assertEquals(List.of("S11 Scanner1 {\"callbackMessage\":0}"), host.step(RED_START));
        ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) preview(host, 0).getLayoutParams();
        assertEquals(List.of(20, 80, 320, 240), List.of(layout.leftMargin, layout.topMargin, layout.width, layout.height));
        assertEquals(0.8f, preview(host, 1).getAlpha(), 0);

        // Formats 256 and 32 are Mobile Vision's Barcode.QR_CODE and Barcode.EAN_13.
        assertEquals(List.of("S11 Scanner1 {\"callbackMessage\":2,\"rawValue\":\"AO-TICKET-4711\",\"format\":256}"),
                host.step("frame example/qr.png"));
        assertEquals(List.of("S11 Scanner1 {\"callbackMessage\":2,\"rawValue\":\"5701234567899\",\"format\":32}"),
                host.step("frame example/ean13.png"));
        File blank = folder.newFile("blank.png");
        // A new gray image is all black, with no code in it, so the frame brings no message.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_BYTE_GRAY), "png", blank);
        assertEquals(List.of(), host.step("frame " + blank));

        // A second start while the camera is running fails with status 9 on its own callback.
        assertEquals(List.of("F09 Scanner2 sCamera has already been started."), host.step(RED_START));
    }

    @Test
    public void startCameraAsksForTheCameraPermission() throws Exception {
        Host host = new Host();
        // Without the permission, startCamera answers nothing yet; its callback waits for the
        // user's answer.
        assertEquals(List.of(), host.step(RED_START));
        // The denial fails that waiting callback with status 3, and no container view is added.
        assertEquals(List.of("F03 Scanner1 sIllegal access"), host.step("permission deny"));
        assertNull(host.activity.findViewById(20));
        assertEquals(List.of(), host.step(RED_START));
        assertEquals(List.of("S11 Scanner2 {\"callbackMessage\":0}"), host.step("permission grant"));
    }

    @Test
    public void stopCameraRemovesThePreviewAndReleasesTheCamera() throws Exception {
        Host host = new Host();
        assertEquals(List.of("F09 Scanner1 sCamera has not been started yet."), host.step("Scanner stopCamera []"));
        host.step("permission grant");
        host.step(RED_START);
        // The stop's own callback closes with callbackMessage 1, the container empties and the
        // camera the app opened last is released; a new start then works.
        assertEquals(List.of("S01 Scanner3 {\"callbackMessage\":1}"), host.step("Scanner stopCamera []"));
        assertEquals(0, ((ViewGroup) host.activity.findViewById(20)).getChildCount());
        assertTrue(((ShadowCamera) Shadow.extract(CameraDevice.opened)).isReleased());
        assertEquals(List.of("S11 Scanner4 {\"callbackMessage\":0}"), host.step(RED_START));
    }

    @Test
    public void modifyMarkingOverlayColorFadesOrHoldsForTheDuration() throws Exception {
        Host host = new Host();
        assertEquals(List.of("F09 Scanner1 sCamera has not been started yet."), host.step(String.format(MODIFY, "blue", "red", true)));
        host.step("permission grant");
        host.step(RED_START);
        // callbackMessage 3 marks the start of the duration and keeps the callback open;
        // callbackMessage 4 on the same id ends it.
        assertEquals(List.of("S11 Scanner3 {\"callbackMessage\":3}"), host.step(String.format(MODIFY, "blue", "red", true)));
        // At 470 of 1000 ms the fade from blue to red is part way through, so the colour is
        // neither.
        assertEquals(List.of(), host.step("wait 470"));
        assertNotEquals(Color.BLUE, overlayColor(host));
        assertNotEquals(Color.RED, overlayColor(host));
        // 600 more ms pass the 1000 ms mark, so the animation ends and the overlay is red.
        assertEquals(List.of("S01 Scanner3 {\"callbackMessage\":4}"), host.step("wait 600"));
        assertEquals(Color.RED, overlayColor(host));

        assertEquals(List.of("S11 Scanner4 {\"callbackMessage\":3}"), host.step(String.format(MODIFY, "green", "blue", false)));
        host.step("wait 470");
        assertEquals(Color.GREEN, overlayColor(host));
        assertEquals(List.of("S01 Scanner4 {\"callbackMessage\":4}"), host.step("wait 600"));
        assertEquals(Color.BLUE, overlayColor(host));
    }

    /**
     * Points on the overlay: the top left corner of the box (80% of 320 x 240), of the square
     * (80% of 240 x 240), the middle of the top side, a point on the thick corner's inner edge, and
     * one on the line.
     */
    @Test
    public void markingIsDrawnByTheChosenStyle() throws Exception {
        Host host = new Host();
        host.step("permission grant");
        int red = Color.RED;
        // Each list gives the five points in order; 0 is a transparent pixel, where nothing was
        // drawn.
        assertEquals(List.of(red, red, 0, red, Color.GREEN), pixels(host, RED_START));
        assertEquals(List.of(0, red, 0, 0, Color.GREEN), pixels(host, String.format(START, "#FF0000", 0, ", 2")));
        assertEquals(List.of(red, red, red, 0, Color.GREEN), pixels(host, String.format(START, "#FF0000", 0, ", 3")));
        assertEquals(List.of(red, red, 0, 0, Color.GREEN), pixels(host, String.format(START, "#FF0000", 0, ", 5")));
        assertEquals(List.of(0, 0, 0, 0, Color.GREEN), pixels(host, String.format(START, "#FF0000", 0, ", 0")));
        // An unparsable colour draws white; the offset moves the box down by 10 px.
        assertEquals(List.of(0, 0, 0, Color.WHITE, Color.GREEN), pixels(host, String.format(START, "nocolour", 10, ", 1")));
    }

    /**
     * Draws the overlay into a bitmap of the preview's 320 x 240 px, then stops the camera so that
     * the next startCamera is not refused as already started.
     */
    private static List<Integer> pixels(Host host, String start) throws Exception {
        host.step(start);
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        preview(host, 1).draw(new Canvas(bitmap));
        host.step("Scanner stopCamera []");
        List<Integer> pixels = new ArrayList<>();
        // x, y pairs: 32, 24 is the corner of a 256 x 192 box centred at 160, 120, and 64, 24 is
        // the corner of a 192 x 192 square.
        int[] points = {32, 24, 64, 24, 160, 24, 55, 34, 160, 220};
        for (int i = 0; i < points.length; i += 2) {
            pixels.add(bitmap.getPixel(points[i], points[i + 1]));
        }
        return pixels;
    }

    private static int overlayColor(Host host) {
        return ((ColorDrawable) preview(host, 1).getBackground()).getColor();
    }

    /** The fragment's preview (0) and its marking overlay (1) in the container. */
    private static View preview(Host host, int child) {
        // View 20 is the container that startCamera fills; its child 0 is the fragment's root
        // FrameLayout.
        return ((ViewGroup) ((ViewGroup) host.activity.findViewById(20)).getChildAt(0)).getChildAt(child);
    }
}
