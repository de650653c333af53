package com.torvivia.qms.fm.activity;

import android.content.DialogInterface;

import com.torvivia.net.TaskLauncher;
import com.torvivia.net.json.objects.AudioInfo;
import com.torvivia.qms.fm.R;

class MainErrorDialogListener implements DialogInterface.OnClickListener {
	final MainTabActivity activity;
	final AudioInfo notice;
	
	MainErrorDialogListener(MainTabActivity act, AudioInfo n) {
		activity = act;
		notice = n;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The file name is the download_file_name string plus the audio's fileSuffix. Which button
		// was pressed is ignored.
		TaskLauncher.downloadApk(activity.getResources()
				.getString(R.string.download_file_name)
				+ notice.fileSuffix, notice.id);
	}
}
