/*
 * Bridges Cordova calls from JavaScript to a BarcodeFragment that shows a camera preview with a
 * marking overlay and extra lines. execute handles three actions. For start, it converts positions
 * and sizes from dp to pixels, builds Line objects and creates the fragment. It then adds the
 * fragment on the UI thread to a full-screen FrameLayout container. If CAMERA permission is
 * missing, the arguments are stored and the start is replayed from onRequestPermissionResult once
 * access is granted. The fragment reports back through BarcodeCallback: start and barcode messages
 * go to the start caller's callback, and overlay-fade events go to the latest modify caller's
 * callback.
 */
package com.norlezo.ao;

import android.Manifest;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.google.android.gms.vision.barcode.Barcode;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Scanner extends CordovaPlugin implements BarcodeFragment.BarcodeCallback {

    /**
     * Replaced on every START_CAMERA call, even one that then fails with "already started". It
     * carries the camera-started message, every barcode detection and a permission denial.
     */
    private CallbackContext mStartCameraCallback;
    /**
     * Replaced on every MODIFY_MARKING_OVERLAY_COLOR call, so fade start and end events go to the
     * most recent caller.
     */
    private CallbackContext mModifyMarkingOverlayCallbackContext;
    /**
     * A non-null value marks the camera as started. It is set as soon as startCamera runs and
     * cleared as soon as stopCamera runs, before the matching fragment transaction executes on the
     * UI thread.
     */
    private BarcodeFragment mBarcodeFragment;
    /**
     * Any view that already has this id is reused as the container, so such a view must be a
     * FrameLayout or startCamera fails with a ClassCastException.
     */
    private int containerViewId = 20;
    /**
     * Keys read from each object in the lines array.
     */
    private static final String LINE_X0 = "x0";
    private static final String LINE_Y0 = "y0";
    private static final String LINE_X1 = "x1";
    private static final String LINE_Y1 = "y1";
    private static final String LINE_COLOR = "color";
    private static final String LINE_WIDTH = "width";
    /**
     * Keys read from the markingCenter object.
     */
    private static final String BARCODE_COORDINATE_X = "x";
    private static final String BARCODE_COORDINATE_Y = "y";
    private static final String BARCODE_FORMAT = "format";
    private static final String BARCODE_RAW_VALUE = "rawValue";
    /**
     * Present in every message object sent back, with its value taken from CallbackMessages.
     */
    private static final String CALLBACK_MESSAGE = "callbackMessage";
    /**
     * Arguments of the last START_CAMERA call that lacked permission, read again when the request
     * is answered.
     */
    private JSONArray mExecArgs;
    /**
     * The only request code used here, and the only case the permission handler's switch acts on.
     */
    private static final int CAM_REQ_CODE = 0;
    /**
     * Drawn when startCamera is given no marking style.
     */
    private static final int DEFAULT_MARKING_STYLE = BarcodeMarkingStyles.WHITE_GREY_THICK_CORNERS;
    private static final String[] permissions = {Manifest.permission.CAMERA};

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (TextUtils.equals(action, Actions.START_CAMERA)) {
            mStartCameraCallback = callbackContext;
            // Argument order: x, y, width, height, color, lineWidth, markingSegmentWidth,
            // markingCenter {x, y}, markingCenterOffsetHeight, markingAlpha, lines and, optionally,
            // a BarcodeMarkingStyles id.
            if (cordova.hasPermission(Manifest.permission.CAMERA)) {
                // Each getX call throws JSONException out of execute when its index is absent or
                // the wrong type. Index 11 uses optInt, so it falls back to the default style
                // instead.
                return startCamera(args.getInt(0), args.getInt(1), args.getInt(2), args.getInt(3), args.getString(4),
                        args.getInt(5), args.getInt(6), args.getJSONObject(7), args.getInt(8),
                        (float) args.getDouble(9), args.getJSONArray(10), args.optInt(11, DEFAULT_MARKING_STYLE));
            } else {
                mExecArgs = args;
                cordova.requestPermissions(this, CAM_REQ_CODE, permissions);
                // Returns true while the permission request is pending; the outcome reaches
                // JavaScript later through mStartCameraCallback.
                return true;
            }
        } else if (TextUtils.equals(action, Actions.STOP_CAMERA)) {
            return stopCamera(callbackContext);
        } else if (TextUtils.equals(action, Actions.MODIFY_MARKING_OVERLAY_COLOR)){
            mModifyMarkingOverlayCallbackContext = callbackContext;
            // Arguments in order: overlay color, color to fade to, duration in milliseconds and
            // whether to fade on start.
            return modifyMarkingOverlayColor(args.getString(0), args.getString(1), args.getLong(2), args.getBoolean(3));
        }
        // Any other action returns false, which Cordova reports to the caller as an invalid
        // action.
        return false;
    }

    private boolean startCamera(int posX, int posY, int width, int height, String color, int lineWidth, int markingSegmentWidth, JSONObject markingCenter, int markingCenterOffsetHeight, float markingAlpha, JSONArray lines, int markingStyle) {
        if (mBarcodeFragment != null) {
            mStartCameraCallback.error("Camera has already been started.");
            return true;
        }
        DisplayMetrics displayMetrics = cordova.getActivity().getResources().getDisplayMetrics();
        // applyDimension multiplies by the screen density and the cast truncates. For example, 33
        // dp at density 1.5 gives 49.5 and then 49 px.
        posX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, posX, displayMetrics);
        posY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, posY, displayMetrics);
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, displayMetrics);
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, displayMetrics);
        // Stays null if markingCenter lacks an integer x or y, and in that case null is what the
        // fragment receives.
        Point center = null;

        try {
            int x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, markingCenter.getInt(BARCODE_COORDINATE_X), displayMetrics);
            int y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, markingCenter.getInt(BARCODE_COORDINATE_Y), displayMetrics);
            center = new Point(x, y);
        } catch (JSONException e) {
            Log.e("JSONObject fetch error", e.getMessage(), e);
        }

        //If no lines are provided use default
        Line[] lineInstances = new Line[0];

        if (lines != null) {
            //Iterate through lines object and create Line instances
            lineInstances = new Line[lines.length()];

            // Each entry is converted on its own. An entry missing any key is logged and its slot
            // in lineInstances stays null, while the other entries are still built.
            for (int i = 0; i < lines.length(); i++) {
                try {
                    JSONObject line = lines.getJSONObject(i);
                    int x0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, line.getInt(LINE_X0), displayMetrics);
                    int y0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, line.getInt(LINE_Y0), displayMetrics);
                    int x1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, line.getInt(LINE_X1), displayMetrics);
                    int y1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, line.getInt(LINE_Y1), displayMetrics);

                    // The line width and color string are passed unchanged; only the end points
                    // are converted to pixels.
                    lineInstances[i] = new Line(x0, y0, x1, y1, line.getString(LINE_COLOR), line.getInt(LINE_WIDTH));
                } catch (JSONException e) {
                    Log.e("JSONObject fetch error", e.getMessage(), e);
                }
            }

        }

        // lineWidth, markingSegmentWidth, markingCenterOffsetHeight and markingAlpha are passed
        // exactly as received, without dp conversion.
        mBarcodeFragment = BarcodeFragment.newInstance(posX, posY, width, height, color, lineWidth, markingSegmentWidth, center, markingCenterOffsetHeight, markingAlpha, lineInstances, markingStyle);
        mBarcodeFragment.setBarcodeCallback(this);



        // Views and fragment transactions must be changed on the UI thread, so this part runs
        // there after execute has already returned true, with the fragment made here.
        final BarcodeFragment barcodeFragment = mBarcodeFragment;
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first start creates a full-screen FrameLayout on top of the activity
                // content. Later starts find and reuse it, because stopCamera removes only the
                // fragment and not the container.
                FrameLayout container = cordova.getActivity().findViewById(containerViewId);
                if (container == null) {
                    container = new FrameLayout(cordova.getActivity().getApplicationContext());
                    container.setId(containerViewId);

                    FrameLayout.LayoutParams containerLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                    cordova.getActivity().addContentView(container, containerLayout);
                }

                FragmentManager fragmentManager = cordova.getActivity().getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(container.getId(), barcodeFragment);

                fragmentTransaction.commit();
            }
        });

        // Returns before the fragment is attached; the actual start is reported by
        // onCameraStarted.
        return true;
    }

    private boolean stopCamera(CallbackContext callbackContext) {
        if (mBarcodeFragment == null) {
            callbackContext.error("Camera has not been started yet.");
            return true;
        }
        // Run on the UI thread, so the removal follows the add that startCamera queued there.
        final BarcodeFragment barcodeFragment = mBarcodeFragment;
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the fragment's own manager, which is the one it was added through in
                // startCamera.
                FragmentManager fragmentManager = barcodeFragment.getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.remove(barcodeFragment);

                fragmentTransaction.commit();
            }
        });
        // Cleared right away, so a new startCamera is accepted at once. Its add is queued on the
        // UI thread after this removal, so the two run in order.
        mBarcodeFragment = null;

        JSONObject jsonResponse = new JSONObject();

        try {
            // 1: camera closed
            jsonResponse.put(CALLBACK_MESSAGE, CallbackMessages.CAMERA_STOPPED);
        } catch (JSONException e) {
            callbackContext.error("JSONException caught when generating response message.");
            e.printStackTrace();
            return true;
        }

        // The result is sent without keeping the callback, so it is the only message this stop
        // call receives.
        PluginResult result = new PluginResult(PluginResult.Status.OK, jsonResponse);

        callbackContext.sendPluginResult(result);
        return true;
    }

    private boolean modifyMarkingOverlayColor(String markingOverlayColor, String fadingToColor, long durationMillis, boolean fadeOnStart) {
        if (mBarcodeFragment == null) {
            mModifyMarkingOverlayCallbackContext.error("Camera has not been started yet.");
            return true;
        }
        // The fragment reports progress through onModifyMarkingOverlayColorDurationStarted and
        // onModifyMarkingOverlayColorDurationEnded.
        mBarcodeFragment.modifyMarkingOverlayColor(markingOverlayColor, fadingToColor, durationMillis, fadeOnStart);
        return true;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        // If any requested permission is denied, ILLEGAL_ACCESS_EXCEPTION goes to the start
        // callback and the stored arguments are not used.
        for (int r : grantResults) {
            if (r == PackageManager.PERMISSION_DENIED) {
                mStartCameraCallback.sendPluginResult(new PluginResult(PluginResult.Status.ILLEGAL_ACCESS_EXCEPTION));
                return;
            }
        }
        switch (requestCode) {
            case CAM_REQ_CODE:
                // Rebuilds the arguments with the same index mapping as execute. A JSONException
                // here propagates out of this handler.
                startCamera(mExecArgs.getInt(0), mExecArgs.getInt(1), mExecArgs.getInt(2), mExecArgs.getInt(3), mExecArgs.getString(4),
                        mExecArgs.getInt(5), mExecArgs.getInt(6), mExecArgs.getJSONObject(7), mExecArgs.getInt(8),
                        (float) mExecArgs.getDouble(9), mExecArgs.getJSONArray(10), mExecArgs.optInt(11, DEFAULT_MARKING_STYLE));
        }
    }

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // 2: code detected
            jsonObject.put(CALLBACK_MESSAGE, CallbackMessages.BARCODE_REGISTERED);
            jsonObject.put(BARCODE_RAW_VALUE, barcode.rawValue);
            jsonObject.put(BARCODE_FORMAT, barcode.format);
        } catch (JSONException ex) {
            ex.printStackTrace();
            return;
        }

        PluginResult result = new PluginResult(PluginResult.Status.OK, jsonObject);
        // Keeping the callback lets the same JavaScript callback receive every later detection,
        // after the camera-started message.
        result.setKeepCallback(true);
        mStartCameraCallback.sendPluginResult(result);

    }

    @Override
    public void onCameraStarted() {
        JSONObject jsonResponse = new JSONObject();

        try {
            // 0: camera started
            jsonResponse.put(CALLBACK_MESSAGE, CallbackMessages.CAMERA_STARTED);
            PluginResult result = new PluginResult(PluginResult.Status.OK, jsonResponse);

            // Kept open so barcode detections can follow on the same callback.
            result.setKeepCallback(true);
            mStartCameraCallback.sendPluginResult(result);

        } catch (JSONException e) {
            mStartCameraCallback.error("JSONException caught when generating response message.");
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onModifyMarkingOverlayColorDurationStarted() {

        JSONObject jsonResponse = new JSONObject();

        try {
            // 3: modifying marking overlay color
            jsonResponse.put(CALLBACK_MESSAGE, CallbackMessages.MODIFY_MARKING_OVERLAY_COLOR_DURATION_STARTED);
            PluginResult result = new PluginResult(PluginResult.Status.OK, jsonResponse);

            result.setKeepCallback(true);
            // Kept open so the end-of-fade message can still arrive on this callback.
            mModifyMarkingOverlayCallbackContext.sendPluginResult(result);

        }catch (JSONException e){
            mModifyMarkingOverlayCallbackContext.error("JSONException caught when generating response message.");
            e.printStackTrace();
        }

    }

    @Override
    public void onModifyMarkingOverlayColorDurationEnded() {

        JSONObject jsonResponse = new JSONObject();

        try {
            // 4: change completed
            jsonResponse.put(CALLBACK_MESSAGE, CallbackMessages.MODIFY_MARKING_OVERLAY_COLOR_DURATION_ENDED);
            PluginResult result = new PluginResult(PluginResult.Status.OK, jsonResponse);

            // Not kept, so this is the last message delivered for that modify call.
            mModifyMarkingOverlayCallbackContext.sendPluginResult(result);

        }catch (JSONException e){
            mModifyMarkingOverlayCallbackContext.error("JSONException caught when generating response message.");
            e.printStackTrace();
        }

    }
}
