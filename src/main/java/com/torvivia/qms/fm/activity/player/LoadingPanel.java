/*
 * Manages the player's loading overlay. The constructor looks up the layout and two icon views in
 * the activity and decodes sampled bitmaps for them. hide removes the layout either at once or
 * through a fade-out that LoadingAnimListener completes, and the visible flag and view fields are
 * package-private so that listener can update them. resetIcons and updateIcons release and reload
 * the icon images, and a hide without fade also releases the loading icon's background.
 */
package com.torvivia.qms.fm.activity.player;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.ResUtil;

public class LoadingPanel {

    /**
     * Because this constructor is private, code outside the class can get a panel only through the
     * public constructor.
     */
    private LoadingPanel() {
    }

    Activity activity = null;
    private Handler handler = null;
    LinearLayout loadingLayout = null;
    ImageView loadingIcon = null;

    private ImageView progressIcon = null;

    public LoadingPanel(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        loadingLayout = (LinearLayout) activity.findViewById(R.id.loading_layout);
        loadingIcon = (ImageView) activity.findViewById(R.id.loading_indicator);
        progressIcon = (ImageView) activity.findViewById(R.id.loading_prog);

        updateIcons();
    }

    boolean visible = true;

    /**
     * Hides the layout. Without fade it goes at once and the callback is called synchronously.
     * With fade it fades out and the callback is called when the animation ends. If the layout is
     * not showing, a fade does nothing and the callback is never called. The visible field is
     * false only while a fade-out is pending.
     */
    public void hide(boolean fade, OnHideListener callback) {
        if (loadingLayout != null) {
            this.visible = false;
            if (!fade) {
                ResUtil.setVisibility2(loadingLayout, View.GONE);
                this.visible = true;
                ResUtil.recycleBackground(loadingIcon, true);
                if (callback != null) {
                    callback.onHidden();
                }
            } else {
                if (isShowing()) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                    animation.setAnimationListener(new LoadingAnimListener(
                            LoadingPanel.this,
                            callback
                            ));
                    if (loadingLayout != null) {
                        loadingLayout.startAnimation(animation);
                    }
                }
            }
        }
    }

    public boolean isShowing() {
        // Reports the layout's actual visibility, independent of the visible field, and returns
        // false when the layout was not found.
        boolean visible = loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE;
        return visible;
    }

    /**
     * Each icon is decoded from its drawable, sampled to the width of its own dimension resource,
     * after its old background is recycled. An exception is swallowed per icon, so a failure on
     * the first icon does not stop the second.
     */
    public void updateIcons() {
        if (loadingIcon != null) {
            try {
                ResUtil.recycleBackground(loadingIcon, true);
                int iconWidth = (int) activity.getResources().getDimension(R.dimen.default_anim_divider);
                Bitmap bitmap = BitmapUtil.decodeSampledResource(
                        activity.getResources(),
                        R.drawable.player_subject_loading_bar,
                        iconWidth
                        );
                ResUtil.setImageBitmap2(loadingIcon, bitmap);
            } catch (Exception e) {
            }
        }
        if (progressIcon != null) {
            try {
                ResUtil.recycleBackground(progressIcon, true);
                int iconWidth = (int) activity.getResources().getDimension(R.dimen.default_anim_divider_progress);
                Bitmap bitmap = BitmapUtil.decodeSampledResource(
                        activity.getResources(),
                        R.drawable.player_loading_bar,
                        iconWidth
                        );
                ResUtil.setImageBitmap2(progressIcon, bitmap);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Releases both icon backgrounds; updateIcons must be called to load them again.
     */
    public void resetIcons() {
        ResUtil.recycleBackground(loadingIcon, true);
        ResUtil.recycleBackground(progressIcon, true);
    }
}
