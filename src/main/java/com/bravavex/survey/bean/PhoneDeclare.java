/*
 * Mutable bean for one announcement entry: a creation time, the weeek string, content text, an
 * on-top flag and a latestId. These are set through the four-argument constructor or setters and
 * read back unchanged.
 */
package com.bravavex.survey.bean;

public class PhoneDeclare extends Entity{

	/**
	 * A long whose unit and epoch are not fixed by this class.
	 */
	private long createTime;
	private String weeek;
	private String content;
	private boolean isOnTop;//是否置顶
	private int latestId;
	public PhoneDeclare(){
		
	}
	/**
	 * latestId is not included in this string.
	 */
	@Override
	public String toString() {
		return "PhoneDeclare [createTime=" + createTime + ", weeek=" + weeek
				+ ", content=" + content + ", isOnTop=" + isOnTop + "]";
	}
	/**
	 * Leaves latestId at 0; set it through setLatestId when it is needed.
	 */
	public PhoneDeclare(long createTime, String weeek, String content,
			boolean isOnTop) {
		this.createTime = createTime;
		this.weeek = weeek;
		this.content = content;
		this.isOnTop = isOnTop;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getWeeek() {
		return weeek;
	}
	public void setWeeek(String weeek) {
		this.weeek = weeek;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public boolean isOnTop() {
		return isOnTop;
	}
	public void setOnTop(boolean isOnTop) {
		this.isOnTop = isOnTop;
	}
	public int getLatestId() {
		return latestId;
	}
	public void setLatestId(int latestId) {
		this.latestId = latestId;
	}
	
}
