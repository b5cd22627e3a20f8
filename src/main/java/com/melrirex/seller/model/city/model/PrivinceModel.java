/*
 * Named province node; its city list is returned live, so the SAX handler adds each finished city
 * through getCityModels.
 */
package com.melrirex.seller.model.city.model;

import java.util.ArrayList;
import java.util.List;

public class PrivinceModel {
    private final String name;
    private final List<CityModel> cityModels = new ArrayList<>();

    public PrivinceModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityModel> getCityModels() {
        return cityModels;
    }
}
