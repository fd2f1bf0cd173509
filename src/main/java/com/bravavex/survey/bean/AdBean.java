/*
 * Holds one home-page ad as string and int fields plus an optional nested survey, and makes it
 * Parcelable so it can travel in a Bundle. The private Parcel constructor must read the fields in
 * the order writeToParcel writes them, and CREATOR is how the platform rebuilds an instance from a
 * Parcel.
 */
package com.bravavex.survey.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A home page ad, read by Gson (AdPo) and handed to its page fragment as the argument "ADBEAN".
 */
public class AdBean implements Parcelable {
	private String advertImage;//图片地址或 assets://
	private String advertType;//1 H5广告, 2 问卷广告
	private String advertContent;//链接或问卷id
	private String advertName;
	private String releaseId;//统计点击用
	/**
	 * Kept as text, so a caller must parse it before comparing it with a clock; null when never
	 * set.
	 */
	private String closeTime;//结束时间, 毫秒
	/**
	 * The only int field: it is 0 when never set and is parcelled with writeInt, not writeString.
	 */
	private int operateType;//0/2 外部浏览器打开
	private AdvertSurveyBean advertSurvey;

	public AdBean() {
	}

	/**
	 * Reads six strings, one int, then the nested survey, the same order as writeToParcel;
	 * reordering one side without the other shifts every later field.
	 */
	private AdBean(Parcel in) {
		advertImage = in.readString();
		advertType = in.readString();
		advertContent = in.readString();
		advertName = in.readString();
		releaseId = in.readString();
		closeTime = in.readString();
		operateType = in.readInt();
		// The class loader must be able to see AdvertSurveyBean; a null survey written by
		// writeParcelable comes back as null.
		advertSurvey = in.readParcelable(AdvertSurveyBean.class.getClassLoader());
	}

	public String getAdvertImage() {
		return advertImage;
	}

	public void setAdvertImage(String advertImage) {
		this.advertImage = advertImage;
	}

	public String getAdvertType() {
		return advertType;
	}

	public void setAdvertType(String advertType) {
		this.advertType = advertType;
	}

	public String getAdvertContent() {
		return advertContent;
	}

	public String getAdvertName() {
		return advertName;
	}

	public void setAdvertName(String advertName) {
		this.advertName = advertName;
	}

	public String getReleaseId() {
		return releaseId;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public int getOperateType() {
		return operateType;
	}

	public AdvertSurveyBean getAdvertSurvey() {
		return advertSurvey;
	}

	public void setAdvertSurvey(AdvertSurveyBean advertSurvey) {
		this.advertSurvey = advertSurvey;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(advertImage);
		dest.writeString(advertType);
		dest.writeString(advertContent);
		dest.writeString(advertName);
		dest.writeString(releaseId);
		dest.writeString(closeTime);
		dest.writeInt(operateType);
		// The flags are passed on, so the nested survey is written in the same context as this ad.
		dest.writeParcelable(advertSurvey, flags);
	}

	/**
	 * The platform finds this public static CREATOR by name when it rebuilds an AdBean from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<AdBean> CREATOR = new Parcelable.Creator<AdBean>() {
		@Override
		public AdBean createFromParcel(Parcel in) {
			return new AdBean(in);
		}

		@Override
		public AdBean[] newArray(int size) {
			return new AdBean[size];
		}
	};
}
