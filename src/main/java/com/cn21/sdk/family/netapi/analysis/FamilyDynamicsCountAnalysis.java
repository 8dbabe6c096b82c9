/*
 * Parses a per-family message count response into mFamilyDynamicsCount. startDocument creates a
 * fresh result with an empty list, each FamilyMesCount element appends a new entry, parseElement
 * fills that entry, and endElement clears it. Because the current entry is null outside
 * FamilyMesCount, familyId, remarkName or count elements found elsewhere are ignored.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.FamilyDynamicsCount;
import com.cn21.sdk.family.netapi.bean.FamilyMesCount;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 家庭动态数量统计解析
 *
 */
public class FamilyDynamicsCountAnalysis extends ErrorAnalysis {
	
	public FamilyDynamicsCount mFamilyDynamicsCount;
	private FamilyMesCount mCurrentFamilyMesCount;

	@Override
	public void startDocument() throws SAXException{
		super.startDocument();
		// Recreated on every document, so a reused parser returns only the last document's counts.
		mFamilyDynamicsCount = new FamilyDynamicsCount();
		mFamilyDynamicsCount.familyMesNumListResp = new ArrayList<FamilyMesCount>();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("FamilyMesCount")) {	
			mCurrentFamilyMesCount = new FamilyMesCount();
			if(mFamilyDynamicsCount.familyMesNumListResp!=null){
				mFamilyDynamicsCount.familyMesNumListResp.add(mCurrentFamilyMesCount);
			}
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("familyId")) {
			if(mCurrentFamilyMesCount!=null){
			    mCurrentFamilyMesCount.familyId =Long.valueOf(buf.toString().trim()) ;
			}
		}else if(localName.equalsIgnoreCase("remarkName")){
			if(mCurrentFamilyMesCount!=null){
			    mCurrentFamilyMesCount.remarkName = String.valueOf(buf.toString().trim()) ;
			}
		}else if(localName.equalsIgnoreCase("count")){
			if(mCurrentFamilyMesCount!=null){
			    mCurrentFamilyMesCount.count =Long.valueOf(buf.toString().trim()) ;
			}
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		// Clearing here is what lets the null checks in parseElement skip fields that appear
		// between or after entries.
		if (localName.equalsIgnoreCase("FamilyMesCount")) {	
			mCurrentFamilyMesCount = null;
		}
	}
}
