/*
 * After each layout, shrinks the text size one pixel at a time until the wrapped text fits the
 * inner box or the size reaches 8. Each trial lays the text out with a StaticLayout on a copy of
 * the paint, so the view's own paint is never changed by the trials.
 */
package org.dalrolia.app.views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size until the text fits its box.
 */
public class AutoResizeTextView extends TextView {

	private static final float MIN_TEXT_SIZE = 8;

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
		if (width <= 0 || height <= 0)
			return;
		TextPaint paint = new TextPaint(getPaint());
		float size = getTextSize();
		while (size > MIN_TEXT_SIZE && textHeight(paint, size, width) > height)
			size--;
		// Applies only a changed size, because setTextSize asks for a new layout, which runs this
		// method again.
		if (size != getTextSize())
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	private int textHeight(TextPaint paint, float size, int width) {
		paint.setTextSize(size);
		return new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).getHeight();
	}
}
