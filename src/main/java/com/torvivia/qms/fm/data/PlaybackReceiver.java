/*
 * Turns player broadcasts into message-center posts and overlay refreshes. onReceive switches on
 * the intent action. A next-track action asks the PlaybackCore singleton to advance. A
 * player-state action reads an integer state extra and posts message 536 or 535, showing the
 * PlayerOverlay when it reports playing.
 */
package com.torvivia.qms.fm.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.view.PlayerOverlay;

class PlaybackReceiver extends BroadcastReceiver {

    final PlaybackCore playerManager;

    PlaybackReceiver(PlaybackCore core) {
        super();

        this.playerManager = core;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null action or an intent without extras throws inside this block and is dropped by the
		// empty catch, so nothing is posted.
		try {
			final String action = intent.getAction();
			if (action.equals("com.aiting.music.player.not.net.connection")) {
				// a lost network connection is not handled here
			} else if (action.equals("com.aiting.music.play.next.music")) {
				Logger.logDebug("BWCore",
						"PlayerManage.ACTION_PLAY_NEXT_MUSIC");
				PlaybackCore.getInstance().playNextMusic();
			} else if (action.equals("com.aiting.music.player")) {
				// Bundle.getInt gives 0 when the key is absent, so a missing state falls to the
				// final branch and still posts 535.
				int nState = intent.getExtras().getInt(
						"com.aiting.music.player.state");
				// State -3 is the only one that posts 536, and the overlay is shown only if it
				// already reports playing.
				if (nState == -3){
					Logger.logDebug("BWCore", "nState == PlayState NEW_SONG");
					
					MessageCenter.getInstance().sendMessage(536);
					if(true == PlayerOverlay.getInstance().isPlaying())
					{
						Logger.logDebug("BWCore", "showCustomNotification");				
						PlayerOverlay.getInstance().show();
					}
				}
				else if (nState == -1) {
					Logger.logDebug("BWCore", "nState == PlayState.STOP ACTION_PLAY_NEXT_MUSIC");
					MessageCenter.getInstance().sendMessage(535);
				}  else if (nState == 5) {
					MessageCenter.getInstance().sendMessage(535);
				} else {
					// Every remaining state, such as 0 from a missing extra, reaches this branch,
					// and only state 1 also refreshes the overlay.
					if (nState == 1) {
						if(true == PlayerOverlay.getInstance().isPlaying()){
							PlayerOverlay.getInstance().show();
						}
					}
					// replace any pending state message with a fresh one
					MessageCenter.getInstance().removeMessage(535);
					MessageCenter.getInstance().sendMessage(535);
				}
			}
		} catch (Exception e) {
		}
	
	}
}
