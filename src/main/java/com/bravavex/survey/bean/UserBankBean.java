/*
 * Holds one bank card of the member and makes it Parcelable so it can be passed inside an Intent.
 * writeToParcel writes the nine strings and then the default flag as one byte, and the private
 * constructor reads them back in the same order. CREATOR calls that constructor when Android
 * rebuilds the object. The public no-argument constructor lets code build an empty card and fill
 * it through setters.
 */
package com.bravavex.survey.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank card of the member, read by Gson (UserBankBeanPo, WithdrawDetailBean) and passed back
 * from the bank selection as the Intent extra "BANK_ITEM".
 */
public class UserBankBean implements Parcelable {
	private String id;
	private String bankNo;//卡号尾号
	private String bankName;
	private String bankIcon;
	private String accountName;//持卡人
	private String provinceName;
	private String cityName;
	private String cardNo;
	private String mobileNo;
	private boolean isDefault;//是否默认卡

	public UserBankBean() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. Adding, removing or
	 * reordering a field on one side without the other shifts every later value.
	 */
	private UserBankBean(Parcel in) {
		id = in.readString();
		bankNo = in.readString();
		bankName = in.readString();
		bankIcon = in.readString();
		accountName = in.readString();
		provinceName = in.readString();
		cityName = in.readString();
		cardNo = in.readString();
		mobileNo = in.readString();
		// Any nonzero byte becomes true. writeToParcel writes only 1 or 0.
		isDefault = in.readByte() != 0;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankIcon() {
		return bankIcon;
	}

	public void setBankIcon(String bankIcon) {
		this.bankIcon = bankIcon;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(bankNo);
		dest.writeString(bankName);
		dest.writeString(bankIcon);
		dest.writeString(accountName);
		dest.writeString(provinceName);
		dest.writeString(cityName);
		dest.writeString(cardNo);
		dest.writeString(mobileNo);
		// The boolean travels as a byte: 1 for true, 0 for false.
		dest.writeByte((byte) (isDefault ? 1 : 0));
	}

	/**
	 * Android looks up this field to rebuild cards from a Parcel, so it must stay public, static
	 * and named CREATOR.
	 */
	public static final Parcelable.Creator<UserBankBean> CREATOR = new Parcelable.Creator<UserBankBean>() {
		@Override
		public UserBankBean createFromParcel(Parcel in) {
			return new UserBankBean(in);
		}

		@Override
		public UserBankBean[] newArray(int size) {
			// Every slot of the new array starts as null.
			return new UserBankBean[size];
		}
	};
}
