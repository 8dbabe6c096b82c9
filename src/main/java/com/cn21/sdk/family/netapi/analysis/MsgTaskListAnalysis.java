/*
 * Builds a MsgTaskList from a SAX parse of a task-list response. startElement creates the list and
 * one MsgTaskInfoBean for each msgTaskInfo element. parseElement fills the most recent bean from
 * the trimmed text in the inherited buf.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.MsgTaskInfoBean;
import com.cn21.sdk.family.netapi.bean.MsgTaskList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MsgTaskListAnalysis extends ErrorAnalysis
{
    /**
     * The entry currently being filled, so taskId and msgTaskStatus text always go to the last
     * msgTaskInfo opened.
     */
    private MsgTaskInfoBean msgTaskInfoBean;
	public MsgTaskList msgTaskList;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		if(localName.equalsIgnoreCase("msgTaskList"))
		{
		    // The list is created only once, so a second msgTaskList element appends to the same
		    // list instead of replacing it.
		    if(msgTaskList == null)
		    {
		        msgTaskList = new MsgTaskList();
		    }
		}
		else if(localName.equalsIgnoreCase("msgTaskInfo"))
		{
		    msgTaskInfoBean = new MsgTaskInfoBean();
		    // An enclosing msgTaskList element must come first, otherwise msgTaskList is still
		    // null here.
		    msgTaskList.msgTaskList.add(msgTaskInfoBean);
		}
	}
	
	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		
        if(localName.equalsIgnoreCase("taskId"))
		{
            msgTaskInfoBean.taskId = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("msgTaskStatus"))
		{
		    // Long.valueOf throws NumberFormatException if the text is empty or not a whole
		    // number.
		    msgTaskInfoBean.msgTaskStatus = Long.valueOf(buf.toString().trim());
		}
	}
}
