/*
 * Parses a QoS list response into a QosAbilityList of QosInfo records. startElement creates the
 * list once on qosListResponse and appends a new QosInfo on every qosInfo element. parseElement
 * copies the trimmed buf text into the latest QosInfo. Minute counts, rates, qosSn, remainingTime
 * and prodType are parsed with Long.valueOf, while prodName, prodCode and isSpeedup are kept as
 * strings.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.QosAbilityList;
import com.cn21.sdk.family.netapi.bean.QosInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class QosAbilityListAyalysis extends ErrorAnalysis
{
    public QosAbilityList mQosAbilityList;
    /**
     * Holds only the QosInfo opened last, and all field text goes to it.
     */
    private QosInfo mQosInfo;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);

        if(localName.equalsIgnoreCase("qosListResponse"))
        {
            // Creating the list once keeps entries across repeated qosListResponse elements within
            // one parse.
            if(null == mQosAbilityList)
            {
                mQosAbilityList = new QosAbilityList();
            }
        }
        else if(localName.equalsIgnoreCase("qosInfo"))
        {
            mQosInfo = new QosInfo();
            // qosInfo must sit inside qosListResponse, or mQosAbilityList is still null here.
            mQosAbilityList.qosAbilityList.add(mQosInfo);
        }
    }

    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException
    {
        super.parseElement(uri, localName, qName);

        if(localName.equalsIgnoreCase("prodName"))
        {
            mQosInfo.prodName = buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("prodCode"))
        {
            mQosInfo.prodCode = buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("totalMinutes"))
        {
            // Each numeric field with empty or non-numeric text makes Long.valueOf throw
            // NumberFormatException out of parseElement.
            mQosInfo.totalMinutes = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("usedMinutes"))
        {
            mQosInfo.usedMinutes = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("restMinutes"))
        {
            mQosInfo.restMinutes = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("upRate"))
        {
            mQosInfo.upRate = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("upQosRate"))
        {
            mQosInfo.upQosRate = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("downRate"))
        {
            mQosInfo.downRate = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("downQosRate"))
        {
            mQosInfo.downQosRate = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("isSpeedup"))
        {
            // isSpeedup stays a trimmed string, and no boolean or numeric conversion is applied.
            mQosInfo.isSpeedup = buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("qosSn"))
        {
            mQosInfo.qosSn = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("remainingTime"))
        {
            mQosInfo.remainingTime = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("prodType"))
        {
            mQosInfo.prodType = Long.valueOf(buf.toString().trim());
        }
    }
}
