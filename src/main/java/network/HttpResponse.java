package network;

/**
 * An HTTP answer: its status code and its body, as text.
 */
public class HttpResponse {
	private final int statusCode;
	private final Object body;

	public HttpResponse(int statusCode, Object body) {
		this.statusCode = statusCode;
		this.body = body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Object getBody() {
		return body;
	}
}
