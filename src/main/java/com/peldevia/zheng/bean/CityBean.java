/*
 * Plain holder for a region's code and name, both settable. CityAdapter shows regionName as the
 * text of each grid cell.
 */
package com.peldevia.zheng.bean;

/**
 * 市或区县
 */
public class CityBean {

    private String regionCode;
    private String regionName;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
