/*
 * Draws text as pre-broken lines, split by measuring each character, then resizes itself to fit
 * them. onMeasure records the usable content width, and setText stores the string and rebuilds the
 * lines. splitLines breaks greedily wherever the next character would exceed that width. Until a
 * width is known the lines stay null, so onDraw uses normal TextView drawing and retries the
 * split. Once lines exist, onDraw draws them one line height apart and calls setHeight when the
 * drawn height differs.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomTextView extends TextView
{
    public CustomTextView(Context context)
    {
        super(context);
        initView();
    }

    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
    }

    private String[] lines;
    private String fullText;
    private int measuredWidth = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width excludes compound padding and is only recorded here; lines are rebuilt on the
        // next setText, or on the next draw while lines is null.
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width != measuredWidth)
        {
            measuredWidth = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (lines == null)
        {
            updateLines();

            super.onDraw(canvas);
            return;
        }

        Paint textPaint = getPaint();
        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        textPaint.setColor(getCurrentTextColor());
        
        float lineHeight = getLineHeight();
        float x = getCompoundPaddingLeft();
        float y = getCompoundPaddingTop() + lineHeight;

        canvas.save();

        if (lines != null)
        {
            for (String line : lines)
            {
                canvas.drawText(line, x, y, textPaint);

                x = getCompoundPaddingLeft();
                y += lineHeight;
            }
        }
        
        canvas.restore();

        // Height is the final baseline minus the text size; with no padding, line height 40, text
        // size 32 and 3 lines, y ends at 160 and the height becomes 128.
        int linesHeight = (int)(y - textPaint.getTextSize());
        if (linesHeight != getHeight())
        {
        	setHeight(linesHeight);
        }
    }
    
    @Override
    public void setText(CharSequence text, BufferType type)
    {
        super.setText(text, type);
        
        if (text != null)
        {
            fullText = text.toString();
            
            // Clearing first means that, if no width is known yet, onDraw falls back to default
            // drawing instead of drawing stale lines.
            clearLines();
        	updateLines();
        }
    }
    
    public void updateLines()
    {
        if (fullText != null && measuredWidth > 0)
        {
            setTextList(splitLines(fullText));
        }
    }
    
    @Override
    public void setWidth(int pixels) 
    {
    	super.setWidth(pixels);
    }

    private String[] splitLines(String fullText)
    {
        String[] result;

        ArrayList<String> temp = new ArrayList<String>();
        Paint paint = getPaint();
        
        int len = fullText.length();
        int start = 0, pos = 0;
        float width = 0;
        
        for (; pos < len; pos++)
        {
        	char ch = fullText.charAt(pos);
        	float chWidth = paint.measureText(String.valueOf(ch));

        	// A character that would overflow starts a new line; if even the first character is
        	// too wide, an empty line is emitted before it.
        	if (width + chWidth > measuredWidth)
        	{
        		// new line
        		temp.add(fullText.substring(start, pos));
                width = 0;
                start = pos;
        	}
        	
        	width += chWidth;
        }
        // The remainder is always added, so empty text yields one empty line.
        temp.add(fullText.substring(start, pos));
        
        result = temp.toArray(new String[] {});

        return result;
    }

	public void setTextList(String[] textList)
    {
        lines = textList;

        invalidate();
    }

	public void clearLines()
	{
		lines = null;
	}
}
