/*
 * Parses a personal-message response into a PersonalMessage that holds a list of UserMsg entries.
 * startElement creates the message once and its userMsgList once, then appends a new UserMsg for
 * each userMsg element. parseElement copies the trimmed buf text either into lastOpT on the
 * message or into fields of the latest UserMsg. Elements must nest as message, then userMsgList,
 * then userMsg, because each step dereferences the object made by the one before.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.PersonalMessage;
import com.cn21.sdk.family.netapi.bean.UserMsg;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PersonalMesgAnalysis extends ErrorAnalysis {
	public PersonalMessage personalMessage;
	/**
	 * Public, but it holds only the UserMsg being filled, which is also the last element of
	 * personalMessage.userMsgList.
	 */
	public UserMsg userMsg; 
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {		
		
		super.startElement(uri, localName, qName, attributes);
		
		if(localName.equalsIgnoreCase("message")) {
			
			if(null == personalMessage) {
				personalMessage = new PersonalMessage();
			}	
		} 
		else if (localName.equalsIgnoreCase("userMsgList")){		
			
			// Lazy creation keeps entries from earlier userMsgList elements in the same message
			// instead of discarding them.
			if(null == personalMessage.userMsgList) {
				personalMessage.userMsgList = new ArrayList<UserMsg>();
			}	
		}	
		else if(localName.equalsIgnoreCase("userMsg")) {
			
			userMsg = new UserMsg();
			personalMessage.userMsgList.add(userMsg);
		}	
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		
		super.parseElement(uri, localName, qName);
		
		if(localName.equalsIgnoreCase("lastOpT")) {
			
			personalMessage.lastOpT = Long.valueOf(buf.toString().trim());
		}	
		else if(localName.equalsIgnoreCase("id")) {
			
			userMsg.id = buf.toString().trim();
		}	
		else if(localName.equalsIgnoreCase("title")) {
			
			userMsg.title = buf.toString().trim();
		}	
		else if(localName.equalsIgnoreCase("content")) {
			
			userMsg.content = buf.toString().trim();			
		}	
		else if(localName.equalsIgnoreCase("url")) {
			
			userMsg.url = buf.toString().trim();
		}	
		else if(localName.equalsIgnoreCase("pictureUrl")) {
			
			userMsg.pictureUrl = buf.toString().trim();;
		}	
		else if(localName.equalsIgnoreCase("readTime")) {
			
			userMsg.readTime = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("readStatus")) {
			
			// readStatus and source are parsed as numbers, so empty or non-numeric text throws
			// NumberFormatException, while readTime and createTime stay as trimmed strings.
			userMsg.readStatus = Long.valueOf(buf.toString().trim());
		}
		else if(localName.equalsIgnoreCase("createTime")) {
			
			userMsg.createTime = buf.toString().trim();;
		}	
		else if(localName.equalsIgnoreCase("source")) {
			
			userMsg.source = Long.valueOf(buf.toString().trim());
		}
	}

}
