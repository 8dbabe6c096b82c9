/*
 * Asks the platform server for the outcome of a QR-code login identified by a uuid, authenticating
 * with an app key and secret rather than a user session. The constructor records the key and
 * secret and fills the query parameters. send adds app headers for the action, fetches the reply
 * and parses it with QrCodeLoginResultAnalysis. It returns the QrCodeLoginResult or throws a
 * FamilyResponseException with the server's code and message. The session argument is not read.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.QrCodeLoginResultAnalysis;
import com.cn21.sdk.family.netapi.bean.QrCodeLoginResult;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class QrCodeLoginResultRequest extends RestfulRequest <QrCodeLoginResult>{

	private static final String ACTION_NAME = "family/manage/qrcodeLoginResult.action";
	private static final String REQUEST_URI = FamilyConfig.platformServerHost() + ACTION_NAME;
	/**
	 * Kept until send because the app headers are added there, not in the constructor.
	 */
	private String mAppKey;
	private String mAppSecret;
	
	public QrCodeLoginResultRequest(String appKey, String appSecret, 
			String uuid, String clientType, String version, String clientSn, String model,
			String osFamily, String osVersion, String networkAccessMode, String telecomsOperator, String idfa,
			String mac, String channelld) {
		super("GET");
		
		mAppKey = appKey;
		mAppSecret = appSecret;
		
		// uuid, clientType and version are set without a null check, unlike the device details
		// below.
		setRequestParam("uuid", uuid);
		setRequestParam("clientType", clientType);
		setRequestParam("version", version);
		// Each device detail is added only when it is non-null; an empty string is not filtered
		// out.
		if(clientSn != null)
			setRequestParam("clientSn", clientSn);
		if(model != null)
			setRequestParam("model", model);
		if(osFamily != null)
			setRequestParam("osFamily", osFamily);
		if(osVersion != null)
			setRequestParam("osVersion", osVersion);
		if(networkAccessMode != null)
			setRequestParam("networkAccessMode", networkAccessMode);
		if(telecomsOperator != null)
			setRequestParam("telecomsOperator", telecomsOperator);
		if(idfa != null)
			setRequestParam("idfa", idfa);
		if(mac != null)
			setRequestParam("mac", mac);
		if(channelld != null)
			setRequestParam("channelld", channelld);
	}

	@Override
	public QrCodeLoginResult send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
	
		addAppHeaders(mAppKey, mAppSecret, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		
		if (mbCancelled) throw new CancellationException();
		
		if (in == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		QrCodeLoginResultAnalysis analysis = new QrCodeLoginResultAnalysis();
		Analysis.parser(analysis, in);
		in.close();
        
        if (!analysis.succeeded()) {
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        } else {
        	return analysis.qrCodeLoginResult;
        }
		
	}
	
}
