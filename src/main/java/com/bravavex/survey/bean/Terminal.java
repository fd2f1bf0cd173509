/*
 * Holds the result of the version check: a download link, an update status string, update notes
 * and a flag, all filled through setters.
 */
package com.bravavex.survey.bean;

/**
 * Result of the version check (MyApplication.terminal).
 */
public class Terminal {
	private String link;//下载地址
	private String status;//compatible 可选更新
	private String updateInfo;
	/**
	 * Written through setNew, which follows the JavaBean naming for a boolean field called isNew.
	 */
	private boolean isNew;

	public void setLink(String link) {
		this.link = link;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
