/*
 * Carries the survey side of a survey ad (two flags, an id and a type) and makes them Parcelable
 * so they can ride inside AdBean's Parcel. The Parcel constructor and writeToParcel keep one
 * order: each boolean as a byte, then the long, then the int.
 */
package com.bravavex.survey.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The survey behind a survey ad (AdBean.advertSurvey), read by Gson.
 */
public class AdvertSurveyBean implements Parcelable {
	private boolean trialProducts;//true 报名, false 直接调查
	private boolean hasCargo;
	/**
	 * A long, so ids beyond the int range survive, read and written with readLong and writeLong.
	 */
	private long surveyId;
	private int surveyType;

	public AdvertSurveyBean() {
	}

	private AdvertSurveyBean(Parcel in) {
		// writeToParcel stores 1 for true and 0 for false, and any non-zero byte reads back as
		// true.
		trialProducts = in.readByte() != 0;
		hasCargo = in.readByte() != 0;
		surveyId = in.readLong();
		surveyType = in.readInt();
	}

	public boolean isTrialProducts() {
		return trialProducts;
	}

	public boolean isHasCargo() {
		return hasCargo;
	}

	public void setHasCargo(boolean hasCargo) {
		this.hasCargo = hasCargo;
	}

	public void setSurveyId(long surveyId) {
		this.surveyId = surveyId;
	}

	public void setSurveyType(int surveyType) {
		this.surveyType = surveyType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (trialProducts ? 1 : 0));
		dest.writeByte((byte) (hasCargo ? 1 : 0));
		dest.writeLong(surveyId);
		dest.writeInt(surveyType);
	}

	public static final Parcelable.Creator<AdvertSurveyBean> CREATOR = new Parcelable.Creator<AdvertSurveyBean>() {
		@Override
		public AdvertSurveyBean createFromParcel(Parcel in) {
			return new AdvertSurveyBean(in);
		}

		@Override
		public AdvertSurveyBean[] newArray(int size) {
			return new AdvertSurveyBean[size];
		}
	};
}
