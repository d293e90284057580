package com.fentalix.screensaver.tools.music;

/**
 * One local music file found by MusicScanner.
 */
public final class MusicInfo {
	private String name;
	private String author;
	private String path;
	private long duration;

	/**
	 * The fields are set only here and there are no setters, so an instance never changes.
	 */
	MusicInfo(String name, String author, String path, long duration) {
		this.name = name;
		this.author = author;
		this.path = path;
		this.duration = duration;
	}

	public String getName() {
		return name;
	}

	public String getAuthor() {
		return author;
	}

	/** 文件路径 */
	public String getPath() {
		return path;
	}

	public long getDuration() {
		return duration;
	}
}
