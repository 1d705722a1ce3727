/*
 * Builds uppercase pinyin initials for Chinese text using the platform ICU transliterator, which
 * is created on first use and then reused by every later call.
 */
package com.belsalin.lanshui.utils.other;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音首字母（平台 ICU 的 Han-Latin 转换）
 */
public class HanziToPinyin {

    private static Transliterator transliterator;

    /**
     * 每个字（词）拼音的首字母，大写，如 "宝马" 为 "BM"；没有字母时为 "#"
     */
    public static String getPinYinInitial(String str) {
        if (str == null) {
            return "#";
        }
        if (transliterator == null) {
            // "Latin-ASCII" strips tone marks after the Han-to-Latin step, so each syllable starts
            // with a plain letter.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder initials = new StringBuilder();
        // "宝马" becomes "bao ma", which splits into "bao" and "ma" and gives "BM"; a leading
        // separator yields an empty first piece, which the length check skips.
        for (String word : transliterator.transliterate(str).split("[^A-Za-z]+")) {
            if (word.length() > 0) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.length() == 0 ? "#" : initials.toString();
    }
}
