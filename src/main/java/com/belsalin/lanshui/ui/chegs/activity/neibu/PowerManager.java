/*
 * Holds a permission table parsed from a text block and answers yes/no questions about it.
 * initPowerMap splits the input into entries on carriage returns and stores each tag with its flag
 * digits in a static map shared by every instance. hasCurStepPower then reads one character of a
 * tag's flag string for the given action, so initPowerMap must run before any check. getPowerTag
 * turns an order type code into its tag.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import java.util.HashMap;
import java.util.Map;

public class PowerManager {

    public static final String POWER_ADMIN = "<0101>";
    public static final String POWER_TRAVEL = "<010101>";
    public static final String POWER_BUS = "<010102>";
    public static final String POWER_LONG = "<010103>";
    public static final String POWER_LEASE = "<010104>";

    private static PowerManager powerManager;
    /**
     * Keys keep the closing ">" (for example "<010101>"), matching the POWER_ constants.
     */
    private static Map<String, String> powerMap = new HashMap<>();

    private PowerManager() {
    }

    public static PowerManager getInstance() {
        if (powerManager == null) {
            synchronized (PowerManager.class) {
                powerManager = new PowerManager();
            }
        }
        return powerManager;
    }

    public void initPowerMap(String power) {
        try {
            // The example entry "<010101>01001101" splits on ">" into key "<010101>" and value
            // "01001101".
            String[] powerList = power.split("\r"); // <010101>01001101
            for (int i = 0; i < powerList.length; i++) {
                String[] childList = powerList[i].split(">");
                // An entry with nothing after ">" throws here; the catch below then ends the loop,
                // so later entries are not stored.
                powerMap.put(childList[0] + ">", childList[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the flag character of the tag's power string that belongs to the given action.
     */
    public boolean hasCurStepPower(String powerTag, ActionType actionType) {
        boolean has = false;
        // An unknown tag gives a null lookup, and a flag string too short for the index throws;
        // both are caught and leave the result false.
        try {
            switch (actionType) {
                case INSERT:
                    has = powerMap.get(powerTag).substring(1, 2).equals("1");
                    break;
                case DELETE:
                    has = powerMap.get(powerTag).substring(3, 4).equals("1");
                    break;
                case UPDATE:
                    has = powerMap.get(powerTag).substring(2, 3).equals("1");
                    break;
                case SELECT:
                    // With value "01001101", SELECT reads index 0 ('0', false) while INSERT reads
                    // index 1 ('1', true).
                    has = powerMap.get(powerTag).substring(0, 1).equals("1");
                    break;
                case SEE_OTHERS:
                    has = powerMap.get(powerTag).substring(6, 7).equals("1");
                    break;
                case CHANGE_ORDER_STATUS:
                    has = powerMap.get(powerTag).substring(0, 1).equals("1");
                    break;
                case SEE_OTHERS_FLEET:
                    has = powerMap.get(powerTag).substring(7, 8).equals("1");
                    break;
                case SEE_OTHER_COMPANY:
                    has = powerMap.get(powerTag).substring(8, 9).equals("1");
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return has;
    }

    public enum ActionType {
        //增删改查分开，可以定制权限
        INSERT,DELETE,UPDATE,SELECT,
        //查看其他人的，不包括自己
        SEE_OTHERS,
        //改变状态
        CHANGE_ORDER_STATUS,
        //查看其他车队
        SEE_OTHERS_FLEET,
        //查看其他公司
        SEE_OTHER_COMPANY
    }

    enum Letter{
        A,B,
        C,D,
        E,F,
        G,H,
        I,J,
        K,L,
        M,N;
    }

    public String getPowerTag(int type){
        // 21042, 21043 and 21044 pick travel, bus and long; any other code falls through to lease.
        return type == 21042 ? PowerManager.POWER_TRAVEL : type == 21043 ? PowerManager.POWER_BUS: type == 21044 ? PowerManager.POWER_LONG : PowerManager.POWER_LEASE;
    }
    public String getPowerChildType(int oderType,Letter letter){
        // For code 21042 and letter A this yields "<010101A>".
        return  getPowerTag(oderType).replace(">",letter.toString()) + ">";
    }

}
