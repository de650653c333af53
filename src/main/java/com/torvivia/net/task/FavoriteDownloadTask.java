/*
 * Downloads, off the main thread, every local resource a favourite story needs for offline use,
 * then records whether the set is complete. downloadResources fetches in turn the story XML, story
 * text, song XML, lyric, MP3, cover image and each image named in the story text. It skips any
 * file already non-empty and writes downloads to a .dwl temp file before moving them into place.
 * It then saves the updated FavoriteInfo, sets downState 1 or 0 in the DAO and PlaybackCore
 * according to isFullyCached, and sends the outcome with the story id. isFullyCached, which
 * FavoriteAddTask also calls, checks the same paths plus hasCachedImages.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.database.dao.FavoriteStorySQLiteDAO;
import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.http.ResponseParser;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.SectionInfo;
import com.torvivia.net.json.objects.StoryContent;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.json.parser.StoryContentParser;
import com.torvivia.net.upload.DownloadUtil;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.player.PlayerMusicInfo;
import com.torvivia.qms.fm.util.AlbumInfo;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.ContentInfo;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Md5Util;
import com.torvivia.qms.fm.util.MusicViewLoader;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;
import com.torvivia.qms.fm.util.XmlStoryCodec;

import org.json.JSONArray;

import java.io.File;
import java.io.IOException;

public class FavoriteDownloadTask extends BaseAsyncTask {

    public FavoriteDownloadTask(MessageCallback listener) {
        super.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return downloadResources(params);
    }

    protected Item downloadResources(Object... params) {
        // params[0] must be a FavoriteInfo. A null argument sends no message, and the method
        // returns null in every case.
        FavoriteInfo info = (FavoriteInfo) params[0];
        if (info != null) {
            String storyXmlLocalUri = FileUtil.createFilePath(FileUtil.contentDir, info.storyId, ".xml");
            // The story XML is not downloaded; it is rebuilt from the StoryItem2 returned by the
            // API, through MusicViewLoader and XmlStoryCodec.
            if (!FileUtil.isFileNonEmpty(storyXmlLocalUri)) {
                Item resp = ApiManager.getInstance().getStory(info.storyId);
                if (resp instanceof StoryItem2) {
                    ViewMusicDataInfo vmdi = MusicViewLoader.toViewInfo((StoryItem2) resp);
                    if (vmdi != null) {
                        ContentInfo ci = new ContentInfo();
                        ci.title = vmdi.storyTitle;
                        ci.user = vmdi.author;
                        ci.date = vmdi.date;
                        ci.userStyle = vmdi.userGender;
                        ci.userFaceUri = vmdi.avatar;
                        ci.storyCoverUri = vmdi.storyCoverUri;
                        ci.textUri = vmdi.storyContentUri;
                        ci.contentId = vmdi.storyId;
                        ci.musicId = vmdi.musicId;
                        ci.tags = vmdi.tags;
                        ci.description = vmdi.description;
                        String storyXmlStr = XmlStoryCodec.contentToXml(ci);
                        // The file is checked again just before writing, so a file that became
                        // non-empty while the request ran is left as it is. An empty XML string
                        // writes nothing.
                        if (storyXmlStr.length() > 0 && !FileUtil.isFileNonEmpty(storyXmlLocalUri)) {
                            FileUtil.writeStringToFile(storyXmlLocalUri, storyXmlStr);
                        }
                    }
                }
            }
            // Each resource is downloaded to a ".dwl" temp file and moved into place once complete
            String storyTxtLocalUri = FileUtil.createFilePath(FileUtil.contentDir, info.storyId, ".txt");
            if (!FileUtil.isFileNonEmpty(storyTxtLocalUri)) {
                String tmpTxtFile = storyTxtLocalUri + ".dwl";
                // Any existing .dwl file is deleted first, so a leftover partial file is not
                // reused.
                FileUtil.deleteFile(tmpTxtFile);
                if (DownloadUtil.download(context, info.storyContentUri, tmpTxtFile, null) && !FileUtil.isFileNonEmpty(storyTxtLocalUri)) {
                    // moveFile is called with the final path first and the temp file second.
                    FileUtil.moveFile(storyTxtLocalUri, tmpTxtFile);
                }
            }

            // Fetching the song XML also refreshes the music and lyric fields of info from the
            // server's SectionInfo, and the lyric and MP3 steps below read those fields.
            String songXmlLocalUri = FileUtil.createFilePath(FileUtil.musicContentDir, info.musicId, ".xml");
            if (!FileUtil.isFileNonEmpty(songXmlLocalUri)) {
                PlayerMusicInfo pmi = new PlayerMusicInfo();
                Item resp = ApiManager.getInstance().getMusic(info.musicId);
                if (resp instanceof SectionInfo) {
                    PlayerMusicInfo.fillFromSection(pmi, (SectionInfo) resp);
                    if (pmi != null) {
                        AlbumInfo ai = new AlbumInfo();
                        ai.musicId = pmi.musicId;
                        ai.albumName = StringUtil.toNonNull(pmi.albumName);
                        ai.artistName = StringUtil.toNonNull(pmi.artist);
                        ai.songName = StringUtil.toNonNull(pmi.title);
                        ai.highQualityUrl = StringUtil.toNonNull(pmi.playUrl);
                        ai.lowQualityUrl = StringUtil.toNonNull(pmi.lowUri);
                        ai.lrcUrl = StringUtil.toNonNull(pmi.lrcPath);
                        ai.imageUrl = StringUtil.toNonNull(pmi.coverPath);
                        ai.description = pmi.description;
                        String songXmlStr = XmlStoryCodec.albumToXml(ai);
                        if (songXmlStr.length() > 0 && !FileUtil.isFileNonEmpty(songXmlLocalUri)) {
                            FileUtil.writeStringToFile(songXmlLocalUri, songXmlStr);
                        }
                        // These fields are overwritten even when the XML write is skipped, and the
                        // DAO update at the end saves them.
                        info.musicName = StringUtil.toNonNull(pmi.title);
                        info.musicHighUri = StringUtil.toNonNull(pmi.playUrl);
                        info.musicLowUri = StringUtil.toNonNull(pmi.lowUri);
                        info.lyricUri = StringUtil.toNonNull(pmi.lrcPath);
                        info.albumCoverUri = StringUtil.toNonNull(pmi.coverPath);
                    }
                }
            }

            // Lyric files are named by the MD5 hex of the lyric URL, so a different URL maps to a
            // different file.
            String lyricLocalUri = FileUtil.createFilePath(FileUtil.lyricsDir, Md5Util.md5Hex(info.lyricUri), ".lrc");
            if (!FileUtil.isFileNonEmpty(lyricLocalUri)) {
                String tmpFile = lyricLocalUri + ".dwl";
                FileUtil.deleteFile(tmpFile);
                String lyricUri = info.lyricUri;
                // When info has no lyric URL, the URL is taken from the song XML cached above, and
                // the local and temp paths are recomputed from it.
                if (StringUtil.isBlank(lyricUri)) {
                    String xmlLocalUri = FileUtil.createFilePath(FileUtil.musicContentDir, info.musicId, ".xml");
                    AlbumInfo ai = XmlStoryCodec.parseAlbum(xmlLocalUri);
                    if (ai != null) {
                        lyricUri = ai.lrcUrl;
                        info.lyricUri = lyricUri;
                        lyricLocalUri = FileUtil.createFilePath(FileUtil.lyricsDir, Md5Util.md5Hex(lyricUri), ".lrc");
                        tmpFile = lyricLocalUri + ".dwl";
                        FileUtil.deleteFile(tmpFile);
                    }
                }
                // Nothing is downloaded when no lyric URL is found, even after the song XML
                // fallback.
                if (!StringUtil.isBlank(info.lyricUri) && DownloadUtil.download(context, lyricUri, tmpFile, null) && !FileUtil.isFileNonEmpty(lyricLocalUri)) {
                    FileUtil.moveFile(lyricLocalUri, tmpFile);
                }
            }

            // The MP3 name joins the music name and id; for example, name Rain and id 7 give
            // Rain_7.mp3 in musicDir. isWithinDir rejects a name whose path resolves outside
            // musicDir, such as one containing ../, and the download is then skipped.
            String musicLocalUri = FileUtil.musicDir + info.musicName + "_" + info.musicId + ".mp3";
            if (isWithinDir(String.valueOf(FileUtil.musicDir), musicLocalUri) && !FileUtil.isFileNonEmpty(musicLocalUri)) {
                String tmpFile = musicLocalUri + ".dwl";
                FileUtil.deleteFile(tmpFile);
                String musicUri = info.musicHighUri;
                // A blank high-quality URL falls back to the song XML's highQualityUrl, which is
                // also stored on info.
                if (StringUtil.isBlank(musicUri)) {
                    String xmlLocalUri = FileUtil.createFilePath(FileUtil.musicContentDir, info.musicId, ".xml");
                    AlbumInfo ai = XmlStoryCodec.parseAlbum(xmlLocalUri);
                    if (ai != null) {
                        musicUri = ai.highQualityUrl;
                        info.musicHighUri = musicUri;
                    }
                }
                if (DownloadUtil.download(context, musicUri, tmpFile, null) && !FileUtil.isFileNonEmpty(musicLocalUri)) {
                    FileUtil.moveFile(musicLocalUri, tmpFile);
                }
            }

            String cvImageUri = info.storyCoverUri;
            cvImageUri = BitmapUtil.resolveImageUrl(cvImageUri);
            // Cover images are cached in cacheDir under the MD5 hex of the resolved URL, with no
            // extension.
            String storyCoverLocalUri = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(cvImageUri), "");
            if (!FileUtil.isFileNonEmpty(storyCoverLocalUri)) {
                String tmpFile = storyCoverLocalUri + ".dwl";
                FileUtil.deleteFile(tmpFile);
                if (DownloadUtil.download(null, cvImageUri, tmpFile, null) && !FileUtil.isFileNonEmpty(storyCoverLocalUri)) {
                    FileUtil.moveFile(storyCoverLocalUri, tmpFile);
                }
            }

            // Parses the cached story text as a JSON array of StoryContent entries and downloads
            // the image of each entry titled image, using its summary as the URL. Any read or
            // parse failure is swallowed, so the final state update still runs.
            try {
                String storyTxtLocalUri2 = FileUtil.createFilePath(FileUtil.contentDir, info.storyId, ".txt");
                String str = FileUtil.readFileToString(storyTxtLocalUri2);
                if (str.length() > 0) {
                    JSONArray jsonArr = new JSONArray(str);
                    Item tmpResp = ResponseParser.parseResponse(new StoryContentParser(), jsonArr);
                    if (tmpResp != null) {
                        if (tmpResp instanceof ItemList<?>) {
                            ItemList<StoryContent> storyContent = (ItemList<StoryContent>) tmpResp;
                            int len = storyContent.size();
                            for (int i = 0; i < len; i++) {
                                StoryContent sc = storyContent.get(i);
                                if ("image".equals(sc.title)) {
                                    cvImageUri = BitmapUtil.resolveImageUrl(sc.summary);
                                    String coverLocalUri = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(cvImageUri), "");
                                    if (!FileUtil.isFileNonEmpty(coverLocalUri)) {
                                        String tmpFile = coverLocalUri + ".dwl";
                                        FileUtil.deleteFile(tmpFile);
                                        if (DownloadUtil.download(null, cvImageUri, tmpFile, null) && !FileUtil.isFileNonEmpty(coverLocalUri)) {
                                            FileUtil.moveFile(coverLocalUri, tmpFile);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // The info is saved with the URLs filled in above before downState is set.
            FavoriteStorySQLiteDAO.update(info.storyId, info);
            // The outcome is judged from the files on disk, not from the individual download
            // results, so a resource cached earlier counts as done.
            if (FavoriteDownloadTask.isFullyCached(info)) {
                FavoriteStorySQLiteDAO.update(info.storyId, 1);
                PlaybackCore.getInstance().setFavoriteDownState(info.storyId, 1);
                sendResultMessage(0, info.storyId);
            } else {
                FavoriteStorySQLiteDAO.update(info.storyId, 0);
                PlaybackCore.getInstance().setFavoriteDownState(info.storyId, 0);
                sendResultMessage(-1, info.storyId);
            }
        }
        return null;
    }

    /**
     * arg1 is 0 when the story is fully cached and -1 otherwise, and arg2 is the story id. No
     * message is sent when there is no listener.
     */
    private void sendResultMessage(int error_code, int storyId) {
        if (listener != null) {
            Message msg = new Message();
            msg.what = 241;
            msg.arg1 = error_code;
            msg.arg2 = storyId;
            listener.onMessage(msg);
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the prefix
     * test. The separator is appended so that a sibling such as music2 does not match a base of
     * music. Any IOException gives false.
     */
    private static boolean isWithinDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns false for null info or for any image entry whose cached file is missing or empty. It
     * returns true when the story text cannot be read or parsed, when it has no entry titled
     * image, or when every such image is cached.
     */
    private static boolean hasCachedImages(FavoriteInfo favoriteInfo) {
        boolean result = false;
        if (favoriteInfo != null) {
            result = true;
            String storyTxtLocalUri2 = FileUtil.createFilePath(FileUtil.contentDir, favoriteInfo.storyId, ".txt");
            try {
                String str = FileUtil.readFileToString(storyTxtLocalUri2);
                if (str.length() > 0) {
                    JSONArray jsonArr = new JSONArray(str);
                    Item tmpResp = ResponseParser.parseResponse(new StoryContentParser(), jsonArr);
                    if (tmpResp != null) {
                        if (tmpResp instanceof ItemList<?>) {
                            ItemList<StoryContent> storyContent = (ItemList<StoryContent>) tmpResp;
                            int len = storyContent.size();
                            String imgUri = null;
                            for (int i = 0; i < len; i++) {
                                StoryContent sc = storyContent.get(i);
                                if ("image".equals(sc.title)) {
                                    imgUri = BitmapUtil.resolveImageUrl(sc.summary);
                                    String localUri = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(imgUri), "");
                                    if (!FileUtil.isFileNonEmpty(localUri)) {
                                        result = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {}
        }
        return result;
    }

    /**
     * For non-null info, result starts true and each failed check sets it false; every check runs
     * even after one has failed. A blank lyric URL is not required, but a blank resolved cover URL
     * marks the story incomplete. Null info gives false.
     */
    public static boolean isFullyCached(FavoriteInfo info) {
        boolean result = false;
        if (info != null) {
            result = true;
            String currentLocalUri = null;

            String storyXmlLocalUri = FileUtil.createFilePath(FileUtil.contentDir, info.storyId, ".xml");
            if (!FileUtil.isFileNonEmpty(storyXmlLocalUri)) {
                result = false;
            }

            String storyTxtLocalUri = FileUtil.createFilePath(FileUtil.contentDir, info.storyId, ".txt");
            if (!FileUtil.isFileNonEmpty(storyTxtLocalUri)) {
                result = false;
            }

            String songXmlLocalUri = FileUtil.createFilePath(FileUtil.musicContentDir, info.musicId, ".xml");
            if (!FileUtil.isFileNonEmpty(songXmlLocalUri)) {
                result = false;
            }

            String lyricLocalUri = null;
            if (!StringUtil.isBlank(info.lyricUri)) {
                lyricLocalUri = FileUtil.createFilePath(FileUtil.lyricsDir, Md5Util.md5Hex(info.lyricUri), ".lrc");
                if (!FileUtil.isFileNonEmpty(lyricLocalUri)) {
                    result = false;
                }
            }

            String musicLocalUri = FileUtil.musicDir + info.musicName + "_" + info.musicId + ".mp3";
            // Uses the same name and containment rule as the MP3 download, so a path outside
            // musicDir never counts as cached.
            if (!isWithinDir(String.valueOf(FileUtil.musicDir), musicLocalUri) || !FileUtil.isFileNonEmpty(musicLocalUri)) {
                result = false;
            }

            String cvImageUri = info.storyCoverUri;
            cvImageUri = BitmapUtil.resolveImageUrl(cvImageUri);
            if (!StringUtil.isBlank(cvImageUri)) {
                currentLocalUri = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(cvImageUri), "");
                if (!FileUtil.isFileNonEmpty(currentLocalUri)) {
                    result = false;
                }
            } else {
                result = false;
            }

            if (!hasCachedImages(info)) {
                result = false;
            }
        }
        return result;
    }
}
