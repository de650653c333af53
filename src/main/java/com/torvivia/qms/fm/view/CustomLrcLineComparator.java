/*
 * Orders lyric lines by ascending start time, using subtraction. Equal starts compare as 0, and
 * since Collections.sort is stable, those lines keep their file order.
 */
package com.torvivia.qms.fm.view;

import java.util.Comparator;

class CustomLrcLineComparator implements Comparator {

    final CustomLrc lrc;

    CustomLrcLineComparator(CustomLrc lrc) {
        this.lrc = lrc;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareStartTime((CustomLrcLine)first, (CustomLrcLine)second);
    }

    public int compareStartTime(CustomLrcLine first, CustomLrcLine second) {
        return first.startTime - second.startTime;
    }
}
