/*
 * Lets the user write a comment about a story passed in the intent and share it to one of three
 * targets, chosen by the shareQZone and shareQQWeibo extras, or a default target when both are
 * false. onResume reloads the story each time: updateLimits sets the length limit and labels for
 * the target, then the views, the cover image and the remaining-character counter are filled.
 * submitStory checks the text against maxLength, builds the share text and URL, disables the
 * button and hands the work to a TaskLauncher method chosen by the target. Authorisation results
 * come back through onActivityResult and are routed by the same two flags. A ShareStoryHandler is
 * registered with MessageCenter and auto-play is turned on for the life of the activity.
 */
package com.torvivia.qms.fm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivia.net.TaskLauncher;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.login.QqAuthManager;
import com.torvivia.qms.fm.login.WeiboAuth;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.DateUtil;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.Md5Util;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;
import com.torvivia.qms.fm.weibo.WeiboManager;

@SuppressLint("HandlerLeak")
public class ShareStoryActivity extends BaseActivity implements View.OnClickListener {
	ImageView coverImage;
	ProgressBar progressBar;
	ScrollView scrollView;
	private TextView descView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView authorView;
	private TextView dateView;
	TextView wordCountView;
	private TextView shareTypeView;
	EditText commentEdit;
	Button submitButton;
	ViewMusicDataInfo story;

	/**
	 * Limit on the comment's GBK width: 40 for shareQZone and 70 otherwise; updateLimits sets it
	 * before loadStory or submitStory read it.
	 */
	int maxLength = 70;
	/**
	 * Reset to 0 at each submission that passes validation.
	 */
	int sendCount = 0;

	private boolean shareQZone = false;
	private boolean shareQQWeibo = false;
	
	/**
	 * Registered with MessageCenter in onCreate and removed in onDestroy.
	 */
	private Handler handler = new ShareStoryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.logDebug("BWCore", "ShareStoryActivity");
		setContentView(R.layout.activity_publish_comment);
		MessageCenter.getInstance().addHandler(this.handler);
		initViews();
		// Paired with setAutoPlay(false) in onDestroy.
		PlayerControl.setAutoPlay(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the extras are read again and the views refilled; the button is
		// re-enabled because submitStory disables it while sending.
		loadStory();
		if (submitButton != null) {
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageCenter.getInstance().removeHandler(this.handler);
		PlayerControl.setAutoPlay(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Routing follows the same flag order as updateLimits: shareQZone first, then
		// shareQQWeibo, where only request code 1005 is handled, by retrying submitStory once
		// authorised; all other cases go to WeiboManager.
		if (this.shareQZone) {
			QqAuthManager.getInstance().onActivityResult(requestCode, resultCode, data);
		} else if (shareQQWeibo) { //分享到腾讯微博
			if (requestCode == 1005) {
				if (WeiboAuth.getInstance().isAuthorized(this)) {
					submitStory();
				} else {
					ToastUtil.showToastRes(this, R.string.link_qq_fail);
				}
			}
		} else {
			WeiboManager.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.interact_back:
			this.finish();
			break;
		case R.id.interact_send:
			this.submitStory();
			break;
		case R.id.interact_edit:
			handler.postDelayed(new ShareStoryScrollTask(this), 100);
			break;
		default:
			break;
		}
	}

	public void initViews() {
		coverImage = (ImageView) this.findViewById(R.id.interact_cover);
		progressBar = (ProgressBar) this.findViewById(R.id.interact_progressbar);
		scrollView = (ScrollView) this.findViewById(R.id.interact_scrollview);
		descView = (TextView) this.findViewById(R.id.interact_desc);
		titleView = (TextView) this.findViewById(R.id.interact_title);
		subtitleView = (TextView) this.findViewById(R.id.interact_subtitle);
		authorView = (TextView) this.findViewById(R.id.interact_author);
		dateView = (TextView) this.findViewById(R.id.interact_date);
		wordCountView = (TextView) this.findViewById(R.id.interact_word_count);
		commentEdit = (EditText) this.findViewById(R.id.interact_edit);
		shareTypeView = (TextView) this.findViewById(R.id.share_type_text_view);
		submitButton = (Button) this.findViewById(R.id.interact_send);
	}

	private void loadStory() {
		Intent intent = this.getIntent();
		// story may be null; the view filling below is then skipped, but the target labels and the
		// counter are still set.
		story = (ViewMusicDataInfo) intent.getParcelableExtra("story");
		shareQZone = intent.getBooleanExtra("shareQZone", false);
		shareQQWeibo = intent.getBooleanExtra("shareQQWeibo", false);
		// Must run before the counter below, which subtracts from maxLength.
		this.updateLimits();
		if (story != null) {
			if (!StringUtil.isBlank(story.author)) {
				// Every "|" is removed from the author before display; submitStory does the same
				// for the shared text.
				String author = story.author.replace("|", "");
				authorView.setText(getString(R.string.string_duration_lable, author));
			}
			
			String date = story.date;
			if (StringUtil.isBlank(date)) {
				// A blank date is shown as the placeholder "未知".
				date = "未知";
			}
			dateView.setText(getString(R.string.string_publish_time_lable, date));

			if (!StringUtil.isBlank(story.storyTitle)) {
				titleView.setText(story.storyTitle);
			}
			if (!StringUtil.isBlank(story.subtitle)) {
				subtitleView.setText(story.subtitle);
			}
			if (!StringUtil.isBlank(story.description)) {
				descView.setText(story.description);
			}

			Bitmap bitmap = null;
			int size = this.getResources().getDimensionPixelSize(R.dimen.story_cover_size);
			String cover = BitmapUtil.resolveImageUrl(story.storyCoverUri);
			if (!StringUtil.isBlank(cover)) {
				// Cached covers are stored under FileUtil.cacheDir, named by the MD5 hex of the
				// resolved URL with no extension; a non-empty file there is decoded and scaled to
				// story_cover_size.
				String filepath = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(cover), "");
				if (FileUtil.isFileNonEmpty(filepath)) {
					bitmap = BitmapUtil.decodeFileScaled(filepath, size);
					Logger.logDebug("StoryMenuView", "FileUtil.exists(filepath)");
					if (bitmap != null) {
						coverImage.setImageBitmap(bitmap);
					}
				} else {
			        // With no cached file, the image cache is asked for the bitmap and given
			        // ShareStoryImageListener; the returned value may be null.
			        bitmap = PlaybackCore.getInstance().imageCache.getBitmapAsync(size, cover, new ShareStoryImageListener(this));
				}
			} 

			// Reached with null when there is no cover URL, decoding failed or the image cache
			// returned nothing: the progress bar is shown over the default cover.
			if (bitmap == null) {
				progressBar.setVisibility(View.VISIBLE);
				Bitmap defaultCover = PlaybackCore.getInstance().imageCache.getScaledBitmap(R.drawable.default_cover, size);
				coverImage.setImageBitmap(defaultCover);
			}
		}
		commentEdit.addTextChangedListener(new ShareStoryTextWatcher(this));
		int gbkWidth = StringUtil.getGbkWidth(commentEdit.getText().toString());
		// Shows how much width is left, for example a limit of 70 with existing text of width 10
		// shows "60".
		wordCountView.setText(String.valueOf(maxLength - gbkWidth));
	}

	final void updateLimits() {
		//字数限制
		if (shareQZone) {
			maxLength = 40;
			shareTypeView.setText(R.string.send_qzone);
			submitButton.setText(R.string.send_qzone);
		} else if (shareQQWeibo) {
			maxLength = 70;
			shareTypeView.setText(R.string.send_qqweibo);
			submitButton.setText(R.string.send_qqweibo);
		} else {
			maxLength = 70;
			shareTypeView.setText(R.string.send_weibo);
			submitButton.setText(R.string.send_weibo);
		}
	}

	private void submitStory() {
		String comments = commentEdit.getText().toString();
		// Text exactly at the limit is accepted: width 70 against maxLength 70 passes, and width
		// 71 gets the too-long toast.
		if (StringUtil.isBlank(comments)) { //分享内容为空
			ToastUtil.showToastRes(this, R.string.error_share_story_empty);
		} else if (StringUtil.getGbkWidth(comments.toString()) > maxLength) { //超过字数限制
			ToastUtil.showToast(this, getString(R.string.error_status_content_too_long, maxLength));
		} else { //发送
			submitButton.setText(R.string.sending);
			// Stays disabled until the next onResume re-enables it.
			submitButton.setEnabled(false);
			sendCount = 0;
			// Tags the share URL with the target: "sina" by default, "qq_zone" or "qq_wb"
			// otherwise.
			String flag = "sina";
			if (shareQZone) {
				flag = "qq_zone";
			} else if (shareQQWeibo) {
				flag = "qq_wb";
			}
			// A null author becomes an empty string, so the header below never receives null.
			String author = story.author == null ? "" : story.author.replace("|", "");
			String msg = getString(R.string.share_story_head, author);
			// wap_url is filled with the story id, the current time in milliseconds and the target
			// flag.
			String share_url = getString(R.string.wap_url, Integer.valueOf(story.storyId), DateUtil.getTimestampMillis(), flag);
			String content = getString(R.string.share_story_content, msg, comments, share_url);
			String filepath = "";
			// The attachment comes from albumCoverUri, not the storyCoverUri shown in loadStory. filepath
			// stays empty when that URL is blank.
			String cover = BitmapUtil.resolveImageUrl(story.albumCoverUri);
			if (!StringUtil.isBlank(cover)) {
				filepath = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(cover), "");
			}
			if (shareQZone) {
				String summary = getString(R.string.share_summary);
				TaskLauncher.shareToQQ(this, story.storyId, msg, comments, summary, cover, share_url);
			} else if (shareQQWeibo) {
				TaskLauncher.shareToTencentWeibo(this, story.storyId, msg, comments, content, cover, share_url);
			} else {
				TaskLauncher.shareStory(this, story.storyId, comments, content, filepath);
			}
		}
	}
}
