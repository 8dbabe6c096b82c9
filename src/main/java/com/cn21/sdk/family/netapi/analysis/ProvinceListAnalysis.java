/*
 * Builds a two-level tree of provinces and their cities. provinceList starts a new ProvinceList
 * and each province is appended to it. A cityList element gives the current province a fresh
 * CityList, and each city is appended to that list. parseElement stores the trimmed buf text on
 * the current city or province according to the element name.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.City;
import com.cn21.sdk.family.netapi.bean.CityList;
import com.cn21.sdk.family.netapi.bean.Province;
import com.cn21.sdk.family.netapi.bean.ProvinceList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProvinceListAnalysis extends ErrorAnalysis {
	public ProvinceList provinceList;
	/**
	 * The current city and province track the last ones opened, so name and code text goes to
	 * them.
	 */
	private City city; 
	private Province province;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {		
		
		super.startElement(uri, localName, qName, attributes);
		
		if(localName.equalsIgnoreCase("provinceList")) {
			
			provinceList = new ProvinceList();
		} 
		else if (localName.equalsIgnoreCase("province")){		
			
			province = new Province();
			provinceList.provinceList.add(province);
		}	
		else if(localName.equalsIgnoreCase("cityList")) {
			
			// A second cityList inside one province replaces the first one and drops its cities.
			province.cityList = new CityList();
		}	
		else if(localName.equalsIgnoreCase("city")) {
			
			city = new City();
			// A city must appear after its province's cityList element, or province.cityList is
			// null here.
			province.cityList.cityList.add(city);
		}	
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		
		super.parseElement(uri, localName, qName);
		
		if(localName.equalsIgnoreCase("cityName")) {
			
			city.cityName = buf.toString().trim();
		}	
		else if(localName.equalsIgnoreCase("cityCode")) {
			
			city.cityCode = buf.toString().trim();
		}	
		else if(localName.equalsIgnoreCase("cityCodeNgd")) {
			
			city.cityCodeNgd = buf.toString().trim();			
		}	
		else if(localName.equalsIgnoreCase("provinceName")) {
			
			province.provinceName = buf.toString().trim();
		}	
		else if(localName.equalsIgnoreCase("provinceCode")) {
			
			province.provinceCode = buf.toString().trim();
		}	
		else if(localName.equalsIgnoreCase("provinceCodeNgd")) {
			
			province.provinceCodeNgd = buf.toString().trim();
		}
	}
}
