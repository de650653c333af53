/*
 * Holds one track's fields and moves them between forms: a Parcel, another PlayerMusicInfo, a
 * server SectionInfo and a MusicInfoEntity. Each fill method writes into the object it is given
 * instead of building a new one, so fields it does not set keep their earlier values. Only
 * fillFromSection picks sourceType itself; the other conversions copy it.
 */
package com.torvivia.qms.fm.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvivia.net.json.objects.SectionInfo;
import com.torvivia.net.json.objects.VideoInfo;
import com.torvivia.qms.fm.entity.MusicInfoEntity;

/**
 * One playlist entry of the player service. sourceType 0 plays the downloaded localPath, 1 streams
 * playUrl. Parcelled field by field in declaration order; readFromParcel must keep that order.
 */
public class PlayerMusicInfo implements Parcelable {

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<PlayerMusicInfo> CREATOR = new PlayerMusicInfoCreator();

	public int musicId;
	public int sourceType;
	/** Song length as the server gives it. */
	public int duration;
	public String title;
	public String artist;
	public String albumName;
	public String description;
	public String coverPath;
	/** Lyric location: a URL ("http://...") or a local file. */
	public String lrcPath;
	/** The high-quality music URL, which the network engine plays. */
	public String playUrl;
	/**
	 * The low-quality URL; MusicInfoEntity has no place for it, so conversions to and from the
	 * entity leave it out.
	 */
	public String lowUri;
	public String localPath;

	public PlayerMusicInfo() {
	}

	public PlayerMusicInfo(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(musicId);
		dest.writeInt(sourceType);
		dest.writeInt(duration);
		dest.writeString(title);
		dest.writeString(artist);
		dest.writeString(albumName);
		dest.writeString(description);
		dest.writeString(coverPath);
		dest.writeString(lrcPath);
		dest.writeString(playUrl);
		dest.writeString(lowUri);
		dest.writeString(localPath);
	}

	public void readFromParcel(Parcel source) {
		musicId = source.readInt();
		sourceType = source.readInt();
		duration = source.readInt();
		title = source.readString();
		artist = source.readString();
		albumName = source.readString();
		description = source.readString();
		coverPath = source.readString();
		lrcPath = source.readString();
		playUrl = source.readString();
		lowUri = source.readString();
		localPath = source.readString();
	}

	/**
	 * Copies every field from src to dst; both must be non-null.
	 */
	public static void copy(PlayerMusicInfo dst, PlayerMusicInfo src) {
		// A shallow copy: dst ends up sharing src's strings, which changes nothing in use because
		// strings cannot be modified.
		dst.musicId = src.musicId;
		dst.sourceType = src.sourceType;
		dst.duration = src.duration;
		dst.title = src.title;
		dst.artist = src.artist;
		dst.albumName = src.albumName;
		dst.description = src.description;
		dst.coverPath = src.coverPath;
		dst.lrcPath = src.lrcPath;
		dst.playUrl = src.playUrl;
		dst.lowUri = src.lowUri;
		dst.localPath = src.localPath;
	}

	/**
	 * Fills info from a music reply (MusicParser, or StoryCacheLoader from the cached XML): labels
	 * hold the high and low URLs, author the lyric, image the album name and cover, videos the
	 * artists (joined with ","). Parts the reply lacks leave their fields as they were. A null
	 * section does nothing.
	 */
	public static void fillFromSection(PlayerMusicInfo info, SectionInfo section) {
		if (section == null)
			return;
		// The id, length and title are set even when every optional part below is null.
		info.musicId = section.id;
		// Every server reply becomes a stream entry, whatever sourceType the info held before.
		info.sourceType = 1;
		info.duration = section.duration;
		info.title = section.title;
		// Missing labels leave both URLs as they were; present labels overwrite both, even with
		// null.
		if (section.labels != null) {
			info.playUrl = section.labels.first;
			info.lowUri = section.labels.second;
		}
		if (section.author != null)
			info.lrcPath = section.author.avatarUrl;
		if (section.image != null) {
			info.albumName = section.image.url;
			info.coverPath = section.image.thumbUrl;
		}
		// Titles are joined in list order: videos titled "A" and "B" give "A,B", and an empty list
		// gives an empty artist string.
		if (section.videos != null) {
			StringBuilder artists = new StringBuilder();
			for (VideoInfo artist : section.videos) {
				if (artists.length() > 0)
					artists.append(",");
				artists.append(artist.title);
			}
			info.artist = artists.toString();
		}
	}

	/**
	 * Entity to player entry; entity.filePath is the music file's location, that is playUrl.
	 */
	public static void fillFromEntity(PlayerMusicInfo info, MusicInfoEntity entity) {
		info.musicId = entity.id;
		info.sourceType = entity.sourceType;
		info.duration = entity.duration;
		info.title = entity.title;
		info.artist = entity.artist;
		info.albumName = entity.album;
		info.description = entity.description;
		info.coverPath = entity.coverPath;
		info.lrcPath = entity.lrcPath;
		// filePath feeds playUrl, the high-quality URL the network engine plays.
		info.playUrl = entity.filePath;
		info.localPath = entity.localPath;
	}

	public static void fillEntity(MusicInfoEntity entity, PlayerMusicInfo info) {
		entity.id = info.musicId;
		entity.sourceType = info.sourceType;
		entity.duration = info.duration;
		entity.title = info.title;
		entity.artist = info.artist;
		entity.album = info.albumName;
		entity.description = info.description;
		entity.coverPath = info.coverPath;
		entity.lrcPath = info.lrcPath;
		// The reverse mapping sends playUrl back into filePath, so a round trip through the entity
		// keeps every field except lowUri.
		entity.filePath = info.playUrl;
		entity.localPath = info.localPath;
	}
}
