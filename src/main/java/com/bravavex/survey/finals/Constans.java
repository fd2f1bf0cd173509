/*
 * Holds the app's shared int codes for main screens, answer and input kinds, and paired navigation
 * steps, plus one string key for the login source. Each is a static final primitive or string
 * constant, so the compiler copies its value into every class that uses it, and a changed value
 * reaches those classes only after they are rebuilt.
 */
package com.bravavex.survey.finals;

public class Constans {

	/**
	 * HOME to TRYOUTS take each value from 101 to 107 once.
	 */
	public static final int PROFILE = 102;

	public static final int WALLET = 103;

	/**
	 * ONE_CHOOSE, MORE_CHOOSE, RANGE_UPDATE, EDIT_NUMBER, EDIT_TEXT, IMAGE_UPDATE and VIDEO_UPDATE
	 * cover 1 to 7 with no repeats.
	 */
	public static final int ONE_CHOOSE = 1;

	public static final int MORE_CHOOSE = 2;
	public static final int HOME = 101;
	public static final int MORE = 104;
	public static final int MYJOIN = 105;
	public static final int PERSONAL = 106;
	public static final int TRYOUTS = 107;
	/**
	 * UNREFER, UNSURE and CODETIME reuse 2, 1 and 2, the values of MORE_CHOOSE and ONE_CHOOSE.
	 */
	public static final int UNREFER = 2;
	public static final int UNSURE = 1;
	/**
	 * The codes from here to 10026 mostly come as forward and return pairs, such as 10001 and
	 * 10002, with each value used once.
	 */
	public static final int TASKLIST_TO_TASKINFO = 10001;
	public static final int TASKINFO_TO_TASKLIST = 10002;
	public static final int UNSUBMITTASK_TO_QUESTION = 10003;
	public static final int QUESTION_UNSUBMITTASK_TO = 10004;
	public static final int TASKLIST_TO_ADDRESS = 10005;
	public static final int ADDRESS_TO_TASKLIST = 10006;
	public static final int ADDRESS_TO_CHOICEAREA = 10007;
	public static final int CHOICEAREA_TO_ADDRESS = 10008;
	public static final int ADDRESS_TO_ADDADDRESS = 10009;
	public static final int ADDADDRESS_TOADDRESS = 10010;
	public static final int ADDRESS_TO_EDITADDRESS = 10011;
	public static final int EDITADDRES_TO_ADDRESS = 10012;
	public static final int DEFUALADDRESS_TO_ADDRESS = 10013;
	public static final int DELETEADDRESS_TO_ADDRESS = 10014;
	public static final int TASKDETAIL_TO_FILLCOM = 10015;
	public static final int FILLCOM_TO_TASKDETAIL = 10016;
	public static final int EDIT_NUMBER = 4;
	public static final int EDIT_TEXT = 5;
	public static final int IMAGE_UPDATE = 6;
	public static final int VIDEO_UPDATE = 7;
	public static final int RANGE_UPDATE = 3;
	public static final int CODETIME = 2;

	public static final int CREATEQ_TO_CHOICETYPE = 10017;
	public static final int CHOICETYPE_TO_CREATEQ = 10018;
	public static final int CREATETESTQ_TO_CHOICETESTTYPE = 10019;
	public static final int CHOICETESTTYPE_TO_CREATETESTQ = 10020;

	public static final int ADDRESS_TO_MAIN = 10022;

	public static final int ADDRESS_TO_PRISE = 10024;

	/**
	 * Listed after 10022 and 10024, yet it is the lowest of the three.
	 */
	public static final int MAIN_TO_ADDRESS = 10021;
	/** 统计 */
	public static final int TONGJI = 10000111;
	public static final int PERSON_TO_PERSONDESC = 10025;
	public static final int PERSONDESC_TO_PERSON = 10026;

	/** 登陆来源 */
	public static final String SP_LOGIN_SOURCE = "SOURCE";
}
