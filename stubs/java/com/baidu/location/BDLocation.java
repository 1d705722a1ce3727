// Stand-in for com.baidu.location.BDLocation (the Baidu location SDK is not served by any registry):
// one location fix. There is no location device here: a fix is made by a test (the public
// constructor, handed to LocationClient.setTestLocation) or from the "lanshui.location" setting.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String addrStr;

    public BDLocation(double latitude, double longitude, String province, String city, String district, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres; a supplied fix is taken as exact. */
    public float getRadius() {
        return 0f;
    }

    /** Heading in degrees; a supplied fix has none. */
    public float getDirection() {
        return 0f;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public Address getAddress() {
        return new Address(addrStr);
    }
}
