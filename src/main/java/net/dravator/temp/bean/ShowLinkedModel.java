/*
 * Column or link entry filled by JSON parsing. PagerFragmentAdapter uses getTitle for page titles,
 * and HomeListParse builds these from IndexFlash and from key-50003 lists.
 */
package net.dravator.temp.bean;

import java.io.Serializable;

/** 栏目 */
public class ShowLinkedModel implements Serializable {
	private int id, linkedDataId, hasComParam;
	private String title, showModuleType, outLink, imgUrl;

	public int getId() { return id; }
	public int getLinkedDataId() { return linkedDataId; }
	public int getHasComParam() { return hasComParam; }
	public String getTitle() { return title; }
	public String getShowModuleType() { return showModuleType; }
	public String getOutLink() { return outLink; }
	public String getImgUrl() { return imgUrl; }
}
