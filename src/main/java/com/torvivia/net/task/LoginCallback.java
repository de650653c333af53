/*
 * Receives a login outcome as a single boolean from the login flow.
 */
package com.torvivia.net.task;

public abstract class LoginCallback {
    public abstract void onResult(boolean success);
}
