/*
 * Drives a user profile screen: a shared header with the user's name, avatar, badges and
 * unread-message count sits above four switchable lists (favorites, user works, created posts,
 * joined posts), and an empty-state container replaces a list whose data is missing. Data comes
 * from the PlaybackCore singleton, local SQLite DAOs and background tasks run through
 * ThreadPoolUtil. Task results return through the callback interfaces the class implements, and
 * app-wide events arrive as Handler messages registered with MessageCenter. currentTab decides
 * which list a refresh or a scroll event may change. Scrolling the visible list moves the header
 * and fades in the title bar, and each tab switch realigns the new list under the header.
 */
package com.torvivia.qms.fm.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivia.database.dao.FavoriteStorySQLiteDAO;
import com.torvivia.database.dao.UserWorksSQLiteDAO;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.IdHolder;
import com.torvivia.net.json.objects.ListPage;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.json.objects.ReplyPage;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.json.objects.reply.ReplyItemList;
import com.torvivia.net.task.FavoriteListCallback;
import com.torvivia.net.task.FavoriteSyncTask;
import com.torvivia.net.task.MessageCountCallback;
import com.torvivia.net.task.MessageCountTask;
import com.torvivia.net.task.PostListCallback;
import com.torvivia.net.task.PostListTask;
import com.torvivia.net.task.UserCallback;
import com.torvivia.net.task.UserTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.DisclaimerActivity;
import com.torvivia.qms.fm.activity.EditUserInforActivity;
import com.torvivia.qms.fm.activity.MessageActivity;
import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.activity.SettingActivity;
import com.torvivia.qms.fm.adapter.BbsTopicAdapter;
import com.torvivia.qms.fm.adapter.StoryListAdapter;
import com.torvivia.qms.fm.adapter.WorksListAdapter;
import com.torvivia.qms.fm.cache.ImageCache;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.login.QqPreferences;
import com.torvivia.qms.fm.util.ActivityLauncher;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.UserPrefs;
import com.torvivia.qms.fm.weibo.SinaUserPrefs;
import com.torvivia.qms.fm.view.GifMovieView;
import com.torvivia.scrollview.LoadMoreListView;
import com.torvivia.scrollview.ScrollListener;

import java.util.List;
import java.util.Random;

/**
 * Serves as the message callback, the click listener for header views, and the receiver of
 * favorites, message-count, user and post-list task results. It also gets scroll reports from all
 * four lists.
 */
public class MainMineFragmentTabHolder extends BaseNavigationFragment implements Handler.Callback, View.OnClickListener, FavoriteListCallback, MessageCountCallback, UserCallback, PostListCallback, ScrollListener {
    /**
     * Holds the empty-state content, either an image or the works web view. Every path that adds
     * to it calls removeAllViews first, so it holds at most one such view.
     */
    RelativeLayout emptyContainer;
    /**
     * Page numbers of the created-posts list, copied from its page info in onPostList;
     * joinedPageCount and joinedCurrentPage below do the same for the joined list.
     */
    int createdPageCount;
    LoadMoreListView favoritesList;
    private ImageView genderIcon;
    private TextView signatureText;
    private Button favoritesTabButton;
    private ImageView avatarImage;
    private ImageView levelIcon;
    private TextView nicknameText;
    private Button worksTabButton;
    LoadMoreListView createdList;
    LoadMoreListView joinedList;
    int createdCurrentPage;
    /**
     * Last result of MessageCountTask. It stays null until the first callback, and
     * fetchUserIfMissing requests the count again while it is null.
     */
    private IdHolder unreadCount;
    private TextView messageBadge;
    private ImageView messageIcon;
    /**
     * Pixel margin reused as the top margin of the works web view and as the extra scroll distance
     * computeScrollY adds once the header row has scrolled past.
     */
    private int contentTopMargin;
    private Button loginButton;
    int joinedPageCount;
    /**
     * Set by onUserLoaded and null before that. It is passed to the edit-profile activity and is
     * the preferred avatar source in loadAvatar.
     */
    private UserInfo currentUser;
    int joinedCurrentPage;
    /**
     * Pixel height of the cover image dimension. It is only used in onCreate to derive
     * maxHeaderTranslation.
     */
    private int headerHeight;
    LoadMoreListView worksList;
    private Button accountButton;
    /**
     * Created in the constructor with this fragment as its callback. It is registered with
     * MessageCenter from onCreate to onDestroy and also given to StoryListAdapter.
     */
    private Handler handler;
    private RelativeLayout titleBar;
    private Button createdTabButton;
    private Button joinedTabButton;
    private View headerView;
    /**
     * Zero means the dimension has not been read yet; getHeaderOffset fills it on first use and
     * returns the cached value afterwards.
     */
    private int headerOffset;
    private BbsTopicAdapter joinedAdapter;
    private BbsTopicAdapter createdAdapter;
    /**
     * Negative limit for the header's upward shift. For example, a header 300 px high with a 60 px
     * offset gives -300 + 60 = -240, so the header never moves above -240.
     */
    private int maxHeaderTranslation;

    FragmentActivity hostActivity = null;
    View rootView = null;
    /**
     * Active tab: 1 favorites, 2 works, 3 created posts, 4 joined posts. The same numbers tag each
     * list's HolderScrollListener and select the list in alignListToHeader. The start value 1
     * makes onStart load favorites.
     */
    private int currentTab = 1;
    private GifMovieView gifMovie = null;
    /**
     * Created in onCreate with curPage 0 and handed to PlaybackCore.copyStoryInfo with each works
     * page that arrives in message 552.
     */
    PageInfo pageState = null;
    /**
     * Built lazily by switchToWorks and reused for every works request; onStop dismisses it
     * through dismissFavoriteProgress.
     */
    ProgressDialog progressDialog;
    /**
     * Nickname-binding dialog, built at most once by showBindDialog and dismissed by the message
     * 551 handling.
     */
    private Dialog registerDialog = null;
    private TextView bindHintText = null;
    /**
     * Built once by addEmptyWorksWebsite and re-added to emptyContainer each time the works tab is
     * empty.
     */
    WebView emptyWorksWebView = null;
    /**
     * Static, so the flags are shared by every instance of this fragment. onPostList clears the
     * created flag for listType 1 and isLoadingJoined for listType 2.
     */
    public static boolean isLoadingCreated = false;
    public static boolean isLoadingJoined = false;
    private ImageView favoriteCoverView;
    /**
     * After it becomes true, showFavorites no longer loads the cover image for this instance, even
     * when the favorites change.
     */
    private boolean favoriteCoverLoaded = false;

    /**
     * These listeners are built during field initialization, which runs before the constructor
     * body, so they receive this fragment before handler has been assigned.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new FavoriteLongClickListener(MainMineFragmentTabHolder.this);

    private AdapterView.OnItemClickListener favoriteClickListener = new FavoriteItemClickListener(MainMineFragmentTabHolder.this);

    private AdapterView.OnItemClickListener worksClickListener = new WorksItemClickListener(MainMineFragmentTabHolder.this);

    StoryListAdapter favoritesAdapter;

    WorksListAdapter worksAdapter;
    String lastFavoriteTime = null;

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the fragment, so
     * handleMessage runs on that thread.
     */
    public MainMineFragmentTabHolder() {
        this.handler = new Handler(this);
    }

    // Accessors used by the listener classes of this package.
    static void access$1300(MainMineFragmentTabHolder holder, int cmd, int categoryId, int storyId) {
        holder.openStory(cmd, categoryId, storyId);
    }

    static boolean access$1400(MainMineFragmentTabHolder holder, EditText nicknameInput) {
        return holder.isValidNickname(nicknameInput);
    }

    static void access$1600(MainMineFragmentTabHolder holder, String nickName) {
        holder.registerQqUser(nickName);
    }

    static void access$1800(MainMineFragmentTabHolder holder, String nickName) {
        holder.registerSinaUser(nickName);
    }

    /**
     * Reads the dimensions the header scroll math needs, keeps the host activity and registers for
     * app-wide messages. These steps run before any view exists.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headerHeight = getResources().getDimensionPixelSize(R.dimen.image_width_mine_cover);
        contentTopMargin = getResources().getDimensionPixelSize(R.dimen.padding_size_80);
        // Computed once here. onScroll uses it as the floor for the header translation and as the
        // divisor for the title bar alpha.
        maxHeaderTranslation = -headerHeight + getHeaderOffset();

        setHasOptionsMenu(true);

        hostActivity = getActivity();

        // The registration lasts until onDestroy removes it, so messages can reach handleMessage
        // across several view recreations.
        MessageCenter.getInstance().addHandler(handler);

        // Starts at page 0 before any works page has been received.
        pageState = new PageInfo();
        pageState.curPage = 0;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState)
    {
        // rootView must be set before bindViews runs, because bindViews finds every view through
        // rootView and not through its view argument.
        View view = inflater.inflate(R.layout.fragment_main_mine_2, container, false);

        rootView = view;

        bindViews(view, inflater);

        return rootView;

    }

    @Override
    public void onStart() {

        super.onStart();

        // Login state is refreshed on every start. Favorites reload only while the favorites tab
        // is active; the other tabs keep their current content.
        refreshUserState();

        if (currentTab == 1) {
            loadFavorites();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Resumes or pauses the animated flag to match playback each time the fragment returns to
        // the foreground.
        updateGifState();
    }

    @Override
    public void onPause() {

        super.onPause();

        // Keeps the animation stopped while the fragment is not in the foreground; onResume
        // decides whether it runs again.
        if (gifMovie != null) {

            gifMovie.setPaused(true);
        }
    }

    @Override
    public void onStop() {

        // Dismisses the works progress dialog before the stop reaches the superclass, so the
        // dialog does not outlive the visible fragment.
        dismissFavoriteProgress();

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Logger.logWarning("BEI_WO_TAG", "MainMineFragment onDestroyView");
        super.onDestroyView();

        // Detaches the empty-state content, which can be the reused works WebView, before the
        // drawables of the whole view tree are unbound.
        if (emptyContainer != null) {
            emptyContainer.removeAllViews();
        }

        if (rootView != null) {
            ResUtil.unbindDrawables(rootView);
        }
    }

    @Override
    public void onDestroy() {
        Logger.logWarning("BEI_WO_TAG", "MainMineFragment onDestroy");
        if (emptyContainer != null) {
            emptyContainer.removeAllViews();
        }

        super.onDestroy();

        // Stops MessageCenter from delivering messages to this fragment's handler after it is
        // destroyed.
        MessageCenter.getInstance().removeHandler(handler);

        if (rootView != null) {
            ResUtil.unbindDrawables(rootView);
        }

        // Clearing MessageCenter is wrapped so that any Throwable it raises is swallowed and
        // onDestroy still completes.
        try {

            MessageCenter.getInstance().clear();
        } catch (Throwable e) {
        }
    }

    /**
     * While logged in, requests the unread count and the user profile on every call; their results
     * return through onMessageCountLoaded and onUserLoaded. The logged-out branch only swaps the
     * login button and the message icon.
     */
    private void refreshUserState() {
        if (UserPrefs.isLoginStarted()) {

            updateLoginViews();

            ThreadPoolUtil.execute(new MessageCountTask(this));
            ThreadPoolUtil.execute(new UserTask(AppPrefs.getUserId(), this));
            messageIcon.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
        } else {

            loginButton.setVisibility(View.VISIBLE);
            messageIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows favorites from the shared PlaybackCore list when it has items. Otherwise it starts a
     * server sync when logged in, or shows the empty state when logged out.
     */
    private void loadFavorites() {

        // The shared list is built from the SQLite records only the first time, while it is null.
        // Later calls reuse it even when it is empty, and a null DAO result leaves it with no
        // items.
        if (PlaybackCore.getInstance().favoriteList == null) {
            PlaybackCore.getInstance().favoriteList = new ReplyPage();
            List<Item> favDaoList = FavoriteStorySQLiteDAO.getAllRecord();

            if (PlaybackCore.getInstance().favoriteList.replies == null) {
                PlaybackCore.getInstance().favoriteList.replies = new ItemList<Item>();

                if (favDaoList != null) {
                    int favDaoListCount = favDaoList.size();
                    for (int i = 0; i < favDaoListCount; i++) {
                        PlaybackCore.getInstance().favoriteList.replies.add(favDaoList.get(i));
                    }
                }
            }
        }

        // The adapter is cleared and refilled with the whole shared list rather than appended to,
        // so duplicates never build up across calls.
        if (PlaybackCore.getInstance().favoriteList.replies != null && PlaybackCore.getInstance().favoriteList.replies.size() > 0) {
            Logger.logInfo("MainMineFragmentTabHolder", "BWCore.favArrayList SIZE" + PlaybackCore.getInstance().favoriteList.replies.size());

            favoritesList.setVisibility(View.VISIBLE);

            favoritesAdapter.clearStories();
            favoritesAdapter.addStories(PlaybackCore.getInstance().favoriteList.replies);
            favoritesAdapter.notifyDataSetChanged();

            showFavorites(PlaybackCore.getInstance().favoriteList.replies);
            ResUtil.setVisibility2(emptyContainer, View.INVISIBLE);

        } else {

            if (UserPrefs.isLoginStarted()) {

                // Requests the favorites from the server with start value 0 and an empty string;
                // the result returns through onFavoritesSynced.
                ThreadPoolUtil.execute(new FavoriteSyncTask(AppPrefs.getUserId(), 0, "", this));
            } else {

                // Logged out with no local favorites: refreshFavorites shows the empty image, but
                // only when the favorites tab is active.
                refreshFavorites();
            }
        }
    }

    /**
     * Looks up the header and title bar views, wires click listeners, and sets up the four lists
     * with their adapters, load-more listeners and scroll listeners.
     */
    private void bindViews(View view, LayoutInflater inflater) {

        headerView = rootView.findViewById(R.id.layout_user_header);
        titleBar = (RelativeLayout) rootView.findViewById(R.id.mine_top_container_1);
        // The title bar starts fully transparent. onScroll raises its alpha as the header
        // scrolls away.
        titleBar.getBackground().setAlpha(0);

        ((RelativeLayout) rootView.findViewById(R.id.mine_container_1)).setOnClickListener(this);
        ((FrameLayout) rootView.findViewById(R.id.my_topbar)).setOnClickListener(this);
        ((ImageView) rootView.findViewById(R.id.my_topbar_image)).setOnClickListener(this);
        ((RelativeLayout) rootView.findViewById(R.id.mine_container_4)).setOnClickListener(this);

        messageIcon = ((ImageView) rootView.findViewById(R.id.mine_container_5));
        messageIcon.setOnClickListener(this);

        messageBadge = ((TextView) rootView.findViewById(R.id.mine_message_notification_1));
        messageBadge.setOnClickListener(this);

        avatarImage = (ImageView) rootView.findViewById(R.id.photo_1);
        avatarImage.setOnClickListener(this);

        nicknameText = ((TextView) rootView.findViewById(R.id.name_2));
        signatureText = ((TextView) rootView.findViewById(R.id.sign_3));
        genderIcon = (ImageView) rootView.findViewById(R.id.my_account_image3);

        // Found by tag rather than by id. When nothing matches it stays null, and onUserLoaded
        // looks it up again by id.
        levelIcon = ((ImageView) rootView.findViewWithTag(R.id.mine_mine_login_level_view));

        accountButton = (Button) rootView.findViewById(R.id.mine_btn_login_setting);
        accountButton.setOnClickListener(this);

        favoriteCoverView = ((ImageView) rootView.findViewById(R.id.img_1));

        createdList = ((LoadMoreListView) rootView.findViewById(R.id.zhufu_listview_1));

        createdAdapter = new BbsTopicAdapter(hostActivity);
        // Each of the four lists gets its own copy of the same header layout as row 0, so position
        // 1 is the first data row. alignListToHeader relies on this.
        View createdHeaderView = inflater.inflate(R.layout.fragment_main_mine_header, createdList, false);
        createdList.addHeaderView(createdHeaderView);
        // The last argument is the tab number that onScroll compares with currentTab. 3 is the
        // created-posts list.
        createdList.setOnScrollListener(new HolderScrollListener(MainMineFragmentTabHolder.this, this, 3));
        createdList.setOnLoadMoreListener(new CreatedLoadMoreListener(this));
        createdList.setAdapter(createdAdapter);

        joinedList = ((LoadMoreListView) rootView.findViewById(R.id.zhufu_listview_2));

        joinedAdapter = new BbsTopicAdapter(hostActivity);
        View joinedHeaderView = inflater.inflate(R.layout.fragment_main_mine_header, joinedList, false);
        joinedList.addHeaderView(joinedHeaderView);
        joinedList.setOnScrollListener(new HolderScrollListener(MainMineFragmentTabHolder.this, this, 4));
        joinedList.setOnLoadMoreListener(new JoinedLoadMoreListener(this));
        joinedList.setAdapter(joinedAdapter);

        favoritesList = (LoadMoreListView) rootView.findViewById(R.id.mine_listview_1);

        // The favorites adapter is the only adapter that receives this fragment's handler.
        favoritesAdapter = new StoryListAdapter(this.handler, hostActivity);
        View favoritesHeaderView = inflater.inflate(R.layout.fragment_main_mine_header, favoritesList, false);
        favoritesList.addHeaderView(favoritesHeaderView);
        favoritesList.setOnScrollListener(new HolderScrollListener(MainMineFragmentTabHolder.this, this, 1));
        favoritesList.setOnLoadMoreListener(new MineFavoritesLoadMoreListener(this));
        favoritesList.setAdapter(favoritesAdapter);
        favoritesList.setOnItemClickListener(this.favoriteClickListener);
        favoritesList.setOnItemLongClickListener(this.itemLongClickListener);

        worksList = (LoadMoreListView) rootView.findViewById(R.id.mine_listview_2);

        worksAdapter = new WorksListAdapter();

        View worksHeaderView = inflater.inflate(R.layout.fragment_main_mine_header, worksList, false);
        worksList.addHeaderView(worksHeaderView);
        worksList.setOnScrollListener(new HolderScrollListener(MainMineFragmentTabHolder.this, this, 2));
        worksList.setOnLoadMoreListener(new MineWorksLoadMoreListener(this));
        worksList.setAdapter(worksAdapter);
        worksList.setOnItemClickListener(this.worksClickListener);

        // Shared empty-state container for all four tabs; showLoadingView shows it and hides every
        // list.
        emptyContainer = ((RelativeLayout) rootView.findViewById(R.id.mine_form_view));

        loginButton = (Button) rootView.findViewById(R.id.mine_fragment_tab_holder_login_btn);

        loginButton.setOnClickListener(new MineHolderActionListener(MainMineFragmentTabHolder.this));

        favoritesTabButton = (Button) rootView.findViewById(R.id.mine_fragment_btn_collection);

        favoritesTabButton.setOnClickListener(new MineCollectionClickListener(MainMineFragmentTabHolder.this));

        worksTabButton = (Button) rootView.findViewById(R.id.mine_fragment_btn_story);
        worksTabButton.setOnClickListener(new MineStoryClickListener(MainMineFragmentTabHolder.this));

        createdTabButton = ((Button) rootView.findViewById(R.id.mine_fragment_btn_post));
        createdTabButton.setOnClickListener(new MinePostClickListener(MainMineFragmentTabHolder.this));

        joinedTabButton = (Button) rootView.findViewById(R.id.mine_fragment_btn_interact);
        joinedTabButton.setOnClickListener(new MineInteractClickListener(MainMineFragmentTabHolder.this));

        gifMovie = (GifMovieView) rootView.findViewById(R.id.real_img2);
        gifMovie.setOnClickListener(this);

    }

    /**
     * Returns true only when login has started, and callers perform their action only then.
     * Otherwise it shows a network toast, starts a login in the background, or opens the login
     * dialog, and returns false.
     */
    final boolean checkLoginOrPrompt() {
        boolean loginState = false;

        // The network check comes first. When NetworkUtil reports -1001, only the network error
        // toast is shown and login is not attempted.
        if (-1001 == NetworkUtil.getNetworkType()) {
            ToastUtil.showToastRes(hostActivity, R.string.tip_network_error);
        } else if (!UserPrefs.isLoginStarted()) {

            Logger.logInfo("MainMineFragmentTabHolder", "!UserLoginPreference.getLoginStart() ");

            String platform = AppPrefs.getRegisterPlatform();
            int userId = AppPrefs.getUserId();
            String userName = AppPrefs.getUserName();
            String pass = AppPrefs.getPassword();

            // A stored user id and platform mean the account is known. The stored credentials go
            // to TaskLauncher.login instead of the login dialog.
            if (userId != 0 && !StringUtil.isBlank(platform)) {

                TaskLauncher.login(String.valueOf(userId), userName, pass);
            } else {

                showLoginDialog();
            }
        } else {
            Logger.logInfo("MainMineFragmentTabHolder", "!UserLoginPreference.getLoginStart() null ");
            // Only this branch sets the result, so every other path returns false.
            loginState = true;
        }

        return loginState;
    }

    /**
     * Does nothing when favorites are already active. Otherwise it marks the favorites button
     * pressed and the other three normal.
     */
    final void switchToFavorites() {
        if (currentTab != 1) {
            currentTab = 1;
            createdTabButton.setBackgroundResource(R.drawable.tab_home_dark_normal);
            joinedTabButton.setBackgroundResource(R.drawable.tab_home_dark_normal);
            worksTabButton.setBackgroundResource(R.drawable.tab_home_dark_normal);
            favoritesTabButton.setBackgroundResource(R.drawable.tab_home_dark_pressed);
            // loadFavorites fills the adapter or starts a sync; refreshFavorites then chooses
            // between the list and the empty image and aligns the list under the header.
            loadFavorites();
            refreshFavorites();
        }
    }

    final void switchToCreated() {
        Logger.logInfo("MainMineFragmentTabHolder", "switchToPostListICreated");

        if (currentTab != 3) {
            currentTab = 3;

            joinedTabButton.setBackgroundResource(R.drawable.tab_home_dark_normal);
            createdTabButton.setBackgroundResource(R.drawable.tab_home_dark_pressed);
            worksTabButton.setBackgroundResource(R.drawable.tab_home_dark_normal);
            favoritesTabButton.setBackgroundResource(R.drawable.tab_home_dark_normal);

            // Reuses PlaybackCore.curStoryList when it already holds items. Otherwise it requests
            // type 1 posts, and onPostList handles listType 1 by filling the created list.
            if (PlaybackCore.getInstance().curStoryList == null || PlaybackCore.getInstance().curStoryList.items == null || PlaybackCore.getInstance().curStoryList.items.size() <= 0) {

                ThreadPoolUtil.execute(new PostListTask(1, 1, 10, this));
            } else {
                showCreatedList();
            }
        }
    }

    final void switchToJoined() {
        Logger.logInfo("MainMineFragmentTabHolder", "switchToPostListAmIn");

        if (currentTab != 4) {
            currentTab = 4;
            favoritesTabButton.setBackgroundResource(R.drawable.tab_home_dark_normal);
            worksTabButton.setBackgroundResource(R.drawable.tab_home_dark_normal);
            createdTabButton.setBackgroundResource(R.drawable.tab_home_dark_normal);
            joinedTabButton.setBackgroundResource(R.drawable.tab_home_dark_pressed);

            // Same pattern as the created tab, using PlaybackCore.curMusicList and type 2, which
            // onPostList routes to the joined list.
            if (PlaybackCore.getInstance().curMusicList == null || PlaybackCore.getInstance().curMusicList.items == null || PlaybackCore.getInstance().curMusicList.items.size() <= 0) {

                ThreadPoolUtil.execute(new PostListTask(2, 1, 10, this));
            } else {
                showJoinedList();
            }
        }
    }

    final void switchToWorks() {
        Logger.logInfo("MainMineFragmentTabHolder", "switchToWorksView");

        if (currentTab != 2) {
            currentTab = 2;

            joinedTabButton.setBackgroundResource(R.drawable.tab_home_dark_normal);
            createdTabButton.setBackgroundResource(R.drawable.tab_home_dark_normal);
            favoritesTabButton.setBackgroundResource(R.drawable.tab_home_dark_normal);
            worksTabButton.setBackgroundResource(R.drawable.tab_home_dark_pressed);

            // The works tab reads the local records again on every switch, and never uses the
            // server when they are present.
            List<Item> userWorks = UserWorksSQLiteDAO.getAllRecord();

            if (userWorks == null || userWorks.size() <= 0) {

                // The progress dialog is created once with the loading message and then reused for
                // later requests.
                if (progressDialog == null) {

                    progressDialog = new ProgressDialog(hostActivity);
                    progressDialog.setMessage(getResources().getString(R.string.str_getting_list));
                }

                Logger.logInfo("MainMineFragmentTabHolder", "mBtnWorks \tAsyncTaskManage.getUserWorks");

                TaskLauncher.fetchPageWithProgress(PlaybackCore.getInstance().getRegUserId(), 1, 10, progressDialog);
            } else {
                Logger.logInfo("MainMineFragmentTabHolder", "mBtnWorks checkReady userWorks.size() > 0");

                // The adapter is cleared and refilled with all local records, and the empty
                // container is emptied before the works list is shown.
                worksAdapter.clearItems();
                worksAdapter.addItems(userWorks);
                worksAdapter.notifyDataSetChanged();

                emptyContainer.removeAllViews();

                ResUtil.setVisibility2(emptyContainer, View.INVISIBLE);
                ResUtil.setVisibility2(favoritesList, View.INVISIBLE);
                ResUtil.setVisibility2(worksList, View.VISIBLE);
                ResUtil.setVisibility2(createdList, View.INVISIBLE);
                ResUtil.setVisibility2(joinedList, View.INVISIBLE);

                // Positions the first data row of the works list directly under the header, using
                // the header's current offset.
                alignListToHeader(2);
            }
        }
    }

    /**
     * Acts only when a current story is set; with currentStoryId 0 the animation view is left
     * unchanged. The pause state follows PlayerControl.isPlaying.
     */
    private void updateGifState() {
        if (gifMovie != null && PlaybackCore.getInstance().currentStoryId != 0) {
            gifMovie.setMovieResource(R.drawable.bw_flag_update_action);
            if (!PlayerControl.isPlaying()) {
                gifMovie.setPaused(true);
            } else {
                gifMovie.setPaused(false);
            }
        }
    }

    /**
     * Toggles the profile views as a group: logged in shows the name, sign, badges, account and
     * message buttons and hides login; logged out does the reverse.
     */
    private void updateLoginViews() {
        if (UserPrefs.isLoginStarted()) {

            String userName = UserPrefs.getUserName();

            ResUtil.setText2(nicknameText, userName);

            ResUtil.setVisibility2(nicknameText, View.VISIBLE);
            ResUtil.setVisibility2(signatureText, View.VISIBLE);
            ResUtil.setVisibility2(levelIcon, View.VISIBLE);
            ResUtil.setVisibility2(genderIcon, View.VISIBLE);
            ResUtil.setVisibility2(accountButton, View.VISIBLE);
            ResUtil.setVisibility2(messageIcon, View.VISIBLE);
            ResUtil.setVisibility2(loginButton, View.GONE);

        } else {

            ResUtil.setVisibility2(nicknameText, View.GONE);
            ResUtil.setVisibility2(signatureText, View.GONE);
            ResUtil.setVisibility2(levelIcon, View.GONE);
            ResUtil.setVisibility2(genderIcon, View.GONE);
            ResUtil.setVisibility2(accountButton, View.GONE);
            ResUtil.setVisibility2(messageIcon, View.GONE);
            ResUtil.setVisibility2(loginButton, View.VISIBLE);
        }
    }

    /**
     * Inflates a fresh login dialog on every call; the confirm and cancel listeners receive the
     * dialog they belong to.
     */
    final void showLoginDialog() {
        View rootView = hostActivity.getLayoutInflater().inflate(R.layout.fragment_login, null);
        final Dialog loginDialog = AlertHelper.showDialog(hostActivity, rootView);
        ((ImageView) rootView.findViewById(R.id.fragment_login_btn_confirm)).setOnClickListener(new LoginDialogConfirmListener(MainMineFragmentTabHolder.this, loginDialog));
        ((ImageView) rootView.findViewById(R.id.fragment_login_btn_cancel)).setOnClickListener(new LoginDialogCancelListener(MainMineFragmentTabHolder.this, loginDialog));
    }

    /**
     * The dialog is built only while registerDialog is null. Later calls keep the existing dialog
     * and the platform its confirm listener was given.
     */
    private void showBindDialog(String platform) {
        if (registerDialog == null) {
            LayoutInflater layoutInflater = hostActivity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.fragment_login_bang_nick_name, null);
            registerDialog = AlertHelper.showDialogNotCancelable(hostActivity, view);
            // Kept in a field so the message 551 handling can show the nickname error text in this
            // dialog.
            bindHintText = (TextView) view.findViewById(R.id.nick_exist_hint_id2);
            EditText nicknameInput = (EditText) view.findViewById(R.id.nick_edit_id2);
            ((ImageView) view.findViewById(R.id.nick_btn_ok_id2)).setOnClickListener(new BindConfirmClickListener(MainMineFragmentTabHolder.this, nicknameInput, platform));
            nicknameInput.addTextChangedListener(new BindNicknameWatcher(MainMineFragmentTabHolder.this, (nicknameInput)));
        }
    }

    /**
     * Registers with the stored QQ token, user id and sex under the platform string "QQ", which
     * handleMessage matches for message 551.
     */
    void registerQqUser(String nickName) {
        Logger.logInfo("BWCore", "registerUser registerQQ m" + nickName);
        TaskLauncher.registerUser(QqPreferences.getAccessToken(), QqPreferences.getUserId(), "QQ", nickName, QqPreferences.getSex());
    }

    /**
     * Same as registerQqUser, using the Sina preferences and the platform string "SINA"; the
     * numeric uid is converted to a string first.
     */
    void registerSinaUser(String nickName) {
        TaskLauncher.registerUser(SinaUserPrefs.getAccessToken(), String.valueOf(SinaUserPrefs.getUid()), "SINA", nickName, SinaUserPrefs.getSex());
    }

    /**
     * Returns false for null input, for a blank name (with a prompt toast) and for a width over 16
     * by StringUtil.getGbkWidth (with a length toast). For example, width 16 passes and width 17
     * is rejected.
     */
    boolean isValidNickname(EditText nicknameInput) {
        boolean result = false;
        if (nicknameInput != null) {
            String inputName = nicknameInput.getText().toString();
            if (StringUtil.isBlank(inputName)) {
                ToastUtil.showToastRes(hostActivity, R.string.fragment_input_nick_name);
            } else {
                int iGbkLen = StringUtil.getGbkWidth(inputName.toString());

                if (iGbkLen > 16) {
                    ToastUtil.showToast(hostActivity, hostActivity.getString(R.string.format_nick_length, 16));
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Changes nothing unless the favorites tab is active. It then shows either the empty image or
     * the favorites list aligned under the header.
     */
    private void refreshFavorites() {
        if (currentTab == 1) {
            // Flag is 1 when the shared favorites list is missing or empty, and 0 when it has at
            // least one item.
            int length2 = (PlaybackCore.getInstance().favoriteList != null && PlaybackCore.getInstance().favoriteList.replies != null && PlaybackCore.getInstance().favoriteList.replies.size() > 0) ? 0 : 1;
            emptyContainer.removeAllViews();
            if (length2 != 0) {

                showLoadingView();
                showEmptyImage(R.drawable.empty_mine_pannel_collect);
            } else {

                ResUtil.setVisibility2(emptyContainer, View.INVISIBLE);
                ResUtil.setVisibility2(favoritesList, View.VISIBLE);
                ResUtil.setVisibility2(worksList, View.INVISIBLE);
                ResUtil.setVisibility2(createdList, View.INVISIBLE);
                ResUtil.setVisibility2(joinedList, View.INVISIBLE);

                alignListToHeader(1);
            }
        }
    }

    /**
     * Changes nothing unless the works tab is active; the local records decide between the empty
     * web view and the works list.
     */
    private void refreshWorks() {
        if (currentTab == 2) {
            final List<Item> userWorks = UserWorksSQLiteDAO.getAllRecord();
            int length = (userWorks != null && userWorks.size() > 0) ? 0 : 1;
            // The container is emptied before the reused WebView is added again, because
            // ViewGroup.addView throws IllegalStateException for a child that still has a parent.
            emptyContainer.removeAllViews();
            if (length != 0) {

                showLoadingView();
                addEmptyWorksWebsite();
            } else {

                ResUtil.setVisibility2(emptyContainer, View.INVISIBLE);
                ResUtil.setVisibility2(favoritesList, View.INVISIBLE);
                ResUtil.setVisibility2(worksList, View.VISIBLE);
                ResUtil.setVisibility2(createdList, View.INVISIBLE);
                ResUtil.setVisibility2(joinedList, View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces the container content with one image, centered and sized by the filled_width and
     * filled_height dimensions.
     */
    private void showEmptyImage(int resId) {
        emptyContainer.removeAllViews();
        ImageView imageView = new ImageView(hostActivity);
        if (imageView != null) {
            ResUtil.setImageRes(imageView, resId);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) hostActivity.getResources().getDimension(R.dimen.filled_width),
                    (int) hostActivity.getResources().getDimension(R.dimen.filled_height));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            emptyContainer.addView(imageView, params);
        }
    }

    /**
     * Creates and loads the empty-state WebView only on the first call, then adds it to the
     * container on every call.
     */
    private void addEmptyWorksWebsite() {
        Logger.logInfo("MainMineFragmentTabHolder", "addEmptyWorksWebsite");
        if (emptyWorksWebView == null) {
            emptyWorksWebView = new WebView(hostActivity);
            try {
                // Appending a random d parameter gives each created WebView a different URL;
                // together with clearCache(true), the page is fetched fresh.
                final String str = DisclaimerActivity.submissionShortUrl + "?d=" + generateRandomId();
                emptyWorksWebView.clearCache(true);
                // JavaScript stays off for this page, and EmptyWorksWebViewClient handles its
                // navigation.
                emptyWorksWebView.getSettings().setJavaScriptEnabled(false);
                emptyWorksWebView.setWebViewClient(new EmptyWorksWebViewClient(MainMineFragmentTabHolder.this));
                Logger.logInfo("MainMineFragmentTabHolder", "addEmptyWorksWebsite :" + str);
                emptyWorksWebView.loadUrl(str);
            } catch (Exception e) {
                Logger.logInfo("MainMineFragmentTabHolder", e.toString());
            }
        }
        // Also runs when setup threw, because the WebView object already exists by then, so a view
        // that failed to load is still added.
        if (emptyWorksWebView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The top margin reuses contentTopMargin, so the page starts below that offset instead
            // of at the top of the container.
            params.setMargins(0, contentTopMargin, 0, 0);
            emptyContainer.addView(emptyWorksWebView, params);
        }
    }

    /**
     * Random.nextInt(9999999) returns a value from 0 to 9999998 inclusive; only the query string
     * in addEmptyWorksWebsite uses it.
     */
    public static int generateRandomId() {
        Random random = new Random();
        int randomInt = random.nextInt(9999999);
        return randomInt;
    }

    /**
     * Packs the command, category and story id into a Bundle and starts NewStoryActivity with it.
     */
    void openStory(int cmd, int categoryId, int storyId) {
        Bundle localBundle = new Bundle();
        localBundle.putInt("storyRequestCmd", cmd);
        localBundle.putInt("storyCategoryId", categoryId);
        localBundle.putInt("storyStoryId", storyId);
        // Opening the story that is already current sets PlaybackCore.flagG before
        // the activity starts.
        if (storyId == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }
        ActivityNav.startActivityWithBundle(hostActivity, NewStoryActivity.class, localBundle);
    }

    /**
     * Dispatches messages from MessageCenter and the favorites adapter by code; codes not listed
     * are ignored. It always returns false, so Handler also runs its own handleMessage afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            // Message 508 expects an Integer result: 0 refreshes favorites and shows the removed
            // toast, -1 and non-Integer objects show the other toast, and any other integer is
            // ignored.
            case 508:
                if (msg.obj instanceof Integer) {
                    int what = ((Integer) msg.obj).intValue();
                    if (what == 0) {

                        // Count of shared favorites, or 0 when the list is missing. The adapter is
                        // refilled only when favorites remain, and refreshFavorites below then
                        // chooses the empty image or the list.
                        int favListCount = (PlaybackCore.getInstance().favoriteList != null && PlaybackCore.getInstance().favoriteList.replies != null && PlaybackCore.getInstance().favoriteList.replies.size() > 0) ? PlaybackCore.getInstance().favoriteList.replies.size() : 0;

                        if (favListCount > 0) {
                            Logger.logDebug("BWCore", "ATCommon.RESULT_SUCCESS == result UI_UNFAVOURITE_STORY");
                            Logger.logDebug("BWCore", "favorites size1:" + PlaybackCore.getInstance().favoriteList.replies.size());
                            favoritesAdapter.clearStories();
                            favoritesAdapter.addStories(PlaybackCore.getInstance().favoriteList.replies);
                            favoritesAdapter.notifyDataSetChanged();
                        }
                        refreshFavorites();
                        ToastUtil.showToastRes(hostActivity, R.string.str_out_collected);
                    } else if (-1 == what) {
                        ToastUtil.showToastRes(hostActivity, R.string.str_geting_mess);
                    }
                } else {
                    ToastUtil.showToastRes(hostActivity, R.string.str_geting_mess);
                }
                break;
            case 551:
                Logger.logInfo("MainMineFragmentTabHolder", "UI_USER_REGISTER+MSG AG1==>" + msg.arg1);
                // Message 551 with arg1 0: the register dialog closes and, when obj carries the
                // platform string, profile data and login views refresh.
                if (msg.arg1 == 0) {
                    if (registerDialog != null) {

                        registerDialog.dismiss();
                    }

                    if (msg.obj instanceof String) {
                        fetchUserIfMissing();
                        updateLoginViews();

                        // Only "QQ" and "SINA" are stored as the register platform. When
                        // UserPrefs.getUserModify() is 1, the face URL from that platform's
                        // preferences is also uploaded.
                        final String platform = (String) msg.obj;
                        if (platform.equals("QQ")) {

                            AppPrefs.setRegisterPlatform(platform);

                            if (UserPrefs.getUserModify() == 1) {

                                TaskLauncher.uploadImageFromUrl(QqPreferences.getFaceUrl());
                            }
                        } else if (platform.equals("SINA")) {

                            AppPrefs.setRegisterPlatform(platform);

                            if (UserPrefs.getUserModify() == 1) {

                                TaskLauncher.uploadImageFromUrl(SinaUserPrefs.getFaceUrl());
                            }
                        }
                    }

                    // Runs for every successful 551, even when obj is not a platform string.
                    loadFavorites();
                } else {
                    // A failure with arg2 21501 shows the nickname hint and calls showBindDialog
                    // with the platform. Any other failure closes the dialog and shows the login
                    // error toast.
                    if (msg.arg2 == 21501) {

                        if (bindHintText != null) {

                            bindHintText.setText(R.string.fragment_nickname_unable);
                        }
                        if (msg.obj instanceof String) {
                            showBindDialog((String) msg.obj);
                        }
                    } else {

                        if (registerDialog != null) {
                            registerDialog.dismiss();
                        }
                        ToastUtil.showToastRes(hostActivity, R.string.err_prefix_try_to_login);
                    }
                }
                break;
            // Message 552: for arg1 -1 and 0, the works list ends its load-more state; -1 also
            // refreshes the works view. Other arg1 values are ignored.
            case 552:
                if (msg.arg1 == -1) {
                    worksList.onLoadMoreComplete();
                    refreshWorks();
                } else if (msg.arg1 == 0) {
                    worksList.onLoadMoreComplete();
                    if (msg.obj instanceof ListPage) {
                        ListPage favListPage = (ListPage) msg.obj;
                        if (favListPage.page != null) {
                            // Only pages with non-null page info are applied: they go through
                            // PlaybackCore.copyStoryInfo together with pageState.
                            PlaybackCore.getInstance().copyStoryInfo(favListPage.page, pageState);
                            // Posting defers the list update until this message has been handled,
                            // and it runs on the same handler thread.
                            handler.post(new FavoriteUpdateRunnable(MainMineFragmentTabHolder.this, favListPage));
                        }
                    }
                }
                break;

            case 554:
                // Message 554 with arg1 0 refreshes the profile, login views, avatar and
                // favorites. Other arg1 values do nothing.
                if (msg.arg1 == 0) {
                    fetchUserIfMissing();
                    updateLoginViews();
                    loadAvatar();
                    loadFavorites();
                }
                break;
            // Message 555 carries an image cache key. A blank or non-String key leaves the avatar
            // unchanged.
            case 555:
                if (msg.obj instanceof String) {
                    final String keyStr = (String) msg.obj;
                    if (!StringUtil.isBlank(keyStr)) {
                        // The round bitmap is sized to the portrait dimension, the same size
                        // loadAvatar uses.
                        final int faceSize = (int) hostActivity.getResources().getDimension(R.dimen.portrait_size);
                        avatarImage.setImageBitmap(ImageCache.getRoundBitmap(keyStr, faceSize));
                    }
                }
                break;
            case 558:
                // The size >= 0 test passes for an empty list too, so an empty shared list clears
                // the adapter.
                if (PlaybackCore.getInstance().favoriteList != null && PlaybackCore.getInstance().favoriteList.replies != null && PlaybackCore.getInstance().favoriteList.replies.size() >= 0) {
                    favoritesAdapter.clearStories();
                    favoritesAdapter.addStories(PlaybackCore.getInstance().favoriteList.replies);
                    favoritesAdapter.notifyDataSetChanged();
                }
                break;
        }
        return false;
    }

    /**
     * Loads a cover only for the first favorite, only when it is a FavoriteInfo, and only once per
     * instance.
     */
    private void showFavorites(List<Item> newFavorites) {
        if (newFavorites != null && newFavorites.size() > 0) {

            if (!favoriteCoverLoaded) {
                Item favoriteInfo = newFavorites.get(0);
                if (favoriteInfo instanceof FavoriteInfo) {
                    String fullUrl = BitmapUtil.resolveImageUrl(((FavoriteInfo) favoriteInfo).storyCoverUri);
                    // The target width is the cover view's width at the moment of this call.
                    PlaybackCore.getInstance().imageCache.getBitmap(fullUrl, favoriteCoverView, favoriteCoverView.getWidth());

                    favoriteCoverLoaded = true;
                }
            }
        }
    }

    /**
     * Prefers the avatar URL of the loaded profile and falls back to the stored face URI; a blank
     * resolved URL loads nothing.
     */
    private void loadAvatar() {
        final int faceSize = (int) hostActivity.getResources().getDimension(R.dimen.portrait_size);
        final String url;

        if (currentUser != null) {
            url = BitmapUtil.resolveImageUrl(currentUser.avatarUrl);
        } else {
            url = BitmapUtil.resolveImageUrl(UserPrefs.getFaceUri());
        }

        if (!StringUtil.isBlank(url)) {

            PlaybackCore.getInstance().imageCache.getRoundBitmapAsync(url, avatarImage, faceSize);
        }
    }

    /**
     * Reopens the current story only when one is set (currentStoryId not 0), after recording the
     * statistics events.
     */
    private void resumeStory() {
        if (PlaybackCore.getInstance().currentStoryId != 0) {
            PlaybackCore.getInstance().flagG = true;

            StatisticsUtil.endEvent(hostActivity, "current_story");
            BaiduBridge.startSdkWithUrl(hostActivity, "current_story");
            StatisticsUtil.endEventLogged(hostActivity, "other_current_story");

            // Calls openStory with command 0, PlaybackCore.pendingSeek in the category slot, and
            // the current story id; that id matches the current story, so openStory sets flagG
            // again.
            openStory(0, PlaybackCore.getInstance().pendingSeek, PlaybackCore.getInstance().currentStoryId);
        }
    }

    /**
     * Handles clicks on the header views. Every action except settings and resuming a story
     * requires checkLoginOrPrompt to return true.
     */
    @Override
    public void onClick(View v) {
        Logger.logInfo("MainMineFragmentTabHolder", v.getId());
        switch (v.getId()) {

            case R.id.my_topbar:
            case R.id.my_topbar_image: {
                Logger.logInfo("MainMineFragmentTabHolder", "img_setting");
                Intent i = new Intent(hostActivity, SettingActivity.class);
                ActivityLauncher.startActivity(hostActivity, i);
                break;
            }
            // Both the header container and the animated flag resume the current story.
            case R.id.mine_container_1:
            case R.id.real_img2:
                resumeStory();
                break;
            case R.id.mine_container_5:
                if (checkLoginOrPrompt()) {

                    StatisticsUtil.endEventLogged(hostActivity,"mine_my_message");

                    Intent intent = new Intent(hostActivity, MessageActivity.class);
                    ActivityLauncher.startActivity(hostActivity, intent);

                    // Opening messages hides the unread badge; the badge click also sends message
                    // 572 through MessageCenter.
                    messageBadge.setVisibility(View.GONE);
                }
                break;
            case R.id.mine_message_notification_1:
                if (checkLoginOrPrompt()) {

                    StatisticsUtil.endEventLogged(hostActivity,"mine_my_message");

                    Intent intent = new Intent(hostActivity, MessageActivity.class);
                    ActivityLauncher.startActivity(hostActivity, intent);

                    messageBadge.setVisibility(View.GONE);
                    MessageCenter.getInstance().sendMessage(572);
                }
                break;
            case R.id.mine_container_4:
                if (checkLoginOrPrompt()) {

                    StatisticsUtil.endEventLogged(hostActivity,"mine_information_modification");

                    Intent intent = new Intent(hostActivity, EditUserInforActivity.class);
                    Bundle editUserInforBundle = new Bundle();
                    // currentUser is null until onUserLoaded has run, and in that case the
                    // activity receives a null extra.
                    editUserInforBundle.putSerializable("modify_user_infor",currentUser);
                    intent.putExtras(editUserInforBundle);
                    ActivityLauncher.startActivity(hostActivity, intent);
                }
                break;
            case R.id.photo_1:
                if (checkLoginOrPrompt()) {

                    StatisticsUtil.endEventLogged(hostActivity,"mine_information_modification");

                    Intent intent = new Intent(hostActivity,EditUserInforActivity.class);
                    Bundle editUserInforBundle = new Bundle();
                    editUserInforBundle.putSerializable("modify_user_infor", currentUser);
                    intent.putExtras(editUserInforBundle);
                    ActivityLauncher.startActivity(hostActivity, intent);
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows only the created list and refills its adapter from PlaybackCore.curStoryList. Its
     * caller only reaches this when that list has items.
     */
    private void showCreatedList() {
        ResUtil.setVisibility2(emptyContainer, View.INVISIBLE);
        ResUtil.setVisibility2(worksList, View.INVISIBLE);
        ResUtil.setVisibility2(favoritesList, View.INVISIBLE);
        ResUtil.setVisibility2(createdList, View.VISIBLE);
        ResUtil.setVisibility2(joinedList, View.INVISIBLE);

        createdAdapter.clearTopics();
        createdAdapter.addTopics(PlaybackCore.getInstance().curStoryList.items);
        createdAdapter.notifyDataSetChanged();

        alignListToHeader(3);
    }

    /**
     * Shows only the joined list and refills its adapter from PlaybackCore.curMusicList. Its
     * caller only reaches this when that list has items.
     */
    private void showJoinedList() {
        ResUtil.setVisibility2(emptyContainer, View.INVISIBLE);
        ResUtil.setVisibility2(worksList, View.INVISIBLE);
        ResUtil.setVisibility2(favoritesList, View.INVISIBLE);
        ResUtil.setVisibility2(createdList, View.INVISIBLE);
        ResUtil.setVisibility2(joinedList, View.VISIBLE);

        joinedAdapter.clearTopics();
        joinedAdapter.addTopics(PlaybackCore.getInstance().curMusicList.items);
        joinedAdapter.notifyDataSetChanged();

        alignListToHeader(4);
    }

    /**
     * Applies a post-list result to the created list (listType 1) or the joined list (listType 2).
     * The data is read from PlaybackCore, not from the postList argument.
     */
    @Override
    public void onPostList(ReplyItemList postList, int listType) {
        switch (listType) {
            case 1:
                createdList.onLoadMoreComplete();
                // Clearing the static loading flag lets the next load-more of this list start.
                isLoadingCreated = false;
                if (PlaybackCore.getInstance().curStoryList == null || PlaybackCore.getInstance().curStoryList.items == null || PlaybackCore.getInstance().curStoryList.items.size() < 0) {
                    showLoadingView();
                    showEmptyImage(R.drawable.empty_mine_pannel_created);
                } else {
                    PageInfo page = PlaybackCore.getInstance().curStoryList.pageInfo;
                    if (page != null) {
                        // Records the page numbers reported by the page info. For example, curPage
                        // 2 with pageCount 5 leaves three more pages.
                        createdCurrentPage = page.curPage;
                        createdPageCount = page.pageCount;
                    }
                    ResUtil.setVisibility2(emptyContainer, View.INVISIBLE);
                    ResUtil.setVisibility2(worksList, View.INVISIBLE);
                    ResUtil.setVisibility2(favoritesList, View.INVISIBLE);
                    ResUtil.setVisibility2(createdList, View.VISIBLE);
                    ResUtil.setVisibility2(joinedList, View.INVISIBLE);

                    // The adapter is replaced with the full shared list, so that list holds every
                    // page loaded so far.
                    createdAdapter.clearTopics();
                    createdAdapter.addTopics(PlaybackCore.getInstance().curStoryList.items);
                    createdAdapter.notifyDataSetChanged();

                    if (page != null) {
                        if (PlaybackCore.getInstance().curStoryList.items.size() < page.pageSize && page.curPage >= page.pageCount) {

                        }
                    }
                }
                break;
            case 2:
                joinedList.onLoadMoreComplete();
                isLoadingJoined = false;

                if (PlaybackCore.getInstance().curMusicList == null || PlaybackCore.getInstance().curMusicList.items == null || PlaybackCore.getInstance().curMusicList.items.size() < 0) {
                    showLoadingView();
                    showEmptyImage(R.drawable.empty_mine_pannel_attended);
                } else {
                    PageInfo page = PlaybackCore.getInstance().curMusicList.pageInfo;
                    if (page != null) {
                        joinedCurrentPage = page.curPage;
                        joinedPageCount = page.pageCount;
                    }
                    ResUtil.setVisibility2(emptyContainer, View.INVISIBLE);
                    ResUtil.setVisibility2(worksList, View.INVISIBLE);
                    ResUtil.setVisibility2(favoritesList, View.INVISIBLE);
                    ResUtil.setVisibility2(createdList, View.INVISIBLE);
                    ResUtil.setVisibility2(joinedList, View.VISIBLE);

                    joinedAdapter.clearTopics();
                    joinedAdapter.addTopics(PlaybackCore.getInstance().curMusicList.items);
                    joinedAdapter.notifyDataSetChanged();

                    if (page != null) {

                        if (PlaybackCore.getInstance().curMusicList.items.size() < page.pageSize && page.curPage >= page.pageCount) {

                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows the empty container and, for listType 1 or 2, ends that list's load-more state and
     * shows the matching empty image.
     */
    @Override
    public void onEmptyPostList(int listType) {
        showLoadingView();
        if (listType == 1) {
            createdList.onLoadMoreComplete();
            showEmptyImage(R.drawable.empty_mine_pannel_created);
        } else if (listType == 2) {
            joinedList.onLoadMoreComplete();
            showEmptyImage(R.drawable.empty_mine_pannel_attended);
        }
    }

    /**
     * Despite the name, shows the empty-state container and hides all four lists; callers then
     * fill the container.
     */
    private void showLoadingView() {
        ResUtil.setVisibility2(emptyContainer, View.VISIBLE);
        ResUtil.setVisibility2(favoritesList, View.INVISIBLE);
        ResUtil.setVisibility2(worksList, View.INVISIBLE);
        ResUtil.setVisibility2(createdList, View.INVISIBLE);
        ResUtil.setVisibility2(joinedList, View.INVISIBLE);
    }

    /**
     * Stores the count and updates the badge: null or 0 hides it. For example, 150 shows "99+" and
     * 7 shows "7".
     */
    @Override
    public void onMessageCountLoaded(IdHolder idHolder) {

        unreadCount = idHolder;

        if (idHolder == null) {

            messageBadge.setVisibility(View.GONE);
        } else if (idHolder.id == 0) {

            messageBadge.setVisibility(View.GONE);
        } else if (idHolder.id > 99) {

            // Counts above 99 are capped at "99+" so the badge text stays short.
            messageBadge.setVisibility(View.VISIBLE);
            messageIcon.setVisibility(View.VISIBLE);
            messageBadge.setText("99+");
        } else {
            messageBadge.setVisibility(View.VISIBLE);
            messageIcon.setVisibility(View.VISIBLE);
            messageBadge.setText(String.valueOf(idHolder.id));
        }
    }

    /**
     * Stores the profile and fills the header: name, location, avatar, gender icon and level icon.
     */
    @Override
    public void onUserLoaded(UserInfo userInfo) {
        Logger.logInfo("BWCore", "setUserInforAfterGotUser");
        currentUser = userInfo;

        nicknameText.setVisibility(View.VISIBLE);
        signatureText.setVisibility(View.VISIBLE);

        nicknameText.setText(userInfo.nickname);
        final String province = userInfo.province;
        final String city = userInfo.city;

        // The sign line becomes "province city" only when both are non-blank; otherwise it keeps
        // its previous text.
        if (!StringUtil.isBlank(province) && !StringUtil.isBlank(city)) {

            signatureText.setText(userInfo.province + " " + userInfo.city);
        }

        loadAvatar();

        // Looks the icon up again by id when the field is null, so a missing view at bind time is
        // recovered here.
        if (genderIcon == null) {
            genderIcon = (ImageView) rootView.findViewById(R.id.my_account_image3);
        }
        if (genderIcon != null) {
            genderIcon.setVisibility(View.VISIBLE);

            // A gender of 2 (male, as the server and the register path store it) gets the male icon,
            // and every other value gets the female icon.
            if (userInfo.gender == 2) {
                ResUtil.setImageRes(genderIcon, R.drawable.bw_my_icon_male1);
            } else {
                ResUtil.setImageRes(genderIcon, R.drawable.bw_my_icon_female1);
            }
        }

        if (levelIcon == null) {
            levelIcon = (ImageView) rootView.findViewById(R.id.mine_mine_login_level_view);
        }
        if (levelIcon != null) {
            levelIcon.setVisibility(View.VISIBLE);

            // Author 0 and 1 each have their own badge; any other value leaves the icon's image
            // unchanged.
            if (userInfo.author == 0) {
                ResUtil.setImageRes(levelIcon, R.drawable.bw_vip_bottom1);
            } else if (userInfo.author == 1) {
                ResUtil.setImageRes(levelIcon, R.drawable.bw_vip_surpass_bottom1);
            }
        }

    }

    /**
     * Requests only what is still missing: the profile while currentUser is null and the unread
     * count while unreadCount is null.
     */
    private void fetchUserIfMissing() {
        if (currentUser == null) {
            ThreadPoolUtil.execute(new UserTask(AppPrefs.getUserId(), this));
        }

        if (unreadCount == null) {
            ThreadPoolUtil.execute(new MessageCountTask(this));
        }
    }

    /**
     * Updates the favorites tab after a sync, reading the shared PlaybackCore list rather than the
     * argument.
     */
    @Override
    public void onFavoritesSynced(ItemList<Item> favorites) {

        // The load-more state ends first, so the list accepts the next load whatever the result.
        favoritesList.onLoadMoreComplete();

        if (PlaybackCore.getInstance().favoriteList != null && PlaybackCore.getInstance().favoriteList.replies != null && PlaybackCore.getInstance().favoriteList.replies.size() > 0) {
            favoritesAdapter.clearStories();
            favoritesAdapter.addStories(PlaybackCore.getInstance().favoriteList.replies);
            favoritesAdapter.notifyDataSetChanged();

            showFavorites(PlaybackCore.getInstance().favoriteList.replies);

            // Runs after the adapter is refilled, so when favorites are active, the list it shows
            // already holds the new items.
            refreshFavorites();

            // The size is at least 1 here, so index - 1 is the last favorite.
            final int index = PlaybackCore.getInstance().favoriteList.replies.size();
            Item item = PlaybackCore.getInstance().favoriteList.replies.get(index - 1);

            if (item instanceof FavoriteInfo) {
                FavoriteInfo favoriteInfo = (FavoriteInfo) item;
                if (!TextUtils.isEmpty(lastFavoriteTime) && lastFavoriteTime.equals(favoriteInfo.favoriteTime)) {
                }

            }

        } else {
            refreshFavorites();
            Logger.logInfo("MainMineFragmentTabHolder", "THE  GROUP IS NULL");
        }
    }

    /**
     * Dismisses the works progress dialog from switchToWorks, only while it is showing.
     */
    private void dismissFavoriteProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }

    /**
     * Reacts only to the list whose tab number matches currentTab, so hidden lists never move the
     * header.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
        Logger.logInfo("MainMineFragmentTabHolder", "viewTag" + currentTab + "pagePosition" + pagePosition);
        if (currentTab == pagePosition) {

            // Nothing happens without the header view.
            if (headerView == null)
                return;

            final int scrollY = computeScrollY(view);
            Logger.logWarning("MainMineFragmentTabHolder", "scrollY:" + scrollY);

            // Move the header with the list and fade the title bar in as it scrolls away.
            final float translationY;
            // The header follows the scroll until it reaches maxHeaderTranslation. With a limit of
            // -240, scrollY 100 gives -100 and scrollY 500 gives -240.
            translationY = Math.max(-scrollY, maxHeaderTranslation);

            com.c.c.a_2.e(headerView, translationY);

            // Ratio of the header value to the negative limit, clamped to 0..1, so it is always in
            // range for the alpha below.
            final float value = (float) com.c.c.a_2.a(headerView) / maxHeaderTranslation;
            final float fl = clamp(value, 0, 1);

            // Maps the ratio to alpha 0..255 in whole percent steps. For example, 0.5 gives 50 *
            // 255 / 100 = 127, and 1 gives 255.
            titleBar.getBackground().setAlpha((int) (fl * 100) * 255 / 100);
        }
    }

    @Override
    public void setHeaderOffset(int l) {
    }

    /**
     * Estimates the scrolled distance from the first visible child. Every row above it counts as
     * that child's height, plus contentTopMargin once the header row is off screen.
     */
    public int computeScrollY(AbsListView listView) {
        int ret = 0;
        final View view = listView.getChildAt(0);
        if (view != null) {
            final int firstVisiblePosition = listView.getFirstVisiblePosition();
            final int top = view.getTop();

            // Example: position 0 with top -40 gives 40. Position 2, top -10, height 100 and
            // margin 80 give 10 + 80 + 200 = 290.
            ret = -top + (firstVisiblePosition >= 1 ? contentTopMargin : 0) + view.getHeight() * firstVisiblePosition;
        }

        return ret;
    }

    /**
     * Applies the maximum first and the minimum last. For example, clamp(1.4, 0, 1) is 1 and
     * clamp(-0.2, 0, 1) is 0.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }

    public int getHeaderOffset() {
        // A stored 0 counts as not loaded, so a zero dimension is re-read on every call.
        if (headerOffset != 0) {
            return headerOffset;
        }
        headerOffset = getResources().getDimensionPixelSize(R.dimen.image_size_mine_cover_offset);
        return headerOffset;
    }

    /**
     * Places the first data row (position 1, just after the header row) of the chosen tab's list
     * at the header's current bottom edge.
     */
    @SuppressLint("NewApi")
    public void alignListToHeader(int pagePosition) {
        if (headerView != null) {
            // Bottom edge of the header after its shift. For example, height 300 with translation
            // -240 gives an offset of 60.
            int offset = (int) (headerView.getHeight() + headerView.getTranslationY());
            switch (pagePosition) {
                case 1:
                    scrollFavoritesTo(offset);
                    break;
                case 2:
                    scrollWorksTo(offset);
                    break;
                case 3:
                    scrollCreatedTo(offset);
                    break;
                case 4:
                    scrollJoinedTo(offset);
                    break;
            }
        }
    }

    public void scrollFavoritesTo(int y) {
        // An offset of 0 only repositions when the list is still showing its header row; otherwise
        // the current scroll position is kept.
        if (y != 0 || favoritesList.getFirstVisiblePosition() < 1) {
            favoritesList.setSelectionFromTop(1, y);
        }
    }

    public void scrollCreatedTo(int y) {
        if (y != 0 || createdList.getFirstVisiblePosition() < 1) {
            createdList.setSelectionFromTop(1, y);
        }
    }

    public void scrollJoinedTo(int y) {
        if (y != 0 || joinedList.getFirstVisiblePosition() < 1) {
            joinedList.setSelectionFromTop(1, y);
        }
    }

    public void scrollWorksTo(int y) {
        if (y != 0 || worksList.getFirstVisiblePosition() < 1) {
            worksList.setSelectionFromTop(1, y);
        }
    }

}
