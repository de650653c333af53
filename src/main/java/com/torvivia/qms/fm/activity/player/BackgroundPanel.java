/*
 * Builds a full-size background view for the player screen. Call showIn first: it replaces
 * everything inside the given layout with a newly inflated panel. That panel gets a day or night
 * background colour and a randomly chosen cover image. Until showIn has run, contentView is null,
 * and getContentView and showBackgroundImage have nothing to work with.
 */
package com.torvivia.qms.fm.activity.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.ResUtil;

public class BackgroundPanel
{
  private LinearLayout contentView;
  private Activity activity = null;
  private int placeholderRes = 2130837734;
  /**
   * Three drawables, each listed twice, so each one has an equal chance of being picked. For
   * example, a random value of 0.73 gives index (int)(0.73 × 6) = 4, which is blackground_cover_2.
   */
  int[] placeholderResIds = { R.drawable.blackground_cover, R.drawable.blackground_cover_2, R.drawable.blackground_cover_3, R.drawable.blackground_cover, R.drawable.blackground_cover_2, R.drawable.blackground_cover_3 };

  /**
   * Keeps only the activity; mainView and handler are not stored.
   */
  public BackgroundPanel(Activity activity, View mainView, Handler handler) {
    this.activity = activity;
  }

  @SuppressLint({"ResourceAsColor"})
  public void showIn(RelativeLayout mainView)
  {
    // Clears the host first so that repeated calls never stack panels.
    mainView.removeAllViews();
    // The inflater needs the activity field, which is set only by the constructor.
    LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    this.contentView = ((LinearLayout)inflater.inflate(R.layout.background_panel, null));

    // The colour is set on the host layout, not on the inflated panel.
    if (AppPrefs.isOpenLight())
      ResUtil.setBackgroundColorRes(mainView, R.color.bg_color);
    else {
      ResUtil.setBackgroundColorRes(mainView, R.color.bg_color_night);
    }

    ImageView bgView = (ImageView)this.contentView.findViewById(R.id.background_image);
    if (bgView != null) {
      try {
        int index = (int)(Math.random() * this.placeholderResIds.length);
        int resId = this.placeholderResIds[index];
        // Releases the image view's current background before the new bitmap is set.
        ResUtil.recycleBackground((View)bgView, true);
        // Any failure while loading the picture is swallowed, so the panel is still added, just
        // without an image.
        bgView.setImageBitmap(PlaybackCore.getInstance().imageCache.getResourceDrawable(resId).getBitmap());
      } catch (Exception localException) {
      }
    }
    // -1 is MATCH_PARENT in both directions, so the panel fills the host.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
    mainView.addView(this.contentView, params);
  }

  /**
   * Only releases the image view's background and loads no new picture. It does nothing before
   * showIn.
   */
  public void showBackgroundImage()
  {
    if (this.contentView != null) {
      ImageView bgView = (ImageView)this.contentView.findViewById(R.id.background_image);
      ResUtil.recycleBackground((View)bgView, true);
    }
  }

  public LinearLayout getContentView() {
    return this.contentView;
  }
}
