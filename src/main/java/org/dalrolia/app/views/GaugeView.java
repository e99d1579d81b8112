/*
 * Draws a dial by placing a meter image in the view's centre and drawing a needle image rotated
 * over it. Both images are decoded once into static fields shared by every instance, then scaled
 * down on each draw to fit the view while keeping their aspect ratio. calculateAngleOfDeviation
 * turns a value into a needle angle and invalidates the view so that onDraw repaints with it.
 */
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
     * These limits are static and public, so changing one changes the mapping for every gauge at
     * once.
     */
    public static float minAngle = 308.80f;
    public static float maxAngle = -79.00f;
    public static float exact_angle = 00.0f;
    public static float maxValue = 10.00f;

    static Bitmap speedo_meter = null;
    static Bitmap needle = null;

    Bitmap meterBitmap = null;
    Bitmap needleBitmap = null;

    Matrix matrix_needle;
    int height, width;
    Paint paint_needle;
    Context context;

    /**
     * Starting at minAngle puts the needle where a value of zero would place it before any value
     * is set.
     */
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
        meterBitmap = speedo_meter;
        if (needle == null) {
            needle = getImage(R.drawable.arrow);
        }
        needleBitmap = needle;
        paint_needle = new Paint();
        paint_needle.setStyle(Paint.Style.FILL);
        paint_needle.setAntiAlias(true);
        // The requested size is the unscaled meter image, so onDraw only shrinks the image when
        // the parent gives less room.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(meterBitmap.getWidth(), meterBitmap.getHeight());
        setLayoutParams(param);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // When the view is narrower than the image, the meter is scaled to the view width and
        // then, if still too tall, to the view height; for a 400x200 image in a 300x100 view this
        // gives 300x150 and then 200x100.
        if (getWidth() < speedo_meter.getWidth()) {

            // the width of the view is less than the width of the meter
            Log.e("TAG", "meter 1");

            meterBitmap = Bitmap.createScaledBitmap(speedo_meter, getWidth(),
                    (getWidth() * speedo_meter.getHeight() / speedo_meter.getWidth()), true);
            if (getHeight() < meterBitmap.getHeight()) {
                Log.e("TAG", "meter 2");
                meterBitmap = Bitmap.createScaledBitmap(meterBitmap, (getHeight() * meterBitmap.getWidth() / meterBitmap.getHeight()), getHeight(),
                        true);
            }
        } else if (getHeight() < speedo_meter.getHeight()) {
            Log.e("TAG", "meter 3");
            meterBitmap = Bitmap.createScaledBitmap(speedo_meter,
                    (getHeight() * speedo_meter.getWidth() / speedo_meter.getHeight()), getHeight(), true);
        } else {
            Log.e("TAG", "meter 4");

            meterBitmap = speedo_meter;
        }

        canvas.drawBitmap(meterBitmap, (getWidth() / 2 - meterBitmap.getWidth() / 2), (getHeight() / 2 - meterBitmap.getHeight() / 2), null);

        // A needle taller than the drawn meter is scaled to the meter's height, keeping its aspect
        // ratio.
        if (meterBitmap.getHeight() < needle.getHeight()) {

            Log.e("TAG", "meter 5");
            needleBitmap = Bitmap.createScaledBitmap(needle, meterBitmap.getHeight() * needle.getWidth() / needle.getHeight(),
                    meterBitmap.getHeight(), true);
        } else {
            Log.e("TAG", "meter 6");
            needleBitmap = needle;
        }

        matrix_needle = new Matrix();
        matrix_needle.setTranslate((getWidth() / 2 - needleBitmap.getWidth() / 2), (getHeight() / 2 - needleBitmap.getHeight() / 2));
        Log.d("ANGLE OF DEVIATION : ", "" + angle_of_deviation);
        // The pivot is the needle's bottom-left corner as placed by the translate above, so the
        // needle turns about that point.
        matrix_needle.postRotate(angle_of_deviation, (getWidth() / 2 - needleBitmap.getWidth() / 2),
                (getHeight() / 2 - needleBitmap.getHeight() / 2 + needleBitmap.getHeight()));

        canvas.drawBitmap(needleBitmap, matrix_needle, paint_needle);
    }

    public void calculateAngleOfDeviation(float value) {
        exact_angle = value;
        // With the default limits the spread is (-79.00 + 308.80) - 130 = 99.80, so a value of 5
        // gives 5 * 99.80 / 10 + 308.80 = 358.70 degrees and a value of 10 gives 408.60.
        float angle_deference = ((maxAngle + minAngle) - 130.0f);
        angle_of_deviation = (exact_angle * angle_deference / maxValue) + minAngle;

        invalidate();
    }

    public Bitmap getImage(int res_id) {
        return BitmapFactory.decodeResource(getResources(), res_id);
    }

}
