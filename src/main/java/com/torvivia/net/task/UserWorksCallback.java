/*
 * Receives the page of a user's works once UserWorksLoadTask finishes.
 */
package com.torvivia.net.task;

import com.torvivia.net.json.objects.ListPage;

public interface UserWorksCallback {
	public void onWorksLoaded(ListPage page);
}
