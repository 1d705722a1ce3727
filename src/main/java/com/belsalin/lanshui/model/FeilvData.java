/*
 * Plain holder for three integer amounts, Price, ShuiFei and Final, each defaulting to 0 and
 * exposed through a getter and setter.
 */
package com.belsalin.lanshui.model;

public class FeilvData {
    int Price, ShuiFei, Final;

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getShuiFei() {
        return ShuiFei;
    }

    public void setShuiFei(int shuiFei) {
        ShuiFei = shuiFei;
    }

    public int getFinal() {
        return Final;
    }

    public void setFinal(int aFinal) {
        Final = aFinal;
    }
}
