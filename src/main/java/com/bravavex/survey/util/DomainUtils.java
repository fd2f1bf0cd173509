/*
 * Turns JSON objects from server responses into VideoDetail, PersonalData and ParticipationNumber
 * beans. Each field is read only when its key is present, and many absent keys get an explicit
 * default. Any exception, including a value of the wrong type or a null object, is caught. The
 * methods therefore always return a bean, which may be filled only up to the key that failed.
 */
package com.bravavex.survey.util;

import com.bravavex.survey.bean.ParticipationNumber;
import com.bravavex.survey.bean.PersonalData;
import com.bravavex.survey.bean.VideoDetail;

import org.json.JSONObject;

public class DomainUtils {

	public static VideoDetail getVideoDetailByJsonObject(JSONObject jsonObject) {
		VideoDetail videoDetail = new VideoDetail();
		try {
			// Absent keys leave the bean's own defaults in place; no fallback values are set in
			// this method.
			if (jsonObject.has("playNum")) {
				videoDetail.setPlayCount(jsonObject.getInt("playNum"));
			}
			if (jsonObject.has("skipFlag")) {
				videoDetail.setCanSkip(jsonObject.getBoolean("skipFlag"));
			}
			if (jsonObject.has("pauseFlag")) {
				videoDetail.setCanPause(jsonObject.getBoolean("pauseFlag"));
			}
			if (jsonObject.has("playFf")) {
				videoDetail.setTimeOfPlayFront(jsonObject.getLong("playFf"));
			}
			if (jsonObject.has("playRew")) {
				videoDetail.setTimeOfPlayBack(jsonObject.getLong("playRew"));
			}
			if (jsonObject.has("videoURL")) {
				videoDetail.setStrVideoUrl(jsonObject.getString("videoURL"));
			}
			if (jsonObject.has("thumbnailURL")) {
				videoDetail.setStrThumbnailUrl(jsonObject
						.getString("thumbnailURL"));
			}
		} catch (Exception e) {
		}
		// A parse failure, such as a non-numeric playNum, stops reading at that key. Fields
		// already set keep their values, and the rest keep the bean's defaults.
		return videoDetail;
	}

	public static PersonalData getPersonalDataByJsonObject(
			JSONObject jsonObject) {
		PersonalData personalData = new PersonalData();
		try {
			// Unlike the video parser, most missing keys here get explicit fallbacks: an empty
			// string, 0, 0.0 or false.
			if (jsonObject.has("loginName")) {
				personalData.setLoginName(jsonObject.getString("loginName"));
			} else {
				personalData.setLoginName("");
			}

			if (jsonObject.has("nickName")) {
				personalData.setNickName(jsonObject.getString("nickName"));
			} else {
				personalData.setNickName("");
			}

			// sex, isOpenBank, isPerfectBank and isDailySign have no fallback and keep the bean's
			// defaults when their keys are absent.
			if (jsonObject.has("sex")) {
				personalData.setSex(jsonObject.getInt("sex"));
			}
			if (jsonObject.has("currentAmount")) {
				personalData.setCuurentAccount(jsonObject
						.getDouble("currentAmount"));
			} else {
				personalData.setCuurentAccount(0.0);
			}
			if (jsonObject.has("isCellphoneAuth")) {
				personalData.setCellphoneAuth(jsonObject
						.getBoolean("isCellphoneAuth"));
			} else {
				personalData.setCellphoneAuth(false);
			}
			if (jsonObject.has("userDetailFinished")) {
				personalData.setUserDetailFinished(jsonObject
						.getBoolean("userDetailFinished"));
			} else {
				personalData.setUserDetailFinished(false);
			}
			if (jsonObject.has("hasAddress")) {
				personalData.setHasAddress(jsonObject.getBoolean("hasAddress"));
			} else {
				personalData.setHasAddress(false);
			}
			if (jsonObject.has("isOpenBank")) {
				personalData.setOpenBank(jsonObject.getBoolean("isOpenBank"));
			}
			if (jsonObject.has("isPerfectBank")) {
				personalData.setPerfectBank(jsonObject
						.getBoolean("isPerfectBank"));
			}
			if (jsonObject.has("currScore")) {
				personalData.setCurrScore(jsonObject.getInt("currScore"));
			} else {
				personalData.setCurrScore(0);
			}
			if (jsonObject.has("signature")) {
				personalData.setSignature(jsonObject.getString("signature"));
			} else {
				// A missing signature becomes a fixed prompt text rather than an empty string.
				personalData.setSignature("点击编辑个人描述");
			}
			
			if (jsonObject.has("avatar")) {
				personalData.setAvatar(jsonObject.getString("avatar"));
			} else {
				personalData.setAvatar("");
			}
			
			if (jsonObject.has("uploadToken")) {
				personalData.setUploadToken(jsonObject.getString("uploadToken"));
			} else {
				personalData.setUploadToken("");
			}
			
			if (jsonObject.has("isDailySign")) {
				personalData.setDailySign(jsonObject.getBoolean("isDailySign"));
			}
		} catch (Exception e) {
		}
		return personalData;

	}

	public static ParticipationNumber getParticipationNumberByJsonObject(
			JSONObject jsonObject) {
		ParticipationNumber participationNumber = new ParticipationNumber();
		try {
			// Each of the three counts defaults to 0 when its key is missing.
			if (jsonObject.has("tobeContinued")) {
				participationNumber.setWaitComplete(jsonObject
						.getInt("tobeContinued"));
			} else {
				participationNumber.setWaitComplete(0);
			}
			if (jsonObject.has("prediction")) {
				participationNumber.setWaitBaoNum(jsonObject
						.getInt("prediction"));
			} else {
				participationNumber.setWaitBaoNum(0);
			}
			if (jsonObject.has("delivery")) {
				participationNumber.setWaitReiceipt(jsonObject
						.getInt("delivery"));
			} else {
				participationNumber.setWaitReiceipt(0);
			}
		} catch (Exception e) {
			// Unlike the other two parsers, a failure here is printed to standard output before
			// the partly filled bean is returned.
			System.out.println(e);
		}
		return participationNumber;
	}

}
