/*
 * News item filled by JSON parsing. It is Serializable so it can be put into a Bundle or Intent.
 * NewsModleAdapter shows the video mark when newsType is 100002, and BigImageAdapter reads
 * getImgUrl.
 */
package net.dravator.temp.bean;

import java.io.Serializable;

/** 新闻 */
public class NewsModel implements Serializable {
	private int id, moduleType, newsType;
	private String title, description, imgUrl, videoUrl, content;

	public int getId() { return id; }
	public int getModuleType() { return moduleType; }
	public int getNewsType() { return newsType; }
	public String getTitle() { return title; }
	public String getDescription() { return description; }
	public String getImgUrl() { return imgUrl; }
	public String getVideoUrl() { return videoUrl; }
	public String getContent() { return content; }
}
