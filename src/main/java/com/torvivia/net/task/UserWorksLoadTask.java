/*
 * Loads one page of a user's stories in the background step and hands it to a UserWorksCallback in
 * onPostExecute. The works field carries the page between the two steps.
 */
package com.torvivia.net.task;

import com.torvivia.net.ApiManager;
import com.torvivia.net.json.objects.ListPage;

public class UserWorksLoadTask extends BaseAsyncTask {
	private ListPage works;
	private UserWorksCallback callback;
	private int userId;
	private int page;

	public UserWorksLoadTask(int userId, int page, UserWorksCallback callback) {
		this.userId = userId;
		this.page = page;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The page size is fixed at 10, and the reply is cast to ListPage.
		works = (ListPage) ApiManager.getInstance().getStoriesByUser(userId, page, 10);
		return super.doInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		callback.onWorksLoaded(works);
	}

}
