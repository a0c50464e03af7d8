/*
 * Shows a camera preview for barcode scanning with a marking overlay laid exactly over it, both
 * placed in the container by the margins and size kept in the fragment's arguments. newInstance
 * packs every setting into that bundle; onCreateView reads it back, picks the marking style and
 * wires a BarcodeDetector, whose processor is this fragment, into a CameraSource. The camera
 * starts when the preview's surface is created, stops when the surface is destroyed and is
 * released with the view. Detections and overlay colour changes are carried onto the UI thread
 * before the callback hears of them, so setBarcodeCallback must be called before the surface
 * exists.
 */
package com.norlezo.ao;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

/**
 * The camera preview at the position and size (px) that Scanner gives, with the marking overlay
 * drawn over it. Reports the camera's start and each detected code through BarcodeCallback.
 */
public class BarcodeFragment extends Fragment implements SurfaceHolder.Callback, Detector.Processor<Barcode> {

    /**
     * Every method is called on the UI thread: onBarcodeDetected from a posted Runnable,
     * onCameraStarted from surfaceCreated, and the other two from the fade's listeners.
     */
    public interface BarcodeCallback {
        void onBarcodeDetected(Barcode barcode);

        void onCameraStarted();

        void onModifyMarkingOverlayColorDurationStarted();

        void onModifyMarkingOverlayColorDurationEnded();
    }

    private static final String TAG = "BarcodeFragment";
    /**
     * Keys of the arguments bundle: newInstance writes each one, and onCreateView, previewLayout
     * and MarkingOverlay read them back.
     */
    private static final String POS_X = "posX";
    private static final String POS_Y = "posY";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String COLOR = "color";
    private static final String LINE_WIDTH = "lineWidth";
    private static final String MARKING_SEGMENT_WIDTH = "markingSegmentWidth";
    private static final String CENTER = "center";
    private static final String MARKING_CENTER_OFFSET_HEIGHT = "markingCenterOffsetHeight";
    private static final String MARKING_ALPHA = "markingAlpha";
    private static final String LINES = "lines";
    private static final String MARKING_STYLE = "markingStyle";

    /**
     * Used without a null check in surfaceCreated, receiveDetections and the fade's listeners.
     */
    private BarcodeCallback mBarcodeCallback;
    /**
     * Built anew in each onCreateView and released in onDestroyView; between those it is started
     * and stopped with the preview's surface.
     */
    private CameraSource mCameraSource;
    private MarkingStyle mMarkingStyle;
    private View mMarkingOverlay;

    /**
     * Settings live in the arguments rather than in fields, so a fragment that the system
     * recreates still gets them.
     */
    public static BarcodeFragment newInstance(int posX, int posY, int width, int height, String color, int lineWidth, int markingSegmentWidth, Point center, int markingCenterOffsetHeight, float markingAlpha, Line[] lines, int markingStyle) {
        Bundle args = new Bundle();
        args.putInt(POS_X, posX);
        args.putInt(POS_Y, posY);
        args.putInt(WIDTH, width);
        args.putInt(HEIGHT, height);
        args.putString(COLOR, color);
        args.putInt(LINE_WIDTH, lineWidth);
        args.putInt(MARKING_SEGMENT_WIDTH, markingSegmentWidth);
        args.putParcelable(CENTER, center);
        args.putInt(MARKING_CENTER_OFFSET_HEIGHT, markingCenterOffsetHeight);
        args.putFloat(MARKING_ALPHA, markingAlpha);
        args.putParcelableArray(LINES, lines);
        args.putInt(MARKING_STYLE, markingStyle);

        BarcodeFragment fragment = new BarcodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setBarcodeCallback(BarcodeCallback barcodeCallback) {
        mBarcodeCallback = barcodeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        mMarkingStyle = createMarkingStyle(args.getInt(MARKING_STYLE), args.getString(COLOR), args.getInt(LINE_WIDTH));

        // The detector hands its results to receiveDetections; the camera source feeds it frames
        // only once start is called in surfaceCreated.
        BarcodeDetector detector = new BarcodeDetector.Builder(getActivity()).build();
        detector.setProcessor(this);
        mCameraSource = new CameraSource.Builder(getActivity(), detector).build();

        SurfaceView preview = new SurfaceView(getActivity());
        preview.getHolder().addCallback(this);
        mMarkingOverlay = new MarkingOverlay(getActivity(), args);
        mMarkingOverlay.setAlpha(args.getFloat(MARKING_ALPHA));

        FrameLayout root = new FrameLayout(getActivity());
        // Preview and overlay get separate params with the same values, so the overlay covers
        // exactly the preview's box.
        root.addView(preview, previewLayout(args));
        root.addView(mMarkingOverlay, previewLayout(args));
        return root;
    }

    /**
     * Size and margins are in px, taken as given: posX 20, posY 80, width 320 and height 240 put a
     * 320 x 240 box 20 px from the container's left and 80 px from its top.
     */
    private static FrameLayout.LayoutParams previewLayout(Bundle args) {
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(args.getInt(WIDTH), args.getInt(HEIGHT));
        layout.leftMargin = args.getInt(POS_X);
        layout.topMargin = args.getInt(POS_Y);
        return layout;
    }

    /**
     * Each plain style and its _SQUARE twin build the same style; the squaring is done later in
     * onDraw. Any other number falls to the default.
     */
    private static MarkingStyle createMarkingStyle(int markingStyle, String color, int lineWidth) {
        switch (markingStyle) {
            case BarcodeMarkingStyles.WHITE_GREY_THICK_CORNERS:
            case BarcodeMarkingStyles.WHITE_GREY_THICK_CORNERS_SQUARE:
                return new ThickCornersStyle(color, lineWidth, color);
            case BarcodeMarkingStyles.WHITE_LINE_ABOVE_BELOW_WITH_CORNERS:
            case BarcodeMarkingStyles.WHITE_LINE_ABOVE_BELOW_WITH_CORNERS_SQUARE:
                return new LineAboveAndBelowWithCornersStyle(color, lineWidth);
            case BarcodeMarkingStyles.WHITE_LINE_CORNERS_STYLE:
            case BarcodeMarkingStyles.WHITE_LINE_CORNERS_STYLE_SQUARE:
                return new LineCornersStyle(color, lineWidth);
            default:
                // NO_MARKING_STYLING: no outline, the paints still serve the lines and the overlay.
                return new MarkingStyle(color, lineWidth) {
                    @Override
                    public Path getPath(float screenCenterX, float screenCenterY, float xScaleFactor, float yScaleFactor, float scale) {
                        return new Path();
                    }
                };
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If start throws, the error is only logged and onCameraStarted is not called, so the
        // callback never hears of the camera.
        try {
            mCameraSource.start(holder);
            mBarcodeCallback.onCameraStarted();
        } catch (IOException e) {
            Log.e(TAG, "Camera could not be started", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops without releasing, so a surface that is created again later can start the same
        // CameraSource.
        mCameraSource.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCameraSource.release();
    }

    @Override
    public void receiveDetections(Detector.Detections<Barcode> detections) {
        // The detections are read now, before posting, and each barcode of the frame becomes one
        // callback, in the SparseArray's ascending key order.
        final SparseArray<Barcode> barcodes = detections.getDetectedItems();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < barcodes.size(); i++) {
                    mBarcodeCallback.onBarcodeDetected(barcodes.valueAt(i));
                }
            }
        });
    }

    /**
     * The overlay takes markingOverlayColor and goes to fadingToColor over durationMillis: with
     * fadeOnStart the fade runs from the start of that time, without it the colour holds until its
     * end.
     */
    public void modifyMarkingOverlayColor(String markingOverlayColor, String fadingToColor, final long durationMillis, final boolean fadeOnStart) {
        // Both colours are turned into ARGB ints through the style's fill paint, on the caller's
        // thread before the post.
        final int fromColor = mMarkingStyle.getCustomFillPaint(markingOverlayColor).getColor();
        final int toColor = mMarkingStyle.getCustomFillPaint(fadingToColor).getColor();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With fadeOnStart the animator runs from fromColor to toColor, so blue to red
                // over 1000 ms is a mix at 470 ms; without it both ends are fromColor, so green
                // holds for the whole duration.
                ValueAnimator fade = ValueAnimator.ofArgb(fromColor, fadeOnStart ? toColor : fromColor);
                fade.setDuration(durationMillis);
                fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mMarkingOverlay.setBackgroundColor((Integer) animation.getAnimatedValue());
                    }
                });
                fade.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mBarcodeCallback.onModifyMarkingOverlayColorDurationStarted();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Setting toColor here is what gives the held colour its change at the
                        // end: green turns blue after 1000 ms, while after a fade the value is
                        // already there.
                        mMarkingOverlay.setBackgroundColor(toColor);
                        mBarcodeCallback.onModifyMarkingOverlayColorDurationEnded();
                    }
                });
                fade.start();
            }
        });
    }

    /**
     * Draws the marking around the center (moved down by markingCenterOffsetHeight) and each line,
     * both given in the container's coordinates like the preview's position.
     */
    private class MarkingOverlay extends View {
        private final int posX;
        private final int posY;
        private final int width;
        private final int height;
        private final int markingSegmentWidth;
        private final int markingCenterOffsetHeight;
        private final int markingStyle;
        private final Point center;
        private final Parcelable[] lines;

        MarkingOverlay(Context context, Bundle args) {
            super(context);
            posX = args.getInt(POS_X);
            posY = args.getInt(POS_Y);
            width = args.getInt(WIDTH);
            height = args.getInt(HEIGHT);
            markingSegmentWidth = args.getInt(MARKING_SEGMENT_WIDTH);
            markingCenterOffsetHeight = args.getInt(MARKING_CENTER_OFFSET_HEIGHT);
            markingStyle = args.getInt(MARKING_STYLE);
            Point givenCenter = args.getParcelable(CENTER);
            // Scanner hands on a null center when markingCenter lacks x or y: the preview's middle.
            center = givenCenter != null ? givenCenter : new Point(posX + width / 2, posY + height / 2);
            lines = args.getParcelableArray(LINES);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Square styles use the shorter side for both dimensions: a 320 x 240 preview gets a
            // 240 x 240 box.
            boolean square = BarcodeMarkingStyles.isSquaredMarkingStyle(markingStyle);
            float side = Math.min(width, height);
            // The path wants overlay coordinates, so the overlay's position is subtracted from the
            // container-space center: center 180, 200 with posX 20 and posY 80 gives 160, 120, and
            // an offset height of 10 gives 160, 130.
            canvas.drawPath(mMarkingStyle.getPath(center.x - posX, center.y - posY + markingCenterOffsetHeight,
                    square ? side : width, square ? side : height, markingSegmentWidth), mMarkingStyle.getBorderPaint());

            for (Parcelable parcelable : lines) {
                Line line = (Line) parcelable;
                // The line's own width is set on the paint that the style returns for its colour
                // before each line is drawn.
                Paint paint = mMarkingStyle.getCustomBorderPaint(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                // Shifting by minus the position turns container coordinates into overlay ones: a
                // line from 40, 300 to 320, 300 with the overlay at 20, 80 is drawn from 20, 220
                // to 300, 220.
                float[] points = line.getShiftedCoordinateFloats(-posX, -posY);
                canvas.drawLine(points[0], points[1], points[2], points[3], paint);
            }
        }
    }
}
