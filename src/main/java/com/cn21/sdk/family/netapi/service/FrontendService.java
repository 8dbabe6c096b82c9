/*
 * Declares the calls a client makes before it has a session. Several logins take an e189 or
 * open189 access token plus device and network details and return a Session or a UserSession. A QR
 * code login works through a uuid, an image of it, and a result polled until the code is scanned.
 * There is also an SMS dynamic-password login, and lookups of message labels, IPTV info and user
 * info. Through BaseService, any implementation can be aborted, reset, and given a log collector
 * and HTTP context between calls.
 */
package com.cn21.sdk.family.netapi.service;

import android.graphics.Bitmap;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.bean.IpTvInfo;
import com.cn21.sdk.family.netapi.bean.LoginInfo;
import com.cn21.sdk.family.netapi.bean.MsgTagsResult;
import com.cn21.sdk.family.netapi.bean.QrCode;
import com.cn21.sdk.family.netapi.bean.QrCodeLoginResult;
import com.cn21.sdk.family.netapi.bean.UserSession;
import com.cn21.sdk.family.netapi.bean.ZhUserInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.report.UxNetworkPerformanceListener;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * The family platform's calls before a session exists: login by access token, QR code and SMS
 * code. Parameters are named as they go on the wire (the agent's own names differ); null
 * optional ones are left out.
 */
public interface FrontendService extends BaseService<BasicServiceParams> {

	/**
	 * RestfulRequest.send(String) reports to this listener at the start with the URL and method,
	 * and at the end with either the status and received byte count or the network error.
	 */
	void setUxNetworkPerformanceListener(UxNetworkPerformanceListener listener);

	/**
	 * This is the short form of the overload below, without version, clientSn, idfa, mac and
	 * channelId.
	 */
	Session loginFamilyByApp(String e189AccessToken, String clientType, String model, String osFamily,
			String osVersion, String networkAccessMode, String telecomsOperator) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException;

	Session loginFamilyByApp(String e189AccessToken, String clientType, String version, String clientSn, String model,
			String osFamily, String osVersion, String networkAccessMode, String telecomsOperator, String idfa,
			String mac, String channelId) throws FamilyResponseException, ClientProtocolException, IOException,
			CancellationException;

	/**
	 * This is the short form of the overload below, without version, clientSn, idfa, mac and
	 * channelId.
	 */
	Session loginFamily(String e189AccessToken, String clientType, String model, String osFamily, String osVersion,
			String networkAccessMode, String telecomsOperator) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException;

	Session loginFamily(String e189AccessToken, String clientType, String version, String clientSn, String model,
			String osFamily, String osVersion, String networkAccessMode, String telecomsOperator, String idfa,
			String mac, String channelId) throws FamilyResponseException, ClientProtocolException, IOException,
			CancellationException;

	/**
	 * Takes an open189 token instead of an e189 one, and has no idfa or mac parameters.
	 */
	Session loginByOpen189AccessToken(String accessToken, String clientType, String version, String clientSn,
			String model, String osFamily, String osVersion, String networkAccessMode, String telecomsOperator,
			String channelId) throws FamilyResponseException, ClientProtocolException, IOException,
			CancellationException;

	/**
	 * Takes the same parameters as the long loginFamily but returns a UserSession instead of a
	 * Session.
	 */
	UserSession loginFamilyMerge(String e189AccessToken, String clientType, String version, String clientSn,
			String model, String osFamily, String osVersion, String networkAccessMode, String telecomsOperator,
			String idfa, String mac, String channelId) throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException;

	/**
	 * This is the only call here keyed by an existing session key rather than by a token, a mobile
	 * number or device details.
	 */
	MsgTagsResult getMessageLabel(String sessionKey) throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException;

	/**
	 * From here down no call declares ClientProtocolException; that exception is an IOException,
	 * so a caller catching IOException still gets it.
	 */
	QrCode getQrCodeUUID(String clientType, String version, String clientSn, String model, String osFamily,
			String osVersion, String networkAccessMode, String telecomsOperator, String idfa, String mac,
			String channelId) throws FamilyResponseException, IOException, CancellationException;

	/** Null while the QR code uuid is not scanned yet. */
	QrCodeLoginResult getQrCodeLoginResult(String uuid, String clientType, String version, String clientSn,
			String model, String osFamily, String osVersion, String networkAccessMode, String telecomsOperator,
			String idfa, String mac, String channelId) throws FamilyResponseException, IOException,
			CancellationException;

	IpTvInfo getIpTvInfo(String ipTvNo, String areaCode) throws FamilyResponseException, IOException,
			CancellationException;

	/**
	 * The dynamicPwd passed here is the password requested for the same mobile through
	 * getDynamicPwd.
	 */
	LoginInfo dynamicPwdLogin(String mobile, String dynamicPwd) throws FamilyResponseException, IOException,
			CancellationException;

	void getDynamicPwd(String mobile) throws FamilyResponseException, IOException, CancellationException;

	ZhUserInfo getZhUserInfo(String e189AccessToken) throws FamilyResponseException, IOException,
			CancellationException;

	/**
	 * Returns the image as an Android Bitmap for the uuid and takes the same device details as
	 * getQrCodeLoginResult.
	 */
	Bitmap generateQrcodeImg(String uuid, String clientType, String version, String clientSn, String model,
			String osFamily, String osVersion, String networkAccessMode, String telecomsOperator, String idfa,
			String mac, String channelId) throws FamilyResponseException, IOException, CancellationException;
}
