/*
 * Holds one timed piece of a text-view lyric line: its text, start, end and duration.
 */
package com.torvivia.qms.fm.view;

class LrcTextWord {

    public int duration;
    public int endTime;
    public int startTime;
    public String text;

    final LrcTextView view;

    LrcTextWord(LrcTextView view) {
        this.view = view;
    }
}
