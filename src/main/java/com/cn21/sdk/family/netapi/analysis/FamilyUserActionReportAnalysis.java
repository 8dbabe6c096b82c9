/*
 * Parses the reporting settings returned for user action reports. reportResponse creates
 * actionRptResult, and parseElement copies the switch, limits and intervals onto it. Every leaf is
 * guarded by a null check, so values before the first reportResponse are skipped. actionRptResult
 * stays null if no reportResponse appears.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.ActionRptResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FamilyUserActionReportAnalysis extends ErrorAnalysis {

	public ActionRptResult actionRptResult = null ;

	 @Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("reportResponse")) {
			// Each reportResponse replaces the previous result, dropping values set earlier.
			actionRptResult = new ActionRptResult() ;
		}
	}

	 @Override
	 public void parseElement(String uri, String localName, String qName) throws SAXException {
		 super.parseElement(uri, localName, qName);
		 if (localName.equalsIgnoreCase("reportSwitch")) {
			 if(actionRptResult!=null){
			 	// reportSwitch is the only Integer field; the limits and intervals are Long, so
			 	// for example the text 300 becomes 300L. Non-numeric text throws
			 	// NumberFormatException.
			 	actionRptResult.reportSwitch = Integer.valueOf(buf.toString().trim()) ;
			 }
		 }else if (localName.equalsIgnoreCase("speedSampleDataLimit")) {
			 if(actionRptResult!=null){
			 	actionRptResult.speedSampleDataLimit = Long.valueOf(buf.toString().trim()) ;
			 }
		 }else if (localName.equalsIgnoreCase("transferErrorDataLimit")) {
			 if(actionRptResult!=null){
			 	actionRptResult.transferErrorDataLimit = Long.valueOf(buf.toString().trim()) ;
			 }
		 }else if (localName.equalsIgnoreCase("dataReportingInterval")) {
			 if(actionRptResult!=null){
			 	actionRptResult.dataReportingInterval = Long.valueOf(buf.toString().trim()) ;
			 }
		 }else if (localName.equalsIgnoreCase("speedSampleInterval")) {
			 if(actionRptResult!=null){
			 	actionRptResult.speedSampleInterval = Long.valueOf(buf.toString().trim()) ;
			 }
		 }
	 }
}
