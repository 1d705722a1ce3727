/*
 * Orders car brands by their initial string so that "#" always comes after every other initial and
 * all other initials are compared with String.compareTo; both initials must be non-null.
 */
package com.belsalin.lanshui.utils.other;

import com.belsalin.lanshui.model.public_model.CarBrandData;

import java.util.Comparator;

/**
 * 车辆品牌按首字母排序，"#" 排在最后
 */
public class CharComparator implements Comparator<CarBrandData> {

    @Override
    public int compare(CarBrandData o1, CarBrandData o2) {
        String c1 = o1.getInitial();
        String c2 = o2.getInitial();
        // Equal initials, including two "#" values, return 0 before the "#" checks, so two "#"
        // brands are not placed before one another.
        if (c1.equals(c2)) {
            return 0;
        }
        if ("#".equals(c1)) {
            return 1;
        }
        if ("#".equals(c2)) {
            return -1;
        }
        // String.compareTo compares UTF-16 code units, so uppercase initials sort before lowercase
        // ones.
        return c1.compareTo(c2);
    }
}
