package com.qq.e.ads;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the GDT ad SDK's background service (com.qq.e.ads.AdService): the app only stops it;
 * it fetches and shows no ads.
 */
public class AdService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
