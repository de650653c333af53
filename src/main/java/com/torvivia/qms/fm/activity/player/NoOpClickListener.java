/*
 * Click handler with an empty body; any view it is set on takes taps that lead to no action.
 */
package com.torvivia.qms.fm.activity.player;

import android.view.View;

class NoOpClickListener
  implements View.OnClickListener
{
  final MusicLyricPanel player;

  NoOpClickListener(MusicLyricPanel player)
  {
    this.player = player;
  }

  public void onClick(View view)
  {
  }
}
