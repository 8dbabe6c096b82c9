package com.cn21.sdk.family.netapi.param;

/**
 * What a service tells its caller about the request under way: the URL it last sent to.
 */
public class HttpContext {

	private volatile String mUrl;

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}
}
