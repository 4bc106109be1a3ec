// Stand-in for AMap search's PoiItem (not served): a place with its title, snippet, province and city.
package com.amap.api.services.core;

public class PoiItem {

    private final String mTitle;
    private final String mSnippet;
    private final String mProvinceName;
    private final String mCityName;

    public PoiItem(String title, String snippet, String provinceName, String cityName) {
        mTitle = title;
        mSnippet = snippet;
        mProvinceName = provinceName;
        mCityName = cityName;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public String getCityName() {
        return mCityName;
    }

    @Override
    public String toString() {
        return mTitle;
    }
}
