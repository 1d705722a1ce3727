/*
 * Sorts an integer element number into NUMBER, TEXT or TIMECHOOSER by checking it against ranges
 * read from JSON. The JSON's "number", "text" and "timeChooser" strings are each split on commas
 * into "left-right" ranges held in static arrays. judgeElem tests the three lists in that order
 * and takes the first match. The one instance is built from the data of the first getInstance
 * call, and later data is ignored until clearCache drops it.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import org.json.JSONObject;

/**
 * @ elem的筛选解析框架
 */
public class ElemJsonParser {

    public enum ElemType{
        NUMBER,TEXT,TIMECHOOSER
    }

    /**
     * The arrays are static, so every caller shares whatever the latest parse stored.
     */
    private static String[] numbers;
    private static String[] texts;
    private static String[] timeChoosers;

    public static ElemJsonParser instance;

    private ElemJsonParser(String data){
        parseElem(data);
    }

    public static ElemJsonParser getInstance(String data){
        if(instance == null){
            instance = new ElemJsonParser(data);
        }
        return instance;
    }

    /**
     * The three splits run only after all three keys are read, so bad JSON or a missing key leaves
     * every array as it was. The exception is printed, not thrown.
     */
    public void parseElem(String data){
        try {
            JSONObject jsonObject = new JSONObject(data);
            String numberJson = jsonObject.getString("number");
            String textJson = jsonObject.getString("text");
            String timeChooserJson = jsonObject.getString("timeChooser");

            numbers = numberJson.split(",");
            texts = textJson.split(",");
            timeChoosers = timeChooserJson.split(",");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When ranges of different kinds overlap, the kind checked first wins. With number "1-5" and
     * text "3-8", 4 gives NUMBER, 7 gives TEXT, and 20 falls through to TEXT.
     */
    public ElemType judgeElem(int elemNum){
        ElemType elemType;

        if(belongNumbers(elemNum)){
            elemType = ElemType.NUMBER;
        }else if(belongTexts(elemNum)){
            elemType = ElemType.TEXT;
        }else  if(belongTimeChooser(elemNum)){
            elemType = ElemType.TIMECHOOSER;
        }else{
            elemType = ElemType.TEXT;
        }
        return elemType;
    }

    /**
     * Both bounds are inclusive, so "10-12" matches 10, 11 and 12. The loop stops at the first
     * range that matches.
     */
    private boolean belongNumbers(int elemJudge){
        boolean belongNumber = false;
        for(String number : numbers){
            String[] limit = number.split("-");
            if(limit.length <= 0){
                return belongNumber;
            }
            int left = Integer.parseInt(limit[0]);
            int right = Integer.parseInt(limit[1]);
            if(elemJudge >= left && elemJudge <= right){
                belongNumber = true;
                break;
            }
        }
        return belongNumber;
    }

    private boolean belongTexts(int elemJudge){
        boolean belongTexts = false;
        for(String text : texts){
            String[] limit = text.split("-");
            if(limit.length <= 0){
                return belongTexts;
            }
            int left = Integer.parseInt(limit[0]);
            int right = Integer.parseInt(limit[1]);
            if(elemJudge >= left && elemJudge <= right){
                belongTexts = true;
                break;
            }
        }
        return belongTexts;
    }

    private boolean belongTimeChooser(int elemJudge){
        boolean belongTimeChooser = false;
        for(String timeChooser : timeChoosers){
            String[] limit = timeChooser.split("-");
            if(limit.length <= 0){
                return belongTimeChooser;
            }
            int left = Integer.parseInt(limit[0]);
            int right = Integer.parseInt(limit[1]);
            if(elemJudge >= left && elemJudge <= right){
                belongTimeChooser = true;
                break;
            }
        }
        return belongTimeChooser;
    }

    /**
     * After this, the next getInstance call parses its own data again, and that parse replaces the
     * static arrays.
     */
    public static void clearCache(){
         instance = null;
        System.gc();
    }

}
