/*
 * Pages the user's post list. A load start fetches page 1 and a load end fetches the next page,
 * each as a PostListTask of 10 items run on the thread pool with the fragment as callback.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.net.task.PostListTask;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.LoadListener;

class MainMineLoadListener implements LoadListener {
  final MainMineFragment fragment;

  MainMineLoadListener(final MainMineFragment aMineFragment) {
    fragment = aMineFragment;
  }

  @Override
  public void onLoadStart() {
    ThreadPoolUtil.execute(new PostListTask(1, 1, 10, fragment));
  }

  @Override
  public void onLoadEnd() {
    // Example: postPage 2 of 3 requests page 3, while at page 3 of 3 nothing runs. Nothing runs
    // while postsLoading is set either.
    if (((fragment.postPage + 1) <= fragment.postPageCount) && !MainMineFragment.postsLoading) {
      ThreadPoolUtil.execute(new PostListTask(1, fragment.postPage + 1, 10,
          fragment));
    }
  }

}
