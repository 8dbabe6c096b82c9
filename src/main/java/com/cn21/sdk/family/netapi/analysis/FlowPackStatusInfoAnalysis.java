/*
 * Parses a flow pack status response into one FlowPackStatusInfo that holds the mobile, the status
 * and a list of FlowPackBean entries. startElement creates info on response, its list on
 * flowPackList and one bean per flowInfo, so the elements must nest in that order. parseElement
 * then fills either the top-level fields or the latest bean.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.FlowPackBean;
import com.cn21.sdk.family.netapi.bean.FlowPackStatusInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FlowPackStatusInfoAnalysis extends ErrorAnalysis{
	public FlowPackStatusInfo info;
	/**
	 * The bean added most recently; each flowNo, flowName, price and flow value is written to it.
	 */
	private FlowPackBean tmpFlowPackBean;
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(localName.equalsIgnoreCase("response")){
			// A second response element would replace info along with everything parsed into it.
			info = new FlowPackStatusInfo();
		}else if(localName.equalsIgnoreCase("flowPackList")){
			info.flowPackList = new ArrayList<FlowPackBean>();
		}else if(localName.equalsIgnoreCase("flowInfo")){
			tmpFlowPackBean = new FlowPackBean();
			info.flowPackList.add(tmpFlowPackBean);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("mobile")){
			info.mobile = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("status")){
			// status is parsed with Integer.valueOf, while flowNo, price and flow below use
			// Long.valueOf.
			info.status = Integer.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("flowNo")){
			tmpFlowPackBean.flowNo = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("flowName")){
			tmpFlowPackBean.flowName = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("price")){
			tmpFlowPackBean.price = Long.valueOf(buf.toString().trim());
		}else if(localName.equalsIgnoreCase("flow")){
			tmpFlowPackBean.flow = Long.valueOf(buf.toString().trim());
		}
	}

}
