/*
 * Runs a SAX handler over XML given as a String, byte array or InputStream, each time with a
 * namespace-aware parser and the handler as content handler. The String form propagates every
 * exception. The byte and stream forms catch parser, SAX, I/O and resource-lookup exceptions and
 * only print them, so after a failure the handler keeps whatever it had built before the error.
 */
package com.cn21.sdk.family.netapi.analysis;

import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class Analysis {
	
	public static boolean DEBUG = false;

    public static void parser(DefaultHandler handler, String xml) throws ParserConfigurationException, Exception
    {
        StringReader reader = new StringReader(xml);
        InputSource source = new InputSource(reader);
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness makes the parser report element local names, which the handlers
        // match on.
        factory.setNamespaceAware(true);
        SAXParser sp = factory.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        if(DEBUG){
        	xr.setFeature("http://xml.org/sax/features/namespaces", true);
        }
        xr.setContentHandler(handler);
        xr.parse(source);
    }
    
    public static void parser(DefaultHandler handler, byte[] xml){
    	try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser sp = factory.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			if(DEBUG){
				xr.setFeature("http://xml.org/sax/features/namespaces", true);
			}
			
			xr.setContentHandler(handler);
			ByteArrayInputStream stream = new ByteArrayInputStream(xml);
			xr.parse(new InputSource(stream));
			// Closing a ByteArrayInputStream has no effect on the byte array.
			stream.close();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    public static void parser(DefaultHandler handler, InputStream stream){
    	try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser sp = factory.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			if(DEBUG){
				xr.setFeature("http://xml.org/sax/features/namespaces", true);
			}
			
			xr.setContentHandler(handler);
			xr.parse(new InputSource(stream));
			// The caller's stream is closed here once parsing finishes; an exception skips this
			// close.
			stream.close();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
}
