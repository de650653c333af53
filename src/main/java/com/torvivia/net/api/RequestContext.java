/*
 * Carries the command and sequence id that the build methods write and buildParams sends.
 */
package com.torvivia.net.api;

/**
 * RequestContext
 * <br><br>
 *
 */
public class RequestContext {
    public int sequenceId;
    public int command;
}
