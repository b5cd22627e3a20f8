/*
 * Named city node whose district list the SAX handler appends to directly through the getter.
 */
package com.melrirex.seller.model.city.model;

import java.util.ArrayList;
import java.util.List;

public class CityModel {
    private final String name;
    private final List<DistrictModel> districtModels = new ArrayList<>();

    public CityModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictModels() {
        return districtModels;
    }
}
