/*
 * Callback that LoadingPanel.hide invokes once its loading layout is hidden.
 */
package com.torvivia.qms.fm.activity.player;

public interface OnHideListener {
	public void onHidden();
}
