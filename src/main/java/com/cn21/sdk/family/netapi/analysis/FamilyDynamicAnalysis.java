/*
 * Builds a FamilyDynamic tree from a SAX stream of family activity. startElement creates an object
 * for each container element and links it under its parent. parseElement then writes each leaf
 * element's trimmed text from the inherited buf onto the most recently created object of the
 * matching kind. The public fields hold the current familyDynamic, dynamic item, user, file entry
 * and icon, so each leaf lands on the latest open parent and must therefore follow it in the
 * stream. Element names are matched case-insensitively.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.DynamicDetail;
import com.cn21.sdk.family.netapi.bean.DynamicItem;
import com.cn21.sdk.family.netapi.bean.DynamicLikeMap;
import com.cn21.sdk.family.netapi.bean.FamilyDynamic;
import com.cn21.sdk.family.netapi.bean.FileDynamicV2;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 获取动态解析
 *
 */
public class FamilyDynamicAnalysis extends ErrorAnalysis {
	/**
	 * Root result, created only on the first familyDynamic element and kept after that, so a
	 * reused instance keeps appending to the same dynamicList.
	 */
	public FamilyDynamic familyDynamic ;  //获取动态
	public DynamicItem dynamicItem ;  //动态消息
	public DynamicItem.User user ; //用户信息
	public FileDynamicV2 fileDynamic ;
	public FileDynamicV2.Icon icon ;
	/**
	 * Current reaction detail; its type must be set before its name, because the name step reads
	 * type to choose a list.
	 */
	private DynamicDetail detail ;
	private ArrayList<DynamicDetail> details ;

	@Override
	public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("familyDynamic")) {
			if (familyDynamic == null) {
				familyDynamic = new FamilyDynamic();
			}
		}else if (localName.equalsIgnoreCase("dynamicList")) {
			if(familyDynamic.dynamicList == null){
				familyDynamic.dynamicList = new ArrayList<DynamicItem>() ;
			}
		}else if (localName.equalsIgnoreCase("dynamic")) {
			// Each dynamic element appends a new item to dynamicList, which must already exist
			// from a preceding dynamicList element.
			dynamicItem = new DynamicItem();
			familyDynamic.dynamicList.add(dynamicItem);
		}else if (localName.equalsIgnoreCase("user")) {
			user = new DynamicItem.User();
			dynamicItem.user = user ;
		}else if (localName.equalsIgnoreCase("fileDynamicList")) {
			// Unlike dynamicList, this list is replaced on every fileDynamicList element, so a
			// second one in the same dynamic drops the file entries added before it.
			dynamicItem.filedynamicList = new ArrayList<FileDynamicV2>() ;
		}else if (localName.equalsIgnoreCase("fileDynamic")) {
			fileDynamic = new FileDynamicV2();
			dynamicItem.filedynamicList.add(fileDynamic) ;
		}else if (localName.equalsIgnoreCase("icon")) {
			icon = new FileDynamicV2.Icon() ;
			fileDynamic.icon = icon ;
		}else if (localName.equalsIgnoreCase("fileDynamicLikeMap")) {
			// The like map is made once per dynamic item; later fileDynamicLikeMap elements in the
			// same item reuse it.
			if (dynamicItem.dynamicLikeMap == null) {
				dynamicItem.dynamicLikeMap = new DynamicLikeMap() ;
			}
		}else if (localName.equalsIgnoreCase("details")) {
			// details starts fresh on each details element; each detail is added to it and becomes
			// the target of type, name and createTime.
			details = new ArrayList<>() ;
		}else if (localName.equalsIgnoreCase("detail")) {
			detail = new DynamicDetail() ;
			details.add(detail) ;
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("familyId")) {
			// Numeric leaves go through Long.valueOf or Integer.valueOf on trimmed text, so empty
			// or non-numeric content throws NumberFormatException out of the parse.
			familyDynamic.familyId =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("amount")) {
			familyDynamic.amount =Long.valueOf(buf.toString().trim()) ;
		}
		else if (localName.equalsIgnoreCase("dynamicId")) {
			dynamicItem.dynamicId =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("dynamicType")) {
			dynamicItem.dynamicType =Integer.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("opTime")) {
			dynamicItem.opTime = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("userId")) {
			user.userId = Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("userAccount")) {
			user.userAccount = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("headPortraitUrl")) {
			user.headPortraitUrl = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("nickname")) {
			user.nickname = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("fileAmount")) {
			dynamicItem.fileAmount =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("fileId")) {
			fileDynamic.fileId =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("fileName")) {
			fileDynamic.fileName = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("parentFolderId")) {
			fileDynamic.parentFolderId = Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("parentName")) {
			fileDynamic.parentName = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("lastOpTime")) {
			fileDynamic.lastOpTime = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("mediaType")) {
			fileDynamic.mediaType = Integer.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("downLoadUrl")) {
			fileDynamic.downLoadUrl = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("animeLabel")) {
			fileDynamic.animeLabel = Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("fileSize")) {
			fileDynamic.fileSize =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("md5")) {
			fileDynamic.md5 = buf.toString().trim();
		}else if (localName.equalsIgnoreCase("smallUrl")) {
			icon.smallUrl = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("largeUrl")) {
			icon.largeUrl = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("isFolder")) {  //1 or 0   是否是目录 1：表示是
			fileDynamic.isFolder =Integer.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("fileCount")) {
			fileDynamic.fileCount =Integer.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("fileType")) {
			fileDynamic.fileType =Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("likeCount")) {
			// likeCount is stored on the current item's like map, which exists only after a
			// fileDynamicLikeMap element in that item.
			dynamicItem.dynamicLikeMap.likeCount = Long.valueOf(buf.toString().trim()) ;
		}else if (localName.equalsIgnoreCase("type")) {
			detail.type = buf.toString().trim() ;
		}else if (localName.equalsIgnoreCase("name")) {
			detail.name = buf.toString().trim() ;
			// Routes the reaction name to a list by its type: for example, type like followed by
			// name u1 adds u1 to likeList. Any type other than the four listed stays only on the
			// detail.
			switch (detail.type) {
				case "like":
					dynamicItem.dynamicLikeMap.likeList.add(detail.name) ;
					break;
				case "love":
					dynamicItem.dynamicLikeMap.loveList.add(detail.name) ;
					break;
				case "good":
					dynamicItem.dynamicLikeMap.goodList.add(detail.name) ;
					break;
				case "happy":
					dynamicItem.dynamicLikeMap.happyList.add(detail.name) ;
					break;
			}
		}else if (localName.equalsIgnoreCase("createTime")) {
			detail.createTime = buf.toString().trim() ;
		}
	}
}
