/*
 * Holds one lyric line of the text view: its text, start, end and duration, plus the timed pieces
 * that the parser fills in or derives.
 */
package com.torvivia.qms.fm.view;

class LrcTextLine {

    public int duration;
    public int endTime;
    public int startTime;
    public String text;
    public LrcTextWord[] words;

    final LrcTextView view;

    LrcTextLine(LrcTextView view) {
        this.view = view;
    }

    // 将整行时长平均分配给每个字符
    public void splitIntoChars() {
        int length = this.text.length();
        this.words = new LrcTextWord[length];
        for (int i = 0; i < length; ++i) {
            LrcTextWord word = new LrcTextWord(this.view);
            // Integer division drops the remainder. Duration 1000 over "abc" gives 333 per
            // character at offsets 0, 333 and 666, so the last piece ends at 999. Empty text
            // yields an empty array and never divides.
            word.duration = this.duration / length;
            word.startTime = this.startTime + i * word.duration;
            word.endTime = word.startTime + word.duration;
            word.text = String.valueOf(this.text.charAt(i));
            this.words[i] = word;
        }

    }
}
