/*
 * Runs the "mine" screen: a user header with name, location, gender and level icons, avatar and
 * unread badge, plus four lists shown one at a time (favorites, works, created posts, joined
 * posts) in the same area as an empty-state container. Data arrives two ways. Tasks built with
 * this fragment as their callback are submitted through ThreadPoolUtil and report back through the
 * callback methods. Result messages sent to the fragment's handler are dispatched by their what
 * code in handleMessage. The lists and the current story are read from the PlaybackCore singleton
 * rather than kept here, and currentTab decides which list a result may change.
 */
package com.torvivia.qms.fm.fragment;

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
import com.torvivia.qms.fm.view.GifMovieView;
import com.torvivia.qms.fm.view.XListView;
import com.torvivia.qms.fm.weibo.SinaUserPrefs;

import java.util.List;
import java.util.Random;

/**
 * Implementing Handler.Callback makes handleMessage the target of the handler field. The four task
 * callback interfaces receive results from tasks that were constructed with this instance.
 */
public class MainMineFragment extends BaseNavigationFragment implements Handler.Callback,
        View.OnClickListener, FavoriteListCallback, MessageCountCallback, UserCallback, PostListCallback {
    
    
    /**
     * Cleared in onPostList once created-post results arrive. Because the field is public and
     * static, its value is shared across every instance of this fragment.
     */
    public static boolean postsLoading = false;
    
    /**
     * The joined-post counterpart of postsLoading; it is cleared in onPostList case 2.
     */
    public static boolean amPostsLoading = false;
    
    /**
     * Adapter for createdPostList. It is refilled in full from PlaybackCore.curStoryList.items on
     * each update and is never appended to.
     */
    private BbsTopicAdapter postListAdapter;
    
    /**
     * Adapter for joinedPostList. It is refilled in full from PlaybackCore.curMusicList.items.
     */
    private BbsTopicAdapter amPostListAdapter;
    
    /**
     * Current page of the created-post list. It is copied from curStoryList.pageInfo in
     * onPostList, and only when that pageInfo is non-null, so it otherwise keeps its last value.
     */
    int postPage;
    
    int amPostPage;
    
    /**
     * Page count that matches postPage. It is copied at the same moment.
     */
    int postPageCount;
    
    int amPostPageCount;
    
    
    private ImageView coverImage;
    
    
    private TextView messageBadge;
    
    /**
     * Profile set by onUserLoaded. It stays null until the first user load; syncUserData uses that
     * null to decide whether to request the user again. It is passed as-is, possibly null, to the
     * edit-profile activity.
     */
    private UserInfo userInfo;
    
    /**
     * Last unread-count result, which may be null. syncUserData requests the count again only
     * while this field is null.
     */
    private IdHolder unreadInfo;
    
    private View rootView;
    
    
    private Button logoutButton;
    
    private ImageView messageIcon;
    
    /**
     * Created lazily by switchToWorks on the first empty works load and reused afterwards.
     * dismissProgress closes it when the fragment stops.
     */
    ProgressDialog progressDialog;
    
    private Button loginButton;
    
    private Button favoriteTab;
    
    private Button worksTab;
    
    private Button createdPostsTab;
    
    private Button joinedPostsTab;
    
    
    /**
     * Shared holder for empty-state content: an image, or the disclaimer web view. Every helper
     * that shows content here clears it first.
     */
    RelativeLayout emptyContainer;
    
    
    private ImageView avatarImage;
    
    private ImageView genderIcon;
    
    private ImageView levelIcon;
    
    private TextView nameText;
    
    private TextView locationText;
    
    
    XListView favoriteList;
    
    XListView createdPostList;
    
    XListView joinedPostList;
    
    XListView worksList;
    
    
    StoryListAdapter favoriteAdapter;
    
    WorksListAdapter worksAdapter;
    
    
  
    /**
     * Built with this as its callback, so its messages run handleMessage. The same instance is
     * registered with MessageCenter and given to the favorites adapter.
     */
    private Handler handler = new Handler(this);
    
    /**
     * Captured in onCreate. onCreate runs before onCreateView, so bindViews can already use it to
     * build adapters.
     */
    FragmentActivity activity = null;
    
    /**
     * Root view kept so onDestroyView and onDestroy can unbind its drawables.
     */
    View view = null;
    
    
    /**
     * Selected tab: 1 favorites, 2 works, 3 created posts, 4 joined posts. It starts at 1, so
     * onStart loads favorites and switchToFavorites does nothing until another tab has been
     * picked.
     */
    private int currentTab = 1;
    
    
    private GifMovieView movieView = null;
    
    /**
     * Receives the works page info from message 552 through PlaybackCore.copyStoryInfo.
     */
    PageInfo pageInfo = null;
    
    /**
     * Created once by showRegisterDialog and kept, so message 551 can dismiss or retitle it.
     * Because it is never reset to null, later register failures reuse the same dialog.
     */
    private Dialog registerDialog = null;
    
    /**
     * Title view inside registerDialog. Message 551 with error code 21501 changes its text.
     */
    private TextView registerTitle = null;
    
    /**
     * Disclaimer page for the empty works tab. It is created and loaded once, then re-added to
     * emptyContainer whenever needed.
     */
    WebView webView = null;
    
    /**
     * Set once updateCoverImage has requested a cover from the first favorite. After that the
     * cover is not requested again for the life of this instance.
     */
    private boolean avatarLoaded = false;
    
    String lastFavoriteTime = null;
    
    /**
     * Registers the handler with MessageCenter before any view exists; onDestroy removes it. Also
     * starts the works pageInfo at page 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setHasOptionsMenu(true);
        activity = getActivity();
        MessageCenter.getInstance().addHandler(handler);
        pageInfo = new PageInfo();
        pageInfo.curPage = 0;
    }
    

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
            Bundle paramBundle) {
        Logger.logInfo("BEI_WO_TAG", "onCreateView MainMineFragment");
        // Inflates with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View view = paramLayoutInflater.inflate(2130903136, paramViewGroup, false);
        this.view = view;
        bindViews(view);
        return view;
    }

    /**
     * Refreshes the login header on every start, so a login or logout done while the fragment was
     * stopped is picked up. Only the favorites tab reloads its data here.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshLoginView();
        if(currentTab == 1){
            loadFavorites();
        }
    }
    

    @Override
    public void onResume() {
        super.onResume();
        // Pull-to-load on the favorites list is switched back on at each resume. The animated play
        // indicator is then synced with the player state.
        favoriteList.setPullLoadEnable(true); 
        updateMovieView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (movieView != null) {
            movieView.setPaused(true);
        }
    }

    /**
     * The progress dialog is closed before super.onStop, so it does not outlive the visible
     * fragment.
     */
    @Override
    public void onStop() {
        dismissProgress();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Logger.logWarning("BEI_WO_TAG", "MainMineFragment onDestroyView");
        super.onDestroyView();
        // Clears emptyContainer's children before unbinding drawables. This also detaches the kept
        // webView, so a later addView does not find it still attached to an old parent.
        if (emptyContainer != null) {
            emptyContainer.removeAllViews();
        }
        if (view != null) {
            ResUtil.unbindDrawables(view);
        }
    }

    @Override
    public void onDestroy() {
        Logger.logWarning("BEI_WO_TAG", "MainMineFragment onDestroy");
        if (emptyContainer != null) {
            emptyContainer.removeAllViews();
        }
        super.onDestroy();
        // The handler is removed before clear(). Any Throwable from clear() is swallowed, so
        // onDestroy always completes.
        MessageCenter.getInstance().removeHandler(handler);
        if (view != null) {
            ResUtil.unbindDrawables(view);
        }
        try {
            MessageCenter.getInstance().clear();
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * When logged in, it resets the header and starts two background requests. MessageCountTask
     * reports to onMessageCountLoaded and UserTask reports to onUserLoaded. Either way it then
     * shows only the message icon or only the login button.
     */
    private void refreshLoginView() {
        if (UserPrefs.isLoginStarted()) {
            resetUserInfoView();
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
     * Seeds PlaybackCore.favoriteList from the local favorites table only while it is null. After
     * the first call the database is not read again, even if the list is empty. A non-empty list
     * is drawn at once. An empty one triggers a server sync when logged in, and the empty image
     * otherwise. Example: three stored records fill the adapter with three rows and request the
     * cover from the first. With zero records the replies list is non-null but empty, so the sync
     * path runs.
     */
    private void loadFavorites() {
        if (PlaybackCore.getInstance().favoriteList == null) {
            PlaybackCore.getInstance().favoriteList = new ReplyPage();
            List StoryInfoList = FavoriteStorySQLiteDAO.getAllRecord();
            // The stored records are copied in only when the freshly created page has no replies
            // list of its own.
            if (PlaybackCore.getInstance().favoriteList.replies == null) {
                PlaybackCore.getInstance().favoriteList.replies = new ItemList<>();
                int size = StoryInfoList == null ? 0 : StoryInfoList.size();
                if (size > 0) {
                    // Records are added one by one, in the order the DAO returned them.
                    for (int i = 0; i < size; ++i) {
                        ((ItemList) PlaybackCore.getInstance().favoriteList.replies).add(StoryInfoList.get(i));
                    }
                }
            }
        }
        // Null replies and empty replies both count as size 0.
        int size = (PlaybackCore.getInstance().favoriteList.replies == null || 
                PlaybackCore.getInstance().favoriteList.replies.size() <= 0) ? 0 : PlaybackCore
                .getInstance().favoriteList.replies.size();
        if (size > 0) {
            Logger.logInfo("MainMineFragment", "BWCore.favArrayList SIZE"
                    + PlaybackCore.getInstance().favoriteList.replies.size());
            favoriteList.setVisibility(View.VISIBLE);
            favoriteAdapter.clearStories();
            favoriteAdapter.addStories(PlaybackCore.getInstance().favoriteList.replies);
            favoriteAdapter.notifyDataSetChanged();
           
            // Only the first favorite can supply the cover, and only once per instance because of
            // avatarLoaded.
            updateCoverImage((List) PlaybackCore.getInstance().favoriteList.replies);
            ResUtil.setVisibility2(emptyContainer,View.INVISIBLE);
        } else {
            if (UserPrefs.isLoginStarted()) {
                // Requests page 0 with an empty string argument. The result comes back through
                // onFavoritesSynced, which stops the list's refresh and load-more indicators.
                ThreadPoolUtil.execute(new FavoriteSyncTask(AppPrefs.getUserId(), 0, "", this));
            } else {
                showFavoritesOrEmpty();
            }
        }
    }

    /**
     * Wires every clickable header element to onClick. It configures the four lists the same way:
     * not loading, pull-to-load on, pull-to-refresh off, each with its own adapter and paging
     * listener. Tab buttons and the login button get dedicated listener objects that hold this
     * fragment.
     */
    private void bindViews(View paramView) {
        rootView = paramView;
       
        ((RelativeLayout) rootView.findViewById(R.id.main_mine_header_layout))
                .setOnClickListener(this);
        ((FrameLayout) rootView.findViewById(R.id.mine_setting_button_layout))
                .setOnClickListener(this);
        ((ImageView) rootView.findViewById(R.id.img_setting)).setOnClickListener(this);
        ((RelativeLayout) rootView.findViewById(R.id.main_mine_user_infor_layout))
                .setOnClickListener(this);
       
        messageIcon = (ImageView) rootView.findViewById(R.id.img_message);
        messageIcon.setOnClickListener(this);
        messageBadge = (TextView) rootView.findViewById(R.id.messageBadge);
        messageBadge.setOnClickListener(this);
    
        avatarImage = (ImageView) rootView.findViewById(R.id.img_avatar);
        avatarImage.setOnClickListener(this);
        nameText = (TextView) rootView.findViewById(R.id.userName);
        locationText = (TextView) rootView.findViewById(R.id.txt_location);
        genderIcon = (ImageView) rootView.findViewById(R.id.img_gender);
        levelIcon = (ImageView) rootView.findViewById(R.id.img_level);
        logoutButton = (Button) rootView.findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(this);
        coverImage = (ImageView) rootView.findViewById(R.id.img_cover);
       
        createdPostList = ((XListView) rootView.findViewById(R.id.main_mine_i_created_posts_listview));
        // Pull-to-refresh stays off until data has been shown once; showCreatedPosts and
        // onPostList turn it on.
        createdPostList.setLoading(false); 
        createdPostList.setPullLoadEnable(true);  
        createdPostList.setPullRefreshEnable(false);
        postListAdapter = new BbsTopicAdapter(activity);
        createdPostList.setAdapter(postListAdapter);
        createdPostList.setXListViewListener(new MainMineLoadListener(this));
        
        joinedPostList = ((XListView) rootView.findViewById(R.id.main_mine_i_joined_posts_listview));
        joinedPostList.setLoading(false); 
        joinedPostList.setPullLoadEnable(true);  
        joinedPostList.setPullRefreshEnable(false);
        amPostListAdapter = new BbsTopicAdapter(activity);
        joinedPostList.setAdapter(amPostListAdapter);
        // The joined-post list is paged by StoryListPagingListener, which differs from the
        // created-post listener.
        joinedPostList.setXListViewListener(new StoryListPagingListener(this));
       
        favoriteList = ((XListView) rootView.findViewById(R.id.main_mine_my_collection_listview));
        favoriteList.setLoading(false); 
        favoriteList.setPullLoadEnable(true);  
        favoriteList.setPullRefreshEnable(false);
        // The favorites adapter receives the fragment's handler, unlike the other three adapters.
        favoriteAdapter = new StoryListAdapter(handler, activity);
        favoriteList.setAdapter(favoriteAdapter);
        // Only the favorites list handles long clicks. The works list handles item clicks, and the
        // two post lists set no item listeners here.
        favoriteList.setOnItemClickListener(favoriteClickListener);
        favoriteList.setOnItemLongClickListener(itemLongClickListener);
        favoriteList.setXListViewListener(new FavoritePagingListener(this));
       
        worksList = ((XListView) rootView.findViewById(R.id.main_mine_my_works_listview));
        worksList.setLoading(false); 
        worksList.setPullLoadEnable(true);  
        worksList.setPullRefreshEnable(false);
        worksAdapter = new WorksListAdapter();
        worksList.setAdapter(worksAdapter);
        worksList.setOnItemClickListener(worksClickListener);
        worksList.setXListViewListener(new UserWorkPagingListener(this));
     
        emptyContainer = (RelativeLayout) rootView.findViewById(R.id.main_mine_empty);
      
        loginButton = (Button) rootView.findViewById(R.id.main_mine_header_login_button);
        loginButton.setOnClickListener(new MainMineSettingsClickListener(this));
       
       
        favoriteTab = (Button) rootView.findViewById(R.id.main_mine_my_collection);
        favoriteTab.setOnClickListener(new MainMineCollectionClickListener(this));
       
        worksTab = (Button) rootView.findViewById(R.id.main_mine_my_works);
        worksTab.setOnClickListener(new MainMineWorksClickListener(this));
       
        createdPostsTab = (Button) rootView.findViewById(R.id.main_mine_i_created_posts);
        createdPostsTab.setOnClickListener(new MainMinePostClickListener(this));
      
        joinedPostsTab = (Button) rootView.findViewById(R.id.main_mine_i_joined_posts);
        joinedPostsTab.setOnClickListener(new MainMineInteractClickListener(this));
       
        // The animated play indicator opens the current story through onClick.
        movieView = (GifMovieView) rootView.findViewById(R.id.imgPlays);
        movieView.setOnClickListener(this);
    }
    
    /**
     * Returns true only when the network type is not -1001 and a login has started. Otherwise it
     * either shows a toast, opens the login dialog, or starts a background re-login from stored
     * credentials. In each of those cases it returns false, so the caller's action is skipped on
     * this tap. Example: user id 42 with a stored platform but no login started calls
     * TaskLauncher.login and returns false; the user must tap again once login finishes.
     */
    final boolean checkLogin() {
        boolean loggedIn = false;
        int networkStatus = NetworkUtil.getNetworkType();
        
        // -1001 is the network type value that gets the toast instead of any login attempt.
        if (-1001 == networkStatus) {
            ToastUtil.showToastRes(activity, 2131296410);
        } else if (!UserPrefs.isLoginStarted()) {
            Logger.logInfo("MainMineFragment", "!UserLoginPreference.getLoginStart() ");
            String platform = AppPrefs.getRegisterPlatform();
            int userId = AppPrefs.getUserId();
            // The values from getUserName and getPassword are passed unchanged as the second and
            // third arguments of the re-login.
            String mediaId = AppPrefs.getUserName();
            String avatarUri = AppPrefs.getPassword();
    
            // A stored user id of 0 or a blank register platform means no account is known, so the
            // user must pick a login method.
            if (userId == 0 || StringUtil.isBlank(platform)) {
                showLoginDialog();
            } else {

                TaskLauncher.login(String.valueOf(userId), mediaId, avatarUri);
            }
        } else {
            Logger.logInfo("MainMineFragment", "!UserLoginPreference.getLoginStart() null ");
            loggedIn = true;
        }

        return loggedIn;
    }
    
    /**
     * Does nothing if favorites is already the current tab. The chosen tab button gets one
     * background resource and the other three get another; the other switch methods follow the
     * same pattern. showFavoritesOrEmpty runs after loadFavorites so that, on this tab, the other
     * lists are hidden and the empty image covers an empty result.
     */
    final void switchToFavorites() {
        if (currentTab != 1) {
            currentTab = 1;
            worksTab.setBackgroundResource(2130837605);
            createdPostsTab.setBackgroundResource(2130837605);
            joinedPostsTab.setBackgroundResource(2130837605);
            favoriteTab.setBackgroundResource(2130837604);
            loadFavorites();
            showFavoritesOrEmpty();
        }
    }
    

    /**
     * Reuses PlaybackCore.curStoryList when it already holds items. Otherwise it requests page 1
     * with 10 items per page, and onPostList case 1 or onEmptyPostList draws the result. The
     * visible list is not changed until that result arrives.
     */
    final void switchToCreatedPosts() {
        Logger.logInfo("MainMineFragment", "switchToPostListICreated");
        if (currentTab != 3) {
            currentTab = 3;
            joinedPostsTab.setBackgroundResource(2130837605);
            createdPostsTab.setBackgroundResource(2130837604);
            worksTab.setBackgroundResource(2130837605);
            favoriteTab.setBackgroundResource(2130837605);
            if (PlaybackCore.getInstance().curStoryList == null 
                    || PlaybackCore.getInstance().curStoryList.items == null
                    || PlaybackCore.getInstance().curStoryList.items.size() <= 0) {
                ThreadPoolUtil.execute(new PostListTask(1, 1, 10, this)); // execute thread task
            } else {
                showCreatedPosts();
            }
        }
    }
    

    /**
     * Same as switchToCreatedPosts, but for PlaybackCore.curMusicList, request type 2 and
     * joinedPostList.
     */
    final void switchToJoinedPosts() {
        Logger.logInfo("MainMineFragment", "switchToPostListAmIn");
        if (currentTab != 4) {
            currentTab = 4;
            favoriteTab.setBackgroundResource(2130837605);
            worksTab.setBackgroundResource(2130837605);
            createdPostsTab.setBackgroundResource(2130837605);
            joinedPostsTab.setBackgroundResource(2130837604);
            if (PlaybackCore.getInstance().curMusicList == null 
                    || PlaybackCore.getInstance().curMusicList.items == null
                    || PlaybackCore.getInstance().curMusicList.items.size() <= 0) {
                ThreadPoolUtil.execute(new PostListTask(2, 1, 10 ,this));
            } else {
                showJoinedPosts();
            }
        }
    }

    /**
     * Reads the works from the local table on every switch. A non-empty result replaces the
     * adapter contents and shows only the works list. An empty result shows the progress dialog
     * while page 1 with 10 items is fetched for the registered user; handleMessage case 552
     * updates the works list.
     */
    final void switchToWorks() {
        Logger.logInfo("MainMineFragment", "switchToWorksView");
        if (currentTab != 2) {
            currentTab = 2;
            joinedPostsTab.setBackgroundResource(2130837605);
            createdPostsTab.setBackgroundResource(2130837605);
            favoriteTab.setBackgroundResource(2130837605);
            worksTab.setBackgroundResource(2130837604);
            List<Item> allRecord = UserWorksSQLiteDAO.getAllRecord();
            int size = allRecord == null ? 0 : allRecord.size();
            if (size > 0) {
                Logger.logInfo("MainMineFragment", "mBtnWorks checkReady userWorks.size() > 0");
                worksAdapter.clearItems();
                worksAdapter.addItems(allRecord);
                worksAdapter.notifyDataSetChanged();
                emptyContainer.removeAllViews();
              
                ResUtil.setVisibility2(emptyContainer,View.INVISIBLE);
                ResUtil.setVisibility2(favoriteList,View.INVISIBLE);
                ResUtil.setVisibility2(worksList,View.VISIBLE);
                ResUtil.setVisibility2(createdPostList,View.INVISIBLE);
                ResUtil.setVisibility2(joinedPostList,View.INVISIBLE);
            }
            else {
                // The dialog and its message are created only once; later empty loads reuse it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(getResources().getString(2131296344));
                }
                Logger.logInfo("MainMineFragment", "mBtnWorks \tAsyncTaskManage.getUserWorks");
                TaskLauncher.fetchPageWithProgress(PlaybackCore.getInstance().getRegUserId(), 1, 10, progressDialog);
            }
        }
    }
    
    /**
     * Acts only when a story is current, meaning currentStoryId is non-zero. It sets the animation
     * and pauses it whenever the player is not playing, so the indicator matches playback.
     */
    private void updateMovieView() {
        if (movieView != null && PlaybackCore.getInstance().currentStoryId != 0) {
            movieView.setMovieResource(2130837769);
            if (!PlayerControl.isPlaying()) {
                movieView.setPaused(true);
            } else {
                movieView.setPaused(false);
            }
        }
    }
    
    /**
     * Shows or hides the logged-in header elements as a group. It fills in only the stored user
     * name; location, gender and level images are set later by onUserLoaded.
     */
    private void resetUserInfoView() {
        if (UserPrefs.isLoginStarted()) {
            Logger.logInfo("MainMineFragment", "UserLoginPreference.getLoginStart() resetUserInfoView ");
            ResUtil.setText2(nameText, UserPrefs.getUserName());
            ResUtil.setVisibility2(nameText, View.VISIBLE);
            ResUtil.setVisibility2(locationText,View.VISIBLE);
            ResUtil.setVisibility2(levelIcon,View.VISIBLE);
            ResUtil.setVisibility2(genderIcon,View.VISIBLE);
            ResUtil.setVisibility2(logoutButton,View.VISIBLE);
            ResUtil.setVisibility2(messageIcon,View.VISIBLE);
            ResUtil.setVisibility2(loginButton,View.GONE);

        } else {
            Logger.logInfo("MainMineFragment", "UserLoginPreference.getLoginStart() resetUserInfoView  null");
            ResUtil.setVisibility2(nameText,View.GONE);
            ResUtil.setVisibility2(locationText,View.GONE);
            ResUtil.setVisibility2(levelIcon,View.GONE);
            ResUtil.setVisibility2(genderIcon,View.GONE);
            ResUtil.setVisibility2(logoutButton,View.GONE);
            ResUtil.setVisibility2(messageIcon,View.GONE);
            ResUtil.setVisibility2(loginButton,View.VISIBLE);
           
        }
    }

    /**
     * A new dialog view is inflated on each call. Both login buttons receive the dialog along with
     * this fragment.
     */
    final void showLoginDialog() {
        View view = activity.getLayoutInflater().inflate(2130903065, null);
        Dialog dialog = AlertHelper.showDialog(activity, view);
        ((ImageView) view.findViewById(R.id.imgBtnTencent)).setOnClickListener(new MainMineQQLoginClickListener(this, dialog));
        ((ImageView) view.findViewById(R.id.imgBtnSina)).setOnClickListener(new MainMineAccountClickListener(this, dialog));
    }


    /**
     * Builds the non-cancelable register dialog only when none exists. registerState is bound into
     * the confirm listener on that first call alone, so later calls keep the first value. The
     * nickname field gets a length watcher at the same time.
     */
    private void showRegisterDialog(String registerState) {
        if (registerDialog == null) {
            View view = activity.getLayoutInflater().inflate(2130903066, null);
            registerDialog = AlertHelper.showDialogNotCancelable(activity, view);
            registerTitle = (TextView) view.findViewById(R.id.main_user_nickname);
            EditText editText = (EditText) view.findViewById(R.id.main_user_nickname_edittext);
            ((ImageView) view.findViewById(R.id.img_change_user_nickname)).setOnClickListener(new MainMineNicknameConfirmListener(this, editText, registerState));
           
            editText.addTextChangedListener(new NicknameLengthWatcher(this, editText));
        }
    }

    /**
     * Registers with the QQ token, open id and sex. The "QQ" label returns in message 551.
     */
    void registerQq(String paramString) {
        // Arguments are passed as access token, user id, platform label, nickname, then sex. The
        // label literal must match the comparison in handleMessage case 551, which stores it as
        // the register platform.
        Logger.logInfo("BWCore", "registerUser registerQQ m" + paramString);
        TaskLauncher.registerUser(
                QqPreferences.getAccessToken(), QqPreferences.getUserId(),
                "QQ", paramString, QqPreferences.getSex());
    }

    /**
     * Same call shape as registerQq; the numeric uid is turned into a String first.
     */
    final void registerSina(String paramString) {
        Logger.logInfo("BWCore", "registerUser registerSina " + paramString);
        TaskLauncher.registerUser(
                SinaUserPrefs.getAccessToken(), String.valueOf(SinaUserPrefs.getUid()),
                "SINA", paramString, SinaUserPrefs.getSex());
    }

    /**
     * Rejects a null field, a blank nickname, or a nickname whose GBK width from StringUtil
     * exceeds 16, showing a toast for the last two. Example: a width of 17 fails with a message
     * formatted with 16, while a width of exactly 16 passes.
     */
    boolean validateNickname(EditText paramEditText) {
        boolean i = false;
        if (paramEditText == null) {
            return i;
        }
        String nickname = paramEditText.getText().toString();
        if (StringUtil.isBlank(nickname)) {
            ToastUtil.showToastRes(activity, 2131296457);
            return i;
        }
        if (StringUtil.getGbkWidth(nickname.toString()) > 16) {
            ToastUtil.showToast(activity, activity.getString(2131296292, new Object[] { Integer.valueOf(16) }));
            return i;
        }
        return true;
    }


    /**
     * Acts only while favorites is the current tab, so a late result cannot cover another tab. An
     * empty or missing list shows the empty image; otherwise only the favorites list is shown.
     */
    private void showFavoritesOrEmpty() {
        if (currentTab == 1) {
            boolean emptyContainerVisible = PlaybackCore.getInstance().favoriteList == null
                    || PlaybackCore.getInstance().favoriteList.replies == null
                    || PlaybackCore.getInstance().favoriteList.replies.size() <= 0;
            emptyContainer.removeAllViews();
            if (emptyContainerVisible) {
                // showLoadingView shows the empty container and hides all four lists;
                // showEmptyImage then fills the container.
                showLoadingView();
                showEmptyImage(2130837776);
            } else {
                ResUtil.setVisibility2(emptyContainer,View.INVISIBLE);
                ResUtil.setVisibility2(favoriteList,View.VISIBLE);
                ResUtil.setVisibility2(worksList,View.INVISIBLE);
                ResUtil.setVisibility2(createdPostList,View.INVISIBLE);
                ResUtil.setVisibility2(joinedPostList,View.INVISIBLE);
            }
        }
    }
    
    /**
     * The works version of showFavoritesOrEmpty. It checks the local works table again, and when
     * that table is empty it shows the disclaimer page instead of an image.
     */
    private void showWorksOrEmpty() {
        if (currentTab == 2) {
            List<Item> userWorks = UserWorksSQLiteDAO.getAllRecord();
            boolean emptyContainerVisible = userWorks == null || userWorks.size() <= 0;
            // The container must be cleared first, because showDisclaimerPage re-adds the kept
            // webView and a view that still has a parent cannot be added again.
            emptyContainer.removeAllViews();
           
            if (emptyContainerVisible) {
                showLoadingView();
                showDisclaimerPage();
            } else {

                ResUtil.setVisibility2(emptyContainer,View.INVISIBLE);
                ResUtil.setVisibility2(favoriteList,View.INVISIBLE);
                ResUtil.setVisibility2(worksList,View.VISIBLE);
                ResUtil.setVisibility2(createdPostList,View.INVISIBLE);
                ResUtil.setVisibility2(joinedPostList,View.INVISIBLE);
            }
        }
    }
    

    /**
     * Replaces the container's content with one image, sized by two dimension resources.
     */
    private void showEmptyImage(int emptyImageId) {
        emptyContainer.removeAllViews();
        ImageView imageView = new ImageView(activity);
        if (imageView != null) {
            ResUtil.setImageRes(imageView, emptyImageId);
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
                    (int)activity.getResources().getDimension(2131230827), 
                    (int)activity.getResources().getDimension(2131230826));
            // 13 is RelativeLayout.CENTER_IN_PARENT, so the image is centered in the container.
            localLayoutParams.addRule(13);
            emptyContainer.addView(imageView, localLayoutParams);
        }
    }
    
    /**
     * The WebView is built and loaded only once. A random query value is appended to the URL and
     * the cache is cleared first, so the first load asks the server for a fresh page. A setup
     * exception is only logged; the view is still added, filling the container.
     */
    private void showDisclaimerPage() {
        if (webView == null) {
            webView = new WebView(activity);
            try{
                String  Disclaimer_url = DisclaimerActivity.submissionShortUrl + "?d=" + randomNumber();
                webView.clearCache(true);
                webView.getSettings().setJavaScriptEnabled(false);
                webView.setWebViewClient(new MineWebViewClient(this));
                webView.loadUrl(Disclaimer_url);
            }
            catch(Exception e){
                Logger.logInfo("MainMineFragment", e.toString());
            }
        }
        if(webView != null){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(13);
            emptyContainer.addView(webView,params);
        }
    }
    
    
    /**
     * Returns a value from 0 to 9998 thousand 998 inclusive, that is 0 to 9999998, because the
     * bound given to nextInt is exclusive. A new Random is created on each call.
     */
    public static int randomNumber() {
        int t = 9999999;
        return new Random().nextInt(t);
    }
    
    
    /**
     * The bundle keys are read by NewStoryActivity. Opening the story that is already current sets
     * flagG, so the running story is reopened rather than started anew.
     */
    final void openStory(int paramInt1, int paramInt2, int paramInt3) {
    	 Bundle bundle = new Bundle();
         bundle.putInt("storyRequestCmd",paramInt1);// story list type 
         bundle.putInt("storyCategoryId",paramInt2);//current story series id
         bundle.putInt("storyStoryId",paramInt3);//current story id
         
         if(paramInt3 == PlaybackCore.getInstance().currentStoryId){
             PlaybackCore.getInstance().flagG = true;
         }
         // The story screen gets only the three ints in the bundle; the flag on PlaybackCore is
         // how it learns about reopening.
         ActivityNav.startActivityWithBundle(activity,NewStoryActivity.class,bundle);
    }
    
  
    /**
     * Always returns false. With a Handler built from a Callback, that lets the handler's own
     * handleMessage run afterwards as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 554: // user login result
                Logger.logInfo("MainMineFragment", "UI_USER_LOGIN+MSG AG1==>" + msg.arg1);
                // On login code 0, syncUserData requests only the user and unread count that are
                // still missing, then the header, avatar and favorites are refreshed. Any other
                // code is ignored.
                if (msg.arg1 == 0) {
                    syncUserData();
                    resetUserInfoView();
                    displayAvatar();
                    loadFavorites();
                }
                break;
                
            case 551: // user register result
                Logger.logInfo("MainMineFragment", "UI_USER_REGISTER+MSG AG1==>" + msg.arg1);
                if (msg.arg1 == 0) {
                    if (registerDialog != null) {
                        registerDialog.dismiss();
                    }
                    // msg.obj carries the platform label. It is stored as the register platform
                    // only if it is one of the two labels the register methods send.
                    if (msg.obj instanceof String) {
                        syncUserData();
                        resetUserInfoView();
                        String platform = (String) msg.obj;
                        if (platform.equals("QQ")) {
                            AppPrefs.setRegisterPlatform(platform);
                            // When UserPrefs.getUserModify() is 1, an image upload is started with
                            // the value from the platform's nickname or name getter.
                            if (UserPrefs.getUserModify() == 1) {
                                TaskLauncher.uploadImageFromUrl(QqPreferences.getNickname());
                            }
                        } else if (platform.equals("SINA")) {
                            AppPrefs.setRegisterPlatform(platform);
                            if (UserPrefs.getUserModify() == 1) {
                                TaskLauncher.uploadImageFromUrl(SinaUserPrefs.getName());
                            }
                        }
                    }
                    loadFavorites();
                } else {
                    // Error code 21501 keeps the user in registration: the dialog title changes,
                    // and the register dialog is shown with msg.obj as its state if no dialog
                    // exists yet. Any other failure closes the dialog and shows a generic toast.
                    if (msg.arg2 == 21501) {
                        if (registerTitle != null) {
                            registerTitle.setText(2131296405);
                        }
                        if (msg.obj instanceof String) {
                            showRegisterDialog((String) msg.obj);
                        }
                    } else {
                        if (registerDialog != null) {
                            registerDialog.dismiss();
                        }
                        ToastUtil.showToastRes(activity, 2131296437);
                    }
                }
                break;
                
            case 552:
                // arg1 -1 falls back to the local works table or the disclaimer page. arg1 0 stops
                // both list indicators, copies the page info and posts LoadUserWorksTask to the
                // handler, so the list update runs after this message finishes.
                if (msg.arg1 == -1) {
                    showWorksOrEmpty();
                    worksList.setLoading(false);
                } else if (msg.arg1 == 0) {
                    worksList.stopRefresh();
                    worksList.stopLoadMore();
                    if (msg.obj instanceof ListPage) {
                        ListPage objPage = (ListPage) msg.obj;
                        if (objPage.page != null) {
                            PlaybackCore.getInstance().copyStoryInfo(objPage.page, pageInfo);
                            handler.post(new LoadUserWorksTask(this, objPage));
                        }
                    }
                }
                break;
                
            case 555:
                // A non-blank URI becomes a round avatar bitmap sized by the avatar dimension
                // resource; a blank URI leaves the current avatar as it is.
                if (msg.obj instanceof String) {
                    String avatarURI = (String)msg.obj;
                    if(!StringUtil.isBlank(avatarURI)){
                        int avatarsize = (int)activity.getResources().getDimension(2131230948);
                        avatarImage.setImageBitmap(ImageCache.getRoundBitmap(avatarURI,avatarsize));
                    }
                    
                }
                break;
                
            case 508: // unfavourite result
                // Result 0 refills the adapter only when favorites remain; showFavoritesOrEmpty
                // then shows the empty image if the list became empty, and a success toast
                // appears. Result -1 or a non-Integer object shows the failure toast, and any
                // other code is silent.
                if (msg.obj instanceof Integer) {
                    int favResult = ((Integer) msg.obj).intValue();
                    if (favResult == 0) {
                        if (PlaybackCore.getInstance().favoriteList != null
                                && PlaybackCore.getInstance().favoriteList.replies != null 
                                && PlaybackCore.getInstance().favoriteList.replies.size() > 0) {
                            Logger.logDebug("BWCore", "ATCommon.RESULT_SUCCESS == result UI_UNFAVOURITE_STORY");
                            Logger.logDebug("BWCore", "favorites size1:"
                                    + PlaybackCore.getInstance().favoriteList.replies.size());
                            favoriteAdapter.clearStories();
                            favoriteAdapter.addStories(PlaybackCore.getInstance().favoriteList.replies);
                            favoriteAdapter.notifyDataSetChanged();
                        }
                        showFavoritesOrEmpty();
                        ToastUtil.showToastRes(activity, 2131296544);
                    } else {
                        if (-1 == favResult) {
                            ToastUtil.showToastRes(activity, 2131296543);
                        }
                    }
                } else {
                    ToastUtil.showToastRes(activity, 2131296543);
                }
                break;
                
            case 558:
                // size() >= 0 holds for any list, so this refill runs whenever replies is
                // non-null; an empty list simply empties the adapter.
                if (PlaybackCore.getInstance().favoriteList != null
                        && PlaybackCore.getInstance().favoriteList.replies != null 
                        && PlaybackCore.getInstance().favoriteList.replies.size() >= 0) {
                    favoriteAdapter.clearStories();
                    favoriteAdapter.addStories(PlaybackCore.getInstance().favoriteList.replies);
                    favoriteAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Uses only the first item, and only when it is a FavoriteInfo. It passes the cover view's
     * current width, which is 0 until the view has been laid out.
     */
    private void updateCoverImage(List<Item> list) {
        if (list == null || list.size() <= 0 || avatarLoaded) {
            return;
        }
        Item curItem = list.get(0);
        if (curItem instanceof FavoriteInfo) {
            FavoriteInfo fInfo = (FavoriteInfo) curItem;
            String imageUrl = BitmapUtil.resolveImageUrl(fInfo.storyCoverUri);
            PlaybackCore.getInstance().imageCache.getBitmap(imageUrl, coverImage, coverImage.getWidth());
            avatarLoaded = true;
        }
    }

    /**
     * Prefers the avatar from the loaded profile and falls back to the stored face URI. The
     * request is skipped when the resolved URL is blank.
     */
    private void displayAvatar() {
        Logger.logInfo("MainMineFragment", "displayAvatar");
        int avatarsize = (int)activity.getResources().getDimension(2131230948);
        String imageUrl = "";
        if(userInfo != null){
            imageUrl = BitmapUtil.resolveImageUrl(userInfo.avatarUrl);
        }else{
            imageUrl = BitmapUtil.resolveImageUrl(UserPrefs.getFaceUri());
        }
        Logger.logInfo("MainMineFragment", "displayAvatar imageUrl==>" + imageUrl);
        if (!StringUtil.isBlank(imageUrl)) {
            PlaybackCore.getInstance().imageCache.getRoundBitmapAsync(imageUrl, avatarImage, avatarsize);
        }
    }
    
    @Override
    public void onClick(View view) {
        Logger.logInfo("MainMineFragment", Integer.valueOf(view.getId()));
        switch (view.getId()) {
            // Tapping the header or the play indicator reopens the current story, if one exists.
            case R.id.main_mine_header_layout:
            case R.id.imgPlays://点击正在收听的图片
                openCurrentStory();
                break;
            
            case R.id.mine_setting_button_layout:
            case R.id.img_setting:
                Logger.logInfo("MainMineFragment", "img_setting");
                Intent intent = new Intent(activity, SettingActivity.class);
                ActivityLauncher.startActivity(activity, intent);
                break;
                
                
            case R.id.img_message:
            case R.id.messageBadge:
                // Login is checked on each tap; a false result means a dialog or a background
                // login was started instead of opening the screen. The badge is hidden as soon as
                // the message screen opens.
                if(checkLogin()){
                    StatisticsUtil.endEventLogged(activity, "mine_my_message");
                    Intent messageIntent = new Intent(activity, MessageActivity.class);
                    ActivityLauncher.startActivity(activity, messageIntent);
                    messageBadge.setVisibility(View.GONE);
                    // Only a tap on the badge itself sends message 572 through MessageCenter; a
                    // tap on the icon does not.
                    if(view.getId() == R.id.messageBadge){
                        MessageCenter.getInstance().sendMessage(572);
                    }
                }
                break;
            
            case R.id.img_avatar:
                // The avatar and the user-info area open the same edit screen, passing userInfo,
                // which may still be null if the profile has not loaded.
                if (checkLogin()) {
                    StatisticsUtil.endEventLogged(activity, "mine_information_modification");
                    Intent UserInfoINT = new Intent(activity, EditUserInforActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modify_user_infor", userInfo);
                    UserInfoINT.putExtras(bundle);
                    ActivityLauncher.startActivity(activity, UserInfoINT);
                }
                break;
                
            case R.id.main_mine_user_infor_layout:
                if (checkLogin()) {
                    StatisticsUtil.endEventLogged(activity, "mine_information_modification");
                    Intent UserInfoINT = new Intent(activity, EditUserInforActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modify_user_infor", userInfo);
                    UserInfoINT.putExtras(bundle);
                    ActivityLauncher.startActivity(activity, UserInfoINT);
                }
                break;

            // Ends the session and forgets the platform, so no account is known (see checkLogin).
            case R.id.btn_logout:
                UserPrefs.setLoginStarted(false);
                AppPrefs.setRegisterPlatform("");
                // Only the header is reset. The favorites in PlaybackCore and the list adapters
                // keep their current contents.
                resetUserInfoView();
                break;
        }
    }
    
    /**
     * Does nothing when no story is current (id 0). It sets flagG, records statistics events,
     * starts the bridge with the same event name, then opens the story with request 0, pendingSeek
     * as the category argument, and the current id.
     */
    private void openCurrentStory(){
        if(PlaybackCore.getInstance().currentStoryId != 0){
            PlaybackCore.getInstance().flagG = true;
            StatisticsUtil.endEvent(activity, "current_story");
            BaiduBridge.startSdkWithUrl(activity, "current_story");
            StatisticsUtil.endEventLogged(activity, "other_current_story");
            openStory(0, PlaybackCore.getInstance().pendingSeek, 
                    PlaybackCore.getInstance().currentStoryId);
        }
    }
    
    /**
     * Listener fields are created during field initialisation, before onCreate, and each holds
     * this fragment.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new MineItemLongClickListener(this);
    
    private AdapterView.OnItemClickListener favoriteClickListener = new FavoriteStoryClickListener(this);
    
    private AdapterView.OnItemClickListener worksClickListener = new UserWorkItemClickListener(this);

    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    /**
     * Callers must make sure curStoryList.items is non-empty; switchToCreatedPosts checks this
     * first. Pull-to-refresh is enabled once data is shown.
     */
    private void showCreatedPosts(){
        createdPostList.setPullRefreshEnable(true);
        ResUtil.setVisibility2( emptyContainer, View.INVISIBLE);
        ResUtil.setVisibility2( worksList, View.INVISIBLE);
        ResUtil.setVisibility2( favoriteList, View.INVISIBLE);
        ResUtil.setVisibility2( createdPostList, View.VISIBLE);
        ResUtil.setVisibility2( joinedPostList, View.INVISIBLE);
        Logger.logInfo("MainMineFragment", "mPostListes  have dada");
        postListAdapter.clearTopics();
        postListAdapter.addTopics(PlaybackCore.getInstance().curStoryList.items);
        postListAdapter.notifyDataSetChanged();
    }
    
   
    
    /**
     * Same as showCreatedPosts, for curMusicList and the joined list. Callers must make sure
     * curMusicList.items is non-empty.
     */
    private void showJoinedPosts(){
        joinedPostList.setPullRefreshEnable(true);
        ResUtil.setVisibility2( emptyContainer, View.INVISIBLE);
        ResUtil.setVisibility2( worksList, View.INVISIBLE);
        ResUtil.setVisibility2( favoriteList, View.INVISIBLE);
        ResUtil.setVisibility2( createdPostList, View.INVISIBLE);
        ResUtil.setVisibility2( joinedPostList, View.VISIBLE);
        Logger.logInfo("MainMineFragment", "mPostListes  have dada");
        amPostListAdapter.clearTopics();
        amPostListAdapter.addTopics(PlaybackCore.getInstance().curMusicList.items);
        amPostListAdapter.notifyDataSetChanged();
    }
    

    /**
     * Both cases draw from PlaybackCore rather than from topicPage. Each case first ends the
     * list's refresh and load-more states and clears its static loading flag, so paging can
     * continue. Pull-to-load is turned off when the current page has reached the page count.
     * Example: curPage 3 with pageCount 3 disables it, curPage 1 with pageCount 3 keeps it on, and
     * a null pageInfo keeps it on.
     */
    @Override
    public void onPostList(ReplyItemList topicPage, int listType) {
        switch (listType) {
        case 1:
            createdPostList.stopRefresh();
            createdPostList.stopLoadMore();
            postsLoading = false;
            createdPostList.setPullRefreshEnable(true);
            // A missing list or items shows the created-post empty image and stops paging.
            if (PlaybackCore.getInstance().curStoryList == null
                    || PlaybackCore.getInstance().curStoryList.items == null 
                    || PlaybackCore.getInstance().curStoryList.items.size() < 0) {
                showLoadingView();
                showEmptyImage(2130837775);
                createdPostList.setPullLoadEnable(false);
            } else {
                PageInfo pageInfo = PlaybackCore.getInstance().curStoryList.pageInfo;
                if (pageInfo != null) {
                    postPage = pageInfo.curPage;
                    postPageCount = pageInfo.pageCount;
                }
                ResUtil.setVisibility2( emptyContainer, View.INVISIBLE);
                ResUtil.setVisibility2( worksList, View.INVISIBLE);
                ResUtil.setVisibility2( favoriteList, View.INVISIBLE);
                ResUtil.setVisibility2( createdPostList, View.VISIBLE);
                ResUtil.setVisibility2( joinedPostList, View.INVISIBLE);
                Logger.logInfo("MainMineFragment", "mPostListes  have dada");
                postListAdapter.clearTopics();
                postListAdapter.addTopics(PlaybackCore.getInstance().curStoryList.items);
                postListAdapter.notifyDataSetChanged();
                boolean hasData = pageInfo != null
                        && (pageInfo.curPage >= pageInfo.pageCount);
                if (hasData) {
                    createdPostList.setPullLoadEnable(false);
                } 
                else {
                    createdPostList.setPullLoadEnable(true);
                }
            }
            break;
            
        case 2:
            // The joined-post case follows the same steps, using curMusicList and the amPost
            // fields.
            joinedPostList.stopRefresh();
            joinedPostList.stopLoadMore();
            amPostsLoading = false;
            joinedPostList.setPullRefreshEnable(true);
            if (PlaybackCore.getInstance().curMusicList == null
                    || PlaybackCore.getInstance().curMusicList.items == null 
                    || PlaybackCore.getInstance().curMusicList.items.size() < 0) {
                showLoadingView();
                showEmptyImage(2130837777);
                joinedPostList.setPullLoadEnable(false);
            } else {
                PageInfo pageInfo = PlaybackCore.getInstance().curMusicList.pageInfo;
                if (pageInfo != null) {
                    amPostPage = pageInfo.curPage;
                    amPostPageCount = pageInfo.pageCount;
                }
                ResUtil.setVisibility2( emptyContainer, View.INVISIBLE);
                ResUtil.setVisibility2( worksList, View.INVISIBLE);
                ResUtil.setVisibility2( favoriteList, View.INVISIBLE);
                ResUtil.setVisibility2( createdPostList, View.INVISIBLE);
                ResUtil.setVisibility2( joinedPostList, View.VISIBLE);
                amPostListAdapter.clearTopics();
                amPostListAdapter.addTopics(PlaybackCore.getInstance().curMusicList.items);
                amPostListAdapter.notifyDataSetChanged();
                boolean hasData = pageInfo != null
                        && (pageInfo.curPage >= pageInfo.pageCount);
                if (hasData) {
                    joinedPostList.setPullLoadEnable(false);
                } 
                else {
                    joinedPostList.setPullLoadEnable(true);
                }
            }
            break;
            
        default:
            break;
        }
    }

    /**
     * Type 1 and type 2 each get their own empty image. Any other type just shows the container
     * with whatever it already holds, because it is not cleared here.
     */
    @Override
    public void onEmptyPostList(int listType) {
        showLoadingView();
        if(listType == 1){
            showEmptyImage(2130837775);
        }else if(listType == 2){
            showEmptyImage(2130837777);
        }
    }
    
    /**
     * Despite the name, it adds no loading indicator. It only makes the empty container visible
     * and hides all four lists.
     */
    private void showLoadingView(){
        ResUtil.setVisibility2( emptyContainer, View.VISIBLE);
        ResUtil.setVisibility2( favoriteList, View.INVISIBLE);
        ResUtil.setVisibility2( worksList, View.INVISIBLE);
        ResUtil.setVisibility2( createdPostList, View.INVISIBLE);
        ResUtil.setVisibility2( joinedPostList, View.INVISIBLE);
    }

    /**
     * The result is stored even when null, so syncUserData will request it again. Null or 0 hides
     * the badge, a count above 99 shows "99+", and anything else shows the number. Example: 5
     * shows "5", 150 shows "99+"; negative values also reach the last branch.
     */
    @Override
    public void onMessageCountLoaded(IdHolder info) {
        unreadInfo = info;
        if(null == info){
            messageBadge.setVisibility( View.GONE);
        }else if(info.id == 0){
            messageBadge.setVisibility( View.GONE);
        }else if(info.id > 99){
            messageBadge.setVisibility( View.VISIBLE);
            messageIcon.setVisibility( View.VISIBLE);
            messageBadge.setText( "99"+"+");
        }else{
            messageBadge.setVisibility( View.VISIBLE);
            messageIcon.setVisibility( View.VISIBLE);
            messageBadge.setText( String.valueOf(info.id));
        }
    }


    /**
     * info is dereferenced without a check, so a null user would throw. The location text changes
     * only when both province and city are non-blank; otherwise it keeps its previous text.
     */
    @Override
    public void onUserLoaded(UserInfo info) {
        Logger.logInfo("BWCore", "setUserInforAfterGotUser");    
        userInfo = info;
        nameText.setVisibility(View.VISIBLE);
        locationText.setVisibility( View.VISIBLE);
        nameText.setText(info.nickname);
        String state = info.province;
        String city = info.city;
        if (!StringUtil.isBlank(state) && !StringUtil.isBlank(city)) {
            locationText.setText(info.province + " " + info.city);
        }
        displayAvatar();
        // The icon views are looked up again from rootView if they are null, before their images
        // are set.
        if(genderIcon == null){
            genderIcon = (ImageView)rootView.findViewById(R.id.img_gender);
        }
        if(genderIcon != null){
            genderIcon.setVisibility(View.VISIBLE);
            // Gender 1 gets one icon and every other value gets the second icon.
            if(info.gender == 1){
                ResUtil.setImageRes(genderIcon, 2130837715);
            }else{
                ResUtil.setImageRes(genderIcon, 2130837714);
            }
        }
        if(levelIcon == null){
            levelIcon = (ImageView) rootView.findViewById( R.id.img_level);
        }
        if(levelIcon != null){
            levelIcon.setVisibility(View.VISIBLE);
            // Author values 0 and 1 pick an icon; any other value leaves the previous image but
            // still makes the icon visible.
            if(info.author == 0){
                ResUtil.setImageRes(levelIcon, 2130837781);
            }else if(info.author == 1){
                ResUtil.setImageRes(levelIcon, 2130837568);
            }
        }
    }
    
    
    /**
     * Requests only what is still missing. A profile or count that is already loaded is not
     * refreshed here, even after a new login.
     */
    private void syncUserData() {
        if (userInfo == null) {
            ThreadPoolUtil.execute(new UserTask(AppPrefs.getUserId(), this));
        }
        if (unreadInfo == null) {
            ThreadPoolUtil.execute(new MessageCountTask(this));
        }
    }
    

    /**
     * The favList argument is not used; the list is read from PlaybackCore.favoriteList, so the
     * task is expected to have updated that first. Refresh and load-more indicators stop and the
     * loading flag is cleared in both branches.
     */
    @Override
    public void onFavoritesSynced(ItemList<Item> favList) {
        favoriteList.stopRefresh();
        favoriteList.stopLoadMore();
        if (PlaybackCore.getInstance().favoriteList != null && PlaybackCore.getInstance().favoriteList.replies != null &&
                PlaybackCore.getInstance().favoriteList.replies.size() > 0){
            favoriteAdapter.clearStories();
            favoriteAdapter.addStories(PlaybackCore.getInstance().favoriteList.replies);
            favoriteAdapter.notifyDataSetChanged();
            
            updateCoverImage((List) PlaybackCore.getInstance().favoriteList.replies);
            
            showFavoritesOrEmpty();
            // Reads the last item, valid only because this branch has already checked that the
            // list is not empty.
            int size = PlaybackCore.getInstance().favoriteList.replies.size();
            Item curItem = PlaybackCore.getInstance().favoriteList.replies.get(size-1);
            if(curItem instanceof FavoriteInfo){
                FavoriteInfo fInfo = (FavoriteInfo) curItem;
                if(!TextUtils.isEmpty(lastFavoriteTime) && lastFavoriteTime.equals(fInfo.favoriteTime)){
                }
            }
            favoriteList.setLoading(false);
        } else {
            showFavoritesOrEmpty();
            Logger.logInfo("MainMineFragment", "THE  GROUP IS NULL");
            favoriteList.setLoading(false);
        }
    }
    
    /**
     * Dismisses only a dialog that is showing; a dialog that was never created or is already
     * hidden is left alone.
     */
    private void dismissProgress(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }
    
}
