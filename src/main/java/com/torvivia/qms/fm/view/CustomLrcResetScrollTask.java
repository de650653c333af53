/*
 * Sets the lyric view's scrolling field to 0 and requests a redraw, so the view repaints with that
 * value.
 */
package com.torvivia.qms.fm.view;

class CustomLrcResetScrollTask implements Runnable {

    final CustomLrc lrc;

    CustomLrcResetScrollTask(CustomLrc lrc) {
        this.lrc = lrc;
    }

    @Override
    public void run() {
        this.lrc.scrolling = 0;
        this.lrc.invalidate();
    }
}
