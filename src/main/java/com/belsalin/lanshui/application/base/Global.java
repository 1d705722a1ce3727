/*
 * Global, reassignable static limits for input lengths, such as names, phone numbers, bank,
 * vehicle, company and money fields, plus two user-facing messages.
 */
package com.belsalin.lanshui.application.base;

/**
 * 全局变量
 */
public class Global {

    public static int NAME_LENGTH =6;

    public static int PHONE_LENGTH =11;

    /**
     * 银行账号信息（开户行、开户支行等）
     */
    //银行账号长度限制
    public static int BANK_NUM_LENGTH_MAX = 19;
    /**
     * Bank account numbers are bounded from 16 to 19 digits by this pair.
     */
    public static int BANK_NUM_LENGTH_MIN = 16;
    //银行其他信息
    public static int BANK_NAME_LENGTH =20;
    public static int BANK_HOLDER_LENGTH =6;
    public static int CITY_LENGTH=20;

    /**
     * 车辆信息
     */
    //车型
    public static int CAR_SEAT_LENGTH =20;
    public static int CAR_TYPE_LENGTH = 8;
    //座位数
    public static int CAR_ZWS_LENGTH =2;
    //车牌号长度
    public static int CAR_NUM_LENGTH = 8;

    /**
     * 公司信息
     */
    //公司名称
    public static int COMPANY_NAME_LENGTH =20;
    //公司地址
    public static int COMPANY_ADDRESS_LENGTH =50;


    //金钱输入最大长度
    public static int MONEY_MAX_LENGHT =5;


    //文本定义
    public static String WITHDRAW_APPLY = "提现申请成功，请等待处理";
    /**
     * Built once when the class loads, so it reads "16到19"; later reassigning the min or max
     * leaves this hint unchanged.
     */
    public static String BANK_NUM_LENGTH_HINT = "银行帐号 " + BANK_NUM_LENGTH_MIN + "到" + BANK_NUM_LENGTH_MAX + " 位数字";




}
