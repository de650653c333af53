/*
 * Image view that can size itself from a fixed aspect ratio and picks a placeholder background
 * from its width relative to the screen. It also ignores bitmaps it cannot show, and treats a null
 * drawable as keeping the current one. The ratio and mode come only from XML attributes, so with
 * the one-argument constructor measuring is left to the parent class.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.view.image.BaseImageView;

public class ImageViewEx extends BaseImageView {
	private float aspectRatio = 0f; //宽高比
	private int aspectMode = -1; //0: 按宽度计算高度, 1: 按高度计算宽度

	private int screenWidth = 0;//屏幕宽度

    public ImageViewEx(Context context) {
        super(context);
        this.initScreenWidth(context);
    }

    public ImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ImageViewEx);
        aspectRatio = t.getFloat(R.styleable.ImageViewEx_aspectRatio, 0f);
        aspectMode = t.getInt(R.styleable.ImageViewEx_aspectMode, -1);
        t.recycle();
        this.initScreenWidth(context);
    }


    private void initScreenWidth(Context context) {
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 第一次与window建立关联的时候执行.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout, but setPlaceholderBackground acts only while no background is set,
        // so the width at the first layout picks the placeholder.
        this.setPlaceholderBackground(getWidth(), 0);
    }

    /**
     * 当View从WINDOW上分离的时候执行
     */
    @Override
    protected void onDetachedFromWindow() {
        this.setImageDrawable(null);

        super.onDetachedFromWindow();
    }


    /**
     * 设置要加载的drawable
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable == null) {
            super.setImageDrawable(getDrawable());  //传入null时重新设置当前的drawable
        } else {
            Drawable oldDrawable = getDrawable();

            super.setImageDrawable(drawable);
        }
    }

    /**
     * 设置要加载的Bitmap，忽略空的、已回收的或宽度无效的Bitmap
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0) {
            // Such bitmaps leave whatever image is currently shown.
            return;
        }

        super.setImageBitmap(bitmap);
    }

    /**
     * 根据aspectRatio和aspectMode的配置重设置大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //在固定的宽度或者高度上，根据宽高比重设置大小
        if (aspectRatio != 0 && aspectMode != -1) {
            // Spec modes are ignored, so an UNSPECIFIED spec contributes its size as given. Ratio
            // 1.5 with mode 0 and width 600 gives height 400; mode 1 with height 300 gives width
            // 450. Any other mode keeps both spec sizes.
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (aspectMode == 0) {
                maxHeight = (int) (maxWidth / aspectRatio);
            } else if (aspectMode == 1) {
                maxWidth = (int) (maxHeight * aspectRatio);
            }
            setMeasuredDimension(maxWidth, maxHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置占位背景图
     */
    private void setPlaceholderBackground(int layoutWdiht, int layoutHeight) {
        if (this.getBackground() == null) {
            //没设置占位图则显示默认的
            if (this.screenWidth == 0) {
                ResUtil.setBackgroundRes(this, R.drawable.pop_play_bg);
            } else {
                //布局宽度小于屏幕宽度的60%时使用pop_play_bg_half
                float scaleW = (float) layoutWdiht / (float) this.screenWidth;
                // On a 1080 px screen, a 540 px layout gives 0.5 and the half placeholder; a 720
                // px layout gives about 0.67 and the full one.
                if (scaleW < 0.6) {
                    ResUtil.setBackgroundRes(this, R.drawable.pop_play_bg_half);
                } else {
                    ResUtil.setBackgroundRes(this, R.drawable.pop_play_bg);
                }
            }
        }
    }
}
