/*
 * Requests a scan-to-login QR code image from the platform and decodes the response body straight
 * into an Android Bitmap. The constructor sends device and client details as request parameters.
 * send() signs with the app key and secret, sends, checks for cancellation and hands the stream to
 * BitmapFactory. No JSON is parsed, so success is judged only by whether a stream came back and
 * decodes.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 生成扫码登录二维码请求
 *
 */
public class GenerateQrCodeImgRequest extends RestfulRequest<Bitmap> {
	/** 功能名 */
	private static final String ACTION_NAME = "family/manage/generateQrcodeImg.action";
	/** 请求接口 */
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;

	/**
	 * App credentials are kept for send(), where the app headers are built.
	 */
	private String mAppKey;
	private String mAppSecret;

	/**
	 * 构造函数
	 * @param appKey：AppKey
	 * @param appSecret：AppSecret
	 * @param uuid：用户UUID
	 * @param clientType：客户端类型
	 * @param version：客户端版本号
	 * @param clientSn：客户端id
	 * @param model：设备型号
	 * @param osFamily：操作系统
	 * @param osVersion：操作系统版本
	 * @param networkAccessMode：接入方式
	 * @param telecomsOperator：运营商
	 * @param idfa：广告跟踪标识符
	 * @param mac：无线MAC地址
	 * @param channelId：渠道id
	 */
	public GenerateQrCodeImgRequest(String appKey, String appSecret,
									String uuid, String clientType, String version, String clientSn,
									String model, String osFamily, String osVersion, String networkAccessMode,
									String telecomsOperator, String idfa, String mac, String channelId) {
		// A POST, so the device details go with the request rather than in the URL path.
		super("POST");

		this.mAppKey = appKey;
		this.mAppSecret = appSecret;
		//上报当前设备信息
		setRequestParam("uuid", uuid);
		setRequestParam("clientType", clientType);
		setRequestParam("version", version);
		// These checks test only for null, so an empty string is still sent as a parameter.
		if (clientSn != null) {
			setRequestParam("clientSn", clientSn);
		}
		if (model != null) {
			setRequestParam("model", model);
		}
		if (osFamily != null) {
			setRequestParam("osFamily", osFamily);
		}
		if (osVersion != null) {
			setRequestParam("osVersion", osVersion);
		}
		if (networkAccessMode != null) {
			setRequestParam("networkAccessMode", networkAccessMode);
		}
		if (telecomsOperator != null) {
			setRequestParam("telecomsOperator", telecomsOperator);
		}
		if (idfa != null) {
			setRequestParam("idfa", idfa);
		}
		if (mac != null) {
			setRequestParam("mac", mac);
		}
		if (channelId != null) {
			setRequestParam("channelld", channelId);
		}
	}

	@Override
	public Bitmap send(Session session) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		// Signed with app credentials over the action name; the session argument is not used.
		addAppHeaders(mAppKey, mAppSecret, ACTION_NAME);
		InputStream input = super.send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}
		// No stream is an error, since there is nothing to decode.
		if (input == null) {
			throw new FamilyResponseException("No response content!");
		}
		// BitmapFactory.decodeStream returns null when the bytes are not a decodable image, so
		// callers must handle a null Bitmap.
		Bitmap bitmap = BitmapFactory.decodeStream(input);
		return bitmap;
	}

}
