/*
 * On a topic row tap, logs a statistics event chosen by listType, then opens the target Activity
 * with the stored Bundle through ActivityLauncher, starting from the BbsTopicAdapter's context.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.util.ActivityLauncher;
import com.torvivia.qms.fm.util.StatisticsUtil;

/**
 * 跳转帖子详细页面的ClickListener
 */
class MyTopicClickListener implements View.OnClickListener {

    private Class<?> targetClass;
    
    private Bundle extras;
    
	private int listType;
	
	final BbsTopicAdapter adapter;

	/**
	 * listType defaults to -1 here, so clicks made through this constructor log no statistics
	 * event.
	 */
	MyTopicClickListener(BbsTopicAdapter adapter,Class target, Bundle extras) {
		this.adapter = adapter;
		this.listType=-1;
        this.targetClass = target;
        this.extras = extras;
    }
	
	public MyTopicClickListener(BbsTopicAdapter adapter, Class target, Bundle extras,int mType) {
		this(adapter, target, extras);
        this.listType=mType;
    }

    @Override
    public void onClick(View v) {
    	// listType 2 logs my_topic_my_interact and 1 logs my_topic_my_post, both before the
    	// activity starts; any other value logs nothing.
    	if(listType == 2){
    		//下面这一句为他人的帖子统计打点
    		StatisticsUtil.endEventLogged(App.getInstance().getApplicationContext(), "my_topic_my_interact");
    	}else if(listType == 1){
    		//下面这一句为我的帖子统计
    		StatisticsUtil.endEventLogged(App.getInstance().getApplicationContext(), "my_topic_my_post");
    	}
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        startTarget((Activity) adapter.context, targetClass, extras);
    }
    
    private void startTarget(Activity activity, Class<?> target, Bundle extras) {
        Intent intent = new Intent(activity, target);
        if (extras != null && !extras.isEmpty()) {
            intent.putExtras(extras);
        }
        ActivityLauncher.startActivity(activity, intent);
    }

}
