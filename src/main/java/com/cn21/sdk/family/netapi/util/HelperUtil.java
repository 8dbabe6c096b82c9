/*
 * Builds HMAC-SHA1 signatures and puts them on outgoing HTTP requests for the family SDK, and adds
 * helpers for timeouts, common query parameters, reading streams and making IDs. Each signer joins
 * fixed key=value pairs into one string and hashes it with CodecUtil.hmacsha1 under a secret. The
 * header methods work out one date or timestamp and pass that same value to the signature and to
 * its header, so the server can rebuild the signed string. For HttpRequestBase session headers,
 * the date comes from syncServerDate, which reads the shared FamilyConfig.pre_http_resp_date and
 * pre_elapsed_time to estimate server time.
 */
package com.cn21.sdk.family.netapi.util;

import android.annotation.TargetApi;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.utils.CodecUtil;
import com.cn21.sdk.util.DLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.params.HttpParams;

/**
 * 类说明：辅助SDK的一些操作
 */
public final class HelperUtil {

	/**
	 * 校验字符串
	 * 
	 * @param requestUri
	 *            请求URI
	 * @param sessionKey
	 *            session的sessionKey
	 * @param sessionSecret
	 *            session的sessionSecret
	 * @param operate
	 *            请求方法
	 * @param date
	 *            请求日期
	 * @return String
	 */
	public static String getSignatrue(String requestUri, String sessionKey, String sessionSecret, String operate,
			String date) {
		// The field order is fixed and the server must rebuild the same string, so reordering
		// fields breaks verification; for example, key k, operate GET, uri files/1 and date D sign
		// "<FamilyConfig.SessionKey>=k&Operate=GET&RequestURI=/files/1&Date=D".
		StringBuilder sb = new StringBuilder();
		sb.append(FamilyConfig.SessionKey + "=");
		sb.append(sessionKey);
		sb.append("&Operate=");
		sb.append(operate);
		// A leading slash is added when it is missing, so "a/b" and "/a/b" sign the same; a null
		// requestUri throws NullPointerException here.
		if (requestUri.startsWith("/")) {
			sb.append("&RequestURI=");
		} else {
			sb.append("&RequestURI=/");
		}

		sb.append(requestUri);
		sb.append("&Date=");
		sb.append(date);
		return CodecUtil.hmacsha1(sb.toString(), sessionSecret);
	}

	/**
	 * Builds the same string as getSignatrue and adds "&IsPhtBckp=1" after Date only when
	 * isBackupImage is true, so a false flag gives exactly getSignatrue's signature.
	 */
	public static String getSignatrueWithBackupImage(String requestUri, String sessionKey, String sessionSecret,
			String operate, String date, boolean isBackupImage) {
		StringBuilder sb = new StringBuilder();
		sb.append(FamilyConfig.SessionKey + "=");
		sb.append(sessionKey);
		sb.append("&Operate=");
		sb.append(operate);
		if (requestUri.startsWith("/")) {
			sb.append("&RequestURI=");
		} else {
			sb.append("&RequestURI=/");
		}

		sb.append(requestUri);
		sb.append("&Date=");
		sb.append(date);
		if (isBackupImage) {
			sb.append("&IsPhtBckp=");
			sb.append("1");
		}
		return CodecUtil.hmacsha1(sb.toString(), sessionSecret);
	}

	/**
	 * 获取开发者注册时拿到的appKey值的验证签名
	 * 
	 * 
	 * @return String
	 * @param appKey
	 * @param appSecret
	 * @param loginName
	 * @param password
	 * @param date
	 */
	public static String getAppSignature(String appKey, String appSecret, String loginName, String password,
			String date) {
		// Login signature over app key, login name, password and date, keyed by appSecret; values
		// are inserted as given, without any encoding.
		String sb = "AppKey=" + appKey + "&LoginName=" + loginName + "&Password=" + password + "&Date=" + date;
		return CodecUtil.hmacsha1(sb, appSecret);
	}

	public static String getAppSignature(String appKey, String appSecret, long timestamp) {
		// Field names are lower-case here, unlike in the other app signatures, and the timestamp
		// is in whatever unit the caller passes.
		String sb = "appKey=" + appKey + "&timestamp=" + String.valueOf(timestamp);
		DLog.d("appSignature:", sb);
		return CodecUtil.hmacsha1(sb, appSecret);
	}

	public static String getAppSignature(String appKey, String appSecret, String operate, String requestUri,
			long timestamp) {
		// addAppHeaders calls this with seconds since the epoch; the slash handling is the same as
		// in getSignatrue.
		StringBuilder sb = new StringBuilder();
		sb.append("AppKey=" + appKey);
		sb.append("&Operate=");
		sb.append(operate);
		if (requestUri.startsWith("/")) {
			sb.append("&RequestURI=");
		} else {
			sb.append("&RequestURI=/");
		}

		sb.append(requestUri);
		sb.append("&Timestamp=" + String.valueOf(timestamp));
		String param = sb.toString();
		DLog.d("appSignature:", param);
		return CodecUtil.hmacsha1(sb.toString(), appSecret);
	}

	/**
	 * 给indy的HttpRequestBase添加session的headers
	 * 
	 * @param base
	 * @param session
	 */
	public static void addSessionHeader(HttpRequestBase base, Session session, String requestUri) {
		// With a null session nothing is set and the request goes out without session headers.
		if (null != session) {
			// The date is computed once and used in both the signature and the Date header; two
			// separate calls could land on different seconds and fail verification.
			String date_str = syncServerDate();
			String sessionKey = session.getSessionKey();
			base.setHeader(FamilyConfig.SessionKey, sessionKey);
			// base.getMethod() supplies Operate, such as GET or POST, so the request object must
			// already be of the right method type.
			base.setHeader("Signature",
					getSignatrue(requestUri, sessionKey, session.getSessionSecret(), base.getMethod(), date_str));
			base.setHeader("Date", date_str);
		}
	}

	/**
	 * 上传接口校验使用
	 * 
	 * @param base
	 * @param session
	 * @param requestUri
	 * @param isBackupImage
	 */
	public static void addSessionHeaderForUpload(HttpRequestBase base, Session session, String requestUri,
			boolean isBackupImage) {
		// Same steps as addSessionHeader, but the backup flag goes into the signed string, so it
		// must match what the server expects for this upload.
		if (null != session) {
			String date_str = syncServerDate();
			String sessionKey = session.getSessionKey();
			base.setHeader(FamilyConfig.SessionKey, sessionKey);
			base.setHeader(
					"Signature",
					getSignatrueWithBackupImage(requestUri, sessionKey, session.getSessionSecret(), base.getMethod(),
							date_str, isBackupImage));
			base.setHeader("Date", date_str);
		}
	}

	/**
	 * Uses the device clock directly rather than syncServerDate, and session must be non-null; the
	 * request method must be set on the connection before this call, because getRequestMethod
	 * feeds Operate.
	 */
	public static void addSessionHeader(HttpURLConnection urlConnection, Session session, String requestUri) {
		SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		Date date = new Date();
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		String dateString = format.format(date);
		String sessionKey = session.getSessionKey();
		urlConnection.setRequestProperty(FamilyConfig.SessionKey, sessionKey);
		urlConnection.setRequestProperty("Signature",
				getSignatrue(requestUri, sessionKey, session.getSessionSecret(), urlConnection.getRequestMethod(),
						dateString));
		urlConnection.setRequestProperty("Date", dateString);
	}

	/**
	 * 给服务HttpClient，增加timeout连接设定参数
	 * 
	 * @param serviceParams
	 * @param httpClient
	 */
	public static void applyServiceParams(BasicServiceParams serviceParams, HttpClient httpClient) {
		int conn = serviceParams.getDefaultConnTimeout();
		int sendTimeout = serviceParams.getDefaultSendTimeout();
		int recvTimeout = serviceParams.getDefaultRecvTimeout();
		int time;
		// HttpClient has a single socket timeout for reads and writes, so the larger of the send
		// and receive timeouts is used; for example, send 30000 and receive 60000 give 60000.
		if (sendTimeout > recvTimeout) {
			time = sendTimeout;
		} else {
			time = recvTimeout;
		}
		HttpParams params = httpClient.getParams();
		params.setIntParameter("http.connection.timeout", conn);
		params.setIntParameter("http.socket.timeout", time);
	}

	@TargetApi(3)
	public static String formatDateTime(long timeMillis) {
		return (String) DateFormat.format("yyyy-MM-dd kk:mm:ss", timeMillis);
	}

	public static String getGatewaySignature(int command, long timestamp, String secret) {
		// Signs "command=<n>&timestamp=<t>" with the given secret.
		String sb = "command=" + command + "&timestamp=" + timestamp;
		DLog.v("Signature", sb);
		return CodecUtil.hmacsha1(sb, secret);
	}

	public static void addGatewayHeader(HttpRequestBase base, int command) {
		// Seconds since the epoch from the device clock; the same value goes into the header and
		// the signature.
		long timestamp = System.currentTimeMillis() / 1000L;
		base.setHeader("timestamp", String.valueOf(timestamp));
		base.setHeader("appSignature", getGatewaySignature(command, timestamp, "YOUR_GATEWAY_SECRET"));
		base.setHeader("version", "2.3");
	}

	public static void addAppHeaders(HttpRequestBase base, String appKey, String appSecret, String requestUri) {
		long timestamp = System.currentTimeMillis() / 1000L;
		// If either app credential is empty, both fall back to the FamilyConfig values, so a
		// caller's key is never paired with the default secret.
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
			base.setHeader("AppKey", FamilyConfig.AppKey);
			base.setHeader(
					"AppSignature",
					HelperUtil.getAppSignature(FamilyConfig.AppKey, FamilyConfig.AppSecret, base.getMethod(),
							requestUri, timestamp));
		} else {
			base.setHeader("AppKey", appKey);
			base.setHeader("AppSignature", HelperUtil.getAppSignature(appKey, appSecret, base.getMethod(), requestUri,
					timestamp));
		}
		// This header must equal the value that was signed, which is why the timestamp is taken
		// once at the top.
		base.setHeader("Timestamp", String.valueOf(timestamp));
	}

	/**
	 * 获取开发者注册时拿到的appSingature值的验证签名(预览服务器)
	 * 
	 * 
	 * @return String
	 * @param familyId
	 * @param fileId
	 * @param size
	 * @param appSecret
	 * @param timeStamp
	 * @param isRedirect
	 */
	public static String getAppSingatureByPreview(long familyId, long fileId, String size, String appSecret,
			long timeStamp, boolean isRedirect) {
		StringBuilder sb = new StringBuilder();
		sb.append("FamilyId=" + familyId);
		sb.append("&Operate=GET");
		// Operate is always GET here; IsRedirect is added only when true, as "&IsRedirect=true",
		// so a false flag and an absent one sign the same.
		sb.append("&FileId=" + fileId);
		sb.append("&Size=" + size);
		sb.append("&TimeStamp=" + timeStamp);
		if (isRedirect) {
			sb.append("&IsRedirect=" + isRedirect);
		}
		String param = sb.toString();
		return CodecUtil.hmacsha1(param, appSecret);
	}

	/**
	 * 同步服务器端的时间
	 * 
	 * @return String
	 */
	private static String syncServerDate() {

		// The device's current GMT time is the fallback when no earlier server date is stored or
		// it cannot be parsed.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		Date now = new Date();
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String fmDate = sdf.format(now);
		String pre_http_resp_date = FamilyConfig.pre_http_resp_date;
		long nowElapsedTime = SystemClock.elapsedRealtime();
		// Elapsed realtime keeps counting through sleep and ignores changes to the wall clock, so
		// stored server date plus this delta estimates current server time; for example, 10:00:00
		// plus 90000 ms gives 10:01:30.
		long deltaElapsedtime = nowElapsedTime - FamilyConfig.pre_elapsed_time;
		if (!TextUtils.isEmpty(pre_http_resp_date)) {

			Date date = null;
			try {
				// The Date(String) parser throws IllegalArgumentException on text it cannot read;
				// that is caught, date stays null and the device time is returned.
				Date pre_date = new Date(pre_http_resp_date);
				long preDateLong = pre_date.getTime();
				preDateLong += deltaElapsedtime;
				date = new Date(preDateLong);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (date != null) {
				String date_str = null;
				try {
					sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
					date_str = sdf.format(date);
					fmDate = date_str;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return fmDate;
	}

	/**
	 * 下面这些参数，大部分接口都是要添加的共用参数
	 * 
	 * @param sb
	 */
	public static void addCommonParam(final StringBuffer sb) {
		// Each parameter is added only if its name is not yet in the buffer and its FamilyConfig
		// value is non-empty, with '&' only when the buffer already has content; for example,
		// "a=1" becomes "a=1&version=V&channelId=C&clientType=T".
		if (-1 == sb.indexOf("version=") && !TextUtils.isEmpty(FamilyConfig.VERSION)) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append("version=");
			sb.append(FamilyConfig.VERSION);
		}

		if (-1 == sb.indexOf("channelId=") && !TextUtils.isEmpty(FamilyConfig.CHANNEL)) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append("channelId=");
			sb.append(FamilyConfig.CHANNEL);
		}

		if (-1 == sb.indexOf("clientType=") && !TextUtils.isEmpty(FamilyConfig.CLIENT_TYPE)) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append("clientType=");
			sb.append(FamilyConfig.CLIENT_TYPE);
		}
	}

	public static String inputStream2String(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int length = -1;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			// out.toString() decodes the raw bytes with the platform default charset, then URL
			// decoding turns '+' into a space and expands percent escapes as UTF-8.
			return URLDecoder.decode(out.toString(), "utf-8");
		} finally {
			// Both streams are closed even if reading or decoding throws, so the caller's stream
			// cannot be used after this call.
			out.close();
			in.close();
		}
	}

	public static String getUUID() {
		String uuid = UUID.randomUUID().toString();
		if (TextUtils.isEmpty(uuid)) {
			uuid = String.valueOf(System.currentTimeMillis());
		}

		// Removing the four dashes from a random UUID leaves 32 hex characters.
		return uuid.replaceAll("-", "");
	}

}
