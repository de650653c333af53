/*
 * Holds one timed piece of a lyric line: its text, start, end and duration.
 */
package com.torvivia.qms.fm.view;

class CustomLrcWord {

    public int duration;
    public int endTime;
    public int startTime;
    public String text;

    final CustomLrc owner;

    CustomLrcWord(CustomLrc owner) {
        this.owner = owner;
    }
}
