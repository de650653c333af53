/*
 * Handles share and upload results for ShareStoryActivity by message code, changing its fields
 * directly. Codes 518, 519 and 541 set sendCount to 1 on success (arg1 0), forward the story if
 * there is one and finish the screen, or set it to 2 and re-enable submit with updateLimits on
 * failure. Codes 520 and 523 always re-enable submit; 523 then finishes only for an ApiError with
 * errorCode 0.
 */
package com.torvivia.qms.fm.activity;

import android.os.Handler;
import android.os.Message;

import com.torvivia.net.TaskLauncher;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class ShareStoryHandler extends Handler {
	final ShareStoryActivity activity;
	
	ShareStoryHandler(ShareStoryActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
		// act and activity are the same reference; both names are used below.
		ShareStoryActivity act = activity;
		switch (msg.what) {
		case 518:
			// 新浪微博分享结果
			if (msg.arg1 == 0) {
				activity.sendCount = 1;
				
				// Codes 518 and 541 report stats on success only while AppPrefs' share-story state
				// is on, which MainTabActivity clears on code 559; code 519 always reports.
				if (AppPrefs.isShareStoryState()) {
					StatisticsUtil.endEvent(ResUtil.getAppContext(), "share_sina");
					BaiduBridge.startSdkWithUrl(ResUtil.getAppContext(), "share_sina");
				}
				
				// 转发故事
				if (activity.story != null) {
					TaskLauncher.forwardStory(activity.story.storyId);
				}
				act.finish();
			} else {
				// 重新允许发送
				activity.sendCount = 2;

				activity.submitButton.setEnabled(true);
				activity.updateLimits();
			}
			break;
		case 523:
			activity.submitButton.setEnabled(true);
			activity.updateLimits();
			
			Object resp = msg.obj;
			// Anything that is not an ApiError, including null, counts as an upload failure.
			if (resp instanceof ApiError) {
				ApiError result = (ApiError) resp;
				if (result.errorCode == 0) {
					ToastUtil.showToastRes(act, R.string.m_suc_subject_upload);
					activity.finish();
				} else {
					ToastUtil.showToastRes(act, R.string.m_err_upload_subject);
				}
			} else {
				ToastUtil.showToastRes(act, R.string.m_err_upload_subject);
			}
			break;
		// Code 520 only restores the submit button and limits, with no toast.
		case 520:
			activity.submitButton.setEnabled(true);
			activity.updateLimits();
			break;
		case 519:
			// QQ空间分享结果
			if (msg.arg1 == 0) {// 发布成功
				activity.sendCount = 1;
				
				StatisticsUtil.endEvent(ResUtil.getAppContext(), "share_qq_zone");
				BaiduBridge.startSdkWithUrl(ResUtil.getAppContext(), "share_qq_zone");
				
				// 转发
				if (activity.story != null) {
					TaskLauncher.forwardStory(activity.story.storyId);
				}
				act.finish();
			} else {
				// 重新允许发送
				activity.sendCount = 2;

				activity.submitButton.setEnabled(true);
				activity.updateLimits();
			}	
			break;
		case 541:
			// 腾讯微博分享结果
			if (msg.arg1 == 0) {
				activity.sendCount = 1;
				ToastUtil.showToastRes(act, R.string.m_suc_subject_upload);
				
				if (AppPrefs.isShareStoryState()) {
					StatisticsUtil.endEvent(ResUtil.getAppContext(), "share_qq_wb");
					BaiduBridge.startSdkWithUrl(ResUtil.getAppContext(), "share_qq_wb");
				}
				
				// 转发
				if (activity.story != null) {
					TaskLauncher.forwardStory(activity.story.storyId);
				}
				act.finish();
			} else {
				// Unlike the other two share failures, this one also shows an error toast.
				ToastUtil.showToastRes(act, R.string.m_err_upload_subject);
				
				// 允许发送
				activity.sendCount = 2;

				activity.submitButton.setEnabled(true);
				activity.updateLimits();
			}
			break;
		default:
			break;
		}
	}
}
