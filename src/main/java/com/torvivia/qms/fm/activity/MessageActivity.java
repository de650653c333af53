/*
 * Shows the user's messages in a sliding screen. When nothing is loaded, onResume fetches page 1
 * with 10 items on the thread pool and passes this activity as the callback. onMessagesLoaded
 * merges each page into messages, rebuilds the adapter from the whole list and decides whether
 * pull-to-load-more stays on. Paging and scroll events go to MessagePagingListener and
 * MessageScrollListener, both built with this activity. The clear action empties the list and
 * adapter, then runs a ProgressTask.
 */
package com.torvivia.qms.fm.activity;

import android.os.Bundle;
import android.view.View;

import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.json.objects.reply.Notify;
import com.torvivia.net.json.objects.reply.PagedResult;
import com.torvivia.net.task.MessageListCallback;
import com.torvivia.net.task.MessageListTask;
import com.torvivia.net.task.ProgressTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.bbs.BbsSession;
import com.torvivia.qms.fm.adapter.StoryAdapter;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.SlidingActivity;
import com.torvivia.qms.fm.view.XListView;

public class MessageActivity extends SlidingActivity implements
        View.OnClickListener, MessageListCallback {

    private XListView listView;
    private ItemList<Notify> messages;
    private StoryAdapter adapter;
    private PageInfo pageInfo;
    /**
     * Current page number, taken from the last reply's curPage; it keeps its old value when a
     * reply has no page info.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout_message);
        initViews();
    }

    private void initViews() {        
        findViewById(R.id.clear_button).setOnClickListener(this);
        findViewById(R.id.message_back_button).setOnClickListener(this);
        findViewById(R.id.message_clear).setOnClickListener(this);
        listView = (XListView) findViewById(R.id.message_list);
        if (messages == null) {
            messages = new ItemList<Notify>();
        }
        // Pull-refresh and load-more start off. onMessagesLoaded turns refresh on after the first
        // reply and sets load-more from the page info.
        listView.setFooterVisible(false);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new StoryAdapter(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new MessagePagingListener(this));
        listView.setOnScrollListener(new MessageScrollListener(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();      
        // Only an empty list triggers a fetch, so returning to this screen keeps the pages already
        // loaded.
        if (messages == null || messages.size() == 0) {
            ThreadPoolUtil.execute(new MessageListTask(1, 10, this));
        }
    }

    @Override
    public void onMessagesLoaded(PagedResult result) {
        // Both pull states are ended first, whichever one started this load.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (this.messages == null) {
            this.messages = new ItemList<Notify>();
        }
        pageInfo = result.info;        
        if (pageInfo != null) {
            page = pageInfo.curPage;
        }
        // A first page replaces everything loaded before, while later pages are appended; for
        // example, curPage 2 with 10 stored items leaves 20.
        if (page == 1 && messages != null) {
            messages.clear();
            adapter.clearItems();
        }
        ItemList<Notify> msgs = result.pages;
        messages.addAll(msgs);
        listView.setPullRefreshEnable(true);       
        if (messages != null && !messages.isEmpty())  {          
            // The adapter is cleared and refilled from the full messages list rather than given
            // only the new page.
            adapter.clearItems();
            adapter.addItems(messages);
            adapter.notifyDataSetChanged();           
            // Load-more is turned off once a page returns fewer than pageSize items or curPage
            // reaches pageCount. For example, with pageSize 10, a page of 10 messages keeps it on.
            if (pageInfo != null && (msgs.size() < pageInfo.pageSize
                    || pageInfo.curPage >= pageInfo.pageCount)) {                 
                listView.setPullLoadEnable(false);
            } else {                 
                listView.setPullLoadEnable(true);
            }
        }else {
            // An empty result resets the shared BbsSession loading flag and keeps load-more off.
            BbsSession.isLoadingMore=false;
            listView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_back_button:
                finish();
                break;
            case R.id.clear_button:
                finish();
                break;
            case R.id.message_clear:
                StatisticsUtil.endEventLogged(this, "message_clear");
                if (messages != null || messages.isEmpty() == false) {
                    messages.clear();
                    if (adapter != null) {
                        adapter.clearItems();
                        adapter.notifyDataSetChanged();
                    }
                    ThreadPoolUtil.execute(new ProgressTask(this));
                }
                break;
            default:
                break;
        }
    }
}
