/*
 * Converts AlbumInfo and ContentInfo records to XML strings and reads them back from XML files.
 * Each writer emits a root element wrapping one same-named child that carries every field as an
 * attribute. Each reader walks the root's children, takes the first element with that name and
 * copies the attributes it recognises, so attributes on the root itself are ignored. Writers
 * return "" and readers return null on any exception, and parseAlbum also rejects records whose
 * key fields are empty.
 */
package com.torvivia.qms.fm.util;

import android.util.Xml;

import java.io.File;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public class XmlStoryCodec {
	/**
	 * Output has the shape <Album><Album ArtistName=... MusicID=.../></Album> after the XML
	 * declaration, with numeric fields written through String.valueOf.
	 */
	public static String albumToXml(AlbumInfo albumInfo) {
		String strXml = "";
		try {
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);

			// The second argument marks the document as standalone in the declaration.
			serializer.startDocument("UTF-8", Boolean.valueOf(true));
			serializer.startTag("", "Album");

			// The inner element holds the data; parseAlbum reads only children of the root, so
			// dropping either level breaks reading the result back.
			serializer.startTag("", "Album");
			serializer.attribute("", "ArtistName", albumInfo.artistName);
			serializer.attribute("", "AlbumName", albumInfo.albumName);
			serializer.attribute("", "SongName", albumInfo.songName);
			serializer.attribute("", "HighQualityUrl",
					albumInfo.highQualityUrl);
			serializer.attribute("", "LowQualityUrl", albumInfo.lowQualityUrl);
			serializer.attribute("", "LrcUrl", albumInfo.lrcUrl);
			serializer.attribute("", "ImageUrl", albumInfo.imageUrl);
			serializer.attribute("", "SongDuration",
					String.valueOf(albumInfo.songDuration));
			serializer.attribute("", "StoryID",
					String.valueOf(albumInfo.storyId));
			serializer.attribute("", "MusicID",
					String.valueOf(albumInfo.musicId));
			serializer.endTag("", "Album");

			serializer.endTag("", "Album");
			serializer.endDocument();

			// Any exception thrown above skips this assignment and leaves "" as the result.
			strXml = writer.toString();
		} catch (Exception e) {
		}

		return strXml;
	}

	/**
	 * Returns null for a path that is not an existing regular file, for a parse error, for a
	 * non-numeric number attribute, or when a required field is empty.
	 */
	public static AlbumInfo parseAlbum(String path) {
		AlbumInfo albumInfo = null;
		try {
			File f = new File(path);
			if (!f.exists() || !f.isFile())
				return null;

			albumInfo = new AlbumInfo();
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			org.w3c.dom.Document document = db.parse(f);
			Element root = document.getDocumentElement();

			NodeList nodelst = root.getChildNodes();
			// Text and whitespace nodes between elements are named #text and fail the name test,
			// so they are skipped.
			for (int i = 0; i < nodelst.getLength(); ++i) {
				Node node = nodelst.item(i);

				if (node.getNodeName().equals("Album")) {
					NamedNodeMap attrs = node.getAttributes();
					if (attrs != null) {
						for (int n = 0; n < attrs.getLength(); ++n) {
							Node attr = attrs.item(n);
							// Unknown attributes are ignored and absent ones leave the AlbumInfo
							// default in place; string values pass through StringUtil.toNonNull.
							if (attr.getNodeName().equals("ArtistName"))
								albumInfo.artistName = StringUtil
										.toNonNull(attr.getNodeValue());
							else if (attr.getNodeName().equals("AlbumName"))
								albumInfo.albumName = StringUtil
										.toNonNull(attr.getNodeValue());
							else if (attr.getNodeName().equals("SongName"))
								albumInfo.songName = StringUtil
										.toNonNull(attr.getNodeValue());
							else if (attr.getNodeName()
									.equals("HighQualityUrl"))
								albumInfo.highQualityUrl = StringUtil
										.toNonNull(attr.getNodeValue());
							else if (attr.getNodeName().equals("LowQualityUrl"))
								albumInfo.lowQualityUrl = StringUtil
										.toNonNull(attr.getNodeValue());
							else if (attr.getNodeName().equals("LrcUrl"))
								albumInfo.lrcUrl = StringUtil.toNonNull(attr
										.getNodeValue());
							else if (attr.getNodeName().equals("ImageUrl"))
								albumInfo.imageUrl = StringUtil.toNonNull(attr
										.getNodeValue());
							else if (attr.getNodeName().equals("SongDuration"))
								albumInfo.songDuration = Integer
										.parseInt(attr.getNodeValue());
							else if (attr.getNodeName().equals("StoryID")) {
								// Negative ids are clamped to 0, for example StoryID="-3" gives 0,
								// while SongDuration gets no clamp. A non-numeric value such as
								// "12a" makes parseInt throw, so the whole result becomes null.
								albumInfo.storyId = Integer.parseInt(attr
										.getNodeValue());
								if (albumInfo.storyId < 0)
									albumInfo.storyId = 0;
							} else if (attr.getNodeName().equals("MusicID")) {
								albumInfo.musicId = Integer.parseInt(attr
										.getNodeValue());
								if (albumInfo.musicId < 0)
									albumInfo.musicId = 0;
							}
						}
					}
					// Only the first Album child is read; later ones are ignored.
					break;
				}
			}

			// ArtistName, AlbumName, HighQualityUrl and LowQualityUrl must all be non-empty;
			// SongName, LrcUrl and ImageUrl may be empty.
			if (albumInfo.artistName.length() == 0
					|| albumInfo.albumName.length() == 0
					|| albumInfo.highQualityUrl.length() == 0
					|| albumInfo.lowQualityUrl.length() == 0)
				return null;
		} catch (Exception e) {
			albumInfo = null;
		}

		return albumInfo;
	}

	/**
	 * Same wrapper shape as albumToXml with a Content element; the mixed-case names hasTop,
	 * Userid, author, province and city must match parseContent exactly.
	 */
	public static String contentToXml(ContentInfo contentInfo) {
		String strXml = "";
		try {
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);

			serializer.startDocument("UTF-8", Boolean.valueOf(true));
			serializer.startTag("", "Content");

			serializer.startTag("", "Content");
			serializer.attribute("", "Title", contentInfo.title);
			serializer.attribute("", "User", contentInfo.user);
			serializer.attribute("", "UserFaceUri", contentInfo.userFaceUri);
			serializer
					.attribute("", "StoryCoverUri", contentInfo.storyCoverUri);
			serializer.attribute("", "TextUri", contentInfo.textUri);
			serializer.attribute("", "ContentID",
					String.valueOf(contentInfo.contentId));
			serializer.attribute("", "MusicID",
					String.valueOf(contentInfo.musicId));
			serializer.attribute("", "Date", contentInfo.date);
			serializer.attribute("", "UserStyle",
					String.valueOf(contentInfo.userStyle));
			serializer.attribute("", "Text", contentInfo.text);
			serializer.attribute("", "Comment",
					String.valueOf(contentInfo.comment));
			serializer.attribute("", "Like", String.valueOf(contentInfo.like));
			serializer.attribute("", "hasTop",
					String.valueOf(contentInfo.hasTop));
			serializer.attribute("", "Userid",
					String.valueOf(contentInfo.userId));
			serializer.attribute("", "author",
					String.valueOf(contentInfo.author));
			serializer.attribute("", "province",contentInfo.province);
			serializer.attribute("", "city",contentInfo.city);
			serializer.endTag("", "Content");

			serializer.endTag("", "Content");
			serializer.endDocument();

			strXml = writer.toString();
		} catch (Exception e) {
		}

		return strXml;
	}

	/**
	 * Unlike parseAlbum it checks no required fields, so a file whose root has no Content child
	 * still yields a ContentInfo holding only its defaults; null comes back for a missing or
	 * non-regular file or for any exception, which is logged.
	 */
	public static ContentInfo parseContent(String path) {
		ContentInfo contentInfo = null;
		try {
			File f = new File(path);

			if (!f.exists() || !f.isFile()) {
				Logger.logDebug("GetStoryDataByIdAsyncTask",
						"file.exists() && file.isFile() !@!");
				return null;
			}

			contentInfo = new ContentInfo();
			Logger.logDebug("GetStoryDataByIdAsyncTask",
					"getContentInfo contentInfo = new ContentInfo()");
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			org.w3c.dom.Document document = db.parse(f);
			Element root = document.getDocumentElement();

			NodeList nodelst = root.getChildNodes();
			for (int i = 0; i < nodelst.getLength(); ++i) {
				Node node = nodelst.item(i);

				// Only the first Content child among the root's children is read.
				if (node.getNodeName().equals("Content")) {
					NamedNodeMap attrs = node.getAttributes();
					if (attrs != null) {
						for (int n = 0; n < attrs.getLength(); ++n) {
							Node attr = attrs.item(n);
							// Boolean.parseBoolean never throws: only a case-insensitive "true"
							// sets hasTop and any other text gives false. Integer.valueOf on
							// non-numeric text throws, making the whole result null.
							if (attr.getNodeName().equals("Title"))
								contentInfo.title = StringUtil
										.toNonNull(attr.getNodeValue());
							else if (attr.getNodeName().equals("User"))
								contentInfo.user = StringUtil.toNonNull(attr
										.getNodeValue());
							else if (attr.getNodeName().equals("Date"))
								contentInfo.date = StringUtil.toNonNull(attr
										.getNodeValue());
							else if (attr.getNodeName().equals("UserStyle")) {
								// Negative UserStyle, Comment, Like, ContentID and MusicID values
								// become 0, for example Like="-1" gives 0.
								contentInfo.userStyle = Integer.valueOf(attr
										.getNodeValue());
								if (contentInfo.userStyle < 0)
									contentInfo.userStyle = 0;
							} else if (attr.getNodeName().equals("Text"))
								contentInfo.text = StringUtil.toNonNull(attr
										.getNodeValue());
							else if (attr.getNodeName().equals("Comment")) {
								contentInfo.comment = Integer.valueOf(attr
										.getNodeValue());
								if (contentInfo.comment < 0)
									contentInfo.comment = 0;
							} else if (attr.getNodeName().equals("Like")) {
								contentInfo.like = Integer.valueOf(attr
										.getNodeValue());
								if (contentInfo.like < 0)
									contentInfo.like = 0;
							} else if (attr.getNodeName().equals("hasTop"))
								contentInfo.hasTop = Boolean.parseBoolean(attr
										.getNodeValue());
							else if (attr.getNodeName().equals("UserFaceUri"))
								contentInfo.userFaceUri = StringUtil
										.toNonNull(attr.getNodeValue());
							else if (attr.getNodeName().equals("StoryCoverUri"))
								contentInfo.storyCoverUri = StringUtil
										.toNonNull(attr.getNodeValue());
							else if (attr.getNodeName().equals("TextUri"))
								contentInfo.textUri = StringUtil
										.toNonNull(attr.getNodeValue());
							else if (attr.getNodeName().equals("ContentID")) {
								contentInfo.contentId = Integer.valueOf(attr
										.getNodeValue());
								if (contentInfo.contentId < 0)
									contentInfo.contentId = 0;
							} else if (attr.getNodeName().equals("MusicID")) {
								contentInfo.musicId = Integer.valueOf(attr
										.getNodeValue());
								if (contentInfo.musicId < 0)
									contentInfo.musicId = 0;
							} else if (attr.getNodeName().equals("city")) {
								contentInfo.city = StringUtil
										.toNonNull(attr.getNodeValue());
							} else if (attr.getNodeName().equals("author")) {
								// author and Userid are not clamped, so a value of -1 is stored as
								// -1.
								contentInfo.author = Integer.valueOf(attr.getNodeValue());
							} else if (attr.getNodeName().equals("province")) {
								contentInfo.province = StringUtil
										.toNonNull(attr.getNodeValue());
							} else if (attr.getNodeName().equals("Userid")) {
								contentInfo.userId = Integer.valueOf(attr
										.getNodeValue());
							}
								
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			// The exception text goes to the debug log before the null return, so parse and number
			// errors show up there.
			Logger.logDebug("GetStoryDataByIdAsyncTask", e.toString());
			contentInfo = null;
		}

		return contentInfo;
	}
}
