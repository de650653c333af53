package com.torvivia.qms.fm.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.torvivia.net.TaskLauncher;
import com.torvivia.net.json.objects.AudioInfo;
import com.torvivia.qms.fm.R;

class MainErrorDialogListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final AudioInfo notice;
	
	MainErrorDialogListener(Activity act, AudioInfo n) {
		activity = act;
		notice = n;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The file name is the download_file_name string plus the version name. Which button
		// was pressed is ignored.
		TaskLauncher.downloadApk(activity.getResources()
				.getString(R.string.download_file_name)
				+ notice.name, notice.id);
	}
}
