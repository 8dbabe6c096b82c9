/*
 * Downloads a TV advertising configuration as JSON from a fixed address and maps it onto
 * AdDataBean with Gson. It adds no session or app headers and does not use the session argument.
 * send returns the bean, or throws when the request was cancelled, the body is missing, or Gson
 * yields null.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.bean.AdDataBean;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.cn21.sdk.family.netapi.util.HelperUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetTVAdConfigsRequest extends RestfulRequest<AdDataBean> {
	private static String REQUEST_URI = "http://ad.example/include/client/configs/family_tv_ad.json";
    public GetTVAdConfigsRequest(){
    	super("GET");
    }

	@Override
	public AdDataBean send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		InputStream in = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}
		if(in == null){
			throw new FamilyResponseException("No response content!");
		}
		// Gson returns null for an empty body, and the check below turns that into an exception.
		AdDataBean adconifgsBean = new Gson().fromJson(HelperUtil.inputStream2String(in),AdDataBean.class);
		in.close();
		if(adconifgsBean != null){
			return adconifgsBean;
		}else{
			throw new FamilyResponseException("ad configs is null");
		}
	}
}
