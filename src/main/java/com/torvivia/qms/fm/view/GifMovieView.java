/*
 * Plays an animated GIF decoded into an android.graphics.Movie, shrunk to fit the measure spec and
 * centred. onMeasure sets the scale and onLayout sets the centring offsets. onDraw advances the
 * frame time from the uptime clock, draws that frame, and requests the next one while the view is
 * visible and not paused; that self-invalidation is the playback loop. Visibility and screen
 * callbacks refresh the visible flag and restart the loop when it turns true. Pausing freezes
 * movieTime, and unpausing shifts movieStart so playback resumes from that frame.
 */
package com.torvivia.qms.fm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.torvivia.qms.fm.R;

public class GifMovieView extends View {

    private Movie movie;

    /**
     * Uptime at which frame time 0 was shown; 0 means not started yet, and the first unpaused draw
     * sets it.
     */
    private long movieStart;
    private int movieTime;

    /**
     * Uniform factor of at most 1, set in onMeasure, so the movie is never enlarged.
     */
    private float scale;
    private int scaledWidth;
    private int scaledHeight;

    private float offsetX;
    private float offsetY;

    /**
     * While true, onDraw redraws the frame at movieTime without scheduling another frame.
     */
    private volatile boolean paused;
    private boolean visible;

    private int resId;

    public GifMovieView(final Context context) {
        this(context, null);
    }

    public GifMovieView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifMovieView(final Context context, final AttributeSet attrs,
                        final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        movieTime = 0;
        paused = false;
        visible = true;

        initAttrs(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    private void initAttrs(final Context context, final AttributeSet attrs,
                           final int defStyleAttr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.GifMoviewView, defStyleAttr, R.style.Widget_GifMoviewView);

        // A missing gif attribute leaves resId at -1 and movie null, so the view measures to its
        // suggested minimum and draws nothing.
        resId = array.getResourceId(R.styleable.GifMoviewView_gif, -1);
        paused = array.getBoolean(R.styleable.GifMoviewView_paused, false);

        array.recycle();

        if (resId != -1) {
            movie = Movie.decodeStream(getResources().openRawResource(resId));
        }
    }

    public void setMovieResource(final int movieResId) {
        this.resId = movieResId;
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        requestLayout();
    }

    public void setMovie(final Movie movie) {
        this.movie = movie;
        requestLayout();
    }

    public Movie getMovie() {
        return movie;
    }

    /**
     * Has a visible effect only while paused, because an unpaused draw first recomputes movieTime
     * from the clock.
     */
    public void setMovieTime(final int time) {
        movieTime = time;
        invalidate();
    }

    /**
     * Resuming rebases movieStart: movieTime 700 at uptime 10000 gives movieStart 9300, so the
     * next frame continues at 700 ms.
     */
    public void setPaused(final boolean paused) {
        this.paused = paused;
        if (!paused) {
            movieStart = SystemClock.uptimeMillis() - movieTime;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        if (movie != null) {
            final int movieWidth = movie.width();
            final int movieHeight = movie.height();

            float scaleH = 1f;
            float scaleW = 1f;

            // An UNSPECIFIED dimension never limits the size. Otherwise, a movie larger than the
            // spec size gets a shrink ratio above 1.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                final int maximumWidth = MeasureSpec
                        .getSize(widthMeasureSpec);

                if (movieWidth > maximumWidth) {
                    scaleW = (float) movieWidth / (float) maximumWidth;
                }
            }

            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                final int maximumHeight = MeasureSpec
                        .getSize(heightMeasureSpec);

                if (movieHeight > maximumHeight) {
                    scaleH = (float) movieHeight / (float) maximumHeight;
                }
            }

            // The larger ratio wins so both sides fit. For an 800x600 movie with at most 400 px
            // width and unspecified height, scaleW is 2, scaleH is 1 and scale is 0.5, giving
            // 400x300.
            scale = 1f / Math.max(scaleH, scaleW);
            scaledWidth = (int) (movieWidth * scale);
            scaledHeight = (int) (movieHeight * scale);

            setMeasuredDimension(scaledWidth, scaledHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(),
                    getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left,
                            final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Centres the scaled movie; a width of 500 with scaledWidth 400 gives offsetX 50.
        offsetX = (getWidth() - scaledWidth) / 2f;
        offsetY = (getHeight() - scaledHeight) / 2f;

        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                updateMovieTime();
                drawMovie(canvas);
                invalidateIfVisible();
            } else {
                drawMovie(canvas);
            }
        }
    }

    @SuppressLint("NewApi")
    private void invalidateIfVisible() {
        // When not visible, no frame is requested, which stops the loop until a visibility
        // callback turns it back on.
        if (visible) {
            if (Build.VERSION.SDK_INT >= 16) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private void updateMovieTime() {
        final long now = SystemClock.uptimeMillis();

        // The first unpaused frame starts the clock.
        if (movieStart == 0) {
            movieStart = now;
        }

        final int duration = movie.duration();

        // Frame time wraps at the duration, or every 1000 ms when the duration is 0; with duration
        // 1200 and 3500 ms elapsed it is 1100.
        movieTime = (int) ((now - movieStart) % (duration == 0 ? 1000
                : duration));
    }

    private void drawMovie(final Canvas canvas) {
        movie.setTime(movieTime);
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(scale, scale);
        // Offsets are divided by scale because the canvas is already scaled: offsetX 50 at scale
        // 0.5 becomes 100 movie units, which land 50 px from the left.
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }


    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        visible = screenState == View.SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == View.VISIBLE;
        invalidateIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == View.VISIBLE;
        invalidateIfVisible();
    }
}
