/*
 * Builds one DynamicItem from a family dynamic response. startElement creates objects as container
 * elements open and links them into a tree: user goes on the item, each fileDynamic is appended to
 * the item's list, and each icon goes on the current fileDynamic. parseElement writes the trimmed
 * text of leaf elements into whichever current object owns that field. The public fields are
 * cursors shared between the two methods, so a leaf needs its container to have opened first.
 * Matching is case-insensitive but exact, so fileDynamicList and fileDynamic are separate cases.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.DynamicItem;
import com.cn21.sdk.family.netapi.bean.DynamicLikeMap;
import com.cn21.sdk.family.netapi.bean.FileDynamicV2;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <b>这个解析家庭动态</b>
 */
public class DetailDynamicAnalysis extends ErrorAnalysis {
	/**
	 * Root result; it is created only once, even if dynamic repeats.
	 */
	public DynamicItem dynamicItem;
	/**
	 * Set only once, so a later user element reuses it and its values overwrite the first user's.
	 */
	public DynamicItem.User user;
	/**
	 * Current file entry; it receives fileId, fileName, size and icon until the next fileDynamic
	 * opens.
	 */
	public FileDynamicV2 fileDynamic;
	/**
	 * Icon of the current fileDynamic.
	 */
	public FileDynamicV2.Icon icon;
	/**
	 * Replaced on each fileDynamicLikeMap element; it receives likeCount.
	 */
	public DynamicLikeMap dynamicLikeMap;

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);
		if (localName.equalsIgnoreCase("dynamic")) {
			if (dynamicItem == null) {
				dynamicItem = new DynamicItem();
			}
		} else if (localName.equalsIgnoreCase("user")) {
			if (user == null) {
				user = new DynamicItem.User();
				dynamicItem.user = user;
			}
		} else if (localName.equalsIgnoreCase("fileDynamicList")) {
			// The list is created lazily, so several fileDynamicList elements add to one list
			// rather than resetting it.
			if (dynamicItem.filedynamicList == null) {
				dynamicItem.filedynamicList = new ArrayList<FileDynamicV2>();
			}
		} else if (localName.equalsIgnoreCase("fileDynamic")) {
			// The entry is added to the list before its children are parsed, so later assignments
			// through fileDynamic show up in the list.
			fileDynamic = new FileDynamicV2();
			dynamicItem.filedynamicList.add(fileDynamic);
		} else if (localName.equalsIgnoreCase("icon")) {
			// A fileDynamic must be open first, because the icon attaches to the most recent one.
			icon = new FileDynamicV2.Icon();
			fileDynamic.icon = icon;
		} else if(localName.equalsIgnoreCase("fileDynamicLikeMap")) {
			dynamicLikeMap = new DynamicLikeMap();
		}
	}

	@Override
	public void parseElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		super.parseElement(namespaceURI, localName, qName);
		// The element name, not its nesting, picks the target: a fileName anywhere goes to the
		// current fileDynamic. Numbers use Long or Integer valueOf, so " 3 " gives 3, and empty
		// text throws NumberFormatException.
		if (localName.equalsIgnoreCase("dynamicId")) {
			dynamicItem.dynamicId = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("dynamicType")) {
			dynamicItem.dynamicType = Integer.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("opTime")) {
			dynamicItem.opTime = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("userId")) {
			// userId, userAccount, headPortraitUrl and nickname all go to the shared user object,
			// so user must have opened first.
			user.userId = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("userAccount")) {
			user.userAccount = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("headPortraitUrl")) {
			user.headPortraitUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("nickname")) {
			user.nickname = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("fileAmount")) {
			dynamicItem.fileAmount = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("fileId")) {
			fileDynamic.fileId = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("fileName")) {
			fileDynamic.fileName = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("parentFolderId")) {
			fileDynamic.parentFolderId = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("parentName")) {
			fileDynamic.parentName = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("lastOpTime")) {
			fileDynamic.lastOpTime = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("mediaType")) {
			fileDynamic.mediaType = Integer.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("downLoadUrl")) {
			fileDynamic.downLoadUrl = buf.toString().trim();
		} else if( localName.equalsIgnoreCase("animeLabel") ) {
			fileDynamic.animeLabel = Long.valueOf( buf.toString().trim() );
		} else if(localName.equalsIgnoreCase("fileSize")) {
			fileDynamic.fileSize = Long.valueOf(buf.toString().trim());
		} else if( localName.equalsIgnoreCase("md5") ) {
			fileDynamic.md5 = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("smallUrl")) {
			icon.smallUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("largeUrl")) {
			icon.largeUrl = buf.toString().trim();
		} else if( localName.equalsIgnoreCase("isFolder") ) {
			fileDynamic.isFolder = Integer.valueOf(buf.toString().trim());
		} else if( localName.equalsIgnoreCase("fileCount") ) {
			fileDynamic.fileCount = Integer.valueOf(buf.toString().trim());
		} else if( localName.equalsIgnoreCase("fileType") ) {
			fileDynamic.fileType = Long.valueOf(buf.toString().trim());
		}else if( localName.equalsIgnoreCase("likeCount") ) {
			// likeCount goes to the like map created most recently.
			dynamicLikeMap.likeCount = Long.valueOf(buf.toString().trim());
		}else if( localName.equalsIgnoreCase("like") ) {
			
		}else if( localName.equalsIgnoreCase("love") ) {
			
		}else if( localName.equalsIgnoreCase("good") ) {
			
		}else if( localName.equalsIgnoreCase("happy") ) {
			
		}
	}
	
}
