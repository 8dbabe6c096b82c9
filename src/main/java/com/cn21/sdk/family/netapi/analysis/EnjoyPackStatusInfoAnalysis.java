/*
 * Builds an EnjoyPackStatusInfo from a pack status response. startElement creates the info on
 * response, a new list on enjoyPackList, and a new EnjoyPackBean appended to that list on each
 * enjoyInfo. parseElement sends broadbandNumber and status to the info and the pack fields to the
 * latest bean. Opening order matters, since each step uses the object made by the step before.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.EnjoyPackBean;
import com.cn21.sdk.family.netapi.bean.EnjoyPackStatusInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EnjoyPackStatusInfoAnalysis extends ErrorAnalysis {
	public EnjoyPackStatusInfo info;
	/**
	 * Latest pack, already in the list, so fields parsed later land in the list entry.
	 */
	private EnjoyPackBean tmpEnjoyPackBean;

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);
		if (localName.equalsIgnoreCase("response")) {
			// There is no null check, so a second response element starts a new info and drops
			// everything parsed so far.
			info = new EnjoyPackStatusInfo();
		} else if (localName.equalsIgnoreCase("enjoyPackList")) {
			// Likewise, a second enjoyPackList replaces the list and discards earlier packs.
			info.enjoyPackList = new ArrayList<EnjoyPackBean>();
		} else if (localName.equalsIgnoreCase("enjoyInfo")) {
			tmpEnjoyPackBean = new EnjoyPackBean();
			info.enjoyPackList.add(tmpEnjoyPackBean);
		}
	}

	@Override
	public void parseElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		super.parseElement(namespaceURI, localName, qName);
		
		if (localName.equalsIgnoreCase("broadbandNumber")) {
			info.broadbandNumber = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("status")) {
			// status belongs to the info, while type further down belongs to the current pack.
			info.status = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("enjoyNo")) {
			tmpEnjoyPackBean.enjoyNo = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("enjoyName")) {
			tmpEnjoyPackBean.enjoyName = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("price")) {
			// price, space, referVal and type are Long, e.g. "30" gives 30L.
			tmpEnjoyPackBean.price = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("space")) {
			tmpEnjoyPackBean.space = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("referVal")) {
			tmpEnjoyPackBean.referVal = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("type")) {
			tmpEnjoyPackBean.type = Long.valueOf(buf.toString().trim());
		}

	}
}
