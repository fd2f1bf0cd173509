/*
 * App-wide static values: identifier strings for the third-party login platforms, a service base
 * address, application keys, and a shared thirdLoginInfo holder that any code can read or
 * reassign.
 */
package com.bravavex.survey;

import com.bravavex.survey.bean.ThirdLoginInfo;

/**
 * app中的一些全局变量
 */
public class GlobalValues {
	/**qq微博标识*/
	public static String STR_QQWEIBO = "qqweibo";

	/**新浪微博标识*/
	public static String STR_SINAWEIBO = "weibo";
	
	/**微信标识*/
	public static String STR_WEIXIN = "weixin";
	
	/**人人标识*/
	public static String STR_RENREN = "renren";
	
	/**新浪微博服务器地址*/
	public static String WEIBO_SERVER = "https://api.weibo.com/2";
	
	/**所有第三方登陆数据的封装*/
	public static ThirdLoginInfo thirdLoginInfo;
	
	/**微信APP_ID*/
	public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
	
	public static final String googletoken = "YOUR_GOOGLE_ANALYTICS_ID";
	
	/**
	 * Being a final boolean constant, any branch tested on it is fixed when the code is compiled.
	 */
	public static final boolean isForDevelop = false;
}
