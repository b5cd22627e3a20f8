/*
 * Immutable leaf of the region tree: a district name and a zipcode string, either of which is null
 * when its XML attribute was absent.
 */
package com.melrirex.seller.model.city.model;

public class DistrictModel {
    private final String name;
    private final String zipcode;

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }
}
