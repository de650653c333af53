/*
 * Shows one forum post with its replies, one page at a time, and lets the user page through the
 * replies, post a reply, answer a specific reply or recommend one. onCreate reads the post id from
 * the intent, builds the pull-to-refresh list and arc menu, and registers the Handler with
 * MessageCenter. onResume starts DetailLoadTask while no post is loaded, and onLoaded then asks
 * ReplyListTask for page 1 at 10 replies per page, whose result onReplyList puts into the adapter
 * along with the paging state. The bottom bar is inflated lazily by initPageMenu; its comment
 * section and its page section share one bar, and isMenuShowing tracks whether the bar is open.
 * Sending uses DetailTask or DetailWithExtraTask depending on isReplying, and the result comes
 * back in onDetail.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.capricorn.ArcMenu;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.PageInfo;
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
import com.torvivia.net.task.TextViewBindTask;
import com.torvivia.net.task.TextViewBinder;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.BbsReplyAdapter;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.login.QqAuthManager;
import com.torvivia.qms.fm.login.QqPreferences;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.UserPrefs;
import com.torvivia.qms.fm.view.SlidingActivity;
import com.torvivia.qms.fm.weibo.SinaUserPrefs;
import com.torvivia.qms.fm.weibo.WeiboManager;

/**
 * 帖子详情界面的处理类
 */
@SuppressLint("UseSparseArrays")
public class NewBbsBodyActivity extends SlidingActivity implements
		Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener, TextViewBinder,
		DetailCallback, ReplyListCallback, DetailCallback2 {
	
	/**
	 * Shows "current/total" for the reply pages; it is written by showPageMenu and by onReplyList,
	 * the latter only while the page section is visible.
	 */
	private TextView pageText;

	/**
	 * Stays null until onLoaded receives a non-null post, so onResume keeps retrying the load, and
	 * the reply button sends nothing while it is null.
	 */
	private ReplyItem sourcePost;
	/**
	 * Set only when the intent lacks the JumpToPostListener marker; its index becomes storyId.
	 */
	private ReplyItem lastPost; // 从列表传入的帖子
	private EditText commentInput;
	private Button sendButton;
	
	/**
	 * Order matters: setupArcMenu binds index 0 to NewBbsBodyClickListener and index 1 to
	 * BodyToolbarClickListener.
	 */
	private static final int[] menuIcons = new int[] {
		R.drawable.icon_dotbar_comment, R.drawable.icon_dotbar_more,
	};
	
	/**
	 * Post id passed to every load, reply and page task.
	 */
	int storyId;
	/**
	 * Pages are 1-based and overwritten from the server meta in onReplyList; currentPage is 0 when
	 * the post has no replies. For example, on page 3 of 5 next requests page 4 and previous
	 * requests page 2.
	 */
	int currentPage, totalPages;
	private Animation showAnimation;
	SeekBar pageSeekBar;
	ProgressBar progressBar;
	ArcMenu arcMenu;
	RelativeLayout pageBar;
	Animation hideAnimation;
	LinearLayout pageSeekLayout, commentLayout;
	/**
	 * Id of the reply being answered; it is read only when isReplying is true.
	 */
	private int replyToId;
	private PullToRefreshListView listView;
	private BbsReplyAdapter adapter;
	private ProgressDialog loadingDialog, sendingDialog;
	Resources resources;
	/* The content activity get message and show. */
	Handler handler = new Handler(this);
	/**
	 * Set when the loaded post has total 0; it blocks both paging buttons until a reply is sent or
	 * a page arrives with currentPage below totalPages.
	 */
	boolean noPosts = false;
	/**
	 * Picks DetailWithExtraTask over DetailTask on send; it is set by replyTo and cleared after a
	 * successful send in onDetail.
	 */
	private boolean isReplying = false;
	/**
	 * True while the bottom bar shows either section; showCommentMenu and showPageMenu do nothing
	 * while it is set.
	 */
	boolean isMenuShowing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiushi_new_bbs_body_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		resources  = getResources();
		// Lets handleMessage receive login and refresh messages; it is paired with removeHandler
		// in onDestroy.
		MessageCenter.getInstance().addHandler(handler);
		// initListView reads the intent extras first, so storyId is set before onResume calls
		// loadPost.
		initListView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only loads when nothing has loaded yet, so coming back to a shown post does not fetch it
		// again.
		if (sourcePost == null)
			loadPost();
	}
	
	private void loadPost() {
		// The dialog is created once and reused by later loads.
		if (null == loadingDialog) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(resources.getString(R.string.ds_loading));
		}
		// Runs on the thread pool with this activity as the callback; the loaded post comes back
		// through onLoaded.
		ThreadPoolUtil.execute(new DetailLoadTask(loadingDialog, this, storyId));
	}

	@SuppressLint("CutPasteId")
	private void initListView() {
		// 获得运行此程序的intent传递过来的参数
		readIntentExtras();
		listView = (PullToRefreshListView) findViewById(R.id.qs_list);
		listView.setOnRefreshListener(new NewBbsBodyPullListener(this));
		listView.setScrollingWhileRefreshingEnabled(false);
		ListView actualListView = (ListView) listView.getRefreshableView();
		listView.setOnItemClickListener(this);
		View appendixView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.review_main_bottom, null);
		actualListView.addFooterView(appendixView);
		// BOTH allows pulling from the top and the bottom; NewBbsBodyPullListener handles both
		// directions.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new BbsReplyAdapter(this);
		listView.setAdapter(adapter);

		// Both title back controls are routed to onClick, where each one finishes the activity.
		LinearLayout sendback = (LinearLayout) findViewById(R.id.title_left_menu);
		sendback.setOnClickListener(this);
		ImageView back = (ImageView) findViewById(R.id.title_left_icon);
		back.setOnClickListener(this);
		arcMenu = (ArcMenu) findViewById(R.id.arc_menu_2);
		setupArcMenu(arcMenu, menuIcons);
	}

	/**
	 * 加载页码和评论框菜单
	 */
	private void initPageMenu() {
		// The null check makes repeated calls cheap; every caller invokes this before touching the
		// bar, with exceptions swallowed.
		if (pageBar == null) {
			// The first call inflates the ViewStub; later lookups find the inflated layout by its
			// id.
			pageBar = (RelativeLayout) findOrInflateView(R.id.bottom_viewstub, R.id.bottom_layout_id);
			pageSeekLayout = (LinearLayout) pageBar.findViewById(R.id.qs_page_seek_layout);
			commentLayout = (LinearLayout) pageBar.findViewById(R.id.qs_menu_comment_layout);
			pageText = (TextView) pageBar.findViewById(R.id.qs_menu_page_text);
			// Listeners and animations are wired only when both sections exist, so pageSeekBar,
			// commentInput and the animations stay null otherwise.
			if (pageSeekLayout != null && commentLayout != null) {
				HideAnimationListener hideListener = new HideAnimationListener(this);
				ViewFlipEndListener showListener = new ViewFlipEndListener(this);
				ImageView onClickLastButton = (ImageView) pageBar.findViewById(R.id.qs_menu_page_last_page);
				onClickLastButton.setOnClickListener(this);
				ImageView onClickNextButton = (ImageView) pageBar.findViewById(R.id.qs_menu_page_next_page);
				onClickNextButton.setOnClickListener(this);
				ImageView hideToolbarView = (ImageView) pageBar.findViewById(R.id.qs_menu_hide_bottom);

				hideAnimation = AnimationUtils.loadAnimation(this, R.anim.aphla_hide);
				hideAnimation.setAnimationListener(hideListener);
				showAnimation = AnimationUtils.loadAnimation(this, R.anim.aphla_hide);
				showAnimation.setAnimationListener(showListener);
				hideToolbarView.setOnClickListener(new HideToolbarClickListener(this));
				pageSeekBar = (SeekBar) pageBar.findViewById(R.id.page_seek_bar);
				// The maximum is taken once from totalPages at first inflation; the progress is
				// refreshed later by showPageMenu and onReplyList.
				pageSeekBar.setMax(totalPages);
				pageSeekBar.setProgress(currentPage);
				pageSeekBar.setOnSeekBarChangeListener(new PageSeekBarListener(this));

				commentInput = (EditText) pageBar.findViewById(R.id.qs_menu_page_edit_text);
				commentInput.setOnClickListener(new ToolbarClickListener(this));
				commentInput.addTextChangedListener(new ContentLengthWatcher(this));
				sendButton = (Button) pageBar.findViewById(R.id.qs_menu_page_reply_button);
				sendButton.setOnClickListener(this);
			}
		}
	}

	/**
	 * 点击列表项时隐藏评论框
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg1, long arg2) {
		// Acts only when the comment section is visible; taps on the list otherwise do nothing.
		if (commentLayout != null && commentLayout.getVisibility() == View.VISIBLE) {
			Logger.logWarning("NewBbsBodyActivity", "onItemClick hideCommentMenu");
			hideCommentMenu();
		}
	}

	final void hideCommentMenu() {
		try {
			// Makes sure commentLayout and hideAnimation exist; the rest of the hiding is left to
			// the listener attached to hideAnimation.
			initPageMenu();
		} catch (Exception e) {
		}
		isMenuShowing = false;
		commentLayout.startAnimation(hideAnimation);
	}

	/**
	 * 显示评论框
	 */
	final void showCommentMenu() {
		if (!isMenuShowing) {
			try {
				initPageMenu();
			} catch (Exception e) {
			}
			commentLayout.setVisibility(View.VISIBLE);
			// The arc menu is hidden while the bottom bar is open.
			arcMenu.setVisibility(View.INVISIBLE);
			pageBar.setVisibility(View.VISIBLE);
			isMenuShowing = true;
			commentLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.aphla_show));
		}
	}

	/**
	 * 显示页码
	 */
	final void showPageMenu() {
		// While the bar is already open, a request to show pages is only logged.
		if (isMenuShowing) {
			Logger.logWarning("NewBbsBodyActivity", "showMoreOperation isShowPopMenu");
		} else {
			try {
				initPageMenu();
			} catch (Exception e) {
			}
			// For example "3/7" for page 3 of 7.
			pageText.setText(currentPage + "/" + totalPages);
			pageSeekBar.setProgress(currentPage);
			arcMenu.setVisibility(View.INVISIBLE);
			commentLayout.setVisibility(View.INVISIBLE);
			isMenuShowing = true;
			pageBar.setVisibility(View.VISIBLE);
			pageSeekLayout.setVisibility(View.VISIBLE);
			pageSeekLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.aphla_show));
		}
	}
	/**
	 * 获取传递过来的intent的参数
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		// When the marker extra equals "JumpToPostListener", the id comes straight from
		// story_id_key; otherwise the intent must carry a ReplyItem under postObject, since its
		// index is read directly.
		String jumpToPostListener = bundle.getString("JumpToPostListener");
		if (jumpToPostListener != null && jumpToPostListener.equals("JumpToPostListener")) {
			storyId = bundle.getInt("story_id_key");
		} else {
			lastPost = (ReplyItem) bundle.get("postObject");
			storyId = lastPost.index;
			Logger.logWarning("BWCore", "getSamplePostFromLastList id:" + storyId);
		}
	}

	/**
	 * onLoaded @param paramPost :请求完成，返回请求的内容
	 */
	@Override
	public void onLoaded(ReplyItem paramPost) {
		// A null post shows an error toast and leaves sourcePost null, so the next onResume tries
		// again.
		if (paramPost == null) {
			Toast.makeText(this, resources.getString(R.string.ds_display_error),
					Toast.LENGTH_SHORT).show();
			return;
		}
		this.sourcePost = paramPost;

		// With replies, page 1 of 10 is requested. With none, the adapter shows the post
		// highlighted, currentPage becomes 0 and noPosts blocks paging.
		if (paramPost.total > 0) {
			currentPage = 1;
			adapter.setPost(paramPost);
			adapter.notifyDataSetChanged();
			ThreadPoolUtil.execute(new ReplyListTask(this, storyId, currentPage, 10));
		} else {
			Logger.logWarning("NewBbsBodyActivity", "getShaFa() ");
			currentPage = 0;
			adapter.setPost(paramPost);
			adapter.setShowHighlight(true);
			adapter.notifyDataSetChanged();
			noPosts = true;
		}
	}
	
	@Override
	public void onClick(View v) {
		// A copy of the page taken at click time; the paging tasks are built from it.
		int current_page = currentPage;
		switch (v.getId()) {
		case R.id.title_left_icon:
			this.finish();
			break;
		case R.id.title_left_menu:
			this.finish();
			break;
		case R.id.qs_menu_page_reply_button:// "评论按钮"
			// Checks run in order: a loaded post, the network type, then non-blank text. Blank
			// text returns with the bar still open so the user can keep typing, and only then is
			// the dialog created, the bar hidden and a task started.
			if (this.sourcePost != null) {
				if (-1001 == NetworkUtil.getNetworkType()) {
					ToastUtil.showToast(this, resources.getString(2131296410));
					hideCommentMenu();
					return;
				}
				if (StringUtil.isBlank(this.commentInput.getText().toString())) {
					Toast.makeText(this, resources.getString(R.string.bbs_msgcontent),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (sendingDialog == null) {
					sendingDialog = new ProgressDialog(this);
					sendingDialog.setMessage(resources.getString(R.string.bbs_login_self_loading));
				}
				hideCommentMenu();
				// A targeted reply carries replyToId; the plain task posts to the thread itself.
				if (isReplying) {
					ThreadPoolUtil.execute(new DetailWithExtraTask(sendingDialog, this,
							storyId, commentInput.getText().toString(), replyToId));
				} else {
					ThreadPoolUtil.execute(new DetailTask(sendingDialog, this,
							storyId, commentInput.getText().toString()));
				}
			}
			break;
		case R.id.qs_menu_page_last_page: // 上一页
			if (noPosts) {
				ToastUtil.showToastRes(this, R.string.user_no_replies);
				return;
			}
			// On page 1 or below (including 0) a toast is shown instead of a request.
			if (current_page <= 1) {
				ToastUtil.showToastRes(this, R.string.no_last_page);
				return;
			}
			// BbsSession.isRequesting keeps page requests from overlapping; onReplyList clears it.
			if (!BbsSession.isRequesting)
				ThreadPoolUtil.execute(new ReplyListTask(progressBar, null, this, storyId, current_page - 1, 10));
			break;
		case R.id.qs_menu_page_next_page: // 下一页
			if (noPosts) {
				ToastUtil.showToastRes(this, R.string.user_no_replies);
				return;
			}
			// For example, with currentPage 5 and totalPages 5, 6 > 5 shows the no-next-page
			// toast.
			if (current_page + 1 > totalPages) {
				ToastUtil.showToastRes(this, R.string.no_next_page);
				return;
			}
			if (!BbsSession.isRequesting)
				ThreadPoolUtil.execute(new ReplyListTask(progressBar, null, this, storyId, current_page + 1, 10));
		}
	}

	public void onShareClicked() {
		String platFrom = AppPrefs.getRegisterPlatform();
		int userID = AppPrefs.getUserId();
		String userName = AppPrefs.getUserName();
		String password = AppPrefs.getPassword();

		// No stored user id or platform opens the login choice dialog; otherwise, if login has not
		// started, it logs in with the stored credentials, and if it has started nothing happens.
		if (userID == 0 || StringUtil.isBlank(platFrom)) {
			showShareDialog();
		} else if (!UserPrefs.isLoginStarted()) {
			TaskLauncher.login(String.valueOf(userID), userName, password);
		}
	}

	private void showShareDialog() {
		View v = getLayoutInflater().inflate(R.layout.share_login_dialog, null);
		Dialog d = AlertHelper.showDialog(this, v);
		ImageView qqLoginBtn = (ImageView) v.findViewById(R.id.share_login_dialog_qq);
		// The QQ icon gets DialogConfirmListener and the Sina icon DialogCancelListener, each
		// holding the dialog.
		qqLoginBtn.setOnClickListener(new DialogConfirmListener(this, d));
		ImageView sinaLoginBtn = (ImageView) v.findViewById(R.id.share_login_dialog_sina);			
		sinaLoginBtn.setOnClickListener(new DialogCancelListener(this, d));
	}

	@Override
	public void onDetail(EntryRef ref) {
		// The send button is made clickable again whatever the result.
		sendButton.setClickable(true);
		ApiError err = ref.header;
		// Success needs a header with errorCode 0; a missing header counts as failure and shows
		// the error toast.
		int errno = err == null ? 0 : err.errorCode;
		if (err != null && errno == 0) {
			Entry entry = ref.entry;
			// A success with no entry changes nothing and shows no toast.
			if (entry != null) {
				Toast.makeText(this, resources.getString(R.string.ds_reply_sent),
						Toast.LENGTH_SHORT).show();
				commentInput.getText().clear();
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.commentInput.getWindowToken(), 0);
				// The reply target is cleared so the next send is a plain reply.
				if (isReplying) {
					isReplying = false;
					commentInput.setHint("");
				}
				noPosts = false;
				adapter.setShowHighlight(false);
				// The new reply appears at the top of the current page without reloading it.
				adapter.insertReply(entry, 0);
				adapter.notifyDataSetChanged();
			}
		} else
			Toast.makeText(this, resources.getString(2131296512),
					Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onReplyList(EntryList replyList) {
		listView.onRefreshComplete();
		PageInfo pageInfo = replyList.meta;
		// Server values replace the local paging state, so the next and previous buttons count
		// from the page that was actually returned.
		totalPages = pageInfo.pageCount;
		currentPage = pageInfo.curPage;
		// The page text and seek bar are refreshed only while the page section is open.
		if (isMenuShowing && pageSeekLayout.getVisibility() == View.VISIBLE) {
			Logger.logWarning("NewBbsBodyActivity", "isShowPopMenu current_page ："
					+ currentPage);
			pageText.setText(currentPage + "/" + totalPages);
			pageSeekBar.setProgress(currentPage);
		}
		adapter.setShowHighlight(false);
		// Each page replaces the previous page's replies rather than adding to them.
		adapter.clearReplies();
		adapter.addReplies(replyList.entries);
		// The page's hot reply goes first, marked as hot (selected) for the adapter's label.
		if (replyList.entry != null) {
			replyList.entry.selected = true;
			this.adapter.insertReply(replyList.entry, 0);
		}
		adapter.notifyDataSetChanged();
		// noPosts is cleared only when more pages remain; on the last page it keeps its value.
		if (currentPage < totalPages)
			noPosts = false;
		// Releases the paging guard checked in onClick.
		BbsSession.isRequesting = false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// For message 551, arg1 is 0 on success and arg2 holds the error number.
		int errno = msg.arg2;
		Object loginInfo = null;
		switch (msg.what) {
		case 551:
			// On success obj names the platform: "QQ" or "SINA" is stored as the register
			// platform, and when getUserModify is 1 the avatar URL from that platform's prefs is
			// uploaded; any other value is ignored.
			if (msg.arg1 == 0) {
				loginInfo = msg.obj;
				if (loginInfo instanceof String) {
					String userPlatformType = (String) loginInfo;
					if (userPlatformType.equals("QQ")) {
						AppPrefs.setRegisterPlatform(userPlatformType);
						if (UserPrefs.getUserModify() == 1)
							TaskLauncher.uploadImageFromUrl(QqPreferences.getFaceUrl());
					} else if (userPlatformType.equals("SINA")) {
						AppPrefs.setRegisterPlatform(userPlatformType);
						if (UserPrefs.getUserModify() == 1)
							TaskLauncher.uploadImageFromUrl(SinaUserPrefs.getFaceUrl());
					}
				}
			} else {
				// Only errno 21501 shows a toast; other failures stay silent.
				if (errno == 21501) {
					ToastUtil.showToast(this, resources.getString(R.string.bbs_login_error_psw));
				}
			}
			break;
		case 573:
			// Message 573 only ends the pull-to-refresh indicator.
			listView.onRefreshComplete();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}
	
	@Override
	public void bind(ApiError error, Entry entry, TextView textView) {
		// On success the label becomes the recommend text plus entry.width + 1, e.g. width 4 gives
		// "…5". On failure nothing changes.
		if (error.errorCode == 0) {
			textView.setText(resources.getString(R.string.recommend)
					+ String.valueOf(entry.width + 1));
			textView.setBackgroundResource(R.drawable.comments_floor_hots_bg);
		}
	}

	public void onPraiseClick(TextView textView, Entry entry) {
		// Order: network check, then login, then a refusal to recommend one's own reply, and only
		// then the task.
		if (-1001 == NetworkUtil.getNetworkType()) {
			ToastUtil.showToast(this, resources.getString(2131296410));
		} else if (!UserPrefs.isLoginStarted()) {
			onShareClicked();
		} else if (AppPrefs.getUserId() == entry.author.userId) {
			Toast.makeText(this, resources.getString(R.string.review_hot_toast_first),
					Toast.LENGTH_SHORT).show();
		} else {
			// TextViewBindTask reports back through bind with the same TextView.
			ThreadPoolUtil.execute(new TextViewBindTask(textView, entry, this));
		}
	}

	public void replyTo(String authorName, int cid) {
		// Without a started login, the share and login flow runs instead of opening the reply box.
		if (!UserPrefs.isLoginStarted()) {
			onShareClicked();
		} else {
			try {
				initPageMenu();
			} catch (Exception e) {
			}
			// If the bar is already open, the page section is animated out when visible and the
			// comment box is focused. Otherwise the comment section opens the way showCommentMenu
			// opens it.
			if (isMenuShowing) {
				if (pageSeekLayout.getVisibility() == View.VISIBLE) {
					pageSeekLayout.startAnimation(showAnimation);
				}
				commentInput.requestFocus();
				commentInput.setHint("回复:" + authorName);
				// DetailWithExtraTask uses this id on the next send.
				replyToId = cid;
				isReplying = true;
			} else {
				commentLayout.setVisibility(View.VISIBLE);
				arcMenu.setVisibility(View.INVISIBLE);
				pageBar.setVisibility(View.VISIBLE);
				isMenuShowing = true;
				commentLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.aphla_show));
				commentInput.requestFocus();
				commentInput.setHint("回复:" + authorName);
				replyToId = cid;
				isReplying = true;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to both login managers so whichever login flow started can finish.
		QqAuthManager.getInstance().onActivityResult(requestCode, resultCode, data);
		WeiboManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		// Open dialogs are closed before the activity goes away, both here and in onStop.
		dismissDialog(loadingDialog);
		dismissDialog(sendingDialog);
		super.finish();
	}

	@Override
	protected void onStop() {
		dismissDialog(loadingDialog);
		dismissDialog(sendingDialog);
		super.onStop();
	}

	private void dismissDialog(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			// Both cancel and dismiss are called on a dialog that is showing.
			dialog.cancel();
			dialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		// Undoes the registration from onCreate, so no further messages reach this activity.
		MessageCenter.getInstance().removeHandler(handler);
		super.onDestroy();
	}
	
	private View findOrInflateView(int viewStubId, int layoutId) {
		// The stub exists only before its first inflation; afterwards the inflated layout is found
		// by layoutId.
		ViewStub bottomView = (ViewStub) findViewById(viewStubId);
		if (bottomView != null)
			return bottomView.inflate();
		else
			return findViewById(layoutId);
	}
	
	private void setupArcMenu(ArcMenu menu, int[] icons) {
		// Only indexes 0 and 1 are added to the menu; an icon at any further index is created but
		// never added.
		int num = icons.length;
		for (int i = 0; i < num; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(icons[i]);
			if (i == 0) {
				menu.addItem(item, new NewBbsBodyClickListener(this));
			} else if (i == 1) {
				menu.addItem(item, new BodyToolbarClickListener(this));
			}
		}
	}

}
