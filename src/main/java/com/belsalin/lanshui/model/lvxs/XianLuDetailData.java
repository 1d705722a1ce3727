/*
 * Declares an empty type with no fields, methods or supertype.
 */
package com.belsalin.lanshui.model.lvxs;

public class XianLuDetailData {

}
