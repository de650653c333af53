/*
 * Hosts the app's main screen: a four-page ViewPager of hot, latest, bbs and mine fragments, with
 * a matching row of tab icons and a message-count badge. The start page comes from the "index"
 * extra. A single Handler is registered with MessageCenter and passed to the loading panel and the
 * call monitor, and it routes numbered messages to handleMessage. That method shows share and
 * download dialogs, toasts and notifications, hides the loading cover or starts share screens.
 * Pressing back asks before exiting, and destroying the activity exits the whole app.
 */
package com.torvivia.qms.fm.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.json.objects.AudioInfo;
import com.torvivia.net.json.objects.IdHolder;
import com.torvivia.net.task.MessageCountCallback;
import com.torvivia.net.task.MessageCountTask;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.player.LoadingPanel;
import com.torvivia.qms.fm.callback.TabRefreshable;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.fragment.BbsFragment;
import com.torvivia.qms.fm.fragment.HotFragment;
import com.torvivia.qms.fm.fragment.MainMineFragmentTabHolder;
import com.torvivia.qms.fm.fragment.NewLatestFragment;
import com.torvivia.qms.fm.recv.PushMessageReceiver;
import com.torvivia.qms.fm.service.AppStatusService;
import com.torvivia.qms.fm.service.ScreenService;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.DialogUtils;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.NotificationUtil;
import com.torvivia.qms.fm.util.ScreenUtil;
import com.torvivia.qms.fm.util.StatUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.UserPrefs;
import com.torvivia.qms.fm.util.VolumeUtil;
import com.torvivia.qms.fm.weibo.WeiboManager;
import com.torvivia.qms.fm.wxapi.WXEntryActivity;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements Handler.Callback, MessageCountCallback {

    /**
     * Set in onPause and cleared in onResume; message 503 shows its share dialog only while this
     * is false.
     */
    private boolean paused = false;
    private TextView messageCountView;
    ImageView tabHotIcon;
    ImageView tabNewLatestIcon;
    ImageView tabBbsIcon;
    ImageView tabMineIcon;
    ArrayList<Fragment> fragments;
    private ViewPager viewPager;
    private Dialog dialog;

    /**
     * Built without a Looper argument, so it is bound to the main thread, where the activity is
     * created, and every message sent to it reaches handleMessage.
     */
    private Handler handler = new Handler(this);
    LoadingPanel coverManager = null;
    private TabRefreshable pendingCallback = null;
    public String activityName = "";
    /**
     * Index of the selected tab; starting at -1 means the first selectTab or switchTab call always
     * updates the icons.
     */
    int currentTab = -1;
    /**
     * Page to open at start: 1 opens the second page, and any other value opens the first.
     */
    int startIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing "index" extra defaults to 0, the first page.
        startIndex = intent.getIntExtra("index", 0);
        App.getInstance().addActivity(this);
        activityName = getClass().getName();
        StatisticsUtil.openFeedback(this);
        BaiduBridge.startSdkWithCallback(this, com.baidu.a.a_2.APP_START, 1);
        setContentView(R.layout.main_layout);
        // The loading panel exists only when no "cover" entry is stored. Without it, hideProgress
        // does nothing and the cover is hidden at once.
        if (PlaybackCore.getInstance().dataStore.get("cover") == null) {
            Logger.logWarning("BEI_WO_TAG",
                    "BWCore.getInstance().mGlobalData.get(BWCore.mCover) ==null");           
            coverManager = new LoadingPanel(this, handler);
        } else {
            findViewById(R.id.loading_layout).setVisibility(View.GONE);
        }
        // Order matters: the adapter built in initViews reads fragments, and initServices may call
        // viewPager.setCurrentItem.
        initFragments();
        initViews();
        initServices();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onPageResume(this, activityName);
        BaiduBridge.initSdk(this);
        StatUtil.startStat(this);
        paused = false;

        // The unread-message count is fetched only once a login has started; its result arrives in
        // onMessageCountLoaded.
        if (UserPrefs.isLoginStarted()) {
            ThreadPoolUtil.execute(new MessageCountTask(this));
        }
        ScreenUtil.restoreBrightness(this);
    }

    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The page is set before the page-change listener is attached, so no onPageSelected fires
        // here. The matching icon is selected by hand below, and currentTab stays -1.
        if (startIndex == 1) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

        viewPager.setOnPageChangeListener(new MainOnPageChangeListener(this));
        messageCountView = (TextView) findViewById(R.id.main_message_count_text);

        tabHotIcon = (ImageView) findViewById(R.id.main_tabs_hot_icon);
        tabHotIcon.setOnClickListener(new MainTabClickListener0(this));
        tabNewLatestIcon = (ImageView) findViewById(R.id.main_tabs_newlates_icon);
        tabNewLatestIcon.setOnClickListener(new MainTabClickListener1(this));
        tabBbsIcon = (ImageView) findViewById(R.id.main_tabs_bbs_icon);
        tabBbsIcon.setOnClickListener(new MainTabClickListener2(this));
        tabMineIcon = (ImageView) findViewById(R.id.main_tabs_mine_icon);
        tabMineIcon.setOnClickListener(new MainTabClickListener3(this));
        if (startIndex == 1) {
            tabNewLatestIcon.setSelected(true);
        } else {
            tabHotIcon.setSelected(true);
        }
    }
    
    /**
     * The list order fixes the page positions (0 hot, 1 latest, 2 bbs, 3 mine), which selectTab
     * and switchTab map to the four icons.
     */
    public void initFragments() {
        fragments = new ArrayList<Fragment>();
        HotFragment hotFragment = new HotFragment();
        NewLatestFragment newLatestFragment = new NewLatestFragment();
        BbsFragment bbsFragment = new BbsFragment();
        MainMineFragmentTabHolder mineTabHolder = new MainMineFragmentTabHolder();
        fragments.add(hotFragment);
        fragments.add(newLatestFragment);
        fragments.add(bbsFragment);
        fragments.add(mineTabHolder);
    }

    /**
     * Called from the page-change listener: it clears all four icons and selects the one for
     * index. The equality check skips repeats, and an index outside 0 to 3 leaves every icon
     * cleared.
     */
    void selectTab(int index) {
        if (currentTab != index) {
            currentTab = index;
            tabHotIcon.setSelected(false);
            tabNewLatestIcon.setSelected(false);
            tabBbsIcon.setSelected(false);
            tabMineIcon.setSelected(false);
            if (index == 0) {
                tabHotIcon.setSelected(true);
            } else if (index == 1) {
                tabNewLatestIcon.setSelected(true);
            } else if (index == 2) {
                tabBbsIcon.setSelected(true);
            } else if (index == 3) {
                tabMineIcon.setSelected(true);
            }
        }
    }

    /**
     * Works like selectTab but also moves the pager, and only for indexes 0 to 3. currentTab is
     * updated before setCurrentItem, so if the pager reports the change back through selectTab,
     * that call sees the same index and returns.
     */
    final void switchTab(int index) {
        if (currentTab != index) {
            currentTab = index;
            if (index >= 0 && index < 4) {
                viewPager.setCurrentItem(index);
            }
            tabHotIcon.setSelected(false);
            tabNewLatestIcon.setSelected(false);
            tabBbsIcon.setSelected(false);
            tabMineIcon.setSelected(false);
            if (index == 0) {
                tabHotIcon.setSelected(true);
            } else if (index == 1) {
                tabNewLatestIcon.setSelected(true);
            } else if (index == 2) {
                tabBbsIcon.setSelected(true);
            } else if (index == 3) {
                tabMineIcon.setSelected(true);
            }
        }
    }

    private void initServices() {
        AppPrefs.setMusicIncrement(true);
        AppPrefs.setSettingState(false);
        if (Build.VERSION.SDK_INT >= 8) {
            VolumeUtil.startCallMonitor(this, handler);
        }
        startService(new Intent(App.getInstance(), ScreenService.class));
        startService(new Intent(App.getInstance(), AppStatusService.class));
        // Registers the handler so MessageCenter messages reach handleMessage; onDestroy and
        // releaseResources remove it again.
        MessageCenter.getInstance().addHandler(handler);
        // When the enter-favorite flag is set and the network type is -1001, the flag is cleared,
        // the fourth page is shown and the loading cover is hidden at once. Otherwise message 120
        // is sent through MessageCenter and the home-data flag is set.
        if (AppPrefs.isEnterFavorite() && -1001 == NetworkUtil.getNetworkType()) {
            AppPrefs.setEnterFavorite(false);
            viewPager.setCurrentItem(3);
            hideProgress();
        } else {
            MessageCenter.getInstance().sendMessage(120);
            AppPrefs.setHomeDataRequestFinish(true);
        }

        // The push service is started with the baidu_api_key value, which PushMessageReceiver
        // reads from the app's metadata.
        PushManager.startWork(MainActivity.this, 0, PushMessageReceiver.readMetaData(
                MainActivity.this, "baidu_api_key"));

        if (AppPrefs.getRegisterPlatform().equals("QQ") || !AppPrefs.getRegisterPlatform().equals("Sina")) {
        }
        reportLoginStats();
    }

    /**
     * Starts a login only for a stored nonzero user id with a non-blank register platform and no
     * login already started; for example, UID 0 skips it. The id is passed as a string.
     */
    private void reportLoginStats() {
        String registerPlatform = AppPrefs.getRegisterPlatform();
        int UID = AppPrefs.getUserId();
        String userName = AppPrefs.getUserName();
        String userPassword = AppPrefs.getPassword();

        if (0 != UID && !StringUtil.isBlank(registerPlatform) && !UserPrefs.isLoginStarted()) {
            TaskLauncher.login(UID + "", userName, userPassword);
        }
    }

    /**
     * Always returns true, marking every message as handled, including unknown codes.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 503:
                // Only an unplayable AudioInfo, and only while the activity is not paused, prompts
                // a two-button share dialog showing its url, with MainShareDialogListener holding
                // the program.
                if (!paused && msg.obj instanceof AudioInfo) {
                    AudioInfo program = (AudioInfo) msg.obj;
                    if (!program.playable) {
                        AlertHelper.showAlertTwoButtons(this,
                                getString(R.string.alert_tips_share_This_time),
                                program.url, getString(R.string.action_name_yes),
                                getString(R.string.action_name_no),
                                new MainShareDialogListener(this, program));
                    }
                }
                break;
            case 511:
                // Clears all notifications first. A String payload is passed to
                // DialogUtils.openDownloaded, and any other payload shows a download error toast.
                NotificationUtil.cancelAllNotifications();
                if (msg.obj instanceof String) {
                    DialogUtils.openDownloaded(this, (String) msg.obj);
                } else {
                    ToastUtil.showToastRes(this, R.string.tips_download_error);
                }
                break;
            case 512:
                // A String payload updates the download notification with arg1 and arg2. Either
                // way control continues into case 572, which hides the message badge.
                if (msg.obj instanceof String)
                    NotificationUtil.showDownloadNotification(
                            MainActivity.class, R.drawable.icon,
                            (String) msg.obj, msg.arg1, msg.arg2);
                // falls through
            case 572:
                messageCountView.setVisibility(View.GONE);
                break;
            case 530:
                Logger.logWarning("BEI_WO_TAG", "UI_GET_HOME_STORY hideProgress");
                hideProgress();
                break;
            case 559:
                // Resets the share-story state and asks the pending tab to refresh when one has
                // been set.
                AppPrefs.setShareStoryState(false);
                if (pendingCallback != null) {
                    pendingCallback.refresh();
                }
                break;

            case 518:
                // An arg1 of 0 means the story was added; any other value shows the failure toast.
                if (msg.arg1 == 0) {
                    ToastUtil.showToastRes(this, R.string.add_story_success);
                } else {
                    ToastUtil.showToastRes(this, R.string.add_story_fail);
                }
                break;
            case 0:
                TaskLauncher.shareToSina(this);
                break;
            case 3:
                MessageCenter.getInstance().sendMessage(123);
                break;

            case 4:
                // Codes 4 and 5 both open WXEntryActivity, with a session bundle and Share 1 or a
                // timeline bundle and Share 2.
                Bundle bundle4 = WXEntryActivity.createSessionBundle();
                bundle4.putInt("Share", 1);
                ActivityNav.startActivityWithBundle(MainActivity.this,
                WXEntryActivity.class, bundle4);
                break;

            case 5:
                Bundle bundle5 = WXEntryActivity.createTimelineBundle();
                bundle5.putInt("Share", 2);
                ActivityNav.startActivityWithBundle(MainActivity.this,
                WXEntryActivity.class, bundle5);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, results are passed on to WeiboManager.
        WeiboManager.getInstance().onActivityResult(requestCode, resultCode,
                data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu != null) {
            menu.clear();
        }
        // Item id 101 is the one that onOptionsItemSelected maps to exitApp.
        menu.add(Menu.NONE, 101, 1, getString(R.string.menu_title_Exit));
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returning true lets the options menu open without calling super.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 101:
                App.getInstance().exitApp();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPagePause(this, activityName);
        BaiduBridge.startSdk(this);
        StatUtil.stopStat(this);
        // Setting paused stops message 503 from opening its dialog while the screen is in the
        // background.
        this.paused = true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters from App and MessageCenter so no further messages reach this activity, then
        // exits the app, so closing this screen ends the application.
        super.onDestroy();
        App.getInstance().removeActivity(this);
        MessageCenter.getInstance().removeHandler(handler);
        App.getInstance().exitApp();
    }

    @Override
    public void onMessageCountLoaded(IdHolder messageCount) {
        // A null reply or a count of 0 hides the badge. A count above 99 shows "99+", so 150
        // becomes "99+", while 42 is shown as 42.
        if (null == messageCount) {
            Logger.logInfo("BEI_WO_TAG", " messageCount==>null");
            messageCountView.setVisibility(View.GONE);
        } else {
            Logger.logInfo("BEI_WO_TAG", " messageCount=count=>" + messageCount.id);
            if (0 == messageCount.id) {
                messageCountView.setVisibility(View.GONE);
            } else if (messageCount.id > 99) {
                messageCountView.setVisibility(View.VISIBLE);
                messageCountView.setText("99+");
            } else {
                messageCountView.setVisibility(View.VISIBLE);
                messageCountView.setVisibility(View.VISIBLE);
                messageCountView.setText(String.valueOf(messageCount.id));
            }
        }
    }

    private void hideProgress() {
        if (coverManager != null && coverManager.isShowing()) {
            coverManager.hide(true, new MainRefreshListener(this));
        }
    }

    @Override
    /** Handler on the key down */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and opens the exit confirmation instead of closing the activity.
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        dialog = AlertHelper.showAlertTwoButtons(this, getString(R.string.title_confirm_exit), getString(R.string.msg_confirm_exit), getString(R.string.action_name_yes),
                getString(R.string.action_name_no), new MainConfirmListener(this));
        if (null != dialog) {
            // The dialog is kept in a field, and a null return from the helper is tolerated.
            dialog.setOnKeyListener(null);
        }
    }

    /**
     * Runs the same unregister-and-exit steps as onDestroy without waiting for the activity to be
     * destroyed.
     */
    final void releaseResources() {
        App.getInstance().removeActivity(this);
        MessageCenter.getInstance().removeHandler(handler);
        App.getInstance().exitApp();
    }
}
