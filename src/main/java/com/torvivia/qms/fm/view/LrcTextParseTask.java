/*
 * Decodes a lyric stream with the given charset into lines for the text view. Clock-tagged lines
 * and [start,duration]<offset,duration>text lines become rows; other lines are skipped. The rows
 * are sorted, a closing row is appended, and rows without word timing take their end from the next
 * row and are split per character. The result is then added to view.lines.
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

class LrcTextParseTask implements Runnable {

    final String charsetName;
    final LrcTextView view;
    final InputStream stream;

    LrcTextParseTask(LrcTextView view, InputStream stream, String charsetName) {
        this.view = view;
        this.stream = stream;
        this.charsetName = charsetName;
    }

    @Override
    public void run() {
        Logger.logError("LrcTextView", "解析歌词文件");
        // Rows build up in a local list, so view.lines changes only after parsing has fully
        // succeeded.
        List rows = new ArrayList();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(this.stream, this.charsetName));
            String line;
            while ((line = reader.readLine()) != null) {
                int begin;
                int end;
                String timeText;
                // Timed line: one or more [m:s.ms] tags, then text. Each tag makes a separate row
                // with the text after the last leading tag. For example, "[00:01.00][00:30.00]Hi" yields
                // two "Hi" rows.
                if (line.matches("\\[\\d{1,2}:\\d{1,2}\\.\\d{1,3}\\].*")) {
                    Logger.logError("LrcTextView", " lrc");
                    int tagsEnd = -1;
                    while (line.substring(tagsEnd + 1).matches("\\[\\d{1,2}:\\d{1,2}\\.\\d{1,3}\\].*")) {
                        tagsEnd = line.indexOf("]", tagsEnd + 1);
                    }
                    String text = line.substring(tagsEnd + 1);
                    begin = 0;

                    // begin stops at -1 or once it passes tagsEnd, so a "[" inside the lyric text
                    // is never read as a tag.
                    while (begin >= 0 && begin < tagsEnd) {
                        end = line.indexOf("]", begin);
                        timeText = line.substring(begin + 1, end);
                        LrcTextLine row = new LrcTextLine(this.view);
                        row.startTime = NumberUtils.parseTime(timeText);
                        // This end is provisional: after sorting it is replaced by the next row's
                        // start, and a closing row always follows.
                        row.endTime = this.view.maxDuration;
                        row.duration = row.endTime - row.startTime;
                        row.text = text;
                        rows.add(row);
                        begin = line.indexOf("[", end);
                    }
                } else if (line.matches("\\[\\d+,\\d+\\]\\<\\d+,\\d+\\>.*")) {
                    Logger.logError("LrcTextView", " nrc");
                    begin = line.indexOf("[");
                    end = line.indexOf("]", begin);
                    // Example: "[1000,2000]<0,500>He<500,500>llo" gives a row starting at 1000
                    // with duration 2000, ending at 3000, whose text builds up to "Hello".
                    timeText = line.substring(begin + 1, end);
                    String[] times = timeText.split(",");
                    LrcTextLine row = new LrcTextLine(this.view);
                    row.startTime = Integer.parseInt(times[0]);
                    row.duration = Integer.parseInt(times[1]);
                    row.endTime = row.startTime + row.duration;
                    row.text = "";
                    ArrayList words = new ArrayList();
                    // Each <offset,duration> tag opens a word whose text runs to the next "<" or
                    // to the line end. In the example, "He" spans 1000 to 1500 and "llo" spans
                    // 1500 to 2000.
                    int wordBegin = line.indexOf("<", end);

                    while (wordBegin >= 0) {
                        int wordEnd = line.indexOf(">", wordBegin);
                        String wordTimeText = line.substring(wordBegin + 1, wordEnd);
                        String[] wordTimes = wordTimeText.split(",");
                        wordBegin = line.indexOf("<", wordEnd);
                        String wordText;
                        // Any later "<" lies after "]", so a positive index means another word
                        // follows, and -1 ends the loop after this word.
                        if (wordBegin > 0) {
                            wordText = line.substring(wordEnd + 1, wordBegin);
                        } else {
                            wordText = line.substring(wordEnd + 1, line.length());
                        }

                        LrcTextWord word = new LrcTextWord(this.view);
                        // Word offsets are relative to the row's start and are made absolute here.
                        word.startTime = row.startTime + Integer.parseInt(wordTimes[0]);
                        word.duration = Integer.parseInt(wordTimes[1]);
                        word.endTime = word.startTime + word.duration;
                        word.text = wordText;
                        words.add(word);
                        row.text = row.text + word.text;
                    }

                    row.words = (LrcTextWord []) words.toArray(new LrcTextWord[0]);
                    rows.add(row);
                }
            }

            // Sorting happens before the footer is added, so the footer stays last even if a tag
            // starts after it.
            Collections.sort(rows, new LrcTextLineComparator(this.view));
            LrcTextLine footer = new LrcTextLine(this.view);
            // The footer starts 5000 before maxDuration with zero duration; its text comes from a
            // string resource.
            footer.startTime = this.view.maxDuration - 5000;
            footer.duration = 0;
            footer.endTime = this.view.maxDuration;
            footer.text = this.view.getResources().getString(2131296377);
            rows.add(footer);
            int size = rows.size();

            for (int i = 0; i < size; ++i) {
                LrcTextLine current = (LrcTextLine) rows.get(i);
                // Only clock-tag rows and the footer lack words; [start,duration] rows keep their
                // own word timing.
                if (current.words == null) {
                    if (i + 1 < size) {
                        LrcTextLine next = (LrcTextLine) rows.get(i + 1);
                        // Example: rows at 1000 and 4000 give the first an end of 4000 and a
                        // duration of 3000. Equal starts from duplicate tags give a duration of 0.
                        current.endTime = next.startTime;
                        current.duration = current.endTime - current.startTime;
                    }

                    // The footer has no successor, so it keeps duration 0 and each of its
                    // characters gets duration 0.
                    current.splitIntoChars();
                }
            }

            if (reader != null) {
                reader.close();
            }

            if (this.stream != null) {
                this.stream.close();
            }

            // Appends without clearing, so any rows already in view.lines stay ahead of these.
            this.view.lines.addAll(rows);
        } catch (Exception e) {
            // Any failure, including a malformed number, only prints the trace, and view.lines is
            // left unchanged.
            e.printStackTrace();
        }
    }
}
