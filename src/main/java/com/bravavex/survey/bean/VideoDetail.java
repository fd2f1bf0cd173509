/*
 * Describes one video: how many times it has played, whether skipping and pausing are allowed,
 * forward and backward timer values, and the video and thumbnail URLs. The no-argument constructor
 * leaves both flags false and the timers and count at 0; the full one sets everything at once.
 */
package com.bravavex.survey.bean;

/**视频详情(广告,剧情回放)
 *
 */
public class VideoDetail extends Entity {
	//视频播放总次数
	private int playCount;
	//是否可跳过
	private boolean isCanSkip=false;
	//是否可暂停
	private boolean isCanPause=false;
	//正计时时间
	private long timeOfPlayFront ;
	//倒计时时间
	private long timeOfPlayBack ;
	//视频播放的链接
	private String strVideoUrl;
	//视频缩略图url
	private String strThumbnailUrl;
	
	
	public VideoDetail() {
		super();
	}
	/**
	 * Arguments are assigned in the same order as the fields are declared; there is no range
	 * check, so a negative count or time is stored as given.
	 */
	public VideoDetail(int playCount,boolean isCanSkip,boolean isCanPause,
			long timeOfPlayFront,long timeOfPlayBack,String strVideoUrl,String strThumbnailUrl) {
		super();
		this.playCount=playCount;
		this.isCanSkip=isCanSkip;
		this.isCanPause=isCanPause;
		this.timeOfPlayFront=timeOfPlayFront;
		this.timeOfPlayBack=timeOfPlayBack;
		this.strVideoUrl = strVideoUrl;
		this.strThumbnailUrl = strThumbnailUrl;
	}
	@Override
	public String toString() {
		return "VideoDetail [playCount=" + playCount + ", isCanSkip="
				+ isCanSkip + ", isCanPause=" + isCanPause
				+ ", timeOfPlayFront=" + timeOfPlayFront + ", timeOfPlayBack="
				+ timeOfPlayBack + ", strVideoUrl=" + strVideoUrl
				+ ", strThumbnailUrl=" + strThumbnailUrl + "]";
	}
	public int getPlayCount() {
		return playCount;
	}
	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}
	/**
	 * The getter keeps the field's name while the setter drops the is prefix, the usual JavaBean
	 * boolean form that bean tools map to the property canSkip.
	 */
	public boolean isCanSkip() {
		return isCanSkip;
	}
	public void setCanSkip(boolean isCanSkip) {
		this.isCanSkip = isCanSkip;
	}
	public boolean isCanPause() {
		return isCanPause;
	}
	public void setCanPause(boolean isCanPause) {
		this.isCanPause = isCanPause;
	}
	public long getTimeOfPlayFront() {
		return timeOfPlayFront;
	}
	public void setTimeOfPlayFront(long timeOfPlayFront) {
		this.timeOfPlayFront = timeOfPlayFront;
	}
	public long getTimeOfPlayBack() {
		return timeOfPlayBack;
	}
	public void setTimeOfPlayBack(long timeOfPlayBack) {
		this.timeOfPlayBack = timeOfPlayBack;
	}
	public String getStrVideoUrl() {
		return strVideoUrl;
	}
	public void setStrVideoUrl(String strVideoUrl) {
		this.strVideoUrl = strVideoUrl;
	}
	public String getStrThumbnailUrl() {
		return strThumbnailUrl;
	}
	public void setStrThumbnailUrl(String strThumbnailUrl) {
		this.strThumbnailUrl = strThumbnailUrl;
	}

}
