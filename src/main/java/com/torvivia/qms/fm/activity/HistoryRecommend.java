/*
 * Shows the stories cached under "recommend_history" in a pull-to-refresh list, with a negative
 * header id placed before each run of stories that share a sortTime. onCreate inflates the layout,
 * creates the Handler and wires the list to a HistoryRecommendAdapter. It then calls loadData,
 * which either renders straight from the cache or, when nothing is cached, runs a
 * RecommendHistoryTask on the thread pool with the progress dialog and the Handler. Messages on
 * that Handler arrive in handleMessage: what 568 rebuilds the list from the cache and stops the
 * refresh animation, and 573 only stops the animation.
 */
package com.torvivia.qms.fm.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvivia.model.StoryList;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.task.RecommendHistoryTask;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

import java.util.ArrayList;

/**
 * Lists the cached "recommend_history" stories, grouped by sortTime (the recommend time), with a header row before
 * each group.
 */
public class HistoryRecommend extends AbstractFragmentActivity implements Handler.Callback, View.OnClickListener
{
    /**
     * Created in onCreate with this activity as callback, so handleMessage runs on the thread that
     * created it, which is where the list may be touched.
     */
    Handler handler;
    /**
     * Created lazily, only when the cache is empty, so it may stay null; dismissProgress checks
     * for that.
     */
    private ProgressDialog progressDialog;
    PullToRefreshListView pullListView;
    private com.torvivia.qms.fm.adapter.HistoryRecommendAdapter adapter;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903125);
        this.handler = new Handler(this);
        // Order matters: the layout must be inflated before setupControls looks up views, and the
        // adapter must exist before loadData fills it.
        this.setupControls();
        this.loadData();
    }
    
    private void setupControls() {
        this.pullListView = (PullToRefreshListView)this.findViewById(2131165605);
        this.pullListView.setOnRefreshListener(new HistoryRecommendRefreshListener(this));
        this.pullListView.setScrollingWhileRefreshingEnabled(false);
        final ListView actualListView = (ListView)this.pullListView.getRefreshableView();
        // BOTH lets the user pull from the top and from the bottom; either pull goes to the same
        // refresh listener.
        this.pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        this.adapter = new com.torvivia.qms.fm.adapter.HistoryRecommendAdapter(this);
        actualListView.setAdapter(this.adapter);
    }
    
    private void loadData() {
        final StoryList storyList = (StoryList)PlaybackCore.getInstance().dataStore.get("recommend_history");
        // A null entry means nothing is cached yet; only then is the title set and a network task
        // started.
        if (storyList == null) {
            ((TextView)this.findViewById(2131165248)).setText("历史推荐");
            // One dialog is reused across calls, so dismissProgress always sees the dialog that
            // was shown.
            if (this.progressDialog == null) {
                (this.progressDialog = new ProgressDialog(this)).setMessage(this.getResources().getString(2131296344));
            }
            ThreadPoolUtil.execute(new RecommendHistoryTask(this.progressDialog, this.handler), 9, 0, 1, 10);
        }
        else {
            this.refreshList();
        }
    }
    
    /**
     * Copies the cached ids and inserts a header id before every group start. Example: ids
     * [10,11,12,13] with sortTimes A,A,B,B give groupStarts [0,2], and the second loop then yields
     * [-1,10,11,-2,12,13]. The cache entry must exist and every id must resolve to a story, or
     * this throws.
     */
    private ArrayList<Integer> buildStoryIds() {
        final ArrayList<Integer> list = new ArrayList<Integer>();
        // Working on a copy keeps the inserted header ids out of the cached StoryList.
        list.addAll(((StoryList)PlaybackCore.getInstance().dataStore.get("recommend_history")).storyIds);
        final ArrayList<Integer> groupStarts = new ArrayList<Integer>();
        String s = null;
        for (int i = 0; i < list.size(); ++i) {
            final Integer storyId = list.get(i);
            final StoryItem2 storyItem = PlaybackCore.getInstance().dataStore.getStory(storyId);
            if (i == 0) {
                s = StringUtil.toNonNull(storyItem.sortTime);
                groupStarts.add(0);
            }
            else if (!StringUtil.isBlank(s) && !s.equalsIgnoreCase(storyItem.sortTime)) {
                s = StringUtil.toNonNull(storyItem.sortTime);
                groupStarts.add(i);
            }
        }
        // insert a negative header id in front of each group
        int headerId = -1;
        // Each insertion shifts later positions by one, so group start j goes to groupStarts[j] +
        // j; header ids count down -1, -2, ... so each one is distinct.
        for (int j = 0, size = groupStarts.size(); j < size; ++j, --headerId) {
            list.add((int)groupStarts.get(j) + j, headerId);
        }
        return list;
    }
    
    private void refreshList() {
        final StoryList list = (StoryList)PlaybackCore.getInstance().dataStore.get("recommend_history");
        if (list != null) {
            // Clearing first makes a refresh replace the rows rather than append to them;
            // notifyDataSetChanged makes the ListView redraw.
            this.adapter.clearStoryIds();
            this.adapter.addStoryIds(this.buildStoryIds());
            this.adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    public void onClick(final View view) {
        switch (view.getId()) {
            // Both view ids close the screen.
            case 2131165238:
            case 2131165256:
                this.finish();
                break;
        }
    }
    
    public void finish() {
        // The dialog is dismissed before finishing so it is not left attached to a closing window.
        this.dismissProgress();
        super.finish();
    }
    
    public void onBackPressed() {
        this.finish();
    }
    
    protected void onStop() {
        this.dismissProgress();
        super.onStop();
    }
    
    public boolean handleMessage(final Message message) {
        switch (message.what) {
            case 568: {
                Logger.logWarning("HistoryRecommend", "onRefreshComplete");
                this.refreshList();
                this.pullListView.onRefreshComplete();
                break;
            }
            case 573: {
                this.pullListView.onRefreshComplete();
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
    
    private void dismissProgress() {
        // Skipped when no dialog is showing, so finish followed by onStop dismisses it only once.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog.cancel();
        }
    }
}
