package org.dalrolia.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import org.dalrolia.app.R;

public class GaugeView extends View {

    /**
     * Needle angles in degrees: minAngle is the rotation for a value of 0, and values scale toward
     * maxValue.
     */
    public static float minAngle = 308.80f;
    public static float maxAngle = -79.00f;
    public static float exact_angle = 00.0f;
    public static float maxValue = 10.00f;

    /**
     * Source bitmaps are static, decoded once and shared by every gauge.
     */
    static Bitmap speedo_meter = null;
    static Bitmap needle = null;

    Bitmap bmp0 = null;
    Bitmap bmp = null;

    Matrix matrix_needle;
    int height, width;
    Paint paint_needle;
    Context context;

    public float angle_of_deviation = minAngle;

    public GaugeView(Context context) {
        super(context);
        initializeView(context);
    }

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public GaugeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
    }

    private void initializeView(Context context) {
        this.context = context;
        if (speedo_meter == null) {
            speedo_meter = getImage(R.drawable.meter);
        }
        bmp0 = speedo_meter;
        if (needle == null) {
            needle = getImage(R.drawable.arrow);
        }
        bmp = needle;
        paint_needle = new Paint();
        paint_needle.setStyle(Paint.Style.FILL);
        paint_needle.setAntiAlias(true);
        // The view is first sized to the full meter bitmap.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(bmp0.getWidth(), bmp0.getHeight());
        setLayoutParams(param);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The meter is scaled down with its aspect ratio kept so it fits the view; a view larger
        // than the bitmap draws it at native size, never enlarged.
        if (getWidth() < speedo_meter.getWidth()) {

            // the width of the view is less than the width of the meter
            Log.e("TAG", "meter 1");

            bmp0 = Bitmap.createScaledBitmap(speedo_meter, getWidth(),
                    (getWidth() * speedo_meter.getHeight() / speedo_meter.getWidth()), true);
            if (getHeight() < bmp0.getHeight()) {
                Log.e("TAG", "meter 2");
                bmp0 = Bitmap.createScaledBitmap(bmp0, (getHeight() * bmp0.getWidth() / bmp0.getHeight()), getHeight(),
                        true);
            }
        } else if (getHeight() < speedo_meter.getHeight()) {
            Log.e("TAG", "meter 3");
            bmp0 = Bitmap.createScaledBitmap(speedo_meter,
                    (getHeight() * speedo_meter.getWidth() / speedo_meter.getHeight()), getHeight(), true);
        } else {
            Log.e("TAG", "meter 4");

            bmp0 = speedo_meter;
        }

        canvas.drawBitmap(bmp0, (getWidth() / 2 - bmp0.getWidth() / 2), (getHeight() / 2 - bmp0.getHeight() / 2), null);

        // The needle is shrunk to the meter height so it cannot reach past the dial.
        if (bmp0.getHeight() < needle.getHeight()) {

            Log.e("TAG", "meter 5");
            bmp = Bitmap.createScaledBitmap(needle, bmp0.getHeight() * needle.getWidth() / needle.getHeight(),
                    bmp0.getHeight(), true);
        } else {
            Log.e("TAG", "meter 6");
            bmp = needle;
        }

        matrix_needle = new Matrix();
        matrix_needle.setTranslate((getWidth() / 2 - bmp.getWidth() / 2), (getHeight() / 2 - bmp.getHeight() / 2));
        Log.d("ANGLE OF DEVIATION : ", "" + angle_of_deviation);
        // Rotation pivots on the needle's bottom-left corner, where it is translated to sit.
        matrix_needle.postRotate(angle_of_deviation, (getWidth() / 2 - bmp.getWidth() / 2),
                (getHeight() / 2 - bmp.getHeight() / 2 + bmp.getHeight()));

        canvas.drawBitmap(bmp, matrix_needle, paint_needle);
    }

    public void calculateAngleOfDeviation(float value) {
        exact_angle = value;
        // With the defaults the span is (-79 + 308.8) - 130 = 99.8 degrees, so a value of 10 gives
        // 308.8 + 99.8 = 408.6, and 5 gives 358.7.
        float angle_deference = ((maxAngle + minAngle) - 130.0f);
        angle_of_deviation = (exact_angle * angle_deference / maxValue) + minAngle;

        invalidate();
    }

    public Bitmap getImage(int res_id) {
        return BitmapFactory.decodeResource(getResources(), res_id);
    }

}
