/*
 * Builds a ViewMusicDataInfo for a story, caches its detail and album records as XML files, and
 * fills its content list from a JSON text file that is downloaded when missing. loadViewInfo
 * drives the flow: convert the item if no view info was given, write the detail XML, record the
 * last story, point the album XML at this story, then load content and split authors. Text blocks
 * are wrapped into lines by measured pixel width. That uses StoryTextView's static paint and width
 * and caches the screen size in the PlaybackCore singleton.
 */
package com.torvivia.qms.fm.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.torvivia.database.FavouriteStories;
import com.torvivia.database.model.FavouriteStory;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.exception.DownloadException;
import com.torvivia.net.http.ResponseParser;
import com.torvivia.net.http.UserPrefs;
import com.torvivia.net.json.objects.StoryContent;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.json.objects.SectionInfo;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.json.objects.VideoInfo;
import com.torvivia.net.json.parser.StoryContentParser;
import com.torvivia.net.upload.DownloadUtil;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.view.StoryTextView;

import java.util.ArrayList;

import org.json.JSONArray;

public class MusicViewLoader {
    /**
     * Returns null when both viewInfo and item are null, or when a file, codec or preference step
     * throws. A content load failure only empties contents, because loadStoryContent catches its
     * own errors.
     */
    public static ViewMusicDataInfo loadViewInfo(ViewMusicDataInfo viewInfo, StoryItem2 item, Context context) {
        try {
            if (viewInfo == null)
                viewInfo = toViewInfo(item);
            if (viewInfo != null) {
                String detailPath = FileUtil.createFilePath(FileUtil.contentDir, viewInfo
                        .storyId, ".xml");
                // The detail XML is written only when no non-empty file exists for this story id,
                // so an existing file is not rewritten from newer item data here.
                if (!FileUtil.isFileNonEmpty(detailPath)) {
                    ContentInfo contentInfo = new ContentInfo();
                    contentInfo.title = viewInfo.storyTitle;
                    contentInfo.user = viewInfo.author;
                    contentInfo.date = viewInfo.date;
                    contentInfo.author = viewInfo.authorId;
                    contentInfo.userFaceUri = viewInfo.avatar;
                    contentInfo.storyCoverUri = viewInfo.storyCoverUri;
                    contentInfo.textUri = viewInfo.storyContentUri;
                    contentInfo.userIcon = viewInfo.userIcon;
                    contentInfo.contentId = viewInfo.storyId;
                    contentInfo.musicId = viewInfo.musicId;
                    contentInfo.ext = viewInfo.ext;
                    contentInfo.flag = viewInfo.flag;
                    contentInfo.userName = viewInfo.userName;
                    contentInfo.userBio = viewInfo.userBio;
                    contentInfo.userId = viewInfo.userId;
                    String contentXml = XmlStoryCodec.contentToXml(contentInfo);
                    // An empty XML string leaves no file behind, so the next call for this story
                    // tries to write it again.
                    if (contentXml.length() > 0)
                        FileUtil.writeStringToFile(detailPath, contentXml);
                }
                AppPrefs.setLastContent(viewInfo.storyId);
                String albumPath = FileUtil.createFilePath(FileUtil.musicContentDir, viewInfo
                        .musicId, ".xml");
                // The album record is keyed by musicId. If no parsed record comes back, this step
                // is skipped.
                AlbumInfo albumInfo = XmlStoryCodec.parseAlbum(albumPath);
                if (albumInfo != null) {
                    // The album file is rewritten only when its stored story id differs from this
                    // one; the old file is deleted first and then written fresh.
                    if (albumInfo.storyId != viewInfo.storyId) {
                        albumInfo.storyId = viewInfo.storyId;
                        String albumXml = XmlStoryCodec.albumToXml(albumInfo);
                        if (albumXml.length() > 0) {
                            FileUtil.deleteFile(albumPath);
                            FileUtil.writeStringToFile(albumPath, albumXml);
                        }
                    }
                }
                // splitAuthors runs here as well, so a viewInfo passed in by the caller, not made
                // by toViewInfo, also gets its authors array set.
                loadStoryContent(viewInfo, context);
                splitAuthors(viewInfo);
            }
        } catch (Exception e) {
            viewInfo = null;
        }
        return viewInfo;
    }

    /**
     * Copies item fields into a new view object, turning null strings into empty ones through
     * toNonNull. It returns null only for a null item; a missing music section or user leaves
     * those fields at their defaults.
     */
    public static ViewMusicDataInfo toViewInfo(StoryItem2 item) {
        StoryItem2 storyItem2 = item;
        ViewMusicDataInfo viewInfo = null;
        if (item == null)
            return null;
        SectionInfo sectionInfo = storyItem2.music;
        UserInfo userInfo = storyItem2.user;
        viewInfo = new ViewMusicDataInfo();
        viewInfo.storyId = storyItem2.storyId;
        viewInfo.storyTitle = StringUtil.toNonNull(storyItem2.title);
        viewInfo.storyContentUri = StringUtil.toNonNull(storyItem2.contentUrl);
        viewInfo.storyCoverUri = StringUtil.toNonNull(storyItem2.coverUrl);
        viewInfo.ext = String.valueOf(storyItem2.typeId);
        viewInfo.flag = storyItem2.backside;
        viewInfo.sortIndex = storyItem2.sortOrder;
        viewInfo.likeCount = storyItem2.likeCount;
        viewInfo.liked = storyItem2.hasTop;
        // Tags are taken only when at least two exist; with a single tag neither slot is set.
        if (storyItem2.tags != null && storyItem2.tags.size() > 1) {
            viewInfo.tagPrimary = storyItem2.tags.get(0);
            viewInfo.tagSecondary = storyItem2.tags.get(1);
        }
        if (sectionInfo != null) {
            viewInfo.musicId = sectionInfo.id;
            // Non-null video titles are joined with commas and the trailing comma is removed. For
            // example, titles A and B give "A,B", and no videos give an empty string.
            StringBuilder tagBulder = new StringBuilder();
            if (sectionInfo.videos != null) {
                for (VideoInfo videoInfo : sectionInfo.videos) {
                    if (videoInfo != null)
                        tagBulder.append(videoInfo.title).append(",");
                }
                int nLen = tagBulder.length();
                if (nLen > 0) {
                    --nLen;
                    tagBulder = tagBulder.deleteCharAt(nLen);
                }
            }
            viewInfo.musicArtist = StringUtil.toNonNull(tagBulder.toString());
            viewInfo.musicName = StringUtil.toNonNull(sectionInfo.title);
            if (sectionInfo.image != null) {
                viewInfo.imageTitle = StringUtil.toNonNull(sectionInfo.image.url);
                viewInfo.albumCoverUri = StringUtil.toNonNull(sectionInfo.image.thumbUrl);
            }
            // The lyric URI is always cleared when a music section exists.
            viewInfo.lyricUri = null;
            if (sectionInfo.author != null)
                viewInfo.authorName = StringUtil.toNonNull(sectionInfo.author.name);
        }
        // avatar and userIcon both come from avatarUrl. userName is copied without toNonNull, so
        // it can stay null while author cannot.
        if (userInfo != null) {
            viewInfo.author = StringUtil.toNonNull(userInfo.nickname);
            viewInfo.authorId = userInfo.userId;
            viewInfo.avatar = StringUtil.toNonNull(userInfo.avatarUrl);
            viewInfo.userBio = StringUtil.toNonNull(userInfo.intro);
            viewInfo.userIcon = StringUtil.toNonNull(userInfo.avatarUrl);
            viewInfo.userId = userInfo.userId;
            viewInfo.userName = userInfo.nickname;
        }
        // With a non-zero UserPrefs user id, the server item's hasLiked decides the favourite
        // flag. Otherwise the local favourites table decides, and with no row the field keeps its
        // default.
        if (UserPrefs.getUserId() != 0) {
            viewInfo.favourite = storyItem2.hasLiked;
        } else {
            Logger
                    .logInfo("BWCore",
                            "DatabaseManage.getFavouriteStoryByStoryId(viewInfo.nStoryId");
            FavouriteStory dbItem = FavouriteStories.findByStoryId(viewInfo.storyId);
            // A stored row that is not marked deleted is a favourite.
            if (dbItem != null)
                viewInfo.favourite = dbItem.delLikeStory == 0 ? 1 : 0;
        }
        // Only the text before the first space is kept, so a value shaped like "yyyy-MM-dd
        // HH:mm:ss" becomes "yyyy-MM-dd". A string starting with a space (index 0) is kept whole.
        String dateStr = StringUtil.toNonNull(storyItem2.releaseTime);
        if (dateStr.length() > 0) {
            int index = dateStr.indexOf(" ");
            if (index > 0)
                dateStr = dateStr.substring(0, index);
        }
        viewInfo.date = dateStr;
        splitAuthors(viewInfo);

        return viewInfo;
    }

    /**
     * Reads the story's JSON content from a cached .txt file and replaces viewInfo.contents with
     * the parsed items. Any exception leaves contents empty. Stories with id 0 or below are
     * skipped and keep their current contents.
     */
    private static void loadStoryContent(ViewMusicDataInfo viewInfo, Context context) {
        try {
            if (viewInfo.storyId > 0) {
                String path = FileUtil.createFilePath(FileUtil.contentDir, viewInfo.storyId,
                        ".txt");
                if (!FileUtil.isFileNonEmpty(path)) {
                    // A failed download throws, so the catch below clears contents instead of
                    // parsing a missing file.
                    if (!DownloadUtil.download(context, viewInfo.storyContentUri, path, null)) {
                        throw new DownloadException("download music story content exception");
                    }
                }
                String contentTxt = FileUtil.readFileToString(path);
                // An empty file leaves contents as they were, without clearing them.
                if (contentTxt.length() > 0) {
                    JSONArray jsonArray = new JSONArray(contentTxt);
                    Item resultItem = ResponseParser.parseResponse(new StoryContentParser(),
                            jsonArray);
                    if (resultItem != null) {
                        // 获取内容数据
                        if (resultItem instanceof ItemList) {
                            // Only a list result is used; a single non-list item leaves contents
                            // unchanged.
                            ItemList items = (ItemList) resultItem;
                            viewInfo.contents.clear();
                            final int nCount = items.size();
                            for (int i = 0; i < nCount; ++i) {
                                // Each element is cast to StoryContent; any other type throws
                                // ClassCastException, which ends in cleared contents.
                                StoryContent itemTemp = (StoryContent) items.get(i);
                                // For "text" blocks, the summary is wrapped into display lines
                                // that are stored in images.
                                if ("text".equals(itemTemp.title)) {
                                    itemTemp.images = wrapText(itemTemp.summary);
                                }
                                viewInfo.contents.add(itemTemp);
                                Logger.logDebug("ContentView", "updateContentInfo height :"
                                        + itemTemp.commentCount);
                                Logger
                                        .logDebug("ContentView", "updateContentInfo width :"
                                                + itemTemp.likeCount);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            viewInfo.contents.clear();
        }
    }

    /**
     * Splits the title on a literal "|", so "A|B" gives ["A","B"]. A null title throws inside
     * split and ends as an empty array, so authors is never null afterwards.
     */
    private static void splitAuthors(ViewMusicDataInfo viewInfo) {
        try {
            viewInfo.authors = StringUtil.split(viewInfo.storyTitle, "|");
        } catch (Exception e) {
            viewInfo.authors = null;
        }
        if (viewInfo.authors == null)
            viewInfo.authors = new String[0];
    }

    /**
     * 换行
     */
    private static String[] wrapText(String content) {

        // Breaks content into lines by adding up each character's measured width and starting a
        // new line when the next character would pass the available width. The final partial line
        // is always added, so empty content gives one empty string.
        ArrayList<String> wrappedLines = new ArrayList<String>();
        Paint textPaint = StoryTextView.textPaint;
        // The width measured by StoryTextView is used when it is positive; otherwise the screen
        // fallback below applies.
        float textMetricsWidth = StoryTextView.textWidth;
        // With no measured width, falls back to screen width minus twice the story padding, e.g.
        // 720 - 2 * 20 = 680 px.
        if (textMetricsWidth <= 0) {
            // The screen size is read once and cached in PlaybackCore, with width in mediaIndex
            // and height in subCount; later calls reuse the cached width.
            if (PlaybackCore.getInstance().mediaIndex <= 0) {
                Display display = ((WindowManager) ResUtil.getAppContext().getSystemService(
                        Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                PlaybackCore.getInstance().mediaIndex = dm.widthPixels;
                PlaybackCore.getInstance().subCount = dm.heightPixels;
                Logger.logWarning("LogoActivity", "dm.widthPixels:" + dm.widthPixels);
                Logger.logWarning("LogoActivity", "dm.heightPixels:" + dm.heightPixels);
            }
            textMetricsWidth = PlaybackCore.getInstance().mediaIndex
                    - (int) ResUtil.getAppContext().getResources().getDimension(
                            R.dimen.read_story_padding)
                    * 2;
        }

        int next = 0;
        float width = 0f;
        for (int i = 0, count = content.length(); i < count; i++) {
            float textRectSize = (float) textPaint.measureText(String.valueOf(content
                    .charAt(i)));
            // A character that overflows starts the next line and seeds its width. With a limit of
            // 100 and characters 40 wide, the third character opens line two at width 40.
            if (width + textRectSize > textMetricsWidth) {
                wrappedLines.add(content.substring(next, i));
                next = i;
                width = textRectSize;
            } else {
                width += textRectSize;
            }
        }
        wrappedLines.add(content.substring(next));
        // 得到所需的换行
        return wrappedLines.toArray(new String[0]);
    }
}
