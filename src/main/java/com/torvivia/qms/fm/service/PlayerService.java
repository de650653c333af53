/*
 * Bound service that hosts the player. onCreate builds a handler, a PlayerManager kept in a static
 * field for other classes, and a MusicCache. onBind returns the ServiceBinder, and onDestroy
 * releases the player and stops the cache. Returning START_STICKY asks the system to recreate the
 * service after it is killed.
 */
package com.torvivia.qms.fm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.torvivia.qms.fm.cache.MusicCache;
import com.torvivia.qms.fm.player.PlayerManager;

public class PlayerService extends Service {
	
	public static PlayerManager player = null;
	MusicCache notifier = null;
	
	private Handler handler = null;
	
	/**
	 * Created during field initialization, before onCreate runs, so it receives the service before
	 * the handler and player exist.
	 */
	PlayerStub binder = new ServiceBinder(this);
	
	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		handler = new ServiceHandler(this);
		player = new PlayerManager(this);
		notifier = new MusicCache(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		player.release();
		notifier.stop();
		try {
	        Thread.sleep(1109);
        } catch (Exception e) {}
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
	    super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    super.onStartCommand(intent, flags, startId);
	    return Service.START_STICKY;
	}
}
