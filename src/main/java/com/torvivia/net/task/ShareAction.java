/*
 * Callback that receives whether share authorization succeeded, before the share goes ahead.
 */
package com.torvivia.net.task;

public abstract class ShareAction {
    public abstract void onShareAuthorized(boolean success);
}
