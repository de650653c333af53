/*
 * Uploads a local image file to the server as a multipart POST and returns the image address the
 * server reports. Both public entry methods build a query string from a fresh request context
 * (command and sequence id) plus a type value, send the file through postMultipart, and parse any
 * non-blank reply with ImageParser. A NameHolder reply yields its name as the result. An ApiError
 * reply, a caught exception or an empty reply is logged and gives null. postMultipart keeps no
 * state between calls and returns the raw response text only on HTTP 200.
 */
package com.torvivia.net.upload;

import com.torvivia.net.api2.ApiClient;
import com.torvivia.net.api.ApiRequest;
import com.torvivia.net.api.RequestContext;
import com.torvivia.net.collection.Item;
import com.torvivia.net.exception.ConnectionException;
import com.torvivia.net.exception.ParseException;
import com.torvivia.net.exception.RequestException;
import com.torvivia.net.http.HttpConnector;
import com.torvivia.net.http.ResponseParser;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.NameHolder;
import com.torvivia.net.json.parser.ImageParser;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StringUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;

public class ImageUploader extends ApiClient{
	/**
	 * Uploads the file with type 1 and returns the image address. Returns null when the file is
	 * null, no reply arrives, or the reply is not a NameHolder.
	 */
	public static String uploadImage(File file){
		String fileUrl = null;
		if(file != null){
			RequestContext context = new RequestContext();
			context.command = 101;
			context.sequenceId = ApiRequest.nextSequenceId();
			List<NameValuePair> params = ApiRequest.buildParams(context);
			
			// With params a=1 and b=2, the URL becomes domain +
			// "/qms/ws/uploadImage.json?type=1&a=1&b=2". Names and values are appended as given.
			StringBuilder uploadUrl = new StringBuilder(ApiRequest.domain).append("/qms/ws/uploadImage.json?");
			StringBuilder data = new StringBuilder("type=1");
			for(NameValuePair nvp : params){
				 data.append("&").append(nvp.getName()).append("=").append(nvp.getValue());
			}
			uploadUrl.append(data.toString());
			
			Item item = null;
			try{
				// A null or blank result from postMultipart skips parsing, so item stays null and
				// the first branch below logs it.
				String result = postMultipart(uploadUrl.toString(), file);
				if(!StringUtil.isBlank(result)) {
					item = ResponseParser.parseJsonResponse(new  ImageParser(), result);
				}
			} catch (RequestException re) {
				// Each caught exception becomes an ApiError holding only its message, so the
				// branch below logs it the same way as an error sent by the server.
				ApiError e = new ApiError();
				e.message = re.getMessage();
				item = e;
			} catch (ParseException pe) {
				ApiError e = new ApiError();
				e.message = pe.getMessage();
				item = e;
			} catch (ConnectionException ce) {
				ApiError e = new ApiError();
				e.message = ce.getMessage();
				item = e;
			} catch (IOException e) {
				e.printStackTrace();
				ApiError ae = new ApiError();
				ae.message = e.getMessage();
				item = ae;
			}
			if(item == null){
				Logger.logInfo("uploadFile", "网络请求异常，没有连接成功.");
			}
			else if(item instanceof NameHolder) {
				NameHolder imageObject = (NameHolder) item;
				Logger.logDebug("uploadFile", "上传图片的返回结果:");
				Logger.logWarning("uploadFile", "图片地址: " + imageObject.name);
				fileUrl = imageObject.name;
			} else if (item instanceof ApiError) {
				ApiError imageError = (ApiError) item;
				Logger.logInfo("uploadFile", "获取数据出现错误:");
				Logger.logInfo("uploadFile", "返回错误包状态: " + imageError.errorCode);
				Logger.logInfo("uploadFile", "返回访问命令字: " + imageError.retryDelay);
				Logger.logInfo("uploadFile", "返回访问序列号: " + imageError.httpStatus);
				Logger.logInfo("uploadFile", "返回错误包信息: " + imageError.message);
			}
		}
		return fileUrl;
	}
	
	/**
	 * Runs the same flow as uploadImage, except that the caller chooses the type value.
	 * uploadImage behaves like this method called with sourceType 1.
	 */
	public static String uploadImageWithType(File file, int sourceType){
		String fileUrl = null;
		if(file != null){
			RequestContext context = new RequestContext();
			context.command = 101;
			context.sequenceId = ApiRequest.nextSequenceId();
			List<NameValuePair> params = ApiRequest.buildParams(context);
			
			StringBuilder uploadUrl = new StringBuilder(ApiRequest.domain).append("/qms/ws/uploadImage.json?");
			// For example, sourceType 3 starts the query with "type=3", and the context params
			// follow.
			StringBuilder data = new StringBuilder("type=" + sourceType);
			for(NameValuePair nvp : params){
				 data.append("&").append(nvp.getName()).append("=").append(nvp.getValue());
			}
			uploadUrl.append(data.toString());
			
			Item item = null;
			try{
				String result = postMultipart(uploadUrl.toString(), file);
				if(!StringUtil.isBlank(result)) {
					item = ResponseParser.parseJsonResponse(new  ImageParser(), result);
				}
			} catch (RequestException re) {
				ApiError e = new ApiError();
				e.message = re.getMessage();
				item = e;
			} catch (ParseException pe) {
				ApiError e = new ApiError();
				e.message = pe.getMessage();
				item = e;
			} catch (ConnectionException ce) {
				ApiError e = new ApiError();
				e.message = ce.getMessage();
				item = e;
			} catch (IOException e) {
				e.printStackTrace();
				ApiError ae = new ApiError();
				ae.message = e.getMessage();
				item = ae;
			}
			if(item == null){
				Logger.logInfo("uploadFile", "网络请求异常，没有连接成功.");
			}
			else if(item instanceof NameHolder) {
				NameHolder imageObject = (NameHolder) item;
				Logger.logDebug("uploadFile", "上传图片的返回结果:");
				Logger.logWarning("uploadFile", "图片地址: " + imageObject.name);
				fileUrl = imageObject.name;
			} else if (item instanceof ApiError) {
				ApiError imageError = (ApiError) item;
				Logger.logInfo("uploadFile", "获取数据出现错误:");
				Logger.logInfo("uploadFile", "返回错误包状态: " + imageError.errorCode);
				Logger.logInfo("uploadFile", "返回访问命令字: " + imageError.retryDelay);
				Logger.logInfo("uploadFile", "返回访问序列号: " + imageError.httpStatus);
				Logger.logInfo("uploadFile", "返回错误包信息: " + imageError.message);
			}
		}
		return fileUrl;
	}
	
	/**
	 * Sends the file as one multipart part named "image" and returns the response body only for
	 * status 200. Returns null for a blank URL, a null file, any other status code or any
	 * exception.
	 */
	public static String postMultipart(String urlPath, File file) {
		String result = null;
		if (StringUtil.isBlank(urlPath) || file == null) {
			return result;
		}
		// A new UUID boundary is made for each request, which makes it unlikely to occur inside
		// the file bytes.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String PREFIX = "--", LINE_END = "\r\n";
		try {
			HttpURLConnection conn = HttpConnector.open(urlPath);
			// Both the read and connect timeouts are 10000 ms, that is 10 seconds.
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(10000);
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST"); // 请求方式
			conn.setRequestProperty("Charset", "utf-8"); // 设置编码
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY); 
			
			// 传输图片
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			StringBuffer sb = new StringBuffer();
			// The part opens with "--" plus the boundary, then its headers, then an empty line
			// before the raw file bytes.
			sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
			sb.append("Content-Disposition: form-data; name=\"image\"; filename=\"" + file.getName() + "\"" + LINE_END);
			sb.append("Content-Type: application/octet-stream; charset=utf-8" + LINE_END);
			sb.append(LINE_END);
			dos.write(sb.toString().getBytes());
			InputStream is = new FileInputStream(file);
			byte[] bytes = new byte[1024];
			int len = 0;
			// Copies the file in 1 KB chunks, and len limits each write. A 2500-byte file goes out
			// as 1024, 1024 and 452 bytes.
			while ((len = is.read(bytes)) != -1) {
				dos.write(bytes, 0, len);
			}
			is.close();
			dos.write(LINE_END.getBytes());
			// 最后一行
			dos.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());
			dos.flush();
			
			// 获取响应码
			int responseCode = conn.getResponseCode();
			Logger.logDebug("uploadFile", "response code:" + responseCode);
			if (200 == responseCode) {
				Logger.logWarning("uploadFile", "request success");
				InputStream input = conn.getInputStream();
				StringBuffer sb1 = new StringBuffer();
				int ss;
				// Reads one byte at a time and appends each byte as one char.
				while ((ss = input.read()) != -1) {
					sb1.append((char) ss);
				}
				result = sb1.toString();
				Logger.logWarning("uploadFile", "result : " + result);
			}
		} catch (Exception e) {}
		return result;
	}
}
