/*
 * Shared action names for the order-list and meeting-list broadcasts.
 */
package com.belsalin.lanshui.model;

public class Constant {
    public static String ORDER_LIST_BROADCAST="ORDER_LIST_BROADCAST";
    public static String MEETING_LIST_BROADCAST="MEETING_LIST_BROADCAST";
}
