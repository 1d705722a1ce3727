/*
 * Holds fixed codes and JSON template strings for the inner order screens, and reads and writes
 * inner login details and per-order-type templates through SharedPreferencesUtils. Login getters
 * each read one key from the "InnerLoginInfo" store. The templet pair turns an int array into a
 * comma-joined string, saves it in the "InnerTemplet" store under the ORDER_TYPE name, and reads
 * it back the same way. clearInnerCache passes both store names to the helper's clear call.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import android.content.Context;
import android.text.TextUtils;

import com.belsalin.lanshui.utils.other.SharedPreferencesUtils;

public class InnerConstant {
    public static final int Travel = 21042;
    public static final int Regular = 21043;
    public static final int Long = 21044;
    public static final int lease = 21045;
    public static final int Insert = 21046;
    public static final int Update = 21047;
    public static final int Read = 21048;
    public static final int Delete = 21049;
    public static final int ARRANGE_CAR_INSERT = 30323;
    public static final int ARRANGE_CAR_UPDATA = 30324;

    /**
     * Each constant's name is the storage key, because "" + type uses the enum's default toString.
     * Renaming a constant means templates saved under the old name are no longer found.
     */
    public enum ORDER_TYPE {
        TRAVEL,
        REGULAR,
        LONG,
        LEASE
    }

    /**
     * Each of the three keys holds a comma-separated list of "start-end" pairs. A single value is
     * written with equal bounds, as in "221-221".
     */
    public static final String BTempViewData = "{\n" +
            "    \"number\": \"14-33,36-60,75-101,110-110,221-221\",\n" +
            "    \"text\": \"12-13,34-35,61-65,70-74,102-108,111-120\",\n" +
            "    \"timeChooser\":\"66-69,109-109,121-124\"\n" +
            "}";

    /**
     * Each entry under "data" names integer inputs as numbered 参数 keys, an integer 结果 key and a
     * negative 运算 code. Results of the first, third and fourth entries (24, 27, 30) reappear as
     * inputs of the fifth entry.
     */
    public static final String BTempData = "{\"data\":[" +
            "{\"参数1\":22,\"参数2\":23,\"结果\":24,\"运算\":-12}," +
            "{\"参数1\":221,\"参数2\":36,\"结果\":37,\"运算\":-12}," +
            "{\"参数1\":25,\"参数2\":26,\"结果\":27,\"运算\":-12},"+
            "{\"参数1\":28,\"参数2\":29,\"结果\":30,\"运算\":-12},"+
            "{\"参数1\":27,\"参数2\":30,\"参数3\":31,\"参数4\":32,\"参数5\":75,\"参数6\":76,\"参数7\":77,\"参数8\":78,\"参数9\":79,\"参数10\":24,\"参数11\":92,\"参数12\":93,\"参数13\":94,\"参数14\":95,\"参数15\":96," +
            "\"结果\":33,\"运算\":-10},"+
            "{\"参数1\":38,\"参数2\":39,\"参数3\":40,\"参数4\":41,\"参数5\":42,\"参数6\":43,\"参数7\":44,\"参数8\":45," +
            "\"参数9\":46,\"参数10\":47,\"参数11\":48,\"参数12\":49,\"参数13\":50,\"参数14\":51,\"参数15\":110,\"参数16\":97,\"参数17\":98,\"参数18\":99,\"参数19\":100," +
            "\"参数20\":101,\"参数21\":80,\"参数22\":81,\"参数23\":82,\"参数24\":83,\"参数25\":84,\"参数26\":86,\"参数27\":87,\"参数28\":88,\"参数29\":89,\"参数30\":90," +
            "\"结果\":52,\"运算\":-10}]}";

    /**
     * Unlike BTempData and LTempData, this has no entry with inputs 221 and 36 and result 37. It
     * has five entries instead of six.
     */
    public static final String ZTempData = "{\"data\":[" +
            "{\"参数1\":22,\"参数2\":23,\"结果\":24,\"运算\":-12}," +
            "{\"参数1\":25,\"参数2\":26,\"结果\":27,\"运算\":-12}," +
            "{\"参数1\":28,\"参数2\":29,\"结果\":30,\"运算\":-12}," +
            "{\"参数1\":27,\"参数2\":30,\"参数3\":31,\"参数4\":32,\"参数5\":72,\"参数6\":73,\"参数7\":74,\"参数8\":75,\"参数9\":76,\"参数10\":24,\"参数11\":89,\"参数12\":90,\"参数13\":91,\"参数14\":92,\"参数15\":93," +
            "\"结果\":33,\"运算\":-10}," +
            "{\"参数1\":39,\"参数2\":38,\"参数3\":40,\"参数4\":41,\"参数5\":42,\"参数6\":43,\"参数7\":44,\"参数8\":45," +
            "\"参数9\":46,\"参数10\":47,\"参数11\":48,\"参数12\":49,\"参数13\":51,\"参数14\":77,\"参数15\":78,\"参数16\":79,\"参数17\":80,\"参数18\":81," +
            "\"参数19\":94,\"参数20\":95,\"参数21\":96,\"参数22\":97,\"参数23\":98," +
            "\"结果\":52,\"运算\":-10}]}";

    /**
     * Ranges here differ from the B, L and Z layouts. For example, timeChooser covers only 88-91.
     */
    public static final String CTempViewData = "{\n" +
            "    \"number\": \"14-33,36-60,71-87,100-109,221-221\",\n" +
            "    \"text\": \"12-13,34-35,65-70,101-110\",\n" +
            "    \"timeChooser\":\"88-91\"\n" +
            "}";
    /**
     * The last entry has 13 inputs, fewer than the matching entry in the other templates, and
     * still produces 52.
     */
    public static final String CTempData = "{\"data\":[" +
            "{\"参数1\":22,\"参数2\":23,\"结果\":24,\"运算\":-12}," +
            "{\"参数1\":25,\"参数2\":26,\"结果\":27,\"运算\":-12}," +
            "{\"参数1\":28,\"参数2\":29,\"结果\":30,\"运算\":-12}," +
            "{\"参数1\":27,\"参数2\":30,\"参数3\":31,\"参数4\":32,\"参数5\":71,\"参数6\":72,\"参数7\":73,\"参数8\":74,\"参数9\":75,\"参数10\":24,\"参数11\":92,\"参数12\":93,\"参数13\":94,\"参数14\":95,\"参数15\":96," +
            "\"结果\":33,\"运算\":-10}," +
            "{\"参数1\":48,\"参数2\":51,\"参数3\":76,\"参数4\":77,\"参数5\":78,\"参数6\":79,\"参数7\":80,\"参数8\":96,\"参数9\":97," +
            "\"参数10\":98,\"参数11\":99,\"参数12\":100,\"参数13\":110," +
            "\"结果\":52,\"运算\":-10}]}";


    /**
     * "12-12,13-13" covers the same two values as the "12-13" form used in the other layouts.
     */
    public static final String LTempViewData = "{\n" +
            "    \"number\": \"14-33,36-60,71-86,91-101,110-110,221-221\",\n" +
            "    \"text\": \"12-12,13-13,34-35,65-70,102-108,111-120\",\n" +
            "    \"timeChooser\":\"87-90,109-109\"\n" +
            "}";

    public static final String LTempData = "{\"data\":[" +
            "{\"参数1\":22,\"参数2\":23,\"结果\":24,\"运算\":-12}," +
            "{\"参数1\":221,\"参数2\":36,\"结果\":37,\"运算\":-12}," +
            "{\"参数1\":25,\"参数2\":26,\"结果\":27,\"运算\":-12}," +
            "{\"参数1\":28,\"参数2\":29,\"结果\":30,\"运算\":-12}," +
            "{\"参数1\":27,\"参数2\":30,\"参数3\":31,\"参数4\":32,\"参数5\":71,\"参数6\":72,\"参数7\":73,\"参数8\":74,\"参数9\":75,\"参数10\":24,\"参数11\":92,\"参数12\":93,\"参数13\":94,\"参数14\":95,\"参数15\":96," +
            "\"结果\":33,\"运算\":-10}," +
            "{\"参数1\":38,\"参数2\":39,\"参数3\":40,\"参数4\":41,\"参数5\":42,\"参数6\":43,\"参数7\":44,\"参数8\":45," +
            "\"参数9\":46,\"参数10\":47,\"参数11\":48,\"参数12\":49,\"参数13\":50,\"参数14\":51,\"参数15\":110,\"参数16\":97,\"参数17\":98,\"参数18\":99,\"参数19\":100," +
            "\"参数20\":101,\"参数21\":76,\"参数22\":77,\"参数23\":78,\"参数24\":79,\"参数25\":80,\"参数26\":82,\"参数27\":83,\"参数28\":84,\"参数29\":85,\"参数30\":86," +
            "\"结果\":52,\"运算\":-10}]}";


    /**
     * LTEMP holds the same values as ZTEMP plus a trailing 34. Neither array is read or written by
     * the methods here.
     */
    public static int[] LTEMP = new int[]{6, 7, 8, 9, 10, 11, 14, 15, 16, 22, 23, 24, 34};
    public static int[] ZTEMP = new int[]{6, 7, 8, 9, 10, 11, 14, 15, 16, 22, 23, 24};

    public static final String ZTempViewData = "{\n" +
            "    \"number\": \"14-33,36-60,70-98,221-221\",\n" +
            "    \"text\": \"12-13,34-35,65-69,99-103\",\n" +
            "    \"timeChooser\":\"107-110\"\n" +
            "}";

    /**
     * 获取配置信息
     */
    public static String getInnerNum(Context context) {
        // These getters return whatever the helper yields for the key. The keys mix "Inner",
        // "inner" and "neibu" prefixes and must match the writer's spelling exactly.
        return SharedPreferencesUtils.getSharedPreferencesKeyAndValue(context, "InnerLoginInfo", "InnerNum");
    }

    public static String getInnerPwd(Context context) {
        return SharedPreferencesUtils.getSharedPreferencesKeyAndValue(context, "InnerLoginInfo", "InnerPassword");
    }

    public static String getInnerTel(Context context) {
        return SharedPreferencesUtils.getSharedPreferencesKeyAndValue(context, "InnerLoginInfo", "innerUserTel");
    }

    public static String getInnerUserRealName(Context context) {
        return SharedPreferencesUtils.getSharedPreferencesKeyAndValue(context, "InnerLoginInfo", "neibuUserRealName");
    }

    public static String getInnerUserDep(Context context) {
        return SharedPreferencesUtils.getSharedPreferencesKeyAndValue(context, "InnerLoginInfo", "neibuUserDep");
    }

    public static String getInnerUserCheDui(Context context) {
        return SharedPreferencesUtils.getSharedPreferencesKeyAndValue(context, "InnerLoginInfo", "neibuUserCheDui");
    }

    /**
     * 清除内部登陆信息和模板缓存
     */
    public static void clearInnerCache(Context c) {
        // Both the login store and the template store are passed to the clear call, so one call
        // affects both.
        SharedPreferencesUtils.clearSharePreferencesKeyAndValue(c, "InnerLoginInfo");
        SharedPreferencesUtils.clearSharePreferencesKeyAndValue(c, "InnerTemplet");
    }

    /**
     * 根据单子类型，获取对应的模板
     */
    public static int[] getInnerTempletStatus(Context context, ORDER_TYPE type) {
        // The key is the enum name. For example, ORDER_TYPE.LEASE reads the key "LEASE".
        String status = SharedPreferencesUtils.getSharedPreferencesKeyAndValue(context, "InnerTemplet", "" + type);
        int[] sta = null;
        // TextUtils.isEmpty is true for both null and "". In either case the method returns null
        // rather than an empty array, so callers must check for null.
        if (!TextUtils.isEmpty(status)) {
            String[] temp = status.split(",");
            sta = new int[temp.length];
            for (int i = 0; i < sta.length; i++) {
                // Each token must be a plain integer, for example "6,7,8" becomes {6,7,8}. Any
                // other token makes Integer.parseInt throw NumberFormatException.
                sta[i] = Integer.parseInt(temp[i]);
            }
        }
        return sta;
    }

    /**
     * 保存单子类型对应的模板
     */
    public static void setInnerTempletStatus(Context context, ORDER_TYPE type, int[] status) {
        // Commas go only between elements: {6,7,8} becomes "6,7,8". An empty array is stored as
        // "", which getInnerTempletStatus reads back as null. A null array throws
        // NullPointerException at status.length.
        String golbal = "";
        for (int i = 0; i < status.length; i++) {
            if (i == status.length - 1) {
                golbal += status[i];
            } else {
                golbal += status[i] + ",";
            }
        }
        // This writes under the same "" + type key that getInnerTempletStatus reads, replacing any
        // earlier value for that order type.
        SharedPreferencesUtils.setSharedPreferencesKeyAndValue(context, "InnerTemplet", "" + type, golbal);

    }
}
