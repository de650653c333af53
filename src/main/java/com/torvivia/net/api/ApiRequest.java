/*
 * Builds the HTTP POST requests that every API class in this package sends. Each request starts
 * from the common parameters made by buildParams: the command, the sequence id, the protocol
 * version and the device fields read from DeviceInfo. The caller's own parameters follow, then
 * fixed app and pt values. The request goes to a URL made by appending the path to a base address.
 * The subclasses only add their own parameter lists and choose a command number and path.
 * buildRequest and buildRequestWithBase write the command and a new sequence id into the caller's
 * RequestContext before building, so that object describes the last request built with it.
 */
package com.torvivia.net.api;

import com.torvivia.net.api2.ApiClient;
import com.torvivia.net.config.DeviceInfo;
import com.torvivia.qms.fm.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * ApiRequest 基础 Api请求参数创建.
 * <br><br>
 *
 */
public class ApiRequest {
    
    /**
     * Base address for the /repository calls in MiscApi, set once by the static block below.
     */
    public static String apiBaseUrl;
    
    public static String domain;
    
    public static String cdnUrl;
    
    /** The app's web pages (disclaimer, DisclaimerActivity.baseUrl). */
    public static String webUrl;
    
    static { 
        // -Dapi.base.url=http://127.0.0.1:PORT points all four at a server on this machine.
        apiBaseUrl = System.getProperty("api.base.url", "http://service.example");
        domain = System.getProperty("api.base.url", "http://service.example");
        cdnUrl = System.getProperty("api.base.url", "http://cdn.service.example");
        webUrl = System.getProperty("api.base.url", "http://app.example");
        
        Logger.logInfo("ApiUrls", "DOMAIN:" + domain);
    }
    
    /**
     * Reads context.command and context.sequenceId, so the build methods must set them first.
     * DeviceInfo fields are read at call time, so their current values go out with each request.
     * Returns a new list that the caller appends to.
     */
    public static List<NameValuePair> buildParams(RequestContext context) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("command", String
                .valueOf(context.command)));
        params.add(new BasicNameValuePair("sequenceId", String
                .valueOf(context.sequenceId)));
        params.add(new BasicNameValuePair("v", "1.0"));
        params.add(new BasicNameValuePair("token", DeviceInfo.token));
        params.add(new BasicNameValuePair("ver", DeviceInfo.version));
        params.add(new BasicNameValuePair("model", DeviceInfo.model));
        params.add(new BasicNameValuePair("os", DeviceInfo.os));
        params.add(new BasicNameValuePair("oem", DeviceInfo.oem));
        params.add(new BasicNameValuePair("imei", DeviceInfo.imei));

        return params;
    }

    /**
     * 生成序列号
     */
    public static int nextSequenceId() {
        // Returns a value from 0 to 9999998 from a fresh Random each call, and values can repeat
        // across requests.
        return new Random().nextInt(9999999);
    }

    /**
     * 创建请求
     */
    public static HttpPost buildRequest(int command, String uri, RequestContext context, List<NameValuePair> params) {
        // These must be set before buildParams, which reads both fields; this also overwrites
        // whatever the context held from an earlier request.
        context.command = command;
        context.sequenceId = nextSequenceId();
        List<NameValuePair> signedParams = buildParams(context);
        // A null list and an empty list both leave only the common parameters. A name the caller
        // repeats is sent twice, not replaced.
        if (params != null) {
            for (NameValuePair param : params) {
                signedParams.add(param);
            }
        }
        signedParams.add(new BasicNameValuePair("app", "QMS_FM"));
        signedParams.add(new BasicNameValuePair("pt", "100"));
        // The URL is plain concatenation, so the slash between base and path has to come from uri,
        // which every caller here starts with "/".
        HttpPost request = ApiClient.requestHandler.createHttpPost(new StringBuilder(domain).append(uri).toString(), 
                signedParams.toArray(new NameValuePair[signedParams.size()]));
        return request;
    }
    
    /**
     * 使用指定的基础地址创建请求
     */
    public static HttpPost buildRequestWithBase(String baseUrl, int command, String uri, RequestContext context, List<NameValuePair> params) {
        // Same steps as buildRequest; only the base address differs.
        context.command = command;
        context.sequenceId = nextSequenceId();
        List<NameValuePair> signedParams = buildParams(context);
        if (params != null) {
            for (NameValuePair param : params) {
                signedParams.add(param);
            }
        }
        signedParams.add(new BasicNameValuePair("app", "QMS_FM"));
        signedParams.add(new BasicNameValuePair("pt", "100"));
        HttpPost request = ApiClient.requestHandler.createHttpPost(new StringBuilder(baseUrl).append(uri).toString(), 
                signedParams.toArray(new NameValuePair[signedParams.size()]));
        return request;
    }
}
