// Stand-in for com.baidu.location.Address (the Baidu location SDK is not served by any registry): the
// address of a BDLocation, as read through BDLocation.getAddress().address.
package com.baidu.location;

public class Address {

    public final String address;

    Address(String address) {
        this.address = address;
    }
}
