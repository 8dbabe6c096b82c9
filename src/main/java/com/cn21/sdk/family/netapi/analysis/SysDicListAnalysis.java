/*
 * Collects dictionary entries into a SysDicList. The sysDicList element creates the list once, and
 * each sysDicInfo appends a new SysDicInfo. dicCode and dicName text from the inherited buf is
 * stored trimmed on the latest entry.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.SysDicInfo;
import com.cn21.sdk.family.netapi.bean.SysDicList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SysDicListAnalysis extends ErrorAnalysis
{
    private SysDicInfo mSysDicInfo;
    public SysDicList mSysDicList;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);

        if(localName.equalsIgnoreCase("sysDicList"))
        {
            // Creating the list once lets repeated sysDicList elements share a single list.
            if(null == mSysDicList)
            {
                mSysDicList = new SysDicList();
            }
        }
        else if(localName.equalsIgnoreCase("sysDicInfo"))
        {
            mSysDicInfo = new SysDicInfo();
            // An enclosing sysDicList is required, since without it mSysDicList is null here.
            mSysDicList.sysDicList.add(mSysDicInfo);

        }
    }

    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException
    {
        super.parseElement(uri, localName, qName);

        if(localName.equalsIgnoreCase("dicCode"))
        {
            // dicCode and dicName always go to the entry opened most recently.
            mSysDicInfo.dicCode = buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("dicName"))
        {
            mSysDicInfo.dicName = buf.toString().trim();
        }
    }
}
