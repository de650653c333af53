/*
 * Shows one forum post with its replies and lets the user post a reply. On first resume the post
 * is fetched on the thread pool. When it arrives, the header, body and cover are filled in, and if
 * the post has replies, page 1 of replies (10 per page) is requested. Reply pages arrive through
 * the list callback, which rebuilds or extends the reply rows, while taps on the footer ask for
 * the next page. Submitting passes network and login checks before a reply task runs, and a
 * successful result appends the new reply. Login results arrive through the shared message center,
 * to which this activity's handler is added in onCreate and removed in onDestroy.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivia.net.TaskLauncher;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.json.objects.reply.Detail;
import com.torvivia.net.json.objects.reply.Entry;
import com.torvivia.net.json.objects.reply.EntryList;
import com.torvivia.net.json.objects.reply.EntryRef;
import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.net.task.DetailCallback;
import com.torvivia.net.task.DetailCallback2;
import com.torvivia.net.task.DetailLoadTask;
import com.torvivia.net.task.DetailTask;
import com.torvivia.net.task.DetailWithExtraTask;
import com.torvivia.net.task.ReplyListCallback;
import com.torvivia.net.task.ReplyListTask;
import com.torvivia.net.task.TextViewBinder;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.click.UserSpaceClickListener;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.login.QqAuthManager;
import com.torvivia.qms.fm.login.QqPreferences;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.UserPrefs;
import com.torvivia.qms.fm.view.PullScrollView;
import com.torvivia.qms.fm.view.SlidingActivity;
import com.torvivia.qms.fm.weibo.SinaUserPrefs;
import com.torvivia.qms.fm.weibo.WeiboManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lint's sparse-array warning is silenced because the two label maps below use Integer keys in
 * HashMaps.
 */
@SuppressLint("UseSparseArrays")
public class BbsBodyActivity extends SlidingActivity implements Callback,
		OnClickListener, TextViewBinder, DetailCallback, ReplyListCallback,
		DetailCallback2 {
 
	private ImageView authorAvatarClick;
	private ImageView moreButton;
	private ImageView authorAvatar;
	private ImageView postImage;
	private TextView postAuthorName;
	private TextView postSubtitle;
	private TextView postTitle;
	private TextView postContent;
	private TextView postCount;
	/**
	 * Post as returned by the detail load; while it is null, onResume loads again and the submit
	 * button does nothing.
	 */
	private ReplyItem postObject;
	private LinearLayout firstReplyContainer;
	private LinearLayout replyContainer;
	private Button submitButton;
	private ProgressDialog progressDialog;
	private ProgressDialog submitDialog;
	private ArrayList<Entry> replyList;
	/**
	 * Id of the post, read from the intent; every load, reply-page and submit task is keyed by it.
	 */
	int storyId;
	/**
	 * Owner's user id, set when the post loads and left at 0 if the loaded post has no owner;
	 * reply rows by this user get the owner badge.
	 */
	private int authorId;
	/**
	 * Page numbers from the last reply page; a footer tap asks for currentPage + 1 only while that
	 * does not exceed totalPages.
	 */
	int currentPage;
	int totalPages;
	/**
	 * Key of the reply being answered, sent with the submit while isReplyingToReply is true; both
	 * fields are package-private, so other classes in this package can set them.
	 */
	int replyTargetId;
	private Handler handler = new Handler(this);
	/**
	 * Key of the entry last drawn as the hot reply; bind compares against it to update both copies
	 * of that reply's floor label.
	 */
	private int highlightReplyId;
	/**
	 * Starts true, so footer taps do nothing until a reply page reports that more pages remain.
	 */
	private boolean isLastPage = true;
	Resources resources;
	LinearLayout loadMoreLayout;
	TextView loadMoreText;
	ProgressBar loadMoreProgress;
	PullScrollView scrollView;
	EditText replyInput;
	/**
	 * Post passed in the intent in the second launch mode, used only to fill the header before the
	 * full post loads.
	 */
	private ReplyItem samplePost;
	boolean isReplyingToReply = false;
	/**
	 * Floor label views by reply key: page-list rows go here and selected (hot) rows go in the
	 * next map, so bind can find either copy of the same reply.
	 */
	private HashMap<Integer, TextView> pageViewsByReplyId = new HashMap<Integer, TextView>();
	private HashMap<Integer, TextView> hotViewsByReplyId = new HashMap<Integer, TextView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_body);
		// Keeps the keyboard closed when the screen opens, even though the reply box is visible.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		resources = getResources();
		MessageCenter.getInstance().addHandler(handler);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading happens here rather than in onCreate, and only while no post is held, so a
		// failed load is retried on each resume and a loaded post is kept.
		if (postObject == null) {
			loadPost();
		}
	}

	private void loadPost() {
		// The loading dialog is created once and reused by every later load.
		if (null == progressDialog) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(resources.getString(R.string.loading));
		}
		ThreadPoolUtil.execute(new DetailLoadTask(progressDialog, this,
				storyId));
	}

	@SuppressLint("CutPasteId")
	private void initViews() {
		// Extras are read first, so samplePost is known before the header views are filled.
		readIntentExtras();
		postImage = (ImageView) findViewById(R.id.bbs_single_cover_image);
		postContent = (TextView) findViewById(R.id.bbs_body_post_content);
		postTitle = (TextView) findViewById(R.id.bbs_body_post_subject);
		postAuthorName = (TextView) findViewById(R.id.bbs_body_author_user_name);
		postCount = (TextView) findViewById(R.id.bbs_body_posts_count);
		replyInput = (EditText) findViewById(R.id.bbs_body_reply_input);
		scrollView = (PullScrollView) findViewById(R.id.bbs_single_scroll_view);
		authorAvatar = (ImageView) findViewById(R.id.bbs_body_author_avatar);
		postSubtitle = (TextView) findViewById(R.id.bbs_single_topic_detail);
		((LinearLayout) findViewById(R.id.bbs_body_back_layout))
				.setOnClickListener(this);
		// Same view as authorAvatar; it gets its click listener in onLoaded, once the owner's id
		// is known.
		authorAvatarClick = (ImageView) findViewById(R.id.bbs_body_author_avatar);

		if (samplePost != null) {
			// Any exception here, such as one from a sample post without an owner, is swallowed
			// and leaves the remaining header fields unset until the full post loads.
			try {
				postTitle.setText(samplePost.name);
				postAuthorName.setText(samplePost.owner.nickname);
				postCount.setText(String.valueOf(samplePost.total));
				postAuthorName.setText(samplePost.owner.nickname);
			} catch (Exception e) {

			}
		}
		moreButton = (ImageView) findViewById(R.id.bbs_body_more_button);
		moreButton.setOnClickListener(this);
		replyInput.setOnTouchListener(new BodyTouchListener(this));
		replyInput.addTextChangedListener(new ContentLengthTextWatcher(this));
		loadMoreLayout = (LinearLayout) findViewById(R.id.bbs_list_footer);
		loadMoreLayout.setOnClickListener(this);
		loadMoreText = (TextView) findViewById(R.id.bbs_list_footer_text);
		loadMoreProgress = (ProgressBar) findViewById(R.id.bbs_footer_progress_bar);
		submitButton = (Button) findViewById(R.id.bbs_body_submit_btn);
		submitButton.setOnClickListener(this);
		firstReplyContainer = (LinearLayout) findViewById(R.id.bbs_body_hot_reply_list);
		replyContainer = (LinearLayout) findViewById(R.id.bbs_body_replys_list);
		scrollView.setOnTouchListener(new ScrollToBottomTouchListener(this));
	}

	/**
	 * There are two launch modes. The "JumpToPostListener" flag carries only an id. Without it,
	 * the "postObject" extra must hold a ReplyItem, whose index becomes the story id.
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		String jumpToPostDetailFlag = bundle.getString("JumpToPostListener");
		// Any other flag value, or no flag at all, takes the sample-post path.
		if (null != jumpToPostDetailFlag
				&& jumpToPostDetailFlag.equals("JumpToPostListener")) {
			storyId = bundle.getInt("story_id_key");
		} else {
			samplePost = (ReplyItem) bundle.get("postObject");
			storyId = samplePost.index;
			Logger.logWarning("BWCore", "getSamplePostFromLastList id:"
					+ storyId);
		}
	}

	/**
	 * Inflates one reply row and appends it to the given container. isHot takes precedence over
	 * isFirst: a hot row gets the hot tag and records its key in highlightReplyId, a first-of-page
	 * row gets the first-page tag, and any other row shows the plain reply tag instead.
	 */
	private void addReplyView(final Entry entry,
			final LinearLayout replyContainer, boolean isHot, boolean isFirst) {
		View view = LinearLayout.inflate(this, R.layout.bbs_body_single_reply,
				null);
		final TextView authorView = (TextView) view
				.findViewById(R.id.bbs_other_author_tag);
		final TextView replyTagView = (TextView) view
				.findViewById(R.id.bbs_body_reply_auther_tag);
		if (isHot) {
			authorView.setVisibility(View.VISIBLE);
			authorView.setText(resources.getString(R.string.bbs_hot_tag));
			highlightReplyId = entry.key;
		} else if (isFirst) {
			authorView.setVisibility(View.VISIBLE);
			authorView.setText(resources.getString(R.string.bbs_firstpage_tag));
		} else {
			replyTagView.setVisibility(View.VISIBLE);
		}
		TextView nameView = (TextView) view
				.findViewById(R.id.bbs_body_reply_author_user_name);
		ImageView avatarView = (ImageView) view
				.findViewById(R.id.bbs_body_reply_avatar_image);
		UserInfo user = entry.author;
		avatarView.setOnClickListener(new UserSpaceClickListener(this, user));
		// The owner badge depends on authorId, which onLoaded sets before any reply page is
		// requested; a row with a null author never gets the badge.
		if (user != null && user.userId == authorId) {
			TextView authorTagView = (TextView) view
					.findViewById(R.id.bbs_body_owner_tag);
			authorTagView.setVisibility(View.VISIBLE);
		}
		// Stays empty when the author is null, and that empty name is what the reply button's
		// listener receives.
		String username = "";
		if (user != null) {
			username = user.nickname;
			if (!StringUtil.isBlank(username)) {
				nameView.setText(username);
			}
			String faceUrl = user.avatarUrl;
			if (!StringUtil.isBlank(faceUrl)) {
				// Avatar URLs are resolved for a 40 by 40 image and then loaded with a max width
				// of 40.
				faceUrl = BitmapUtil.resolveImageUrl(faceUrl, 40, 40);
				loadImage(avatarView, faceUrl, 40);
			}
		}
		TextView replyFloorLayout = (TextView) view
				.findViewById(R.id.bbs_body_reply_floor_layout);
		// onReplyList sets selected on the hot entry, so the hot row's label goes in the hot map
		// and page rows go in the page map; a reply shown in both places has one label in each.
		if (entry.selected) {
			hotViewsByReplyId.put(entry.key, replyFloorLayout);
		} else {
			pageViewsByReplyId.put(entry.key, replyFloorLayout);
		}
		// A height (has_top) of 1 gives a floor that is shown but not clickable, and 0 gives a
		// clickable one; the count is width (ups). Any other value keeps the layout's own text and
		// background.
		if (entry.height == 1) {
			replyFloorLayout.setText(resources.getString(R.string.reply) + 
					String.valueOf(entry.width));
			replyFloorLayout.setBackgroundResource(R.drawable.bbs_body_reply_floor_unclickable_bg);
		} else if (entry.height == 0) {
			// The floor label is clickable only in this case, and its listener is given this label
			// together with its entry.
			OnClickListener replyClickL = new BodyActionClickListener(this,
					replyFloorLayout, entry);
			replyFloorLayout.setOnClickListener(replyClickL);
			replyFloorLayout.setText(resources.getString(R.string.reply) + 
					String.valueOf(entry.width));
			replyFloorLayout.setBackgroundResource(R.drawable.bbs_body_reply_floor_clickable_bg);
		}
		TextView textView = (TextView) view
				.findViewById(R.id.bbs_body_reply_reply_button);
		textView.setOnClickListener(new ReplyHintClickListener(this, username,
				entry.key));
		LinearLayout quoteLayout = (LinearLayout) view
				.findViewById(R.id.bbs_body_reply_detail_layout);
		TextView replyContentView = (TextView) view
				.findViewById(R.id.bbs_body_reply_detail_text);

		Detail detail = entry.detail;
		// The quote block is shown only when the quoted reply has both an author and nonblank
		// text; with a blank quoted nickname it becomes visible but keeps the layout's default
		// text.
		if (detail != null) {
			String quoteContent = detail.message;
			UserInfo author = detail.user;
			if (author != null) {
				if (!StringUtil.isBlank(quoteContent)) {
					String authorQuoteName = author.nickname;
					quoteLayout.setVisibility(View.VISIBLE);
					if (!StringUtil.isBlank(authorQuoteName)) {
						replyContentView.setText(authorQuoteName + " : "
								+ quoteContent);
					}
				}
			}
		}
		TextView contentView = (TextView) view
				.findViewById(R.id.bbs_body_reply_content);
		String content = entry.label;
		// A null or empty label leaves the layout's own content text.
		if (content != null && !"".equals(content)) {
			contentView.setText(entry.label);
		}
		replyContainer.addView(view);
	}

	/**
	 * Blank URLs are skipped; otherwise the shared image cache fetches the image into the view,
	 * with maxWidth passed through.
	 */
	private void loadImage(ImageView imageView, String url, int maxWidth) {
		if (!StringUtil.isBlank(url)) {
			PlaybackCore.getInstance().imageCache.getBitmap(url, imageView,
					maxWidth);
		}
	}

	@Override
	public void onLoaded(ReplyItem detail) {
		if (detail != null) {
			postObject = detail;
			UserInfo owner = postObject.owner;
			if (owner != null) {
				authorId = owner.userId;
			}
			// With no owner, authorId keeps its previous value (0 on a first load), and the avatar
			// listener gets that id.
			authorAvatarClick.setOnClickListener(new UserSpaceClickListener(
					this, authorId));
			if (owner != null) {
				if (postAuthorName.getText() == "" || postAuthorName.getText() == null) {
					postAuthorName.setText(owner.nickname);
				}
				String faceUrl = owner.avatarUrl;
				if (!StringUtil.isBlank(faceUrl)) {
					faceUrl = BitmapUtil.resolveImageUrl(faceUrl, 40, 40);
					loadImage(authorAvatar, faceUrl, 40);
				}
			}
			postTitle.setText(postObject.name);
			postSubtitle.setText(postObject.summary);
			
			// The body text is read from the url field. Each newline becomes a blank-line
			// paragraph break, so a body of a, newline, b is shown as a, then CR LF CR LF, then b.
			String article = detail.url;
			String contentArray[] = article.split("\n");
			int contentLength = contentArray.length;
			StringBuffer subString = new StringBuffer();
			if (contentArray!= null && contentLength > 0) {
				for (int i = 0; i < contentLength; i++) {
					if (i == 0) {
						subString.append(contentArray[0]);
					} else {
						subString.append("\r\n\r\n" + contentArray[i]);
					}
				}
				postContent.setText(subString.toString());
			}
			
			int replyCount = detail.total;
			String imageUrl = detail.cover;
			// A blank cover hides the image. Otherwise the cache loads it, and when loadBitmap
			// returns null the default list image is shown in its place.
			if (StringUtil.isBlank(imageUrl)) {
				postImage.setVisibility(android.view.View.GONE);
			} else {
				imageUrl = BitmapUtil.resolveImageUrl(detail.cover);
				BitmapDrawable bitmap = PlaybackCore.getInstance().imageCache
						.loadBitmap(imageUrl, postImage);
				if (null == bitmap) {
					ResUtil.setImageRes(postImage,
							R.drawable.default_background_list_image);
				}
			}
			// Replies are requested only when the post reports a count above 0, starting at page 1
			// with 10 per page. With no replies, the footer shows the network-failed text and
			// paging stays off.
			if (replyCount > 0) {
				ThreadPoolUtil.execute(new ReplyListTask(this, storyId, 1, 10));
			} else {
				showLoadFailed();
				isLastPage = true;
			}
		} else {
			Toast.makeText(this,
					resources.getString(R.string.response_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bbs_body_back_layout:
		case R.id.bbs_body_more_button:
			this.finish();
			break;
		case R.id.bbs_list_footer:
			if (!isLastPage) {
				// Example: after page 2 of 3 the footer requests page 3. The footer stays
				// unclickable until onReplyList makes it clickable again, so repeated taps do not
				// send duplicate requests.
				if (currentPage + 1 <= totalPages) {
					loadMoreLayout.setClickable(false);
					ThreadPoolUtil.execute(new ReplyListTask(loadMoreProgress,
							loadMoreText, this, storyId, currentPage + 1, 10));
				}
			}
			break;
		case R.id.bbs_body_submit_btn:
			// Submit is ignored until the post has loaded.
			if (postObject != null) {
				int nType = NetworkUtil.getNetworkType();
				// A network type of -1001 stops the submit and shows the no-network toast.
				if (-1001 == nType) {
					ToastUtil.showToast(this,
							resources.getString(R.string.no_network));
					return;
				}
				// When login has not started, the tap only checks binding or starts login; the
				// text is not sent, so the user has to tap submit again.
				if (!UserPrefs.isLoginStarted()) {
					checkShareBinding();
				} else {
					if (StringUtil.isBlank(replyInput.getText().toString())) {
						Toast.makeText(this,
								resources.getString(R.string.bbs_input_tip),
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (null == submitDialog) {
						submitDialog = new ProgressDialog(this);
						submitDialog.setMessage(resources
								.getString(R.string.bbs_submitting));
					}
					// Reply-to-reply mode also sends replyTargetId; both tasks share the same
					// lazily created submit dialog.
					if (isReplyingToReply) {
						ThreadPoolUtil.execute(new DetailWithExtraTask(
								submitDialog, this, storyId, replyInput
										.getText().toString(), replyTargetId));
					} else {
						ThreadPoolUtil.execute(new DetailTask(submitDialog,
								this, storyId, replyInput.getText().toString()));
					}
				}
			}
			break;
		}
	}

	/**
	 * A user id of 0 or a blank registered platform leads to the bind dialog. Otherwise, if login
	 * has not started, login is started with the stored id, name and password.
	 */
	final void checkShareBinding() {
		String platformName = AppPrefs.getRegisterPlatform();
		String username = AppPrefs.getUserName();
		String password = AppPrefs.getPassword();
		int userId = AppPrefs.getUserId();
		if (0 == userId || StringUtil.isBlank(platformName)) {
			showBindDialog();
		}else if(!UserPrefs.isLoginStarted()){
			TaskLauncher.login(String.valueOf(userId), username, password);
		}
	}

	/**
	 * The dialog's close and back buttons each get a listener that holds this dialog.
	 */
	private void showBindDialog() {
		View v = getLayoutInflater().inflate(
				R.layout.dialog_comment_without_binding, null);
		Dialog dialog = AlertHelper.showDialog(this, v);
		ImageView btnCancel = (ImageView) v
				.findViewById(R.id.layout_dialog_bind_share_close);
		btnCancel.setOnClickListener(new BodyCancelDialogListener(this, dialog));
		ImageView btnBack = (ImageView) v
				.findViewById(R.id.layout_dialog_bind_share_back);
		btnBack.setOnClickListener(new BodyCancelDialogAltListener(this, dialog));
	}

	@Override
	public void onDetail(EntryRef entryRef) {
		submitButton.setClickable(true);
		ApiError header = entryRef.header;
		if (header != null) {
			int errorCode = header.errorCode;
			if (errorCode == 0) {
				Entry detail = entryRef.entry;
				if (detail != null) {
					Toast.makeText(this,
							resources.getString(R.string.bbs_submit_success),
							Toast.LENGTH_SHORT).show();
					replyInput.getText().clear();
					InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					im.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
					if (isReplyingToReply) {
						isReplyingToReply = false;
						replyInput.setHint("");
					}
					addReply(detail);
					// The new row goes at the end of the list, so the footer is reset to
					// load-complete only when no more pages remain.
					if (isLastPage) {
						showLoadComplete();
					}
				}
			} else {
				Toast.makeText(this,
						resources.getString(R.string.bbs_submit_failed),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, resources.getString(R.string.bbs_submit_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void addReply(Entry entry) {
		// New replies are added to the page list as plain rows, neither hot nor first.
		addReplyView(entry, replyContainer, false, false);
	}

	@Override
	public void onReplyList(EntryList entryList) {
		Entry entry = entryList.entry;
		PageInfo meta = entryList.meta;
		totalPages = meta.pageCount;
		currentPage = meta.curPage;

		if (entry != null) {
			firstReplyContainer.removeAllViews();
			entry.selected = true;
			addReplyView(entry, firstReplyContainer, true, false);
		}
		if (replyList == null) {
			replyList = new ArrayList<Entry>();
		}
		if (currentPage == 1) {
			replyContainer.removeAllViews();
			replyList.clear();
			replyList.addAll(entryList.entries);
			if (replyList != null) {
				int length = replyList.size();
				for (int i = 0; i < length; i++) {
					if (i == 0) {
						addReplyView(replyList.get(i), replyContainer, false,
								true);
					} else {
						addReplyView(replyList.get(i), replyContainer, false,
								false);
					}
				}
			}
		} else {
			if (entryList != null) {
				ArrayList<Entry> pageReplyList = entryList.entries;
				replyList.addAll(pageReplyList);
				int length = pageReplyList.size();
				for (int i = 0; i < length; i++) {
					addReplyView(pageReplyList.get(i), replyContainer, false,
							false);
				}
			}
		}
		// With pages left, the footer shows the last-page string and paging is turned on;
		// otherwise the footer shows load-complete. Example: curPage 1 of pageCount 3 turns paging
		// on.
		if (currentPage < totalPages) {
			showEndOfList();
			isLastPage = false;
		} else {
			showLoadComplete();
		}
		// Footer clickability and the session's loading flag are reset on every page, which undoes
		// the lock set by a footer tap.
		loadMoreLayout.setClickable(true);
		BbsSession.isLoadingMore = false;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		// third-party login result
		case 551:
			if (message.arg1 == 0) {
				if(message.obj instanceof String){
					String platform = (String) message.obj;
					if(platform.equals("QQ")){
						AppPrefs.setRegisterPlatform(platform);
						if(UserPrefs.getUserModify() == 1){
							TaskLauncher.uploadImageFromUrl(QqPreferences.getFaceUrl());
						}	
					}else if(platform.equals("SINA")){
						AppPrefs.setRegisterPlatform(platform);
						if(UserPrefs.getUserModify() == 1){
							TaskLauncher.uploadImageFromUrl(SinaUserPrefs.getFaceUrl());
						}
					}
				}
			} else {
				if (message.arg2 == 21501) {
					ToastUtil.showToast(this,
							resources.getString(R.string.login_unregist));
				}
			}
			break;
		}
		return false;
	}

	@Override
	public void bind(ApiError header, Entry entry, TextView viewToBind) {
		// On success the floor label shows the count plus one (width 4 gives the reply string
		// followed by 5) and becomes unclickable. If the target is the hot reply, its copy in the
		// page list is updated too.
		int code = header.errorCode;
		if (code == 0) {
			viewToBind.setText(resources.getString(R.string.reply) + 
					String.valueOf(entry.width +1 ));
			viewToBind.setBackgroundResource(R.drawable.bbs_body_reply_floor_unclickable_bg);
			// This branch runs when the tapped reply is also the current hot reply.
			if (entry.key == highlightReplyId) {
				TextView hotView = hotViewsByReplyId
						.get(highlightReplyId);
				hotView.setText(resources.getString(R.string.reply) +
						String.valueOf(entry.width + 1));
				hotView.setBackgroundResource(R.drawable.bbs_body_reply_floor_unclickable_bg);
				TextView pageView = pageViewsByReplyId
						.get(entry.key);
				if (pageView != null) {
					pageView.setText(resources.getString(R.string.reply) + 
							String.valueOf(entry.width + 1));
					pageView.setBackgroundResource(R.drawable.bbs_body_reply_floor_unclickable_bg);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		QqAuthManager.getInstance().onActivityResult(requestCode, resultCode, data);
		WeiboManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		dismissDialog(progressDialog);
		dismissDialog(submitDialog);
		super.finish();
	}

	@Override
	protected void onStop() {
		dismissDialog(progressDialog);
		dismissDialog(submitDialog);
		super.onStop();
	}

	private void dismissDialog(ProgressDialog dialog) {
		// Only a showing dialog is touched; cancel runs first, then dismiss.
		if (null != dialog && dialog.isShowing()) {
			dialog.cancel();
			dialog.dismiss();
		}
	}

	/**
	 * Footer showing the last-page text with no spinner; onReplyList uses it while currentPage is
	 * below totalPages.
	 */
	private void showEndOfList() {
		loadMoreLayout.setVisibility(View.VISIBLE);
		loadMoreText.setVisibility(View.VISIBLE);
		loadMoreText.setText(getResources().getString(R.string.bbs_last_page));
		loadMoreProgress.setVisibility(View.GONE);
	}

	private void showLoadComplete() {
		loadMoreLayout.setVisibility(View.VISIBLE);
		loadMoreProgress.setVisibility(View.GONE);
		loadMoreText.setVisibility(View.VISIBLE);
		loadMoreText.setText(getResources().getString(
				R.string.load_loadcomplete));
	}

	/**
	 * The spinner is made invisible rather than gone here, so it keeps its space in the footer.
	 */
	private void showLoadFailed() {
		loadMoreLayout.setVisibility(View.VISIBLE);
		loadMoreProgress.setVisibility(View.INVISIBLE);
		loadMoreText.setVisibility(View.VISIBLE);
		loadMoreText.setText(getResources().getString(
				R.string.load_netfailed_txt));
	}

	@Override
	public void onDestroy() {
		MessageCenter.getInstance().removeHandler(handler);
		if (replyContainer != null) {
			replyContainer.removeAllViews();
		}
		if (replyList != null) {
			replyList.clear();
		}
		if (pageViewsByReplyId != null) {
			pageViewsByReplyId.clear();
		}
		if (hotViewsByReplyId != null) {
			hotViewsByReplyId.clear();
		}
		super.onDestroy();
	}

}
