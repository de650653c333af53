/*
 * Called by SharePanel just before it starts the chosen share action.
 */
package com.torvivia.qms.fm.activity.player;

public abstract interface ShareCallback
{
  public abstract void onShare();
}
