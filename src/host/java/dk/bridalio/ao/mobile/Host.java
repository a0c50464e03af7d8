package dk.bridalio.ao.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.apache.cordova.ExposedJsApi;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Plays the host's part for MainActivity under Robolectric, and no more: the page's side of
 * Cordova's bridge (as cordova.js uses it), the user's answer to a permission request, the camera
 * device that hands over preview frames, the window that creates the preview's surface, the ringer
 * and the clock.
 */
public class Host {
    /** Indexed by AudioManager's RINGER_MODE_SILENT, RINGER_MODE_VIBRATE and RINGER_MODE_NORMAL. */
    private static final List<String> RINGER_MODES = Arrays.asList("silent", "vibrate", "normal");

    public final MainActivity activity;
    private final ExposedJsApi bridge;
    private final int bridgeSecret;
    private final Set<SurfaceView> createdSurfaces = new HashSet<>();
    private int callbackId;

    public Host() {
        CameraDevice.opened = null;
        // Frames are drawn, and animations run, only as the clock goes on ("wait").
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(100);
        ShadowWebView shadowWebView = shadowOf(webView);
        String url = shadowWebView.getLastLoadedUrl();
        shadowWebView.getWebViewClient().onPageStarted(webView, url, null);
        shadowWebView.getWebViewClient().onPageFinished(webView, url);

        bridge = (ExposedJsApi) shadowWebView.getJavascriptInterface("_cordovaNative");
        JsPromptResult secret = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        });
        shadowWebView.getWebChromeClient().onJsPrompt(webView, url, "", "gap_init:0", secret);
        bridgeSecret = Integer.parseInt(secret.getStringResult());
        settle();
    }

    /** Runs one step and gives every message that the bridge hands back to the page. */
    public List<String> step(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 3);
        List<String> messages = new ArrayList<>();
        switch (words[0]) {
            case "permission":
                permission(words[1].equals("grant"));
                break;
            case "frame":
                frame(ImageIO.read(new File(words[1])));
                break;
            case "ringer":
                activity.getSystemService(AudioManager.class).setRingerMode(RINGER_MODES.indexOf(words[1]));
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
                break;
            default:
                String arguments = words.length > 2 ? words[2] : "[]";
                unpack(bridge.exec(bridgeSecret, words[0], words[1], words[0] + ++callbackId, arguments), messages);
        }
        settle();
        String encoded;
        while ((encoded = bridge.retrieveJsMessages(bridgeSecret, false)) != null) {
            unpack(encoded, messages);
        }
        return messages;
    }

    /** Splits the bridge's packing, "LENGTH MESSAGE" repeated and a '*' when more wait. */
    private static void unpack(String encoded, List<String> messages) {
        int at = 0;
        while (encoded != null && at < encoded.length() && encoded.charAt(at) != '*') {
            int space = encoded.indexOf(' ', at);
            int end = space + 1 + Integer.parseInt(encoded.substring(at, space));
            messages.add(encoded.substring(space + 1, end));
            at = end;
        }
    }

    /** Answers the pending permission request as Android does, or sets the permission ahead of one. */
    private void permission(boolean grant) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] permissions = request != null
                ? request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)
                : new String[] {Manifest.permission.CAMERA};
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(permissions);
        }
        if (request != null) {
            int[] results = new int[permissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        }
    }

    /** The camera's preview frame: the image fitted into the preview size, as NV21. */
    private void frame(BufferedImage image) {
        Camera camera = CameraDevice.opened;
        if (camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        BufferedImage frame = new BufferedImage(size.width, size.height, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D graphics = frame.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, size.width, size.height);
        double scale = Math.min((double) size.width / image.getWidth(), (double) size.height / image.getHeight());
        int width = (int) (image.getWidth() * scale);
        int height = (int) (image.getHeight() * scale);
        graphics.drawImage(image, (size.width - width) / 2, (size.height - height) / 2, width, height, null);
        graphics.dispose();

        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        frame.getRaster().getDataElements(0, 0, size.width, size.height, nv21);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        ((ShadowCamera) Shadow.extract(camera)).invokePreviewCallback(nv21);
    }

    /**
     * Lets one frame's time pass, so that the window lays out and the main looper runs, and creates
     * the surface of each preview that the window shows.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        createSurfaces(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void createSurfaces(View view) {
        if (view instanceof SurfaceView && createdSurfaces.add((SurfaceView) view)) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
