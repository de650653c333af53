/*
 * Receives how a Weibo authorization ended: cancel, result, or error text.
 */
package com.torvivia.qms.fm.weibo;

public interface AuthStateListener {
	
	public void onCancel();
	public void onResult(boolean success);
	public void onFailure(String description);

}
