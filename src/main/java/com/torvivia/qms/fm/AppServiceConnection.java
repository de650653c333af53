/*
 * Receives App's PlayerService binding. On connect it wraps the IBinder with
 * PlayerStub.asInterface and stores it in App's serviceBinder; on disconnect the stored binder is
 * left unchanged.
 */
package com.torvivia.qms.fm;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torvivia.qms.fm.service.PlayerStub;

class AppServiceConnection implements ServiceConnection {
	final App app;
	AppServiceConnection(App app){
		this.app=app;
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		App.getInstance().serviceBinder = PlayerStub.asInterface(service);
	}		
}
