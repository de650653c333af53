/*
 * Hides the lyric panel as soon as a share action starts.
 */
package com.torvivia.qms.fm.activity.player;

class PlayerShareCallback
  implements ShareCallback
{
  final MusicLyricPanel player;

  PlayerShareCallback(MusicLyricPanel player)
  {
    this.player = player;
  }

  public void onShare()
  {
    this.player.hidePanel();
  }
}
