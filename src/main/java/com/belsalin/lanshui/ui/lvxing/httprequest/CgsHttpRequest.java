/*
 * Declares an empty public class with no fields or methods.
 */
package com.belsalin.lanshui.ui.lvxing.httprequest;

public class CgsHttpRequest {
}
