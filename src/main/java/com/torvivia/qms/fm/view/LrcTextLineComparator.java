/*
 * Orders text-view lyric lines by ascending start time, using subtraction. Equal starts compare as
 * 0, and since Collections.sort is stable, those lines keep their file order.
 */
package com.torvivia.qms.fm.view;

import java.util.Comparator;

class LrcTextLineComparator implements Comparator {

    final LrcTextView view;

    LrcTextLineComparator(LrcTextView view) {
        this.view = view;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareStartTime((LrcTextLine) first, (LrcTextLine) second);
    }

    public int compareStartTime(LrcTextLine first, LrcTextLine second) {
        return first.startTime - second.startTime;
    }
}
