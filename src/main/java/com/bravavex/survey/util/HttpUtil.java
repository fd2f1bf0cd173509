/*
 * Static helpers send blocking HTTP GET, POST, DELETE and file-upload requests with the Apache
 * HttpClient, and most wrap the status code and body in an HttpResult. Every method except
 * postqiniu adds a Bearer token from the shared MyApplication.mApp.member whenever that member is
 * non-null. Each call builds its own client, executes one request, reads the body only on a 200
 * response and then shuts the client's connection manager down. Query strings for GET and DELETE
 * come from httpGetUrl, which joins map entries without encoding them.
 */
package com.bravavex.survey.util;

import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.model.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * http请求工具类
 */
public class HttpUtil {
	private static final String TAG = "HttpUtil";
	/**
	 * The charset used both to encode request bodies and to decode response text.
	 */
	private static final String ENCODING = "UTF-8";
	private static final String APPLICATION_FORM = "application/x-www-form-urlencoded";
	private static final String APPLICATION_JSON = "application/json";

	private HttpUtil() {
	}

	/**
	 * doGet 请求
	 * 
	 * @param url
	 *            请求地址
	 * @param parames
	 *            请求参数
	 * @param returnJson
	 *            是否返回json 数据
	 */
	public static HttpResult getDataByHttpGet(String url,
			Map<String, String> parames, boolean returnJson) throws Exception {

		// The status code is always recorded, but the body is read only for 200. For any other
		// status the result keeps whatever HttpResult starts with, so callers tell failure apart
		// by the code.
		HttpResult httpRes = new HttpResult();
		HttpParams mHttpParams = new BasicHttpParams();
		// 设置请求超时时间
		HttpConnectionParams.setConnectionTimeout(mHttpParams, 30000);
		// 设置读取请求超时时间
		HttpConnectionParams.setSoTimeout(mHttpParams, 30000);
		HttpClient hc = new DefaultHttpClient(mHttpParams);
		HttpGet hg = new HttpGet(httpGetUrl(url, parames));
		// The URL is built a second time just for logging, from the same arguments, so it matches
		// the one the request uses.
		MyLog.e(TAG,"request url: "+httpGetUrl(url, parames));
		if (returnJson) {
			hg.setHeader("Accept", APPLICATION_JSON);
		}
		// A null member means no Authorization header is sent, so requests made before a member
		// exists go out without a token.
		if(MyApplication.mApp.member != null){
			hg.setHeader("Authorization", "Bearer "+MyApplication.mApp.member.getAccessToken());
			MyLog.e(TAG,"Header--->  Bearer ***");
		}
		HttpResponse res = hc.execute(hg);
		httpRes.setRequestCode(res.getStatusLine().getStatusCode());
		if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			
			httpRes.setResult(EntityUtils.toString(res.getEntity(), ENCODING));
			MyLog.e(TAG, "RESPONSE: "+httpRes.getResult());
		}
		// Shutting down the connection manager releases the connection. The body has already been
		// read fully into a String, so the returned result stays usable.
		hc.getConnectionManager().shutdown();
		return httpRes;
	}
	
	
	
	/**
	 * doPost 请求
	 * 
	 * @param url
	 *            请求URL
	 * @param jsonParame
	 *            json 字符串
	 * @param returnJson
	 *            是否返回 json格式数据
	 */
	public static HttpResult postDataByJson(String url, String jsonParame,
			boolean returnJson) throws Exception {
		HttpResult httpRes = new HttpResult();
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost hp = new HttpPost(url);
		if (returnJson) {
			hp.setHeader("Accept", APPLICATION_JSON);
		}
		// The body is sent as the raw JSON text, encoded in UTF-8; jsonParame is passed through
		// unchanged.
		hp.setHeader("Content-type", APPLICATION_JSON);
		
		if(MyApplication.mApp.member != null){
			hp.setHeader("Authorization", "Bearer "+MyApplication.mApp.member.getAccessToken());
		}
		
		StringEntity se = new StringEntity(jsonParame, ENCODING);
		hp.setEntity(se);
		HttpResponse response = httpClient.execute(hp);
		httpRes.setRequestCode(response.getStatusLine().getStatusCode());
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			httpRes.setResult(EntityUtils.toString(response.getEntity(),
					ENCODING));
		}
		httpClient.getConnectionManager().shutdown();
		return httpRes;
	}
	
	
	/**
	 * doPost 请求
	 * @param url 请求地址
	 * @param parames 请求参数
	 */
	public static HttpResult postDataByForm(String url,List<BasicNameValuePair> parames) throws Exception{
		HttpResult httpRes = new HttpResult();
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost hp = new HttpPost(url);
		hp.setHeader("Content-Type", APPLICATION_FORM);
		hp.setHeader("Accept", APPLICATION_JSON);
		MyLog.e(TAG, "Request Url:"+url);
		if(MyApplication.mApp.member != null){
			hp.setHeader("Authorization", "Bearer "+MyApplication.mApp.member.getAccessToken());
		}
		// The parameters are copied into a NameValuePair list, the element type
		// UrlEncodedFormEntity takes. That entity URL-encodes names and values, so a space is sent
		// as "+".
		List<NameValuePair> parame = new ArrayList<NameValuePair>();
		for(int i=0;i < parames.size() ; i++){
			parame.add(parames.get(i));
			BasicNameValuePair basic = parames.get(i);
			MyLog.e(TAG, "name:"+basic.getName()+" value:"+basic.getValue());
		}
		HttpEntity entity = new UrlEncodedFormEntity(parame, ENCODING);
		hp.setEntity(entity);
		
		HttpResponse response  = httpClient.execute(hp);
		httpRes.setRequestCode(response.getStatusLine().getStatusCode());
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			httpRes.setResult(EntityUtils.toString(response.getEntity(),
					ENCODING));
		}
		MyLog.e(TAG, "Response:  "+httpRes.getResult());
		httpClient.getConnectionManager().shutdown();
		return httpRes;
		
	}
	
	/**
	 * Sends the same form POST as postDataByForm, but with a fixed Authorization header string in
	 * place of the member's token, and without logging.
	 */
	public static HttpResult postqiniu(String url,List<BasicNameValuePair> parames) throws Exception{
		HttpResult httpRes = new HttpResult();
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost hp = new HttpPost(url);
		hp.setHeader("Content-Type", APPLICATION_FORM);
		hp.setHeader("Accept", APPLICATION_JSON);
		hp.setHeader("Authorization", "QBox <ACCESS_KEY>:<ENCODED_SIGN>:<ENCODED_PUT_POLICY>");
		List<NameValuePair> parame = new ArrayList<NameValuePair>();
		for(int i=0;i < parames.size() ; i++){
			parame.add(parames.get(i));
		}
		HttpEntity entity = new UrlEncodedFormEntity(parame, ENCODING);
		hp.setEntity(entity);
		HttpResponse response  = httpClient.execute(hp);
		httpRes.setRequestCode(response.getStatusLine().getStatusCode());
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			httpRes.setResult(EntityUtils.toString(response.getEntity(),
					ENCODING));
		}
		httpClient.getConnectionManager().shutdown();
		return httpRes;
	}
	
	
	
	/**
	 * 拼接请求URL 此方法不支持中文参数
	 */
	public static String httpGetUrl(String url,Map<String, String> parames){
		// Appends "?" and the joined parameters only for a non-null, non-empty map; otherwise the
		// URL is returned unchanged.
		if(parames!=null&&parames.size()>0)
			url+="?"+getparameters(parames);
		return url;	
	}
	
	/**
	 * 将参数转换成 key1=value1&key2=value2 的形式
	 */
	public static String getparameters(Map<String, String> parames) {
		// Builds "key=value&" for each entry in the map's key order and then cuts the last
		// character, so {a=1, b=2} gives "a=1&b=2&" and then "a=1&b=2". httpGetUrl calls this only
		// with at least one entry, so there is always a trailing "&" to cut.
		String parame = "";
		if (parames != null) {
			Iterator<String> it = parames.keySet().iterator();
			while (it.hasNext()) {
				String p = it.next();
				parame += p + "=" + parames.get(p) + "&";
			}
		}
		return parame.substring(0, parame.length()-1);
	}

	
	/**
	 * 获取图像，请求失败时返回null
	 */
	public static byte[] getUserHead(String url,Map<String, String> parames)
			throws ClientProtocolException, IOException {
		HttpClient hc = new DefaultHttpClient();
		HttpGet hg = new HttpGet(httpGetUrl(url, parames));
		if(MyApplication.mApp.member != null){
			hg.setHeader("Authorization", "Bearer "+MyApplication.mApp.member.getAccessToken());
		}
		System.out.println("获取图像:"+httpGetUrl(url, parames));
		HttpResponse res = hc.execute(hg);
		byte[] b = null;
		// The image bytes are read fully into memory before the client is shut down.
		if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			b = EntityUtils.toByteArray(res.getEntity());
		}
		hc.getConnectionManager().shutdown();
		return b;
	}
	
	
	
	
	/**
	 * Posts the file's raw bytes as application/octet-stream and returns only the status code; the
	 * response body is not read.
	 */
	public static int uploadUserHead(String url, String file) throws Exception {
		HttpClient hc = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		FileEntity entity = new FileEntity(new File(file),
				"application/octet-stream");
		if(MyApplication.mApp.member != null){
			post.setHeader("Authorization", "Bearer "+MyApplication.mApp.member.getAccessToken());
		}
		post.setHeader("ACCEPT",APPLICATION_JSON);
		post.setEntity(entity);
		HttpResponse response = hc.execute(post);
		int stateCode = response.getStatusLine().getStatusCode();
		hc.getConnectionManager().shutdown();
		System.out.println(stateCode+"上传图片返回码");
		return stateCode;
	}
	
	
	/**
	 * doDelete 请求
	 * @param url 请求地址
	 * @param parames 请求参数
	 */
	public static HttpResult DeleteData(String url,Map<String, String> parames, boolean returnJson) throws Exception{
		HttpResult httpRes = new HttpResult();
		HttpClient httpClient = new DefaultHttpClient();
		// DELETE reuses httpGetUrl, so the parameters travel in the query string, because this
		// request carries no body.
		HttpDelete hd = new HttpDelete(httpGetUrl(url, parames));
		if (returnJson) {
			hd.setHeader("Accept", APPLICATION_JSON);
		}
		if(MyApplication.mApp.member != null){
			hd.setHeader("Authorization", "Bearer "+MyApplication.mApp.member.getAccessToken());
		}
		HttpResponse response  = httpClient.execute(hd);
		httpRes.setRequestCode(response.getStatusLine().getStatusCode());
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			httpRes.setResult(EntityUtils.toString(response.getEntity(),
					ENCODING));
		}
		httpClient.getConnectionManager().shutdown();
		return httpRes;
		
	}
	
}
