/*
 * Wraps story text into display lines on a worker thread. For each StoryContent titled "text",
 * splitLines breaks its summary into lines that fit the text width and stores them in images.
 * onPostExecute then sends the same list as message 205.
 */
package com.torvivia.net.task;

import android.graphics.Paint;
import android.os.Message;

import com.torvivia.net.json.objects.StoryContent;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.view.StoryTextView;

import java.util.ArrayList;
import java.util.List;

public class StoryTextSplitTask extends BaseAsyncTask {

    @Override
    protected Object doInBackground(Object... params) {
        return loadContent(params);
    }

    protected List<StoryContent> loadContent(Object... params) {
        // params[0] must be a List<StoryContent>. The list is changed in place and also returned.
        List<StoryContent> result = (List<StoryContent>) params[0];
        splitTextContents(result);
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener != null) {
            Message msg = new Message();
            msg.what = 205;
            msg.obj = result;
            listener.onMessage(msg);
        }
    }

    public static void splitTextContents(List<StoryContent> contents) {
        int count = contents.size();
        for (int i = 0; i < count; i++) {
            StoryContent sc = contents.get(i);
            if ("text".equals(sc.title)) {
                sc.images = splitLines(sc.summary);
            }
        }
    }

    public static String[] splitLines(String text) {
        List<String> list = new ArrayList<String>();
        Paint pnt = StoryTextView.textPaint;
        float width = StoryTextView.textWidth;
        // When the view has recorded no width, the width falls back to mediaIndex minus twice the
        // synopsis margin. The cast truncates only the margin.
        if (width <= 0) {
            width = PlaybackCore.getInstance().mediaIndex - (int) ResUtil.getAppContext().getResources().getDimension(R.dimen.synopsis_margin) * 2;
        }
        int length = text.length();
        float added = 0;
        int start = 0;
        // Wraps greedily by per-character width. With width 100 and every char 30 wide, chars 0 to
        // 2 sum to 90 and char 3 would make 120, so a 3-char line is cut and char 3 starts the
        // next line. A char wider than the whole width ends up alone on its line; if it is the
        // first char, an empty line comes before it.
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            float delta = pnt.measureText(String.valueOf(ch));
            if (added + delta > width) {
                String line = text.substring(start, i);
                list.add(line);
                added = 0;
                start = i;
            }
            added += delta;
        }
        // The remaining text always forms the last line, so empty text gives one empty string.
        String line = text.substring(start);
        list.add(line);
        String[] lines = list.toArray(new String[0]);
        return lines;
    }
}
