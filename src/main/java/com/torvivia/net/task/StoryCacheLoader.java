/*
 * Resolves a story by id, preferring the XML file cached under FileUtil.musicContentDir and
 * falling back to a server request. The cached album fields are copied into a SectionInfo, so
 * callers receive an Item from either source, or null when both fail.
 */
package com.torvivia.net.task;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.ImageInfo;
import com.torvivia.net.json.objects.SectionInfo;
import com.torvivia.net.json.objects.TextPair;
import com.torvivia.net.json.objects.UserBrief;
import com.torvivia.net.json.objects.VideoInfo;
import com.torvivia.qms.fm.util.AlbumInfo;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.XmlStoryCodec;

public class StoryCacheLoader {
    public static Item loadStory(int storyId) {
        // Prefer the locally cached XML, fall back to the server
        AlbumInfo album = XmlStoryCodec.parseAlbum(FileUtil.createFilePath(FileUtil.musicContentDir, storyId, ".xml"));
        Item result = null;
        // A null album, or a musicId of 0 or less, counts as no cache.
        if (album != null && album.musicId > 0) {
            result = parseCachedStory(storyId, album);
        }
        // parseCachedStory never returns null, so the server is asked only when the cache was
        // unusable.
        if (result == null) {
            try {
                result = ApiManager.getInstance().getMusic(storyId);
            }
            catch (Exception e) {
                // a failed request leaves the result null
            }
        }

        return result;
    }

    /**
     * Maps album fields onto story fields as written: songName to title, albumName and imageUrl to
     * the image URLs, lrcUrl to the author avatar, artistName to a single video's title, and the
     * two quality URLs to the labels pair.
     */
    private static SectionInfo parseCachedStory(int id, AlbumInfo album) {
        SectionInfo story = new SectionInfo();

        if (story != null && album != null) {
            try {
                story.id = id;
                story.title = album.songName;
                story.image = new ImageInfo();
                story.image.url = album.albumName;
                story.image.thumbUrl = album.imageUrl;
                story.author = new UserBrief();
                story.author.avatarUrl = album.lrcUrl;
                story.videos = new ItemList<VideoInfo>();
                VideoInfo section = new VideoInfo();
                section.title = album.artistName;
                story.videos.add(section);
                story.labels = new TextPair();
                story.labels.second = StringUtil.toNonNull(album.lowQualityUrl);
                story.labels.first = StringUtil.toNonNull(album.highQualityUrl);
            }
            catch (Exception e) {
                // An exception during the copy still returns the story, with the fields set so
                // far.
                e.printStackTrace();
            }
        }

        return story;
    }
}
