/*
 * Links EditText boxes so that result boxes are recalculated from operand boxes as the user types,
 * following formulas read from the "data" array of a JSON string. Parsing fills static maps keyed
 * by int box ids: each formula's operation code, its expected box count, and each id's enclosing
 * formula. Boxes then arrive one at a time through addParamEditText, which files them under their
 * formula. Once a formula has all its boxes, registEditRelation colours them and attaches
 * TextWatchers that fold the operands into the result box. A result box that is also an operand of
 * an outer formula sits in both maps, so writing it fires the outer watchers in turn.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过编辑框进行连动计算
 * [results]运算参数1 运算参数2 ...
 */

public class ViewComputer{
    /**
     * Maps a formula key (the id of its result box) to the boxes filed under it, keyed by box id.
     * The result box itself is included, which is why sizes are compared with formulaSize. All
     * these maps are static, so they outlive the instance until clearCache.
     */
    private static Map<Integer, Map<Integer, EditText>> computerMap = new HashMap<>();
    private Context context;

    /**
     * Maps a box id to the result id of the formula that uses it as an operand, or to
     * DEFAULT_PARENT for a result that is not used as an operand. Puts happen in parse order, so
     * an intermediate result keeps its outer link only if its own formula comes before the formula
     * that uses it.
     */
    private static Map<Integer, Integer> IERS = new HashMap<>();

    private static Map<Integer, Integer> operations = new HashMap<>();

    /**
     * Holds the operand count plus one for the result box, e.g. 3 for a two-operand formula.
     */
    private static Map<Integer, Integer> formulaSize = new HashMap<>();

    private static ViewComputer instance = null;
    private static final int PARENT_NOT_EXIST = -100;
    private static final int DEFAULT_PARENT = -101;
    private static final int OPERATION_JIA = -10;
    private static final int OPERATION_JAN = -11;
    private static final int OPERATION_CEN = -12;
    private static final int OPERATION_CHU = -13;
    private static final int OPERATION_WRONG = -14;

    private ViewComputer(Context context, String json){
        this.context = context;
        parseLocalJson(json);
    }

    /**
     * Only the first call parses json and keeps context. Later calls return that instance and
     * ignore both arguments until clearCache resets it.
     */
    public static ViewComputer getInstance(Context context, String json){
        if(instance == null){
            instance = new ViewComputer(context, json);
        }
        return instance;
    }

    public static void clearCache(){
        computerMap.clear();
        IERS.clear();
        operations.clear();
        formulaSize.clear();
        instance = null;
        System.gc();
    }

    /**
     * Each entry must hold "结果", "运算" and operands "参数1" to "参数n", where n is the entry's key
     * count minus two. Any extra key raises n and makes getInt fail on a missing 参数 key. An
     * exception stops parsing at that entry, and entries before it stay registered.
     */
    private void parseLocalJson(String json){
        try { //参数1+运算+参数2
            JSONArray jsonArray = new JSONObject(json).getJSONArray("data");
            for(int i = 0; i < jsonArray.length(); i++){
                int size = 0;
                int totalSize = jsonArray.getJSONObject(i).length();
                int parent = jsonArray.getJSONObject(i).getInt("结果");
                int operation = jsonArray.getJSONObject(i).getInt("运算");
                size++;
                operations.put(parent, operation);
                IERS.put(parent, DEFAULT_PARENT);
                for(int j = 1; j < totalSize - 1; j++){
                    int param = jsonArray.getJSONObject(i).getInt("参数" + j);
                    IERS.put(param, parent);
                    if(IERS.get(param) == DEFAULT_PARENT) {
                        IERS.put(param, parent);
                    }
                    size++;
                }
                formulaSize.put(parent, size);
                computerMap.put(parent, new HashMap<Integer, EditText>());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True for any id that appeared in the JSON, as a result or as an operand.
     */
    public boolean inTheParamBox(int t){
        Integer parent = IERS.get(t);
        return parent != null ? true : false;
    }

    public int getParamParent(int t){
        Integer parent = IERS.get(t);
        if(parent != null){
            return parent == DEFAULT_PARENT ? PARENT_NOT_EXIST : parent;
        }else {
            return PARENT_NOT_EXIST;
        }
    }

    public boolean haveChild(int t){
        Integer child = formulaSize.get(t);
        return child != null ? true : false;
    }

    /**
     * The branch is chosen from the parsed maps. An intermediate result (has a parent and owns a
     * formula) is disabled and filed under both its own formula and its parent's. A plain operand
     * is filed under its parent. A top-level result is disabled and filed under its own formula.
     * Ids absent from the JSON are ignored, and filing the same id again replaces the box without
     * changing the map size.
     */
    public void addParamEditText(final int t, final android.widget.EditText editText){
        if(!inTheParamBox(t))
            return;
        else {
            try {
                if (getParamParent(t) != PARENT_NOT_EXIST && haveChild(t)) { //是中间的父节点
                    Map<Integer, android.widget.EditText> subMap = computerMap.get(t);
                    editText.setEnabled(false);
                    Log.d("tag123", "i catch a parent = " + t);
                    subMap.put(t, editText);
                    subMap = computerMap.get(getParamParent(t));
                    subMap.put(t, editText);
                } else if (getParamParent(t) != PARENT_NOT_EXIST) { //是叶子节点
                    Log.d("tag123", "i catch a child = " + t);
                    Map<Integer, android.widget.EditText> subMap = computerMap.get(getParamParent(t));
                    subMap.put(t, editText);
                } else { //是最终父节点
                    editText.setEnabled(false);
                    Log.d("tag123", "i catch a final parent = " + t);
                    Map<Integer, android.widget.EditText> subMap = computerMap.get(t);
                    subMap.put(t, editText);
                }
                // After each addition the formula containing t is checked. For an intermediate box
                // the outer formula is checked too, since the box also completes that one.
                if (allParamFilled(t)) {
                    Log.d("viewcomputer", "allParamFilled");
                    registEditRelation(t);
                }
                if (getParamParent(t) != PARENT_NOT_EXIST && haveChild(t) && allParamFilled(getParamParent(t))) {
                    registEditRelation(getParamParent(t));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public int getTheOperation(int t){
        Integer operation = operations.get(getSunMapKey(t));
        return operation != null ? operation : OPERATION_WRONG;
    }

    public void registEditRelation(final int t){ //当传入某个参数的时候注册该参数所有参数的TextWatchListener
        // Resolves t to its formula key; an id with no formula gets a null map and nothing is
        // registered. Each call adds a new watcher to every operand box without looking for
        // earlier ones.
        final int parent = getSunMapKey(t);
        final Map<Integer, android.widget.EditText> subMap = computerMap.get(getSunMapKey(t));
        if(subMap != null) {
            for (Map.Entry<Integer, android.widget.EditText> subEntry : subMap.entrySet()) {
                // The result box only gets the orange colour and no watcher.
                if(subEntry.getKey() == parent){
                    subEntry.getValue().setTextColor(context.getResources().getColor(android.R.color.holo_orange_dark));
                    continue;
                }
                final int subkey = subEntry.getKey();
                final android.widget.EditText et = subEntry.getValue();
                et.setTextColor(context.getResources().getColor(android.R.color.holo_blue_dark));
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Iterator<Map.Entry<Integer, android.widget.EditText>> es = subMap.entrySet().iterator();
                        // The edited operand starts the fold. The other operands are combined in
                        // map iteration order, and blank text counts as 0. Unparseable text does
                        // not escape the watcher.
                        float result = parseNumber(s);
                        while (es.hasNext()){
                            Map.Entry<Integer, android.widget.EditText> item = es.next();
                            // Example: a formula with result 3 and operands 1 and 2 under
                            // OPERATION_JAN. Typing "10" in box 1 while box 2 holds "4" gives 10 -
                            // 4, written as "6.0". Editing box 2 instead starts from box 2, so
                            // subtraction and division depend on which box was edited.
                            if(item.getKey() == parent || item.getKey() == subkey)
                                continue;
                            else {
                                android.widget.EditText etv = item.getValue();
                                int operation = getTheOperation(t);
                                switch (operation) {
                                    case OPERATION_JAN:
                                        result = result -  parseNumber(etv.getText());
                                        break;
                                    case OPERATION_JIA:
                                        result = result +  parseNumber(etv.getText());
                                        break;
                                    case OPERATION_CEN:
                                        result = result *  parseNumber(etv.getText());
                                        break;
                                    case OPERATION_CHU:
                                        try {
                                            // The divisor skips parseNumber, so unparseable text
                                            // is logged and leaves result unchanged. Blank text
                                            // becomes 0, and float division then yields Infinity
                                            // or NaN.
                                            result = result /  Float.parseFloat(TextUtils.isEmpty(etv.getText().toString().trim()) ? "0" : etv.getText().toString().trim());
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        break;
                                    // An unknown code only logs, and the running value is still
                                    // written below.
                                    default:
                                        try {
                                            throw new Exception("unknown operation");
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                }
                                // The value is written after every operand, not once at the end;
                                // with a single operand the loop writes nothing. setText fires the
                                // watchers on an intermediate result box, carrying the change up
                                // to the outer formula.
                                subMap.get(parent).setText("" + result);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }
    }

    /**
     * A formula is complete when its map holds formulaSize boxes, the result box included.
     */
    private boolean allParamFilled(int t){
        if(!inTheParamBox(t))
            return false;
        else {
            int parent = getSunMapKey(t);
            if(parent == PARENT_NOT_EXIST)
                return true;
            else {
                Map<Integer, EditText> subMap = computerMap.get(parent);
                if(subMap != null){
                    Log.d("参数个数", subMap.size() + ";" + formulaSize.get(parent));
                    if(subMap.size() == formulaSize.get(parent))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Blank or unparseable text gives 0, e.g. " 2.5 " gives 2.5 and "abc" gives 0.
     */
    private static float parseNumber(CharSequence text){
        String value = text.toString().trim();
        try {
            return TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Nodes that own a formula use their own key; leaves use their parent's key
    private int getSunMapKey(int t){
        // Ids unknown to the JSON fall through to PARENT_NOT_EXIST, which has no entry in
        // computerMap or operations.
        if(getParamParent(t) != PARENT_NOT_EXIST && haveChild(t)){
            return t;
        }else if(getParamParent(t) != PARENT_NOT_EXIST && !haveChild(t)){
            return getParamParent(t);
        }else if(getParamParent(t) == PARENT_NOT_EXIST && haveChild(t)){
            return t;
        }else {
            return PARENT_NOT_EXIST;
        }
    }
}
