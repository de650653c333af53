/*
 * Decodes a lyric stream with the given charset and turns each line into rows for the owning view.
 * Lines in the bracketed clock-tag form or the [start,duration]<offset,duration>text form become
 * rows; other lines are skipped. The rows are sorted, a closing row is appended, and rows without
 * word timing take their end from the next row and are split per character. Only after all of this
 * is lrc.rows replaced.
 */
package com.torvivia.qms.fm.view;

import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NumberUtils;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CustomLrcParseTask implements Runnable {

    final String charsetName;
    final CustomLrc lrc;
    final InputStream stream;

    CustomLrcParseTask(CustomLrc lrc, InputStream stream, String charsetName) {
        this.lrc = lrc;
        this.stream = stream;
        this.charsetName = charsetName;
    }

    @Override
    public void run() {
        Logger.logError("LrcTextView", "解析歌词文件");
        // Rows build up in a local list, so lrc.rows changes only after parsing has fully
        // succeeded.
        List rows = new ArrayList();
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(stream, this.charsetName));
            String line;
            while ((line = r.readLine()) != null) {
                String text;
                int b;
                int e;
                String sd;
                // Timed line: one or more [m:s.ms] tags, then text. Each tag yields its own row
                // with the text after the last leading tag. For example, "[00:01.00][00:30.00]Hi" gives
                // two rows, both "Hi".
                if (line.matches("\\[\\d{1,2}:\\d{1,2}\\.\\d{1,3}\\].*")) {
                    // lrc
                    int te = -1;
                    while (line.substring(te + 1).matches("\\[\\d{1,2}:\\d{1,2}\\.\\d{1,3}\\].*")) {
                        te = line.indexOf("]", te + 1);
                    }
                    text = line.substring(te + 1);
                    b = 0;
                    // b stops at -1 or once it passes te, so a "[" inside the lyric text is never
                    // read as a tag.
                    while (b >= 0 && b < te) {
                        e = line.indexOf("]", b);
                        sd = line.substring(b + 1, e);
                        CustomLrcLine l = new CustomLrcLine(lrc);
                        l.startTime = NumberUtils.parseTime(sd);
                        // This end is provisional: after sorting it is replaced by the next row's
                        // start, and a closing row always follows.
                        l.endTime = lrc.maxDuration;
                        l.duration = l.endTime - l.startTime;
                        l.text = text;
                        rows.add(l);

                        b = line.indexOf("[", e);
                    }
                } else if (line.matches("\\[\\d+,\\d+\\]\\<\\d+,\\d+\\>.*")) {
                    // nrc
                    b = line.indexOf("[");
                    // Example: "[1000,2000]<0,500>He<500,500>llo" gives a line starting at 1000
                    // with duration 2000, ending at 3000, whose text builds up to "Hello".
                    e = line.indexOf("]", b);
                    sd = line.substring(b + 1, e);
                    String[] ts = sd.split(",");
                    CustomLrcLine l = new CustomLrcLine(lrc);
                    l.startTime = Integer.parseInt(ts[0]);
                    l.duration = Integer.parseInt(ts[1]);
                    l.endTime = l.startTime + l.duration;
                    l.text = "";
                    List words = new ArrayList();

                    // Each <offset,duration> tag opens a word whose text runs to the next "<" or
                    // to the line end. In the example, "He" spans 1000 to 1500 and "llo" spans
                    // 1500 to 2000.
                    int wb = line.indexOf("<", e);
                    while (wb >= 0) {
                        //time
                        int we = line.indexOf(">", wb);
                        String st = line.substring(wb + 1, we);
                        String[] wts = st.split(",");

                        //text
                        wb = line.indexOf("<", we);
                        String wt;
                        if (wb > 0) {
                            wt = line.substring(we + 1, wb);
                        } else {
                            wt = line.substring(we + 1, line.length());
                        }

                        CustomLrcWord w = new CustomLrcWord(lrc);
                        // Word offsets are relative to the line's start and are made absolute
                        // here.
                        w.startTime = l.startTime + Integer.parseInt(wts[0]);
                        w.duration = Integer.parseInt(wts[1]);
                        w.endTime = w.startTime + w.duration;
                        w.text = wt;
                        words.add(w);

                        //text
                        l.text += w.text;
                    }
                    l.words = ((CustomLrcWord[]) words.toArray(new CustomLrcWord[0]));
                    rows.add(l);
                }
            }
            // Sorting happens before the closing row is added, so that row stays last even if a
            // tag starts after it.
            Collections.sort(rows, new CustomLrcLineComparator(lrc));

            CustomLrcLine l = new CustomLrcLine(lrc);
            // The closing row starts 5000 before maxDuration with zero duration; its text comes
            // from a string resource.
            l.startTime = lrc.maxDuration - 5000;
            l.duration = 0;
            l.endTime = lrc.maxDuration;
            l.text = lrc.getResources().getString(2131296377);
            rows.add(l);

            int len = rows.size();
            for (int i = 0; i < len; i++) {
                l = (CustomLrcLine)rows.get(i);
                // Only clock-tag rows and the closing row lack words; [start,duration] rows keep
                // their own word timing.
                if (l.words == null) {
                    if (i + 1 < len) {
                        CustomLrcLine n = (CustomLrcLine)rows.get(i + 1);
                        // Example: rows at 1000 and 4000 give the first an end of 4000 and a
                        // duration of 3000. Duplicate tags with equal starts give a duration of 0.
                        l.endTime = n.startTime;
                        l.duration = l.endTime - l.startTime;
                    }
                    // The closing row has no successor, so it keeps duration 0 and each of its
                    // characters gets duration 0.
                    l.splitIntoChars();
                }
            }


            if (r != null) {
                r.close();
            }
            if (stream != null) {
                stream.close();
            }
            lrc.rows.clear();
            lrc.rows.addAll(rows);
        } catch (Exception e) {
            // Any failure, including a malformed number, only prints the trace, and lrc.rows keeps
            // its previous contents.
            e.printStackTrace();
        }
    }
}
