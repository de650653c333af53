/*
 * Shows song lyrics over an album cover, highlighting the line that matches playback time. Lyric
 * text comes from setLrcUri (a cache lookup with a listener) or setLrcPath, and processLrc turns
 * it into rows. A null text gives a loading row and an empty text gives a no-lyric row; any other
 * text is parsed on a worker thread, but only once maxDuration is positive. setDuration stores
 * progress and redraws, and onDraw paints the cover or a dark fill, then the highlighted row at
 * mid-height with its neighbours above and below. Dragging moves the highlight by hand and sets
 * the scrolling flag, which stops time-based tracking; on release, a reset task is posted.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.cache.LrcCache;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ByteConverter;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ScreenUtil;
import com.torvivia.qms.fm.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CustomLrc extends TextView {
	public CustomLrc(Context context) {
		super(context);
		this.initView();
	}

	public CustomLrc(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}

	public CustomLrc(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView();
	}

	
	/**
	 * Total track length; lyric parsing is skipped until it is positive.
	 */
	int maxDuration;
	private int duration;
	private String coverPath;
	private String coverUri;
	private String lrcText;
	private String lrcUri;
	/**
	 * Rows drawn by onDraw. processLrc replaces them with one placeholder row, or clears them
	 * before starting background parsing.
	 */
	List<CustomLrcLine> rows = new ArrayList<CustomLrcLine>();
    /**
     * Set to 1 by a drag; while it is 1, updateHighlightRow leaves highlightRow unchanged.
     */
    int scrolling = 0;

	/**
	 * No redraw is requested, and rows are left empty rather than given a placeholder, so onDraw
	 * paints only the background until a setter reprocesses.
	 */
	public void reset() {
		this.maxDuration = 0;
		this.duration = 0;
		this.coverPath = null;
		this.coverUri = null;
		this.lrcText = null;
		this.lrcUri = null;
		this.rows.clear();
	}

	public void setMaxDuration(int maxDuration) {
		this.maxDuration = maxDuration;
		// Zero or one row means no parsed lyrics are in place yet, so a length that arrives after
		// the text triggers the parse that processLrc skipped.
		if (this.rows.size() <= 1) {
			processLrc();
		}
	}

	public void setDuration(int duration) {
		// Non-positive progress is ignored, but the view still redraws.
		if (duration > 0) {
			this.duration = duration;
		}
		this.postInvalidate();
	}

	private CustomLrcLine loadingRow;
	private CustomLrcLine noLyricRow;

	/**
	 * The placeholder rows are built once from string resources and reused by every processLrc
	 * call.
	 */
	private void initView() {
		this.loadingRow = new CustomLrcLine(this);
		this.loadingRow.text = this.getResources().getString(
				R.string.playing_lyric_loading);
		this.loadingRow.splitIntoChars();

		this.noLyricRow = new CustomLrcLine(this);
		this.noLyricRow.text = this.getResources().getString(
				R.string.playing_lyric_none);
		this.noLyricRow.splitIntoChars();
		
		ScreenUtil.enableHardwareLayer(this);
	}

	public void setLrcUri(String lrcUri) {
		this.lrcUri = lrcUri;
		
		if (!StringUtil.isBlank(this.lrcUri)) {
			Logger.logError("LrcTextView", "通过下载获取歌词文件，地址为：" + lrcUri);
			// A null result from the cache makes processLrc show the loading row until text
			// arrives through setLrcPath.
			this.lrcText = LrcCache.requestLrc(lrcUri, new CustomLrcPathListener(this));
		} else {
			Logger.logError("LrcTextView", "没有在线歌词文件");
			this.lrcText = "";
		}
		processLrc();
	}

	public void setLrcPath(String lrcPath) {
		// The argument is stored as the lyric text itself; null becomes empty so that it shows the
		// no-lyric row rather than the loading row.
		if (lrcPath == null)
			lrcPath = "";
		Logger.logError("LrcTextView", "获取到歌词文件的返回结果");
		this.lrcText = lrcPath;
		Logger.logError("LrcTextView", "刷新歌词");
		processLrc();
	}

	private void processLrc() {
		Logger.logError("LrcTextView", "处理歌词");
		this.rows.clear();
		if (this.lrcText == null) {
			this.rows.add(this.loadingRow);
		} else if ("".equals(this.lrcText)) {
			this.rows.add(this.noLyricRow);
		} else {
			// Only failures raised on this thread, such as in byte conversion or thread start,
			// reach the catch and fall back to the no-lyric row.
			try {
				if (this.maxDuration > 0) {
					parseLrc(
							new ByteArrayInputStream(
									ByteConverter.toBytes(lrcText)), "UTF-8");
				} else {
					Logger.logError("LrcTextView", "没有设置总时长");
				}
			} catch (Exception e) {
				Logger.logError("LrcTextView", "处理歌词出错");
				this.rows.clear();
				this.rows.add(this.noLyricRow);
			}
		}
	}

	/**
	 * Each call starts its own thread and returns immediately.
	 */
	public void parseLrc(InputStream in, String encoding)  {
		Thread thread = new Thread(new CustomLrcParseTask(this, in, encoding));
		thread.start();
	}

	public void setCoverUri(String coverUri) {
		this.coverUri = coverUri;
		Logger.logError("LrcTextView", "setCoverUri：" + this.coverUri);
		if (!StringUtil.isBlank(this.coverUri)) {
			Logger.logError("LrcTextView", "通过下载获取专辑封面，地址为：" + coverUri);

			String cachedPath = PlaybackCore.getInstance().imageCache.getCachedPath(this.coverUri,
					new CustomLrcCoverCallback(this));

			// A non-null path is an immediate cache hit and is applied at once; the callback is
			// passed for the case where the cover is not yet cached.
			if (cachedPath != null) {
				this.setCoverPath(cachedPath);
			}
		}
	}

	public void setCoverPath(String coverPath) {
		// Blank paths are ignored, so the previous cover stays until reset.
		if (!StringUtil.isBlank(coverPath)) {
			this.coverPath = coverPath;
			this.postInvalidate();
		}
	}

	public Bitmap getDefLrcBitmap() {
		return null;
	}

	private final int blackColor = Color.argb(255, 0, 0, 0);
	private final int dimBlackColor = Color.argb(191, 0, 0, 0);
	private final int highlightColor = Color.parseColor("#03bfd8");
	private final int normalColor = Color.parseColor("#808080");
	private final int defaultColor = this.getResources().getColor(
			R.color.default_search_area);
	private final float textSize = Float
			.valueOf(this.getResources().getDimension(R.dimen.normal_font));
	private int highlightRow = 0;

	Rect coverBounds = new Rect();
	int drawColor = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			drawColor = defaultColor;

			float lrcHeight = getHeight();
			float lrcWidth = getWidth();

			float centerY = lrcHeight / 2;

			Paint paint = getPaint();
			paint.setAntiAlias(true);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);

			Bitmap coverBitmap = null;

			// The cover is fetched from the image cache on every draw while a path is set. With a
			// bitmap, the overlay is 191/255 black so the cover shows through; without one, it is
			// opaque black.
			if (!StringUtil.isBlank(this.coverPath) && (coverBitmap == null || coverBitmap.isRecycled())) {
				coverBitmap = PlaybackCore.getInstance().imageCache.getCachedBitmap(this.coverPath);

				drawColor = dimBlackColor;
			}

			if (coverBitmap == null || coverBitmap.isRecycled()) {
				drawColor = blackColor;
			}

			if (coverBitmap != null && !coverBitmap.isRecycled()) {
				this.coverBounds.left = 0;
				this.coverBounds.top = 0;
				this.coverBounds.right = (int)lrcWidth;
				this.coverBounds.bottom = (int)lrcHeight;

				canvas.drawBitmap(coverBitmap, null, this.coverBounds, paint);
			}

			paint.setColor(drawColor);
			canvas.drawRect(0, 0, lrcWidth, lrcHeight, paint);

			float maxWidth = lrcWidth - this.getCompoundPaddingLeft()
					- this.getCompoundPaddingRight();
			// A single row, whether placeholder or one-line lyric, is centred vertically in the
			// highlight colour, and the end positions it reports are discarded.
			if (this.rows.size() == 1) {
				CustomLrcLine row = this.rows.get(0);
				float[] dummy = new float[2];
				drawRow(canvas, row, this.duration, maxWidth, centerY, false, dummy,
						this.textSize, this.highlightColor, 255);
			} else if (this.rows.size() > 1) {
			    this.updateHighlightRow();
				// The highlighted row's baseline is centerY. tp[0] receives where the row above
				// should end, and tp[1] receives where the row below should start.
				CustomLrcLine row = this.rows.get(this.highlightRow);
				float[] tp = new float[2];
				drawRow(canvas, row, this.duration, maxWidth, centerY, false, tp,
						this.textSize, this.highlightColor, 255);

				float[] tPosition = new float[2];

				// rows above the highlighted one
				for (int i = this.highlightRow - 1; i < this.highlightRow 
						&& i >= 0; i--) {
					CustomLrcLine tempRow = this.rows.get(i);
					
                        drawRow(canvas, tempRow, this.duration, maxWidth,
                                tp[0],
                                true, tPosition, textSize, normalColor, 255);

					tp[0] = tPosition[0];

					if (tp[0] < this.textSize + 55.0f +
					 this.textSize / 1)
						break;
				}

				float[] tPosition2 = new float[2];

				// rows below the highlighted one
				for (int i = this.highlightRow + 1, count = this.rows.size(); i < count; i++) {
					CustomLrcLine tempRow = this.rows.get(i);
                        drawRow(canvas, tempRow, this.duration, maxWidth,
                                tp[1],
                            false, tPosition2, textSize, normalColor, 255);

					tp[1] = tPosition2[1];
					// Walks downward until a row's end passes 1.5 text sizes above the bottom; for
					// example, height 800 and text size 30 stop after a row ending below 755.
					if (tp[1] > lrcHeight - this.textSize  - this.textSize / 2) {
						Logger.logError("LrcTextView", "endY1[0] Size_Font2:"+this.textSize);
						break;
					}
				}
			}
		} catch (Exception e) {
			// drawing errors are ignored
		}
	}    
	
	private float touchStartY;
	
     @Override 
	public boolean onTouchEvent(MotionEvent event){ 
		 // With no rows, touch falls through to TextView; otherwise every event is consumed.
		 if((this.rows == null)||(this.rows.size() == 0)){
			 return super.onTouchEvent(event);
		 }
		 
		 switch (event.getAction()) { 
		 
		 case MotionEvent.ACTION_MOVE:
			this.scrollByTouch(event);
			// Moving cancels any pending reset, so the manual position holds while the finger is
			// down.
			handler.removeCallbacks(autoScrollResetTask);
			break;
		case MotionEvent.ACTION_DOWN:
			this.touchStartY = event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.postDelayed(autoScrollResetTask, 1000);
			break;		
		}
		 
        return true;
	}

	private void scrollByTouch(MotionEvent event) {
		
		float endY = event.getY();
		
		float offsetY = endY - this.touchStartY;
		
		// Moves shorter than one text size keep touchStartY unchanged, so a slow drag accumulates
		// until it crosses a row height.
		if (Math.abs(offsetY) < this.textSize) {
			return;
		}
		
		int stopRow = this.highlightRow;
		
		// The step is the drag in whole text sizes; offsetY -95 with text size 30 gives 3.
		// Dragging up moves the highlight forward to later rows.
		int rowOffset =  Math.abs((int) offsetY / (int) this.textSize);
		Log.d("LrcTextView", "move new hightlightrow : " + this.highlightRow  + " offsetY: " + offsetY + " rowOffset:" + rowOffset);
		if (offsetY < 0) {
			stopRow += rowOffset;
		} else if (offsetY > 0) {
			stopRow -= rowOffset;
		}
		
		stopRow = Math.max(0, stopRow);
		stopRow = Math.min(stopRow, this.rows.size() - 1);
		
		scrolling = 1;
		
		if (rowOffset > 0) {
			// Resetting the start point makes each further step relative to the last applied row.
			this.touchStartY = endY;
			this.highlightRow = stopRow;
			invalidate();
		}
	}
	
	private int lastDuration = 0;
	Runnable autoScrollResetTask = new CustomLrcResetScrollTask(
			this);
	public Handler handler = new Handler();
    /**
     * While scrolling is 1, this returns early. When time goes backwards, the highlight first
     * returns to row 0. Scanning from the top, every started row becomes the candidate, and the
     * first row whose endTime also covers the time wins. With starts 0/5000/9000, ends
     * 4000/8000/12000 and duration 4500, only row 0 has started, so it stays highlighted through
     * the gap.
     */
    private void updateHighlightRow() {
    	if (scrolling == 1) {
    		return;
    	}	
    	
        if(this.duration < lastDuration)
        {
        	this.highlightRow = 0;
        }
        lastDuration = this.duration;
        
        if (this.duration > 0) {

      	  for (int i = 0, count = this.rows.size(); i < count; i++) {
              CustomLrcLine row = this.rows.get(i);
              if ((row != null) && this.duration >= row.startTime) {
            	  this.highlightRow = i;
              
                  if(this.duration <= row.endTime)
                  {
                	  this.highlightRow  = i;
                	  return;
                  }
              }
          }
        }
        else
        {
        	this.highlightRow = 0;
        }
    }

	/**
	 * Draws one row word by word, centred when it fits on one line and wrapped otherwise. endY[0]
	 * is startY minus getLineHeight, and endY[1] adds the line height plus one text size per extra
	 * wrapped line.
	 */
	private void drawRow(Canvas canvas, CustomLrcLine row, int duration,
			float maxWidth, float startY, boolean reverse, float[] endY,
			float originSize, int setColor, int i) {

		Paint originPaint = getPaint();
		originPaint.setTextSize(originSize);

		int lineSpace = getLineHeight();

		Paint paint = new Paint(originPaint);

		float rowWidth = paint.measureText(row.text);
		float originX = getCompoundPaddingLeft();

		// The line count is the width divided by maxWidth, rounded up; for example, 450 px in 200
		// px gives 3.
		int rows = (int) (rowWidth / maxWidth);
		if (rowWidth % maxWidth != 0) {
			rows += 1;
		}

		// Single-line rows are centred horizontally by half the spare width.
		if (rows <= 1) {
			if ((rowWidth - maxWidth) >= 0) {
				originX += (rowWidth - maxWidth) / 2;
			} else {
				originX += (maxWidth - rowWidth) / 2;
			}
		}

		if (reverse) {
			// In reverse mode, the first baseline moves up by the extra wrapped lines, so a row
			// drawn above ends at the given startY.
			startY -= (rows - 1) * (paint.descent() + originSize);

		}

		endY[0] = startY - lineSpace;
		endY[1] = startY  + lineSpace + (rows - 1) * originSize;
		
		float currX = originX;

		for (int j = 0, count = row.words.length; j < count; j++) {
			paint.setColor(setColor);

			CustomLrcWord word = row.words[j];
			float wordWidth = paint.measureText(word.text);

			canvas.drawText(word.text, currX, startY, paint);
			currX += wordWidth;

			// wrap
			// 绘制时使用x,y为开始坐标

			float textXWidth = (currX - originX) + wordWidth;

			// The test adds this word's width to the already advanced x; with originX 0 and
			// maxWidth 200, a 30 px word drawn at 160 gives 190 + 30 = 220, so the next word
			// starts a new line.
			if (textXWidth > maxWidth) {
				Logger.logError("LrcTextView", "for rows:" + rows);

				// Middle lines restart at the left edge. The last line is centred using the width
				// of row.text from index j onward.
				if (--rows > 1) {
					startY += paint.descent() + originSize;
					currX = originX;
					
				} else {
					/*
					 * center the remaining text on the last wrapped line
					 */
					currX = maxWidth / 2 + originX - paint.measureText(row.text.substring(j)) / 2.0f;

					startY += paint.descent() + originSize;
				}

			}
		}
	}

}
