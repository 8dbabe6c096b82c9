package com.cn21.sdk.family.netapi.analysis;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the platform's SAX analyses. It gathers each element's text in buf, hands every closed
 * element outside an error to parseElement, and reads an error reply,
 * &lt;error&gt;&lt;code/&gt;&lt;message/&gt;&lt;/error&gt;, into _error.
 */
public class ErrorAnalysis extends DefaultHandler {

	public static class Error {
		public String _code;
		public String _message;
	}

	/** Null while no error element was seen. */
	public Error _error;

	protected StringBuilder buf = new StringBuilder();

	private boolean mInError;

	public boolean succeeded() {
		return _error == null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		buf.setLength(0);
		if (localName.equalsIgnoreCase("error")) {
			mInError = true;
			_error = new Error();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		buf.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (!mInError) {
			parseElement(uri, localName, qName);
		} else if (localName.equalsIgnoreCase("code")) {
			_error._code = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("message")) {
			_error._message = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("error")) {
			mInError = false;
			if (_error._code == null) {
				_error._code = "UnknownError";
			}
		}
		buf.setLength(0);
	}

	/** Reads the element just closed; buf holds its text. */
	public void parseElement(String uri, String localName, String qName) throws SAXException {
	}
}
