/*
 * Runs ApiManager.forwardStory for one story id in the background and returns its answer as the
 * task's result.
 */
package com.torvivia.net.task;

import com.torvivia.net.ApiManager;

/**
 * Tells the server that a story was shared, so its forward count goes up. Nobody waits for the
 * reply.
 */
public class ForwardStoryTask extends BaseAsyncTask {
    private int storyId;

    public ForwardStoryTask(int storyId) {
        this.storyId = storyId;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return ApiManager.getInstance().forwardStory(storyId);
    }
}
