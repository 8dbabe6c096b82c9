/*
 * Sends the SDK's front-end calls: password, token and QR-code logins, plus dynamic-password,
 * message-label, IPTV and account lookups. Each call builds one request object, attaches the
 * current performance listener and hands the request to the inherited send method with a null
 * second argument. The app key and secret come from the constructor or from resetAppKey, and every
 * request except the message-label one takes them when it is built. The timeouts come from
 * FamilyConfig defaults applied once in the constructor. Fields are read each time a request is
 * built, so changing the key, secret or listener affects only later calls.
 */
package com.cn21.sdk.family.netapi.impl;

import android.graphics.Bitmap;

import com.cn21.sdk.family.netapi.FamilyConfig;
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
import com.cn21.sdk.family.netapi.request.impl.DynamicPwdLoginRequest;
import com.cn21.sdk.family.netapi.request.impl.GenerateQrCodeImgRequest;
import com.cn21.sdk.family.netapi.request.impl.GetDynamicPwdRequest;
import com.cn21.sdk.family.netapi.request.impl.GetIpTvInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.GetMessageLabelRequest;
import com.cn21.sdk.family.netapi.request.impl.GetQrCodeUUIDRequest;
import com.cn21.sdk.family.netapi.request.impl.GetZhUserInfoRequest;
import com.cn21.sdk.family.netapi.request.impl.LoginByOpen189AccessTokenRequest;
import com.cn21.sdk.family.netapi.request.impl.LoginFamilyByAppRequest;
import com.cn21.sdk.family.netapi.request.impl.LoginFamilyRequest;
import com.cn21.sdk.family.netapi.request.impl.QrCodeLoginResultRequest;
import com.cn21.sdk.family.netapi.request.impl.loginFamilyMergeRequest;
import com.cn21.sdk.family.netapi.service.FrontendService;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * Description:  旨在屏蔽接口调用细节，只暴露业务相关的参数，
 *               交给该类内部来实现具体接口调用过程中的细节处理
 */
public class FrontendServiceAgent extends AbstractService<BasicServiceParams> implements 
		FrontendService {

	/**
	 * The three timeout defaults are copied from FamilyConfig when the class loads, then written
	 * into the service params by the constructor.
	 */
	private static final int DEFAULT_CONN_TIME_OUT = FamilyConfig.DEFAULT_CONNECTION_TIMEOUT;
	private static final int DEFAULT_SEND_TIME_OUT = FamilyConfig.DEFAULT_SEND_TIMEOUT;
	private static final int DEFAULT_RECV_TIME_OUT = FamilyConfig.DEFAULT_RECEIVE_TIMEOUT;
	
	/**
	 * The app key and secret are passed into every request except getMessageLabel's; the
	 * no-argument constructor leaves them null until resetAppKey sets them.
	 */
	private String mAppKey;
	private String mAppSecret;
	/**
	 * Attached to each request as it is built; it stays null until setUxNetworkPerformanceListener
	 * is called, and requests built before then receive null.
	 */
	private UxNetworkPerformanceListener mUxNetworkPerformanceListener;

	/**
	 * 初始化接口代理
	 */
	public FrontendServiceAgent() {
		// Both credentials start as null, so any request built before resetAppKey carries null for
		// the key and the secret.
		this(null, null);
	}

	/**
	 * 初始化接口代理
	 * 
	 * @param appKey
	 * @param appSecret
	 */
	public FrontendServiceAgent(String appKey, String appSecret) {
		mParams = new BasicServiceParams();

		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		// applyServiceParams runs only after all three timeouts are set, so it receives the
		// configured values rather than the object's initial ones.
		applyServiceParams(mParams);
		
		mAppKey = appKey;
		mAppSecret = appSecret;
	}
	
	@Override
	public void setUxNetworkPerformanceListener(UxNetworkPerformanceListener uxNetworkPerformanceListener) {
		// Only requests built after this call pick up the new listener; a request already built
		// keeps the listener it was given.
		mUxNetworkPerformanceListener = uxNetworkPerformanceListener;
	}

	/** Gives an agent taken again from the factory's pool the key and secret it is asked for. */
	public void resetAppKey(String appKey, String appSecret) {
		mAppKey = appKey;
		mAppSecret = appSecret;
	}

	/**
	 * Shorter overload: the request gets the user name, password, SSO values and password-error
	 * flag but no version, mobile info, client, mobile type or auth token.
	 */
	@Override
	public Session loginFamilyByApp(String userName, String passWord, String cn21SSO,
			String clientSSO, String client189SSO, String app189SSO, String passwordError) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException{
		LoginFamilyByAppRequest request = new LoginFamilyByAppRequest(mAppKey, mAppSecret,
				userName, passWord, cn21SSO, clientSSO, client189SSO, app189SSO, passwordError);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		// null stands in for the Session because the request carries its own credentials: the app
		// key and secret here, and the session key in getMessageLabel.
		return send(request, null);
	}
	
	/**
	 * Same as the shorter overload, but it also forwards version, mobile info, client, mobile type
	 * and an auth token into the request.
	 */
	@Override
	public Session loginFamilyByApp(String userName, String passWord, String cn21SSO,
			String clientSSO, String client189SSO, String app189SSO, String version, String mobileInfo, String client, String mobileType, String passwordError, String authToken) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException {
		LoginFamilyByAppRequest request = new LoginFamilyByAppRequest(mAppKey, mAppSecret,
				userName, passWord, cn21SSO, clientSSO, client189SSO, app189SSO, version, mobileInfo, client, mobileType, passwordError, authToken);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		return send(request, null);
	}
	
    /**
     * Takes exactly the same parameters as the shorter loginFamilyByApp but builds a
     * LoginFamilyRequest instead.
     */
    @Override
    public Session loginFamily(String userName, String passWord, String cn21SSO,
    		String clientSSO, String client189SSO, String app189SSO, String passwordError) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException{
		LoginFamilyRequest request = new LoginFamilyRequest(mAppKey, mAppSecret,
				userName, passWord, cn21SSO, clientSSO, client189SSO, app189SSO, passwordError);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		return send(request, null);
	}
    
    /**
     * Long form of loginFamily; it adds the client details and the auth token just as the long
     * loginFamilyByApp overload does.
     */
    @Override
    public Session loginFamily(String userName, String passWord, String cn21SSO,
			String clientSSO, String client189SSO, String app189SSO, String version, String mobileInfo, String client, String mobileType, String passwordError, String authToken) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException {
		LoginFamilyRequest request = new LoginFamilyRequest(mAppKey, mAppSecret,
				userName, passWord, cn21SSO, clientSSO, client189SSO, app189SSO, version, mobileInfo, client, mobileType, passwordError, authToken);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		return send(request, null);
	}
    
    /**
     * Logs in with an access token and a refresh token instead of a user name and password, and
     * also passes the mobile IP, IMEI and IMSI into the request.
     */
    @Override
    public Session loginByOpen189AccessToken(String accessToken, String refreshToken,
    		String client, String mobileType, String version, String mobileSpec, String passwordError, String mobileIp,
    		String imei, String imsi) throws FamilyResponseException, ClientProtocolException, IOException, CancellationException {
    	LoginByOpen189AccessTokenRequest request = new LoginByOpen189AccessTokenRequest(mAppKey, mAppSecret,
    			accessToken, refreshToken, client, mobileType, version, mobileSpec, passwordError, mobileIp, imei, imsi);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		return send(request, null);
    }

	/**
	 * Unlike the other logins it returns a UserSession rather than a Session, and it takes an
	 * autoLogin flag and a two-factor auth token.
	 */
	@Override
	public UserSession loginFamilyMerge(String userName, String passWord,
			String cn21SSO, String client, String client189SSO,
			String app189SSO, String autoLogin, String version, String mobileInfo,
			String mobileType, String passwordError,
			String twoFactAuthToken)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException {
		loginFamilyMergeRequest request = new loginFamilyMergeRequest(mAppKey, mAppSecret,
			userName, passWord, cn21SSO, client, client189SSO, app189SSO, autoLogin, version, mobileInfo, mobileType,
			passwordError, twoFactAuthToken);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		return send(request, null);
	}

	/**
	 * The version sent is fixed by FamilyConfig.VERSION rather than supplied by the caller, as the
	 * login calls let it be.
	 */
	@Override
	public MsgTagsResult getMessageLabel(String sessionKey)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException {
			// Unlike the other calls here, this request carries the session key instead of the
			// app key and secret.
			GetMessageLabelRequest request = new GetMessageLabelRequest(sessionKey, FamilyConfig.VERSION);
			request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
			
			return send(request, null);
	}

	@Override
	public QrCode getQrCodeUUID(String userName, String client, String cn21SSO,
			String clientSSO, String client189SSO, String app189SSO,
			String version, String mobileInfo, String mobileType,
			String tcToken, String ticketName) throws FamilyResponseException,
			IOException, CancellationException {
		GetQrCodeUUIDRequest request = new GetQrCodeUUIDRequest(mAppKey, mAppSecret, userName, 
				client, cn21SSO, clientSSO, client189SSO, app189SSO, version, mobileInfo, 
				mobileType, tcToken, ticketName);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);

		return send(request, null);
	}

	/**
	 * qrCodeUUID and uuid are separate parameters, and both are passed into the request unchanged;
	 * this method neither links nor checks them.
	 */
	@Override
	public QrCodeLoginResult getQrCodeLoginResult(String cn21SSO,
			String clientSSO, String client189SSO, String app189SSO,
			String client, String mobileType, String version,
			String mobileInfo, String qrCodeUUID, String autoLogin,
			String passwordError, String uuid)
			throws FamilyResponseException, IOException, CancellationException {
		QrCodeLoginResultRequest request = new QrCodeLoginResultRequest(mAppKey, mAppSecret,
				cn21SSO, clientSSO, client189SSO, app189SSO, client, mobileType, version, mobileInfo, 
				qrCodeUUID, autoLogin, passwordError, uuid);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		return send(request, null);
	}

	@Override
	public IpTvInfo getIpTvInfo(String count, String sphone)
			throws FamilyResponseException, IOException, CancellationException {
		// count and sphone go into the request as the caller's strings, with no parsing or range
		// check on this side.
		GetIpTvInfoRequest request = new GetIpTvInfoRequest(mAppKey, mAppSecret,
				count, sphone);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		return send(request, null);
	}

	@Override
	public LoginInfo dynamicPwdLogin(String userPhone, String validateCode)
			throws FamilyResponseException, IOException, CancellationException {
		DynamicPwdLoginRequest request = new DynamicPwdLoginRequest(mAppKey, mAppSecret,
				userPhone, validateCode);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		return send(request, null);
	}

	@Override
	public void getDynamicPwd(String userPhone)
			throws FamilyResponseException, IOException, CancellationException {
		GetDynamicPwdRequest request = new GetDynamicPwdRequest(mAppKey, mAppSecret,
				userPhone);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		// The value send returns is discarded, so for the caller the only outcomes are a normal
		// return or a thrown exception.
		send(request, null);
	}

	@Override
	public ZhUserInfo getZhUserInfo(String userPhone)
			throws FamilyResponseException, IOException, CancellationException {
		GetZhUserInfoRequest request = new GetZhUserInfoRequest(mAppKey, mAppSecret,
				userPhone);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		return send(request, null);
	}
	
	/**
	 * The only call here that returns an Android Bitmap, which is whatever send yields for this
	 * request; a callback string is forwarded along with the QR parameters.
	 */
	@Override
	public Bitmap generateQrcodeImg(String userName, String client,
			String cn21SSO, String clientSSO, String client189SSO,
			String app189SSO, String version, String mobileInfo,
			String mobileType, String tcToken, String ticketName, String callback)
			throws FamilyResponseException, IOException, CancellationException {
		GenerateQrCodeImgRequest request = new GenerateQrCodeImgRequest(mAppKey, mAppSecret,
				userName, client, cn21SSO, clientSSO, client189SSO, app189SSO, 
				version, mobileInfo, mobileType, tcToken, ticketName, callback);
		request.setUxNetworkPerformanceListener(mUxNetworkPerformanceListener);
		
		return send(request, null);
	}
}
