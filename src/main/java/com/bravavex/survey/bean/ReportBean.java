/*
 * Holds a report's page link, title, description and creation time as four strings and makes them
 * Parcelable. writeToParcel and the private Parcel constructor use the same order, so they must
 * change together.
 */
package com.bravavex.survey.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A survey report, read by Gson (ReportPo) and handed to the report page as the argument "REPORT".
 */
public class ReportBean implements Parcelable {
	private String accessUrl;//报告页面
	private String surveyTitle;
	private String surveyDesc;
	/**
	 * Text, so callers parse it before using it as a time.
	 */
	private String createdTime;//毫秒

	public ReportBean() {
	}

	/**
	 * Reads the four strings back in the order writeToParcel wrote them; a null field is written
	 * and read back as null.
	 */
	private ReportBean(Parcel in) {
		accessUrl = in.readString();
		surveyTitle = in.readString();
		surveyDesc = in.readString();
		createdTime = in.readString();
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	public String getSurveyTitle() {
		return surveyTitle;
	}

	public String getSurveyDesc() {
		return surveyDesc;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(accessUrl);
		dest.writeString(surveyTitle);
		dest.writeString(surveyDesc);
		dest.writeString(createdTime);
	}

	/**
	 * The platform uses this public static CREATOR to rebuild a ReportBean from a Parcel.
	 */
	public static final Parcelable.Creator<ReportBean> CREATOR = new Parcelable.Creator<ReportBean>() {
		@Override
		public ReportBean createFromParcel(Parcel in) {
			return new ReportBean(in);
		}

		@Override
		public ReportBean[] newArray(int size) {
			return new ReportBean[size];
		}
	};
}
