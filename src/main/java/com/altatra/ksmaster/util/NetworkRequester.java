/*
 * Sends the app's API calls through one shared Volley queue and turns each reply, a JSON envelope
 * read into BaseBean, into a Handler message or on-screen feedback. Each request method builds its
 * URL as getBaseUrl() plus the method path, adds the same headers (os, stored token, sdkVersion,
 * apiVersion), allows one 100-second attempt, and queues the request. The request methods other
 * than getSilently show a non-cancelable loading dialog that both listeners close. A code of 200
 * sends the envelope's data to the handler with what set to eventType. In every method but
 * getSilently, a 400 with SESSION_INVALID_EXCEPTION opens LoginActivity. The post methods toast
 * the message for other codes; get sends codes other than 200 and 400 to the handler as what 2,
 * and getSilently does so for every code but 200.
 */
package com.altatra.ksmaster.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.member.MyAddressActivity;
import com.altatra.ksmaster.util.entity.BaseBean;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkRequester {
	/**
	 * Lazily created by getInstance under a class lock, re-checked inside so that racing first
	 * callers build only one.
	 */
	private static NetworkRequester instance;


	/**
	 * Per-attempt timeout in milliseconds (100000 = 100 s); with maxRetries 0 each request gets a
	 * single attempt, and the 1.0 backoff multiplier in the retry policies leaves the timeout
	 * unscaled.
	 */
	private int timeoutMs = 100000;
	private int maxRetries = 0;

	/**
	 * RequestQueueHolder caches this queue, so every NetworkRequester, including any built through
	 * the public constructor, adds to the same one.
	 */
	private RequestQueue requestQueue;

	public static NetworkRequester getInstance(){
		if (instance == null) {
			synchronized (NetworkRequester.class) {
				if (instance == null) {
					instance = new NetworkRequester();
				}
			}
		}
		return instance;
	}

	public NetworkRequester(){
		// Passes the application context; only the first caller to RequestQueueHolder decides
		// which context builds the queue.
		requestQueue = RequestQueueHolder.getRequestQueue(KSApplication.getAppContext());
	}


	/**
	 * 展示网络连接的错误提示
	 */
	private void showNetworkError(Activity activity , VolleyError error){
		// In Volley, NoConnectionError extends NetworkError, so both land here; a VolleyError of
		// any type not listed below shows no message.
		if (error instanceof NoConnectionError||error instanceof NetworkError) {
			showToast(activity,"网络链接异常");
		} else if (error instanceof TimeoutError) {
			showToast(activity,"连接超时");
		} else if (error instanceof AuthFailureError) {
			showToast(activity,"身份验证失败！");
		} else if (error instanceof ParseError) {
			showToast(activity,"解析错误！");
		} else if (error instanceof ServerError) {
			showToast(activity,"服务器响应错误！");
		}
	}

	/** The reply body as a BaseBean, or null when it is not valid JSON or parses to null. */
	private static BaseBean<Object> parseBody(String s){
		try {
			// Parsed against the raw BaseBean class, so the data field stays whatever fastjson
			// builds for an untyped value, and handlers get that object in message.obj.
			return JSON.parseObject(s, BaseBean.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Toast
	 * @param activity Activity
	 * @param message message
	 */
	private void showToast(Activity activity , String message){
		// Skips the toast once the activity is finishing, as when a reply arrives after the user
		// has left that screen.
		if (!activity.isFinishing()){
			Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Posts the files in file under the part name fileName together with params, using
	 * MultipartRequest; its reply handling matches postJson.
	 */
	public void postMultipart(final Activity activity, final String method, final String fileName, final List<File> file, final Map<String, String> params, final Handler handler, final int eventType){

		String url = getBaseUrl() + method;

		// A new dialog per call, shown before the request is queued so it covers the whole round
		// trip; being non-cancelable, only the response or error listener closes it.
		final SweetAlertDialog pDialog = new SweetAlertDialog(activity);
		//设置加载动画颜色
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#66CCFF"));
		pDialog.setTitleText("Loading");
		pDialog.setCancelable(false);
		if (!pDialog.isShowing()){
			pDialog.show();
		}

		// Obtained up front and captured by the listener; it is sent at most once, and only for
		// code 200.
		final Message message = Message.obtain();
		Response.ErrorListener errorListener =new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pDialog.isShowing()){
					pDialog.dismiss();
				}
				// Dismiss first, then report the error type through showNetworkError.
				showNetworkError(activity,error);
			}
		};
		Response.Listener<String> responseListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

				Log.v("jdoe", "sssss = " + s);
				// A body that is not valid JSON, or that parses to null, is shown as a parse error
				// after the dialog is already closed.
				BaseBean<Object> object = parseBody(s);
				if (object == null) {
					showToast(activity, "解析错误！");
					return;
				}
				// Branching uses the envelope's code field, not the HTTP status; Volley passes
				// only 2xx HTTP replies to this listener, and others go to the error listener.
				int status = object.getCode();
				Log.v("jdoe", "status = " + status);
				switch (status) {
                    case 200:
						message.what = eventType;
                        message.obj = object.getData();
						handler.sendMessage(message);
						break;
					case 400:
						// A session error skips the handler entirely and only opens LoginActivity;
						// the current screen stays open beneath it.
						if(object.getEcode().equals("SESSION_INVALID_EXCEPTION")){ // 如果token过期,跳转到登录页
							Intent intent = new Intent(activity, LoginActivity.class);
							activity.startActivity(intent);
						}else{
							Toast.makeText(activity, object.getMessage(), Toast.LENGTH_SHORT).show();
						}
						break;
					default:
						Toast.makeText(activity, object.getMessage(), Toast.LENGTH_SHORT).show();
						break;
				}
			}
		};

		// Anonymous subclass used only to attach the shared headers.
		MultipartRequest request = new MultipartRequest(url, errorListener, responseListener,fileName,file,params) {
			@Override
			public Map<String, String> getHeaders() {
				PreferenceStore ps = new PreferenceStore(activity, AppConstants.userInfoTable);
				// Read each time Volley asks for headers, so the token stored at send time is
				// used; with no stored token the header is sent as an empty string.
				final String token = (String) ps.get("token", "");

				Map<String, String> headers = new HashMap<>();
				headers.put("os","android");
				headers.put("x-auth-token", token);
				headers.put("sdkVersion",""+AppInfo.getSdkVersion(activity));
				headers.put("apiVersion",""+AppConstants. apiVersion);
				return headers;
			}
		};

		request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0f));
		requestQueue.add(request);
	}

	/**
	 * Posts params form-encoded; besides the common reply handling, a 200 reply may also toast
	 * gold awards.
	 */
	public void postForm(final Activity activity, final String method, final Map<String, String> params, final Handler handler, final int eventType){

		String url = getBaseUrl() + method;

		final SweetAlertDialog pDialog = new SweetAlertDialog(activity);
		//设置加载动画颜色
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#66CCFF"));
		pDialog.setTitleText("Loading");
		pDialog.setCancelable(false);
		if (!pDialog.isShowing()){
			pDialog.show();
		}

		final Message message = Message.obtain();
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

				Log.v("jdoe", "sssss = " + s);
				BaseBean<Object> object = parseBody(s);
				if (object == null) {
					showToast(activity, "解析错误！");
					return;
				}
				int status = object.getCode();
				Log.v("jdoe", "status = " + status);
				switch (status) {
						case 200:
							message.what = eventType;
							message.obj = object.getData();
							handler.sendMessage(message);

							// After the handler gets the data, each present with non-zero gold
							// adds a phrase: for presents with gold 5 and 0, the toast reads
							// 获得5个金币 followed by a space, and if every gold is zero nothing is
							// shown.
							if(object.getPresents().size() != 0){ // 赠送金币信息
								StringBuffer buf=new StringBuffer();
								for(int i=0;i<object.getPresents().size();i++){
									if(object.getPresents().get(i).getGold() != 0){
										buf.append("获得").append(object.getPresents().get(i).getGold()).append("个金币").append(" ");
									}
								}
								if(!buf.toString().trim().equals("")){
									Toast.makeText(activity, buf.toString(), Toast.LENGTH_SHORT).show();
								}
							}
							break;
						case 400:
							if(object.getEcode().equals("SESSION_INVALID_EXCEPTION")){ // 如果token过期,跳转到登录页
								Intent intent = new Intent(activity, LoginActivity.class);
								activity.startActivity(intent);
							}else{
								Toast.makeText(activity, object.getMessage(), Toast.LENGTH_SHORT).show();
							}
							break;
						default:
							Toast.makeText(activity, object.getMessage(), Toast.LENGTH_SHORT).show();
							break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pDialog.isShowing()){
					pDialog.dismiss();
				}
				showNetworkError(activity,error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Returned as given; Volley encodes the pairs as a UTF-8 form body.
				return params;
			}
			@Override
			public Map<String, String> getHeaders() {
				PreferenceStore ps = new PreferenceStore(activity, AppConstants.userInfoTable);
				final String token = (String) ps.get("token", "");

				Map<String, String> headers = new HashMap<>();
				headers.put("os","android");
				headers.put("x-auth-token", token);
				headers.put("sdkVersion",""+ AppInfo.getSdkVersion(activity));
				headers.put("apiVersion",""+ AppConstants.apiVersion);
				return headers;
			}

			@Override
			protected Response<String> parseNetworkResponse(final NetworkResponse response) {
				Response<String> volleyResponse;
				try {
					String rawStr = new String(response.data, "UTF-8");
					volleyResponse = Response.success(rawStr,
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					// This error reaches the error listener, which shows the parse-error toast.
					volleyResponse = Response.error(new ParseError(e));
				}
				return volleyResponse;
			}

		};
		request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0f));
		requestQueue.add(request);
	}

	/**
	 * Posts requestBody unchanged with a JSON Content-Type header; the caller supplies
	 * already-encoded bytes.
	 */
	public void postJson(final Activity activity, final String method, final byte[] requestBody, final Handler handler, final int eventType){

		String url = getBaseUrl() + method;

        final SweetAlertDialog pDialog = new SweetAlertDialog(activity);
		//设置加载动画颜色
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#66CCFF"));
		pDialog.setTitleText("Loading");
		pDialog.setCancelable(false);
		if (!pDialog.isShowing()){
			pDialog.show();
		}

		final Message message = Message.obtain();
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

				Log.v("jdoe", "sssss = " + s);
				BaseBean<Object> object = parseBody(s);
				if (object == null) {
					showToast(activity, "解析错误！");
					return;
				}
				int status = object.getCode();
				Log.v("jdoe", "status = " + status);
				switch (status) {
					case 200:
						message.what = eventType;
                        message.obj = object.getData();
						handler.sendMessage(message);
						break;
					case 400:
						if(object.getEcode().equals("SESSION_INVALID_EXCEPTION")){ // 如果token过期,跳转到登录页
							Intent intent = new Intent(activity, LoginActivity.class);
							activity.startActivity(intent);
						}else{
							Toast.makeText(activity, object.getMessage(), Toast.LENGTH_SHORT).show();
						}
						break;
					default:
						Toast.makeText(activity, object.getMessage(), Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pDialog.isShowing()){
					pDialog.dismiss();
				}
				showNetworkError(activity,error);
			}
		}) {
			@Override
			public byte[] getBody(){
				return requestBody;
			}

			@Override
			public Map<String, String> getHeaders() {
				PreferenceStore ps = new PreferenceStore(activity, AppConstants.userInfoTable);
				final String token = (String) ps.get("token", "");

				Map<String, String> headers = new HashMap<>();
				headers.put("os","android");
				headers.put("Content-Type","application/json");
				headers.put("x-auth-token", token);
				headers.put("sdkVersion",""+AppInfo.getSdkVersion(activity));
				headers.put("apiVersion",""+AppConstants. apiVersion);
				return headers;
			}

			@Override
			protected Response<String> parseNetworkResponse(final NetworkResponse response) {
				Response<String> volleyResponse;
				try {
					String rawStr = new String(response.data, "UTF-8");
					volleyResponse = Response.success(rawStr,
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					volleyResponse = Response.error(new ParseError(e));
				}
				return volleyResponse;
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0f));
		requestQueue.add(request);
	}

	/**
	 * Like get, but with no dialog and no failure toasts: unparseable replies and network errors
	 * are dropped, and every non-200 code goes to the handler as what 2.
	 */
	public void getSilently(final String method, final Map<String, String> params, final Handler handler, final int eventType) {

		String url = getBaseUrl() + method;

		// Values are URL encoded before they are appended; an empty map leaves only the trailing
		// "?" trimmed, giving the bare URL.
		if (params != null) {
			StringBuffer buf = new StringBuffer(url);
			buf.append("?");
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String value = "";
				try {
					// If encoding throws, the value stays empty and the pair is still sent as
					// key=.
					value = URLEncoder.encode(entry.getValue(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Keys go in unencoded; for params {q: "a b"} the buffer becomes base + method +
				// ?q=a+b&, and the final & is cut below.
				buf.append(entry.getKey() + "=" + value + "&");

			}
			//去掉末尾的&
			url = buf.toString().substring(0, buf.toString().length() - 1);
		}

		final Message message = Message.obtain();

		StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Log.v("jdoe", "s = " + s);
				BaseBean<Object> object = parseBody(s);
				if (object == null) {
					return;
				}
				switch (object.getCode()) {
					case 200:
						message.what = eventType;
						message.obj = object.getData();
						handler.sendMessage(message);

						if(object.getPresents().size() != 0){ // 赠送金币信息
							StringBuffer buf=new StringBuffer();
							for(int i=0;i<object.getPresents().size();i++){
								if(object.getPresents().get(i).getGold() != 0){
									buf.append("获得").append(object.getPresents().get(i).getGold()).append("个金币").append("\n");
								}
							}

							if(!buf.toString().trim().equals("")){
								// No activity parameter here, so the toast goes to KSApplication's
								// current activity, and gold phrases are separated by newlines
								// rather than spaces.
								Toast.makeText(KSApplication.getCurrentActivity(), buf.toString(), Toast.LENGTH_SHORT).show();
							}
						}
						break;
					default:
						// what 2 carries the server message, so a caller whose eventType is also 2
						// cannot tell success from failure by what alone.
						message.what = 2;
						message.obj = object.getMessage();
						handler.sendMessage(message);
						break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			@Override
			public Map<String, String> getHeaders() {
				// Uses the application context, since no activity is passed in.
				PreferenceStore ps = new PreferenceStore(KSApplication.getAppContext(), AppConstants.userInfoTable);
				final String token = (String) ps.get("token", "");
				Map<String, String> headers = new HashMap<>();
				headers.put("os","android");
				headers.put("x-auth-token", token);
				headers.put("sdkVersion",""+AppInfo.getSdkVersion(KSApplication.getCurrentActivity()));
				headers.put("apiVersion",""+AppConstants. apiVersion);
				return headers;
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0f));
		requestQueue.add(request);
	}

	/**
	 * Every request URL starts with this value, followed by the method path.
	 */
	public String getBaseUrl() {
		return AppConstants.apiUrlBackup;
	}

	/**
	 * Issues a GET with URL-encoded query values; a 400 code branches on eventType.
	 */
	public void get(final Activity activity, final String method, final Map<String, String> params, final Handler handler, final int eventType) {

		final SweetAlertDialog pDialog = new SweetAlertDialog(activity);
		String url = getBaseUrl() + method;

		//设置加载动画颜色
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#66CCFF"));
		pDialog.setTitleText("Loading");
		pDialog.setCancelable(false);
		if (!pDialog.isShowing()){
			pDialog.show();
		}

		if (params != null) {
			StringBuffer buf = new StringBuffer(url);
			buf.append("?");
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = "";
				try {
					value = URLEncoder.encode(entry.getValue(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				buf.append(key + "=" + value + "&");
			}
			//去掉末尾的&
			url = buf.toString().substring(0, buf.toString().length() - 1);
		}

		final Message message = Message.obtain();

		StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				if (pDialog.isShowing()){
					pDialog.dismiss();
				}
				Log.v("jdoe", "s = " + s);

				// An empty body returns here with only the dialog closed, and no toast or message.
				if(null==s||s.equals("")){
					return;
				}

				BaseBean<Object> object = parseBody(s);
				if (object == null) {
					showToast(activity, "解析错误！");
					return;
				}
				switch (object.getCode()) {
					case 200:
						message.what = eventType;
                        message.obj = object.getData();
						handler.sendMessage(message);

						if(object.getPresents().size() != 0){ // 赠送金币信息
							StringBuffer buf=new StringBuffer();
							for(int i=0;i<object.getPresents().size();i++){
								if(object.getPresents().get(i).getGold() != 0){
									buf.append("获得").append(object.getPresents().get(i).getGold()).append("个金币").append("\n");
								}
							}

							if(!buf.toString().trim().equals("")){
								Toast.makeText(activity, buf.toString(), Toast.LENGTH_SHORT).show();
							}
						}
						break;
					case 400:
						if(object.getEcode().equals("SESSION_INVALID_EXCEPTION")){ // 如果token过期,跳转到登录页
							Intent intent = new Intent(activity, LoginActivity.class);
							activity.startActivity(intent);

						}else if(object.getEcode().equals("ILLEGAL_ARGUMENT_EXCEPTION")&&7==eventType){ // 清除用户信息并跳转到登录页

							// Reached only when the ecode is ILLEGAL_ARGUMENT_EXCEPTION and
							// eventType is 7; clearing the whole user-info store also removes the
							// token sent in the headers.
							PreferenceStore ps = new PreferenceStore(activity, AppConstants.userInfoTable);
							ps.clear();
							Intent intent = new Intent(activity, LoginActivity.class);
							intent.putExtra("ACTIVITY_FORM","Logout");
							activity.startActivity(intent);

						} else if(6 == eventType){ // 跳转到地址列表
							// Any other 400 with eventType 6 opens MyAddressActivity for result
							// with request code 10001; because the session check comes first, an
							// expired session on eventType 6 still goes to LoginActivity.
							Intent intent=new Intent(activity,MyAddressActivity.class);
							activity.startActivityForResult(intent,10001);
						}else{ //其他错误,弹出错误提示
							// For every remaining 400 the current activity is finished unless
							// eventType is 8, and the server message is toasted in both cases.
							if(8!=eventType){ // 除请求8以外,关闭当前页面
								activity.finish();
							}
							Toast.makeText(activity, object.getMessage(), Toast.LENGTH_SHORT).show();
							break;
						}
						break;
					default:
						// As in getSilently, non-200 and non-400 codes reach the handler as what 2 with
						// the server message.
						message.what = 2;
						message.obj = object.getMessage();
						handler.sendMessage(message);
						break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pDialog.isShowing()){
					pDialog.dismiss();
				}
				showNetworkError(activity,error);
			}
		}) {
			@Override
			public Map<String, String> getHeaders() {
				PreferenceStore ps = new PreferenceStore(activity, AppConstants.userInfoTable);
				final String token = (String) ps.get("token", "");

				Map<String, String> headers = new HashMap<>();
				headers.put("os","android");
				headers.put("x-auth-token", token);
				headers.put("sdkVersion",""+AppInfo.getSdkVersion(activity));
				headers.put("apiVersion",""+AppConstants. apiVersion);
				return headers;
			}

			@Override
			protected Response<String> parseNetworkResponse(final NetworkResponse response) {
				Response<String> volleyResponse;
				try {
					String rawStr = new String(response.data, "UTF-8");
					volleyResponse = Response.success(rawStr,
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					volleyResponse = Response.error(new ParseError(e));
				}
				return volleyResponse;
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0f));
		requestQueue.add(request);
	}

}
