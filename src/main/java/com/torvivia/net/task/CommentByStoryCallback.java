/*
 * Receives the comment page that CommentByStoryTask fetched for a story.
 */
package com.torvivia.net.task;

import com.torvivia.net.json.objects.CommentPage;

public interface CommentByStoryCallback {
    void onCommentsLoaded(CommentPage comments);
}
