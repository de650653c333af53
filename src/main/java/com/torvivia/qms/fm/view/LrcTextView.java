/*
 * Draws a round album cover with karaoke-style lyric lines scrolling inside it, and turns taps
 * inside the circle into clicks. Lyric text comes either from setLrcUri, which asks LrcCache with
 * an LrcTextPathCallback, or directly from setLrcPath. parseLrc then fills the shared lines list
 * with a loading or empty placeholder, or hands the text to a background LrcTextParseTask once
 * maxDuration is known. setDuration stores the playback position and schedules a redraw. onDraw
 * uses that position to pick the current line, centre it, and stack fading neighbours above and
 * below.
 */
package com.torvivia.qms.fm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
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

public class LrcTextView extends TextView implements android.view.GestureDetector.OnGestureListener{
    /**
     * Read by onDraw on every frame. It holds either one placeholder line or the parsed lines; it
     * is left empty while text is waiting for maxDuration.
     */
    List<LrcTextLine> lines = new ArrayList<LrcTextLine>();
    private final int normalColor = getResources().getColor(R.color.LRC_NORMAL_COLOR);
    private final int highlightColor = getResources().getColor(R.color.LRC_HIGHLIGHT_COLOR);
    private final int ringColor = getResources().getColor(R.color.LRC_RING_COLOR);
    private final int strokeColor = getResources().getColor(R.color.LRC_RING_STROKE);
    private final float highlightTextSize = getResources().getDimension(R.dimen.LRC_HIGHLIGHT_TEXTSIZE);
    private final float textSize = getResources().getDimension(R.dimen.LRC_TEXTSIZE);
    /**
     * Current playback position, in the same units as the line and word start and end times
     * compared against it in updateCurrentIndex and drawLine.
     */
    private int duration;
    int maxDuration;
    private int currentIndex = 0;
    /**
     * Position seen on the previous frame; updateCurrentIndex compares against it to detect a
     * backward seek.
     */
    private int lastDuration = 0;
    private String coverUri;
    private String coverPath;
    private String lrcUri;
    private String lrcText;
    private LrcTextLine loadingLine;
    private LrcTextLine emptyLine;
    private GestureDetector gestureDetector;
    private OnClickListener clickListener;

    public LrcTextView(Context context) {
        super(context);
        init();
    }

    public LrcTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public LrcTextView(Context context, AttributeSet atts, int defStyle){
        super(context, atts, defStyle);
        init();
    }

    /**
     * Clears the sources and the lines but not currentIndex or lastDuration. With an empty list,
     * onDraw paints only the cover, tint and rings.
     */
    public void reset(){
        maxDuration = 0;
        duration = 0;
        coverPath = null;
        coverUri = null;
        lrcText = null;
        lrcUri = null;
        lines.clear();
    }

    /**
     * Re-parses only while the list holds at most one entry, because parseLrc skips real text
     * while maxDuration is 0. Text set before the duration is known therefore gets parsed once the
     * duration arrives.
     */
    public void setMaxDuration(int maxDuration){
        this.maxDuration = maxDuration;

        if(lines.size() <= 1){
            parseLrc();
        }
    }

    public void setDuration(int duration){
        this.duration = duration;
        // postInvalidate rather than invalidate, so this may be called from a non-UI thread.
        postInvalidate();
    }

    /**
     * Both placeholders are built once and split into words here, because drawLine iterates
     * line.words and would find nothing to draw otherwise.
     */
    private void init(){
        gestureDetector = new GestureDetector(this);
        loadingLine = new LrcTextLine(this);
        loadingLine.text = getResources().getString(R.string.LRC_LOADING_TEXT);
        loadingLine.splitIntoChars();
        
        emptyLine = new LrcTextLine(this);
        emptyLine.text = getResources().getString(R.string.LRC_EMPTY_TEXT);
        emptyLine.splitIntoChars();
        ScreenUtil.enableHardwareLayer(this);
    }

    /**
     * A blank address yields "" and so the empty-lyrics line. Otherwise the value returned by
     * requestLrc becomes the text, and a null return leaves the loading line showing.
     */
    public void setLrcUri(String lrcUri){
        this.lrcUri = lrcUri;
        if(StringUtil.isBlank(this.lrcUri)){
            Logger.logError("LrcTextView", "没有在线歌词文件");
            this.lrcText = "";

        }else {
            Logger.logError("LrcTextView", "通过下载获取歌词文件，地址为：" + lrcUri);
            this.lrcText = LrcCache.requestLrc(this.lrcUri, new LrcTextPathCallback(this));
        }
        parseLrc();
    }

    /**
     * The argument is stored as the lyric text itself, not opened as a file. Null is mapped to ""
     * so a missing result shows the empty line instead of the loading line.
     */
    public void setLrcPath(String lrcPath) {
        if(lrcPath == null){
            lrcPath = "";
        }
        Logger.logError("LrcTextView", "获取到歌词文件的返回结果");
        this.lrcText = lrcPath;
        Logger.logError("LrcTextView", "刷新歌词");
        parseLrc();
    }
    
    /**
     * There are three cases. Null shows the loading line, "" shows the empty line, and anything
     * else is parsed only if maxDuration > 0. An exception while converting or starting the parse
     * replaces the list with the empty line.
     */
    private void parseLrc(){
        Logger.logError("LrcTextView", "处理歌词");
        lines.clear();
        if(lrcText == null){
            lines.add(loadingLine);
        }else if("".equals(lrcText)){
            lines.add(emptyLine);
        }else {
            try {
                if(maxDuration > 0) {
                    parseStream(new ByteArrayInputStream(ByteConverter.toBytes(lrcText)), "UTF-8");
                }  else {
                    Logger.logError("LrcTextView", "没有设置总时长");
                }
            } catch (Exception e) {
                Logger.logError("LrcTextView", "处理歌词出错");
                lines.clear();
                lines.add(emptyLine);
            }
        }
    }

    /**
     * Parsing runs on a new thread and this call returns immediately, so lines is not yet filled
     * when parseLrc finishes.
     */
    public void parseStream(InputStream in,String encoding){
        LrcTextParseTask lrcTextParseTask = new LrcTextParseTask(this,in,encoding);
        new Thread(lrcTextParseTask).start();
    }

    /**
     * A non-null cached path is applied at once; otherwise the LrcTextCoverCallback is handed the
     * request. A blank address leaves the current cover unchanged.
     */
    public void setCoverUri(String imageUri){
        this.coverUri=imageUri;
        Logger.logError("LrcTextView", "setCoverUri：" + this.coverUri);
        if(!StringUtil.isBlank(this.coverUri)){

            Logger.logError("LrcTextView", "通过下载获取专辑封面，地址为：" + this.coverUri);
            String path = PlaybackCore.getInstance().imageCache.getCachedPath(this.coverUri, new LrcTextCoverCallback(this));
            if(path != null){
                setCoverPath(path);
            }
        }
    }

    /**
     * Blank paths are ignored, so an earlier cover stays on screen.
     */
    public void setCoverPath(String coverPath) {
        if(!StringUtil.isBlank(coverPath)){
            this.coverPath = coverPath;
            postInvalidate();
        }
    }

    public Bitmap getDefLrcBitmap(){
        return null;
    }
    
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // The circle's diameter is the view width, while the height only moves the centre. The
        // cover is drawn as a width-by-width square around that centre.
        try {
            float width = getRight() - getLeft();
            float height = getBottom() - getTop();
            float centerX = width / 2;
            float centerY = height / 2;

            Paint textPaint = getPaint();
            textPaint.setAntiAlias(true);
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

            Path path = new Path();
            // Radius width/2 + 1 leaves the clip one pixel wider than the disc and rings drawn
            // later.
            path.addCircle(centerX, centerY, width / 2 + 1, Path.Direction.CW);

            Paint bitmapPaint = new Paint(getPaint());

            Bitmap lrcBitmap = null;
            if(!StringUtil.isBlank(coverPath)){
                lrcBitmap = PlaybackCore.getInstance().imageCache.getLrcImage(coverPath, (int) width);
            }
            if(lrcBitmap == null || lrcBitmap.isRecycled()){
                // fall back to the bundled default cover drawable
                lrcBitmap = PlaybackCore.getInstance().imageCache.getRoundBitmap(2130837742, (int) width);
            }

            float left = centerX - width / 2;
            float top = centerY - width / 2;

            if(lrcBitmap != null && !lrcBitmap.isRecycled()){
                canvas.drawBitmap(lrcBitmap, left, top, bitmapPaint);
            }

            // Clipping comes after the cover, so it limits the tint, the lyric rows and the rings.
            // Rows that extend past the circle are cut off.
            canvas.clipPath(path);

            bitmapPaint.setColor(ringColor);
            // A translucent ring-colour disc (alpha 100 of 255) goes over the cover and under the
            // text.
            bitmapPaint.setAlpha(100);
            canvas.drawCircle(centerX, centerY, width / 2, bitmapPaint);

            float w = width - getCompoundPaddingLeft() - getCompoundPaddingRight();

            // A lone line is drawn with normalColor as its highlight colour, so placeholders never
            // show sung or gradient words.
            if(lines.size() == 1){
                LrcTextLine line = lines.get(0);
                float[] offsets = new float[2];
                drawLine(canvas, line,duration,w,centerY,false,offsets,highlightTextSize,normalColor,255);
            }else if(lines.size() > 1){
                updateCurrentIndex();
                LrcTextLine line = lines.get(currentIndex);
                float[] offsets = new float[2];
                drawLine(canvas, line, duration, w,centerY,false,offsets,highlightTextSize,highlightColor,255);
                // Walks upward from the line before the current one. offsets[0] carries the
                // baseline for the next line above, and alpha drops 30% per step: 255, then 178,
                // then 102. It stops once the baseline rises above the circle's top.
                for(int i = currentIndex-1, a=0;i < currentIndex && i >= 0;i--,a++){
                    line = lines.get(i);
                    float offset = offsets[0];
                    float newOffsets[] = new float[2];
                    drawLine(canvas, line, duration, w, offset, true, newOffsets, textSize, normalColor, (int) (255*(1-a*0.3)));
                    offsets[0] = newOffsets[0];

                    if(offsets[0] < centerY - width / 2){
                        break;
                    }
                }
                // Same as the upward pass, but downward through offsets[1], stopping below the
                // circle's bottom edge.
                for(int i = currentIndex+1, a=0, sz=lines.size(); i < sz;i++, a++){
                    line = lines.get(i);
                    float offset = offsets[1];
                    float newOffsets[] = new float[2];
                    drawLine(canvas, line, duration, w, offset, false, newOffsets, textSize, normalColor, (int) (255*(1-a*0.3)));
                    offsets[1] = newOffsets[1];

                    if(offsets[1] > width / 2 + centerY){
                        break;
                    }
                }
            }

            // The rings are painted last so they sit on top of the text: a 2px outer ring, then a
            // 4px stroke-colour ring just inside it.
            Paint bitmapPaint1 = new Paint(getPaint());
            bitmapPaint1.setStyle(Paint.Style.STROKE);
            bitmapPaint1.setStrokeWidth(2);
            bitmapPaint1.setColor(ringColor);
            canvas.drawCircle(centerX, centerY, width/2+1, bitmapPaint1);
            bitmapPaint1.setStrokeWidth(4);
            bitmapPaint1.setColor(strokeColor);
            canvas.drawCircle(centerX, centerY, (float) (width/2-1.55), bitmapPaint1);

        } catch (Exception e) {
        }
    }

    /**
     * After a backward seek the index restarts at 0. The scan keeps the last line whose start has
     * passed and stops at the first line whose range contains the position. For lines [0–1000] and
     * [1500–3000] at 1200, index 0 stays current through the gap.
     */
    private void updateCurrentIndex(){
        if(duration < lastDuration){
            currentIndex = 0;
        }
        lastDuration = duration;
        if(duration > 0){
            int sz = lines.size();
            for(int i = 0;i < sz;i++){
                LrcTextLine line = lines.get(i);
                if(line != null && duration >= line.startTime){
                    currentIndex = i;
                    if(duration <= line.endTime){
                        currentIndex = i;
                        break;
                    }
                }
            }
        }else{
            currentIndex = 0;
        }
    }

    /**
     * Estimates the row count as the ceiling of text width over w. For example, width 450 and w
     * 200 gives 2 rows plus 1 for the remainder, so 3. A line above (before) is lifted by (rows −
     * 1) row steps so that its last row sits at offset. On return, offsets[0] and offsets[1] hold
     * the baselines for the neighbours above and below.
     */
    private void drawLine(Canvas canvas, LrcTextLine line, int duration, float w,float offset,boolean before,float[] offsets,float lrcTextSize,int textColor, int alpha){

        Paint textPaint = getPaint();
        // getLineHeight is read after resizing the view's own paint, so lineHeight follows this
        // line's text size.
        textPaint.setTextSize(lrcTextSize);

        int lineHeight = getLineHeight();

        Paint linePaint = new Paint(textPaint);
        float lineWidth = linePaint.measureText(line.text);
        float left = getCompoundPaddingLeft();
        int lineCount = (int)(lineWidth/w);
        if(lineWidth%w!=0){
            lineCount +=1;
        }
        float x = 0;
        if(lineWidth > w){
            x = left;
        }else{
            x = left + (w - lineWidth) / 2;
        }
        float y = offset;

        if(before){
            y -= (lineCount-1)*(linePaint.descent()+lrcTextSize);
        }

        offsets[0] = y - lineHeight;
        offsets[1] = y+lineHeight + (lineCount-1) * lrcTextSize;

        int sz = line.words.length;
        for(int j = 0;j < sz;j++){
            linePaint.setColor(normalColor);
            linePaint.setShader(null);
            LrcTextWord word = line.words[j];
            float px = linePaint.measureText(word.text);
            // When the next word would overflow, it moves down one step (descent plus text size).
            // The last row is re-centred using line.text from index j, with the word index used as
            // a character index.
            if(x-left+px > w){
                lineCount--;
                if(lineCount > 1){
                    x = left;
                    y += linePaint.descent()+lrcTextSize;
                }else{
                    x = left + (w - linePaint.measureText(line.text.substring(j))) / 2;
                    y += linePaint.descent()+lrcTextSize;
                }
            }
            // The word being sung gets a hard-stop gradient: textColor left of the process point,
            // normalColor right of it. With start 1000, word.duration 400 and position 1100,
            // process is 0.25, so the first quarter is highlighted.
            if(word.startTime < duration && duration < word.endTime){
                linePaint.setAlpha(alpha);
                float process = (float)(duration - word.startTime) / word.duration;
                Shader shader = new LinearGradient(x, 0, x+px, 0, new int[]{textColor,normalColor}, new float[]{process,process}, Shader.TileMode.CLAMP);
                linePaint.setShader(shader);
                canvas.drawText(word.text, x, y, linePaint);
            }else{
                // While the line runs, passed words take textColor and pending words take
                // normalColor; once it ends, every word reverts. setAlpha follows setColor because
                // setColor also replaces the alpha.
                if(duration < line.endTime){
                    if(duration <= word.startTime){
                        linePaint.setColor(normalColor);
                    }else{
                        linePaint.setColor(textColor);
                    }
                    linePaint.setAlpha(alpha);
                    canvas.drawText(word.text, x, y, linePaint);
                }else{
                    linePaint.setColor(normalColor);
                    linePaint.setAlpha(alpha);
                    canvas.drawText(word.text, x, y, linePaint);
                }
            }

            x += px;
        }
    }

    // only touches inside the round cover area are handled
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false here leaves the down event unconsumed through onTouchEvent, so the rest
        // of that gesture is not delivered to this view. The boundary counts as inside: with width
        // 200 and height 300, a touch at (180, 210) gives 6400 + 3600 = 10000, which equals 100².
        float x = e.getX();
        float y = e.getY();
        float width = getRight() - getLeft();
        float height = getBottom() - getTop();
        float centerX = width / 2;
        float centerY = height / 2;
        double l = Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2);
        return l <= Math.pow(width/2, 2);
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Uses the same circle test as onDown. A disabled view or a missing listener returns
        // false.
        if(isEnabled() && clickListener != null){
            float x = e.getX();
            float y = e.getY();
            float width = getRight() - getLeft();
            float height = getBottom() - getTop();
            float centerX = width / 2;
            float centerY = height / 2;
            double l = Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2);
            if(l <= Math.pow(width/2, 2)){
                clickListener.onClick(this);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void setOnClickListener(OnClickListener listener){
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector, and TextView's own touch handling is never
        // reached.
        return gestureDetector.onTouchEvent(event);
    }
}
