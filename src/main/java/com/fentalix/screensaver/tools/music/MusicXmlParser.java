/*
 * Reads XML streams into wallpaper model objects with the pull parser. parseWallpaper reads one
 * wallpaper's description into a Wallpaper marked downloaded, parseGroups reads group entries, and
 * parseWallpapers reads a list of not-yet-downloaded Wallpaper entries with their remote URLs.
 * Each wallpaper gets its local cache and zip paths from WallpaperPaths once its id and group are
 * set. Caught parse and I/O errors are printed, and whatever was read so far is returned. An
 * instance only carries a handler and a stopped flag, which ProgressTicker polls to send periodic
 * messages until stop() is called.
 */
package com.fentalix.screensaver.tools.music;

import android.os.Handler;

import com.fentalix.livewallpaper.controler.content.Wallpaper;
import com.fentalix.livewallpaper.controler.content.WallpaperGroup;
import com.fentalix.livewallpaper.controler.content.WallpaperPaths;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MusicXmlParser {

	/**
	 * Receives ProgressTicker's once-a-second empty messages; stays null when the no-argument
	 * constructor is used.
	 */
	Handler handler;

	/**
	 * Polled by ProgressTicker; once it is true, the loop ends after the current sleep.
	 */
	boolean stopped;

	/**
	 * Leaves handler null, so an instance built this way suits only the static parsers and not a
	 * ProgressTicker.
	 */
	public MusicXmlParser() {
	}

	public MusicXmlParser(Handler handler) {
		super();
		stopped = false;
		this.handler = handler;
	}

	/**
	 * Checks every start tag in the stream, so the elements may come in any order; the id comes
	 * from the caller, not from the XML, and the stream is not closed here.
	 */
	public static Wallpaper parseWallpaper(InputStream is, String id) {
		Wallpaper wallpaper = new Wallpaper();
		XmlPullParser parser = android.util.Xml.newPullParser();
		try {
			parser.setInput(is, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// The "prjocet" element supplies the name, title and group id. The id and
					// group id are set before the WallpaperPaths calls, which receive this partly
					// filled wallpaper.
					if ("prjocet".equals(parser.getName())) {
						String namespace = parser.getNamespace();
						String icon_title = parser.getAttributeValue(namespace,
								"icon_title"); // 标题
						String name = parser
								.getAttributeValue(namespace, "name"); // 名称
						wallpaper.setId(id);
						String groupid = parser.getAttributeValue(namespace,
								"groupid");
						wallpaper.setGroupId(groupid);// 组id
						String bigPreviewPath = WallpaperPaths
								.getCachedBigPreview(wallpaper);
						wallpaper.setBigPreviewPath(bigPreviewPath);
						String smallPreviewPath = WallpaperPaths
								.getCachedSmallPreview(wallpaper);
						wallpaper.setSmallPreviewPath(smallPreviewPath);
						String srcPath = WallpaperPaths.getZipPath(wallpaper);
						wallpaper.setSrcPath(srcPath);
						wallpaper.setDescribtion(name);
						// icon_title wins as the display name, and name serves as both the
						// description and the fallback; with icon_title absent and name "Sea",
						// both name and description become "Sea".
						if (icon_title == null) {
							wallpaper.setName(name);
						} else {
							wallpaper.setName(icon_title);
						}
					}
					if ("author".equals(parser.getName())) {
						String namespace = parser.getNamespace();
						String authorname = parser.getAttributeValue(
								namespace, "authorname"); // 作者
						wallpaper.setAuthor(authorname);
					}
					if ("secretword".equals(parser.getName())) {
						String namespace = parser.getNamespace();
						String key = parser.getAttributeValue(namespace, "key");
						wallpaper.setKey(key);
					}
					if ("integral".equals(parser.getName())) {// 积分
						String pay_point = parser.getAttributeValue(
								parser.getNamespace(), "paypoint");
						// A non-numeric paypoint throws NumberFormatException out of the method,
						// since only XML and I/O exceptions are caught here.
						if (pay_point != null) {
							wallpaper.setPayPoint(Integer.parseInt(pay_point));
						}
					}
					if ("version".equals(parser.getName())) {// 版本
						String workversion = parser.getAttributeValue(
								parser.getNamespace(), "workversion");
						wallpaper.setVersion(workversion);
					}
					if ("capacity".equals(parser.getName())) {// 容量
						String worksize = parser.getAttributeValue(
								parser.getNamespace(), "worksize");
						wallpaper.setSize(worksize);
					}
					if ("lasttime".equals(parser.getName())) {// 更新时间
						String modification = parser.getAttributeValue(
								parser.getNamespace(), "modification");
						wallpaper.setUpdate(modification);
					}
					if ("download".equals(parser.getName())) {// 下载次数
						String download = parser.getAttributeValue(
								parser.getNamespace(), "time");
						if (download != null) {
							wallpaper.setDownloadTime(Integer
									.parseInt(download));
						}
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Set even when parsing stopped on a caught error, so the result can be marked downloaded
		// while some fields are still unset.
		wallpaper.setStatus(Wallpaper.Status.DOWNLOADED);
		return wallpaper;
	}

	/** 解析组 */
	public static ArrayList parseGroups(InputStream in) {
		// Returns null only for a null stream; otherwise it returns one group per "data" element,
		// or an empty list if there are none. The stream is closed after a complete parse, while
		// any exception skips the close and returns the groups read so far.
		if (in == null) {
			return null;
		}
		ArrayList groupList = new ArrayList();
		try {
			XmlPullParser parser = android.util.Xml.newPullParser();
			parser.setInput(in, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("data".equals(parser.getName())) {
						WallpaperGroup group = new WallpaperGroup();
						String id = parser.getAttributeValue(
								parser.getNamespace(), "id"); // id
						String name = parser.getAttributeValue(
								parser.getNamespace(), "name"); // name
						group.setId(id);
						group.setName(name);
						groupList.add(group);// 添加到集合对象中
					}
					break;
				case XmlPullParser.END_TAG:
					parser.getName();
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupList;
	}

	/**
	 * Creates a Wallpaper at each "pack" start tag from that tag's attributes alone, and adds it
	 * to the list at the matching end tag. The stream is not closed here.
	 */
	public static ArrayList parseWallpapers(InputStream in) {
		XmlPullParser parser = android.util.Xml.newPullParser();
		ArrayList wuList = new ArrayList();
		Wallpaper wu = null;
		try {
			parser.setInput(in, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("pack".equals(parser.getName())) {
						wu = new Wallpaper();
						String namespace = parser.getNamespace();
						String id = parser.getAttributeValue(namespace, "id"); // id
						wu.setId(id);
						String groupId = parser.getAttributeValue(namespace,
								"classId");
						wu.setGroupId(groupId); // 所属组id
						String userName = parser.getAttributeValue(namespace,
								"userName"); // 作者
						wu.setAuthor(userName);
						String name = parser.getAttributeValue(namespace,
								"name"); // 名称
						wu.setName(name);
						// The description comes from the same "name" attribute as the name.
						String describtion = parser.getAttributeValue(
								namespace, "name");
						wu.setDescribtion(describtion);// 描述
						String version = parser.getAttributeValue(namespace,
								"version"); // 版本
						wu.setVersion(version);
						String updateTime = parser.getAttributeValue(namespace,
								"updatetime"); // 更新时间
						wu.setUpdate(updateTime);
						String smallPreviewUrl = parser.getAttributeValue(
								namespace, "samallimgpath"); // 小预览地址
						wu.setSmallPreviewUrl(smallPreviewUrl);
						String bigPreviewUrl = parser.getAttributeValue(
								namespace, "imgspath"); // 大预览地址
						wu.setBigPreviewUrl(bigPreviewUrl);
						String srcUrl = parser.getAttributeValue(namespace,
								"zippath"); // 下载地址
						wu.setSrcUrl(srcUrl);
						String size = parser.getAttributeValue(namespace,
								"zipsize"); // 大小
						wu.setSize(size);
						String payPoint = parser.getAttributeValue(namespace,
								"pointspay"); // 积分
						String like = parser
								.getAttributeValue(namespace, "alike");
						if (like != null) {
							wu.setALike(Integer.parseInt(like));
						}
						if (payPoint != null) {
							wu.setPayPoint(Integer.parseInt(payPoint));
						}
						// rated is parsed as a float, such as "4.5"; the other numeric attributes
						// are parsed as ints, and a malformed value escapes as
						// NumberFormatException.
						String level = parser.getAttributeValue(namespace,
								"rated");
						if (level != null) {
							wu.setLevel(Float.parseFloat(level));// 等级
						}
						// zipName must be present and at least four characters long; its last four
						// characters are dropped to form the key, so "sea01.zip" gives "sea01".
						String zipName = parser.getAttributeValue(namespace,
								"zipName");
						String key = zipName.substring(0, zipName.length() - 4);// 以zipName去掉扩展名作为key
						wu.setKey(key);
						String download_time = parser.getAttributeValue(
								namespace, "download");// 下载次数
						if (download_time != null) {
							wu.setDownloadTime(Integer.parseInt(download_time));
						}
						String bg_change_style = parser.getAttributeValue(
								namespace, "bgType");// 背景切换模式
						if (bg_change_style != null) {
							wu.setBgChangeStyle(Integer
									.parseInt(bg_change_style));
						}
						String smallPreviewPath = WallpaperPaths
								.getCachedSmallPreview(wu);
						wu.setSmallPreviewPath(smallPreviewPath);
						String bigPreviewPath = WallpaperPaths
								.getCachedBigPreview(wu);
						wu.setBigPreviewPath(bigPreviewPath);
						String srcPath = WallpaperPaths.getZipPath(wu);
						wu.setSrcPath(srcPath);
						// Entries from the list start as not downloaded, while parseWallpaper
						// marks the wallpaper it parses as downloaded.
						wu.setStatus(Wallpaper.Status.UNDOWNLOADED);

					}

					break;
				case XmlPullParser.END_TAG:
					String endTag = parser.getName(); // 获取元素名称
					if ("pack".equals(endTag)) {
						wuList.add(wu);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After a caught XML or I/O error, the entries completed before it are returned.
		return wuList;
	}

	/**
	 * Ends the loop of any ProgressTicker bound to this instance after its current one-second
	 * sleep.
	 */
	public final void stop() {
		stopped = true;
	}
}
