/*
 * Builds a province, city and district tree from SAX callbacks. startElement opens a province or
 * city in the current-element fields and adds each district straight to the current city;
 * endElement hands the finished city to the current province and the finished province to the
 * result list. Elements must nest province > city > district, otherwise a null current field
 * throws.
 */
package com.melrirex.seller.model.city;

import com.melrirex.seller.model.city.model.CityModel;
import com.melrirex.seller.model.city.model.DistrictModel;
import com.melrirex.seller.model.city.model.PrivinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for province_data.xml: province (name) > city (name) > district (name, zipcode).
 */
public class XmlParserHandler extends DefaultHandler {
    /**
     * This is the same list that getPrivinceModels returns, not a copy, and a province joins it
     * only when its closing tag arrives.
     */
    private final List<PrivinceModel> privinceModels = new ArrayList<>();
    private PrivinceModel privinceModel;
    private CityModel cityModel;

    public List<PrivinceModel> getPrivinceModels() {
        return privinceModels;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Tags other than these three are ignored. A missing name or zipcode attribute comes back
        // from getValue as null and is stored as null.
        switch (qName) {
            case "province":
                privinceModel = new PrivinceModel(attributes.getValue("name"));
                break;
            case "city":
                cityModel = new CityModel(attributes.getValue("name"));
                break;
            case "district":
                cityModel.getDistrictModels().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
                break;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // The current fields are never cleared, so a city that appears between two provinces is
        // added to the province that closed before it.
        if ("city".equals(qName)) {
            privinceModel.getCityModels().add(cityModel);
        } else if ("province".equals(qName)) {
            privinceModels.add(privinceModel);
        }
    }
}
