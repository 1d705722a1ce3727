/*
 * Holds public, mutable static int bounds, paired as maxima and minima; any code can reassign them
 * at runtime.
 */
package com.belsalin.lanshui.model.enumeration;

public class AppConfig {
    public static int maxZuowei = 65;
    public static int minZuowei = 5;
    public static int maxMoney = 99999;
    public static int minMoney = 4;
}
