/*
 * Parses a start-QoS response into one StartQos. The qosInfo element creates it, and parseElement
 * fills qosSn, prodCode, the minute counts, remainingTime and the up and down rates from the
 * trimmed buf text. Every field except prodCode is converted with Long.valueOf.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.StartQos;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StartQosAnalysis extends ErrorAnalysis
{
    public StartQos mStartQos;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);

        if(localName.equalsIgnoreCase("qosInfo"))
        {
            // Each qosInfo replaces the previous object, so when there are several only the last
            // is kept.
            mStartQos = new StartQos();
        }
    }

    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException
    {
        super.parseElement(uri, localName, qName);

        if(localName.equalsIgnoreCase("qosSn"))
        {
            // Field text from outside a qosInfo element hits a null mStartQos, and numeric text
            // that is empty or not a whole number throws NumberFormatException.
            mStartQos.qosSn = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("prodCode"))
        {
            // prodCode is the only field kept as a string.
            mStartQos.prodCode = buf.toString().trim();
        }
        else if(localName.equalsIgnoreCase("totalMinutes"))
        {
            mStartQos.totalMinutes = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("usedMinutes"))
        {
            mStartQos.usedMinutes = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("restMinutes"))
        {
            mStartQos.restMinutes = Long.valueOf(buf.toString().trim());
        }

        else if(localName.equalsIgnoreCase("remainingTime"))
        {
            // remainingTime is handled like the minute counts, as a separate long parsed from
            // trimmed text.
            mStartQos.remainingTime = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("upQosRate"))
        {
            mStartQos.upQosRate = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("downQosRate"))
        {
            mStartQos.downQosRate = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("upRate"))
        {
            mStartQos.upRate = Long.valueOf(buf.toString().trim());
        }
        else if(localName.equalsIgnoreCase("downRate"))
        {
            mStartQos.downRate = Long.valueOf(buf.toString().trim());
        }
    }
}
