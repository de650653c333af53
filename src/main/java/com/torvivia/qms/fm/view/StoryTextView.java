/*
 * Draws a list of pre-split text lines with one Paint that all instances share, then resizes the
 * view to fit those lines. The static block builds that paint from app resources and the stored
 * read font the first time the class is used. The static setters change color or size for every
 * instance at once. Callers supply the lines through setTextList, and onDraw sets the height to
 * match what it drew.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;

public class StoryTextView extends TextView {

	public static float textWidth;
	public static float lineSpacing;
	public static Paint textPaint;

	private String[] lines;

	static {
		Resources res = App.getInstance().getResources();
		// The usable width is mediaIndex minus the story padding on both sides.
		textWidth = PlaybackCore.getInstance().mediaIndex - 2 * res.getDimension(R.dimen.read_story_padding);
		lineSpacing = res.getDimension(R.dimen.read_story_line);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		float readFont = AppPrefs.getReadFont();
		textPaint.setTextSize(readFont);
		int readTextColor = res.getColor(R.color.read_text_color);
		textPaint.setColor(readTextColor);
	}

	public static void setPaintTextColor(int color) {
		if (textPaint != null) {
			textPaint.setColor(color);
		}

	}

	public static void setPaintTextSize(float size) {
		if (textPaint != null) {
			textPaint.setTextSize(size);
		}
	}

	public static int getPaintTextSize() {
		return (int) textPaint.getTextSize();
	}

	public StoryTextView(Context context) {
		super(context);
	}

	public StoryTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StoryTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * It does not call super, so only the lines from setTextList appear. Baselines start one line
	 * height below the top padding. For example, padding 10, size 20 and spacing 10 give baselines
	 * at 40 and 70 for two lines; y ends at 100 and the height becomes 80.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float x = 0;
		float y = 0;
		float lineHeight = textPaint.getTextSize() + lineSpacing;

		x = getCompoundPaddingLeft();
		y = getCompoundPaddingTop();
		y += lineHeight;

		canvas.save();

		if (lines != null) {
			for (String line : lines) {
				canvas.drawText(line, x, y, textPaint);
				x = getCompoundPaddingLeft();
				y += lineHeight;
			}
		}
		canvas.restore();

		int realHeight = (int) (y - textPaint.getTextSize());

		// setHeight requests a new layout, so it is called only when the height actually differs.
		if (realHeight != getHeight()) {
			setHeight(realHeight);
		}

	}

	public void setTextList(String[] textList) {
		lines = textList;
	}

	public void clearTextList() {
		lines = null;
	}

}
