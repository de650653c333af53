/*
 * Shares the current story through seven buttons, chosen by view id in onClick. Each link comes
 * from the share_music_pic_link string filled with the story id, a millisecond timestamp and a
 * channel tag such as "qq", "wx_f", "wx_pyq", "qq_zone" or "copylink". Some actions hand off to
 * TaskLauncher, two open WXEntryActivity with a Bundle, and two open ShareStoryActivity for a
 * result. Clicks do nothing while musicInfo is null.
 */
package com.torvivia.qms.fm.activity.player;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvivia.net.TaskLauncher;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.ShareStoryActivity;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.DateUtil;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Md5Util;
import com.torvivia.qms.fm.util.ScreenUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;
import com.torvivia.qms.fm.wxapi.WXEntryActivity;

public class SharePanel
  implements View.OnClickListener
{
  /**
   * Set only by the four-argument constructor; while it is null, every button click is ignored.
   */
  ViewMusicDataInfo musicInfo;
  Activity activity;
  ShareCallback callback;

  /**
   * Attaches this panel as the click handler of all seven buttons; a null root leaves them
   * unattached.
   */
  public SharePanel(ViewGroup root)
  {
    if (root != null)
    {
      root.findViewById(R.id.share_qq_button).setOnClickListener(this);
      root.findViewById(R.id.share_qweibo_button).setOnClickListener(this);
      root.findViewById(R.id.share_story_button).setOnClickListener(this);
      root.findViewById(R.id.share_qzone_button).setOnClickListener(this);
      root.findViewById(R.id.wechat_moments_button).setOnClickListener(this);
      root.findViewById(R.id.wechat_share_button).setOnClickListener(this);
      root.findViewById(R.id.menu_copy_link_button).setOnClickListener(this);
    }
  }

  public SharePanel(LinearLayout root, ViewMusicDataInfo musicInfo, Activity activity, ShareCallback callback)
  {
    this(root);
    this.musicInfo = musicInfo;
    this.activity = activity;
    this.callback = callback;
  }

  public void onClick(View view)
  {
    if (this.musicInfo != null) {
      int id = view.getId();
      // The share-story flag is set and the callback runs before the action, so the host can close
      // its menu first.
      AppPrefs.setShareStoryState(true);
      if (this.callback != null)
        this.callback.onShare();
      switch (id) {
      case R.id.wechat_share_button:
        shareToWeChatFriend();
        break;
      case R.id.wechat_moments_button:
        shareToWeChatMoments();
        break;
      case R.id.share_qq_button:
        shareToQq();
        break;
      case R.id.share_story_button:
        shareToStory();
        break;
      case R.id.share_qzone_button:
        shareToQzone();
        break;
      case R.id.share_qweibo_button:
        shareToQqWeibo();
        break;
      case R.id.menu_copy_link_button:
        copyLink();
      }
    }
  }

  /**
   * Sends the story through TaskLauncher.shareWeixin with channel tag "qq". Title and subject both
   * use none_network_music_title, and "|" is removed from the story title to make the description.
   * Any exception, such as a null story title, is swallowed and nothing is shared.
   */
  private void shareToQq()
  {
    try
    {
      String title = this.activity.getString(R.string.none_network_music_title);
      String subject = this.activity.getString(R.string.none_network_music_title);
      String desc = this.musicInfo.storyTitle.replace("|", "");
      String url = this.activity.getString(R.string.share_music_pic_link, new Object[] { Integer.valueOf(this.musicInfo.storyId), DateUtil.getTimestampMillis(), "qq" });
      String imageUrl = BitmapUtil.resolveImageUrl(this.musicInfo.storyCoverUri);
      String text = "";
      // Share text is the first entry's lines joined, cut to 79 characters when longer than 80
      if ((this.musicInfo.contents != null) && (this.musicInfo.contents.size() > 0) && (this.musicInfo.contents.get(0).images != null) && (this.musicInfo.contents.get(0).images.length > 0)) {
        for (int j = 0; j < this.musicInfo.contents.get(0).images.length; j++)
          text = text + this.musicInfo.contents.get(0).images[j];
        if (text.length() > 80)
          text = text.substring(0, 79);
      }
      if (StringUtil.isBlank(text))
      {
        // If the first entry is missing or its lines join to a blank string, the default share
        // text is used.
        text = this.activity.getString(R.string.share_music_default_text);
      }
      TaskLauncher.shareWeixin(this.activity, this.musicInfo.storyId, title, subject, desc, "", text, imageUrl, url);
    }
    catch (Exception localException)
    {
    }
  }

  private void shareToWeChatFriend()
  {
    String imageUrl = BitmapUtil.resolveImageUrl(this.musicInfo.storyCoverUri);
    // The cover's cache file is named by the MD5 hex of the resolved cover URL. The logo is
    // decoded at scale 114 only when that file exists and is non-empty; otherwise the share goes
    // out without one.
    String logoPath = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(imageUrl), "");
    Bitmap logo = null;
    if (FileUtil.isFileNonEmpty(logoPath)) {
      logo = BitmapUtil.decodeFileScaled(logoPath, 114);
    }
    String title = this.musicInfo.storyTitle.replace("|", "");
    String url = this.activity.getString(R.string.share_music_pic_link, new Object[] { Integer.valueOf(this.musicInfo.storyId), DateUtil.getTimestampMillis(), "wx_f" });
    // The friend share puts the title and the link on separate lines of the description.
    String desc = title + "\n" + url;
    String appName = this.activity.getString(R.string.none_network_music_app_name);
    Bundle bundle = WXEntryActivity.buildShareBundle(appName, desc, url, logo);
    // "Share" = 1 tells WXEntryActivity this is a friend share; the moments share uses 2.
    bundle.putInt("Share", 1);
    ActivityNav.startActivityWithBundle(this.activity, WXEntryActivity.class, bundle);
  }

  private void shareToWeChatMoments()
  {
    String imageUrl = BitmapUtil.resolveImageUrl(this.musicInfo.storyCoverUri);
    String logoPath = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(imageUrl), "");
    Bitmap logo = null;
    if (FileUtil.isFileNonEmpty(logoPath)) {
      logo = BitmapUtil.decodeFileScaled(logoPath, 114);
    }
    String title = this.musicInfo.storyTitle.replace("|", "");
    String url = this.activity.getString(R.string.share_music_pic_link, new Object[] { Integer.valueOf(this.musicInfo.storyId), DateUtil.getTimestampMillis(), "wx_pyq" });
    // For moments, the title is the first argument and the link fills both the description and the
    // URL.
    Bundle bundle = WXEntryActivity.buildShareBundle(title, url, url, logo);
    bundle.putInt("Share", 2);
    ActivityNav.startActivityWithBundle(this.activity, WXEntryActivity.class, bundle);
  }
  private void shareToQzone() {
    if (this.musicInfo != null) {
      String subject = this.activity.getString(R.string.share_to_qzone_subject);
      String desc = this.activity.getString(R.string.share_to_qzone_desc, new Object[] { this.musicInfo.storyTitle.replace("|", "") });
      String url = this.activity.getString(R.string.share_music_pic_link, new Object[] { Integer.valueOf(this.musicInfo.storyId), DateUtil.getTimestampMillis(), "qq_zone" });
      String imageUrl = BitmapUtil.resolveImageUrl(this.musicInfo.storyCoverUri);
      // The description comes from the share_to_qzone_desc format with the cleaned title; the
      // summary argument is empty.
      TaskLauncher.shareToQQ(this.activity, this.musicInfo.storyId, desc, "", subject, imageUrl, url);
    }
  }

  private void shareToStory()
  {
    Bundle bundle = new Bundle();
    bundle.putParcelable("story", this.musicInfo);
    // Passes musicInfo as a Parcelable under "story". The result returns to the activity with
    // request code 1002.
    ActivityNav.startActivityWithBundleForResult(this.activity, ShareStoryActivity.class, bundle, 1002);
  }

  private void shareToQqWeibo()
  {
    Bundle bundle = new Bundle();
    // The extra flag plus request code 1004 let ShareStoryActivity and the caller tell this case
    // apart from the plain story share.
    bundle.putBoolean("shareQQWeibo", true);
    bundle.putParcelable("story", this.musicInfo);
    ActivityNav.startActivityWithBundleForResult(this.activity, ShareStoryActivity.class, bundle, 1004);
  }

  private void copyLink()
  {
    if (this.musicInfo != null) {
      String url = this.activity.getString(R.string.share_music_pic_link, new Object[] { Integer.valueOf(this.musicInfo.storyId), DateUtil.getTimestampMillis(), "copylink" });
      copyToClipboard(url, this.activity);
      // Confirms the copy with a fixed toast text.
      ToastUtil.showToast(this.activity, "链接已复制");
    }
  }

  /**
   * Uses the content ClipboardManager on API 11 and later, and the older text ClipboardManager
   * below that. The URL is trimmed before copying, and failures on the newer path are swallowed.
   */
  public static void copyToClipboard(String url, Context ct)
  {
    if (ScreenUtil.isSdkAtLeast(11))
      try {
        ((ClipboardManager)ct.getSystemService("clipboard")).setText(url.trim());
      }
      catch (Exception localException) {
      }
    else
      ((android.text.ClipboardManager)ct.getSystemService("clipboard")).setText(url.trim());
  }
}
