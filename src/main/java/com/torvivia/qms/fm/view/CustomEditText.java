/*
 * Draws an EditText's text by hand, one character at a time, instead of using the widget's own
 * layout. onDraw clips to the padded area and picks the text, or the hint in the hint colour when
 * there is no text. It then places characters left to right with an extra gap from the
 * word_spacing dimension, wrapping at a newline or when a line would exceed the content width. A
 * cursor line is drawn where the selection start falls, and updateCursorBlink, run at the end of
 * each draw, toggles the shared cursorOn flag and schedules the next redraw.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.EditText;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.Logger;

public class CustomEditText extends EditText {

	public CustomEditText(final Context context) {
		super(context);
	}

	public CustomEditText(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomEditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// The first two attributes of the TextView styleable are read by index; their values are
		// only logged, and the array is recycled straight away.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextView);
		
		int wordSpacing = a.getInt(0, 0);
		int paragraphSpacing = a.getInt(1, 0);
		a.recycle();
		
		Logger.logInfo("Edit", "wordSpacing=" + wordSpacing);
		Logger.logInfo("Edit", "paragraphSpacing=" + paragraphSpacing);
	}
	
    @Override
    protected void onDraw(final Canvas canvas)
    {
		int leftPadding = getCompoundPaddingLeft();
		int topPadding = getCompoundPaddingTop();
		int rightPadding = getCompoundPaddingRight();
		int bottomPadding = getCompoundPaddingBottom();
		int scrollX = getScrollX();
		int scrollY = getScrollY();
		int right = getRight();
		int left = getLeft();
		int bottom = getBottom();
		int top = getTop();

    	// The content box is shifted by the scroll offset so that characters running past the
    	// padding are cut off.
    	canvas.clipRect(leftPadding + scrollX, getExtendedPaddingTop() + scrollY, 
    			(right - left) - rightPadding + scrollX, (bottom - top) - getExtendedPaddingBottom() + scrollY);

        Paint textPaint = getPaint();

        
        String textContent = getText().toString();
        
        // Draw the hint when there is no text
        int textLength = textContent.length();
		
        // With no text the hint goes through the same layout loop in the hint color; a null
        // hint is treated as empty.
        if (textLength == 0)
        {
        	CharSequence hint = getHint();
        	textContent = hint == null ? "" : hint.toString();
        	textLength = textContent.length();
        	
        	textPaint.setColor(getCurrentHintTextColor());
        }
        else
        {
			textPaint.setColor(getCurrentTextColor());
        }
        
		canvas.save();

		float lineHeight = getTextSize();
		int lineSpacing = getLineHeight();
		int wordSpacing = getResources().getDimensionPixelSize(R.dimen.word_spacing);
		
		float x = leftPadding;
		float y = topPadding + lineHeight;
        int maxWidth = (right - left) - leftPadding - rightPadding;

        int line = 0;
        float lineWidth = 0;

        for (int i = 0; i < textLength; i++)
        {
        	String ch = String.valueOf(textContent.charAt(i));
        	
        	if (ch.equals("\n"))
        	{
        		line ++;

                x = leftPadding;
                y = topPadding + lineHeight + line * lineSpacing;
                lineWidth = 0;
        	}
        	else
        	{
	        	float chWidth = textPaint.measureText(ch);
	        	
	        	// The spacing counts toward lineWidth, so with maxWidth 100, characters 30 wide
	        	// and spacing 5, the third character fits exactly (70 + 30) and the fourth wraps.
	        	if (lineWidth + chWidth > maxWidth)
	        	{
	        		line ++;
	
	                x = leftPadding;
	                y = topPadding + lineHeight + line * lineSpacing;
	                lineWidth = 0;
	        	}
        	
		        canvas.drawText(ch, x, y, textPaint);	
		        // Cursor index i means "before character i", so the line is drawn at this
		        // character's left edge, spanning one text size above the baseline.
		        drawCursor(canvas, i, x, y - lineHeight, x, y);

                x += chWidth + wordSpacing;
                lineWidth += chWidth + wordSpacing;
        	}
        }

        // cursor after the last character
        drawCursor(canvas, textLength, x, y - lineHeight, x, y);

        canvas.restore();
        
        // A redraw is posted only once the interval has elapsed, so blinking continues only while
        // the view keeps being drawn.
        updateCursorBlink();
    }

    boolean cursorOn = true;
    
    long blinkInterval = 800;
    long lastBlinkTime = SystemClock.uptimeMillis();
    
    public void updateCursorBlink()
    {
        long now = SystemClock.uptimeMillis();
        long diff = now - lastBlinkTime;
        
        if (diff >= blinkInterval)
        {
        	cursorOn = !cursorOn;
        	postInvalidateDelayed(blinkInterval);
        	lastBlinkTime = now;
        }
    }
    
    public void drawCursor(Canvas canvas, int pos, float x0, float y0, float x1,
			float y1)
    {
		if (cursorOn && pos == getSelectionStart())
		{
			// The 2-pixel line appears only while blinking is on and pos equals the selection
			// start; with a range selected, only its start is marked.
			Paint cursorPaint = new Paint();
			cursorPaint.setColor(getResources().getColor(R.color.logo_blue_light));
			cursorPaint.setStrokeWidth(2);
			canvas.drawLine(x0, y0, x1, y1, cursorPaint);
		}
	}
}
