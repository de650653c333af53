/*
 * Receives an integer offset each time a damped scroll is reported.
 */
package com.torvivia.qms.fm.view;

public interface DampScrollListener {

    void onDampScroll(int offset);
}
