/*
 * Holds one vehicle-use record as text fields and turns it into SQL statements for the
 * cdzl_bj_clzl table. getFieldAndMethod walks the declared fields by reflection, calls each
 * field's getter through getMethodInvoke, and collects field-name to value pairs. getInsertSql and
 * getUpdateSql build their text from that map and quote values through escapeSql, while
 * getDeleteSql and the update's WHERE clause match the row on ID and 订单号. Field names serve as
 * column names and as getter suffixes, so a field, its getter and its column must stay spelled
 * alike. equals, hashCode and toString cover the same hand-written subset of fields, and clone
 * gives a shallow copy.
 */
package com.belsalin.lanshui.model.chegs.neibu;

import android.text.TextUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 存放车辆、用车明细
 */
public class CarArrangeAllData implements Serializable, Cloneable {
	/**
	 * Tags a record with one of five states. Nothing in this class branches on the tag, and
	 * getFieldAndMethod skips the actionType field, so the tag never reaches the generated SQL,
	 * though equals and hashCode do compare it.
	 */
	public enum ActionType{
		EXIST,INSERT,UPDATE,DELETE,NOCHANGE;
	}
	/**
	 * Stays null until setActionType is called; hashCode maps null to 0 and equals treats two
	 * nulls as matching.
	 */
	ActionType actionType;
	/**
	 * Starts as "0", so unless setS_P changes it, insert and update statements write '0' into the
	 * S_P column. equals and hashCode do not compare it, and toString leaves it out.
	 */
	String S_P = "0";
	/**
	 * IDD and 车辆备注 are written to SQL like the other text fields but are skipped by equals,
	 * hashCode and toString.
	 */
	String IDD;
	String 车辆备注;
	/**
	 * Kept out of the column map, so inserts never supply an ID column and updates never change
	 * it. Together with 订单号 it forms the WHERE clause of getUpdateSql and getDeleteSql.
	 */
	String ID;
	String 租用订单;

	String 租用IDD;

	String ICC;

	String 出行类别;
	String 车牌号;
	String 车辆类型;
	String 座位数;
	String 司机;
	String 司机2;
	String 司机3;
	String 司机联系方式;
	String 行程;
	String 时间1;
	String 时间2;
	String 时间3;
	String 时间4;
	/**
	 * Amounts, distances and counts are all held as String, so this class does no arithmetic on
	 * them and the SQL writes them as quoted text, for example '120.5'.
	 */
	String 预收现金;
	String 起始路码;
	String 返回路码;
	String 考核公里;
	String 空驶公里;
	String 行驶公里;
	String 租用天数;
	String 车辆单价;
	String 车费合计;
	String 超公里数;
	String 超公里单价;
	String 超公里合计;
	String 超时数;
	String 超时单价;
	String 超时合计;
	String 举牌费;
	String 其他收款;
	String 收入合计;
	String 车主;
	String 付款方式;
	String 车主单价;
	String 车主支出;
	String 油费;
	String 过路费;
	String 过桥费;
	String 轮渡费;
	String 停车费;
	String 修理费;
	String 房费;
	String 餐费;
	String 工资;
	String 加点;
	String 司贴;
	String 佣金;
	String 小费;
	String 其它费用;
	String 支出合计;
	String 结算状态;
	String 车主应收;
	String 车主已收;
	String 车主余额;
	String 结算日期;
	String 结算人员;
	String 财务备注;

	String 载客人数;
	String 班次;
	String 线路;
	String 出发地;
	String 目的地;

	String 回签;

	/**
	 * Each numbered reserved field maps to a column of the same name. Adding one means adding the
	 * field and a getter named get plus that exact name, and also lines in equals, hashCode and
	 * toString if it should count there.
	 */
	String 预留内容1;
	String 预留内容2;
	String 预留内容3;
	String 预留内容4;
	String 预留内容5;

	String 预留收入1;
	String 预留收入2;
	String 预留收入3;
	String 预留收入4;
	String 预留收入5;

	String 预留支出1;
	String 预留支出2;
	String 预留支出3;
	String 预留支出4;
	String 预留支出5;

	String 报销合计;
	String 养路费;
	String GPRS;
	String 保险费;
	String 挂靠费;
	String 养老金;
	String GPS公里;
	
	String 预留收入6;
	String 预留收入7;
	String 预留收入8;
	String 预留收入9;
	String 预留收入10;
	
	String 预留支出6;
	String 预留支出7;
	String 预留支出8;
	String 预留支出9;
	String 预留支出10;

	String 预留内容6;
	String 预留内容7;
	String 预留内容8;
	String 预留内容9;
	String 预留内容10;

	String 单趟公里;

	String 当班类型;

	/**
	 * These four date fields go into the generated SQL but not into equals, hashCode or toString,
	 * so two records that differ only in these dates compare equal.
	 */
	String 日期1;
	String 日期2;
	String 日期3;
	String 日期;
	String 回签时间;

	String 洗车费;

	String 预留内容11;
	String 预留内容12;
	String 预留内容13;
	String 预留内容14;
	String 预留内容15;
	String 预留内容16;
	String 预留内容17;
	String 预留内容18;
	String 预留内容19;
	String 预留内容20;

	String 明细开始日期;
	String 明细开始时间;
	String 明细结束日期;
	String 明细结束时间;

	String ETC费用;
	
	/**
	 * Besides narrowing the WHERE clause of update and delete, 订单号 is also in the column map. An
	 * update therefore also sets it, to the same value it matches on.
	 */
	String 订单号;
	String SYS;

	/**
	 * Each getter is named get plus the exact field name. getFieldAndMethod finds getters by
	 * building that string, so renaming a field without renaming its getter, or the reverse, makes
	 * the lookup throw and cuts the column map short.
	 */
	public String get日期1() {
		return 日期1;
	}

	public void set日期1(String 日期1) {
		this.日期1 = 日期1;
	}

	public String get日期3() {
		return 日期3;
	}

	public void set日期3(String 日期3) {
		this.日期3 = 日期3;
	}

	public String get日期2() {
		return 日期2;
	}

	public void set日期2(String 日期2) {
		this.日期2 = 日期2;
	}

	public String get日期() {
		return 日期;
	}

	public void set日期(String 日期) {
		this.日期 = 日期;
	}

	/**
	 * getUpdateSql and getDeleteSql read ID through this getter directly, not through the column
	 * map.
	 */
	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String get租用订单() {
		return 租用订单;
	}

	public void set租用订单(String 租用订单) {
		this.租用订单 = 租用订单;
	}

	public String get租用IDD() {
		return 租用IDD;
	}

	public void set租用IDD(String 租用IDD) {
		this.租用IDD = 租用IDD;
	}

	public String getICC() {
		return ICC;
	}

	public void setICC(String ICC) {
		this.ICC = ICC;
	}

	public String get出行类别() {
		return 出行类别;
	}

	public void set出行类别(String 出行类别) {
		this.出行类别 = 出行类别;
	}

	public String get车牌号() {
		return 车牌号;
	}

	public void set车牌号(String 车牌号) {
		this.车牌号 = 车牌号;
	}

	public String get车辆类型() {
		return 车辆类型;
	}

	public void set车辆类型(String 车辆类型) {
		this.车辆类型 = 车辆类型;
	}

	public String get座位数() {
		return 座位数;
	}

	public void set座位数(String 座位数) {
		this.座位数 = 座位数;
	}

	public String get司机() {
		return 司机;
	}

	public void set司机(String 司机) {
		this.司机 = 司机;
	}

	public String get司机2() {
		return 司机2;
	}

	public void set司机2(String 司机2) {
		this.司机2 = 司机2;
	}

	public String get司机3() {
		return 司机3;
	}

	public void set司机3(String 司机3) {
		this.司机3 = 司机3;
	}

	public String get司机联系方式() {
		return 司机联系方式;
	}

	public void set司机联系方式(String 司机联系方式) {
		this.司机联系方式 = 司机联系方式;
	}

	public String get行程() {
		return 行程;
	}

	public void set行程(String 行程) {
		this.行程 = 行程;
	}

	public String get时间1() {
		return 时间1;
	}

	public void set时间1(String 时间1) {
		this.时间1 = 时间1;
	}

	public String get时间2() {
		return 时间2;
	}

	public void set时间2(String 时间2) {
		this.时间2 = 时间2;
	}

	public String get时间3() {
		return 时间3;
	}

	public void set时间3(String 时间3) {
		this.时间3 = 时间3;
	}

	public String get时间4() {
		return 时间4;
	}

	public void set时间4(String 时间4) {
		this.时间4 = 时间4;
	}

	public String get预收现金() {
		return 预收现金;
	}

	public void set预收现金(String 预收现金) {
		this.预收现金 = 预收现金;
	}

	public String get起始路码() {
		return 起始路码;
	}

	public void set起始路码(String 起始路码) {
		this.起始路码 = 起始路码;
	}

	public String get返回路码() {
		return 返回路码;
	}

	public void set返回路码(String 返回路码) {
		this.返回路码 = 返回路码;
	}

	public String get考核公里() {
		return 考核公里;
	}

	public void set考核公里(String 考核公里) {
		this.考核公里 = 考核公里;
	}

	public String get空驶公里() {
		return 空驶公里;
	}

	public void set空驶公里(String 空驶公里) {
		this.空驶公里 = 空驶公里;
	}

	public String get行驶公里() {
		return 行驶公里;
	}

	public void set行驶公里(String 行驶公里) {
		this.行驶公里 = 行驶公里;
	}

	public String get租用天数() {
		return 租用天数;
	}

	public void set租用天数(String 租用天数) {
		this.租用天数 = 租用天数;
	}

	public String get车辆单价() {
		return 车辆单价;
	}

	public void set车辆单价(String 车辆单价) {
		this.车辆单价 = 车辆单价;
	}

	public String get车费合计() {
		return 车费合计;
	}

	public void set车费合计(String 车费合计) {
		this.车费合计 = 车费合计;
	}

	public String get超公里数() {
		return 超公里数;
	}

	public void set超公里数(String 超公里数) {
		this.超公里数 = 超公里数;
	}

	public String get超公里单价() {
		return 超公里单价;
	}

	public void set超公里单价(String 超公里单价) {
		this.超公里单价 = 超公里单价;
	}

	public String get超公里合计() {
		return 超公里合计;
	}

	public void set超公里合计(String 超公里合计) {
		this.超公里合计 = 超公里合计;
	}

	public String get超时数() {
		return 超时数;
	}

	public void set超时数(String 超时数) {
		this.超时数 = 超时数;
	}

	public String get超时单价() {
		return 超时单价;
	}

	public void set超时单价(String 超时单价) {
		this.超时单价 = 超时单价;
	}

	public String get超时合计() {
		return 超时合计;
	}

	public void set超时合计(String 超时合计) {
		this.超时合计 = 超时合计;
	}

	public String get举牌费() {
		return 举牌费;
	}

	public void set举牌费(String 举牌费) {
		this.举牌费 = 举牌费;
	}

	public String get其他收款() {
		return 其他收款;
	}

	public void set其他收款(String 其他收款) {
		this.其他收款 = 其他收款;
	}

	public String get收入合计() {
		return 收入合计;
	}

	public void set收入合计(String 收入合计) {
		this.收入合计 = 收入合计;
	}

	public String get车主() {
		return 车主;
	}

	public void set车主(String 车主) {
		this.车主 = 车主;
	}

	public String get付款方式() {
		return 付款方式;
	}

	public void set付款方式(String 付款方式) {
		this.付款方式 = 付款方式;
	}

	public String get车主单价() {
		return 车主单价;
	}

	public void set车主单价(String 车主单价) {
		this.车主单价 = 车主单价;
	}

	public String get车主支出() {
		return 车主支出;
	}

	public void set车主支出(String 车主支出) {
		this.车主支出 = 车主支出;
	}

	public String get油费() {
		return 油费;
	}

	public void set油费(String 油费) {
		this.油费 = 油费;
	}

	public String get过路费() {
		return 过路费;
	}

	public void set过路费(String 过路费) {
		this.过路费 = 过路费;
	}

	public String get过桥费() {
		return 过桥费;
	}

	public void set过桥费(String 过桥费) {
		this.过桥费 = 过桥费;
	}

	public String get轮渡费() {
		return 轮渡费;
	}

	public void set轮渡费(String 轮渡费) {
		this.轮渡费 = 轮渡费;
	}

	public String get停车费() {
		return 停车费;
	}

	public void set停车费(String 停车费) {
		this.停车费 = 停车费;
	}

	public String get修理费() {
		return 修理费;
	}

	public void set修理费(String 修理费) {
		this.修理费 = 修理费;
	}

	public String get房费() {
		return 房费;
	}

	public void set房费(String 房费) {
		this.房费 = 房费;
	}

	public String get餐费() {
		return 餐费;
	}

	public void set餐费(String 餐费) {
		this.餐费 = 餐费;
	}

	public String get工资() {
		return 工资;
	}

	public void set工资(String 工资) {
		this.工资 = 工资;
	}

	public String get加点() {
		return 加点;
	}

	public void set加点(String 加点) {
		this.加点 = 加点;
	}

	public String get司贴() {
		return 司贴;
	}

	public void set司贴(String 司贴) {
		this.司贴 = 司贴;
	}

	public String get佣金() {
		return 佣金;
	}

	public void set佣金(String 佣金) {
		this.佣金 = 佣金;
	}

	public String get小费() {
		return 小费;
	}

	public void set小费(String 小费) {
		this.小费 = 小费;
	}

	public String get其它费用() {
		return 其它费用;
	}

	public void set其它费用(String 其它费用) {
		this.其它费用 = 其它费用;
	}

	public String get支出合计() {
		return 支出合计;
	}

	public void set支出合计(String 支出合计) {
		this.支出合计 = 支出合计;
	}

	public String get结算状态() {
		return 结算状态;
	}

	public void set结算状态(String 结算状态) {
		this.结算状态 = 结算状态;
	}

	public String get车主应收() {
		return 车主应收;
	}

	public void set车主应收(String 车主应收) {
		this.车主应收 = 车主应收;
	}

	public String get车主已收() {
		return 车主已收;
	}

	public void set车主已收(String 车主已收) {
		this.车主已收 = 车主已收;
	}

	public String get车主余额() {
		return 车主余额;
	}

	public void set车主余额(String 车主余额) {
		this.车主余额 = 车主余额;
	}

	public String get结算日期() {
		return 结算日期;
	}

	public void set结算日期(String 结算日期) {
		this.结算日期 = 结算日期;
	}

	public String get结算人员() {
		return 结算人员;
	}

	public void set结算人员(String 结算人员) {
		this.结算人员 = 结算人员;
	}

	public String get财务备注() {
		return 财务备注;
	}

	public void set财务备注(String 财务备注) {
		this.财务备注 = 财务备注;
	}

	public String get载客人数() {
		return 载客人数;
	}

	public void set载客人数(String 载客人数) {
		this.载客人数 = 载客人数;
	}

	public String get班次() {
		return 班次;
	}

	public void set班次(String 班次) {
		this.班次 = 班次;
	}

	public String get线路() {
		return 线路;
	}

	public void set线路(String 线路) {
		this.线路 = 线路;
	}

	public String get出发地() {
		return 出发地;
	}

	public void set出发地(String 出发地) {
		this.出发地 = 出发地;
	}

	public String get目的地() {
		return 目的地;
	}

	public void set目的地(String 目的地) {
		this.目的地 = 目的地;
	}

	public String get回签() {
		return 回签;
	}

	public void set回签(String 回签) {
		this.回签 = 回签;
	}

	public String get预留内容1() {
		return 预留内容1;
	}

	public void set预留内容1(String 预留内容1) {
		this.预留内容1 = 预留内容1;
	}

	public String get预留内容2() {
		return 预留内容2;
	}

	public void set预留内容2(String 预留内容2) {
		this.预留内容2 = 预留内容2;
	}

	public String get预留内容3() {
		return 预留内容3;
	}

	public void set预留内容3(String 预留内容3) {
		this.预留内容3 = 预留内容3;
	}

	public String get预留内容4() {
		return 预留内容4;
	}

	public void set预留内容4(String 预留内容4) {
		this.预留内容4 = 预留内容4;
	}

	public String get预留内容5() {
		return 预留内容5;
	}

	public void set预留内容5(String 预留内容5) {
		this.预留内容5 = 预留内容5;
	}

	public String get预留收入1() {
		return 预留收入1;
	}

	public void set预留收入1(String 预留收入1) {
		this.预留收入1 = 预留收入1;
	}

	public String get预留收入2() {
		return 预留收入2;
	}

	public void set预留收入2(String 预留收入2) {
		this.预留收入2 = 预留收入2;
	}

	public String get预留收入3() {
		return 预留收入3;
	}

	public void set预留收入3(String 预留收入3) {
		this.预留收入3 = 预留收入3;
	}

	public String get预留收入4() {
		return 预留收入4;
	}

	public void set预留收入4(String 预留收入4) {
		this.预留收入4 = 预留收入4;
	}

	public String get预留收入5() {
		return 预留收入5;
	}

	public void set预留收入5(String 预留收入5) {
		this.预留收入5 = 预留收入5;
	}

	public String get预留支出1() {
		return 预留支出1;
	}

	public void set预留支出1(String 预留支出1) {
		this.预留支出1 = 预留支出1;
	}

	public String get预留支出2() {
		return 预留支出2;
	}

	public void set预留支出2(String 预留支出2) {
		this.预留支出2 = 预留支出2;
	}

	public String get预留支出3() {
		return 预留支出3;
	}

	public void set预留支出3(String 预留支出3) {
		this.预留支出3 = 预留支出3;
	}

	public String get预留支出4() {
		return 预留支出4;
	}

	public void set预留支出4(String 预留支出4) {
		this.预留支出4 = 预留支出4;
	}

	public String get预留支出5() {
		return 预留支出5;
	}

	public void set预留支出5(String 预留支出5) {
		this.预留支出5 = 预留支出5;
	}

	public String get报销合计() {
		return 报销合计;
	}

	public void set报销合计(String 报销合计) {
		this.报销合计 = 报销合计;
	}

	public String get养路费() {
		return 养路费;
	}

	public void set养路费(String 养路费) {
		this.养路费 = 养路费;
	}

	public String getGPRS() {
		return GPRS;
	}

	public void setGPRS(String GPRS) {
		this.GPRS = GPRS;
	}

	public String get保险费() {
		return 保险费;
	}

	public void set保险费(String 保险费) {
		this.保险费 = 保险费;
	}

	public String get挂靠费() {
		return 挂靠费;
	}

	public void set挂靠费(String 挂靠费) {
		this.挂靠费 = 挂靠费;
	}

	public String get养老金() {
		return 养老金;
	}

	public void set养老金(String 养老金) {
		this.养老金 = 养老金;
	}

	public String getGPS公里() {
		return GPS公里;
	}

	public void setGPS公里(String GPS公里) {
		this.GPS公里 = GPS公里;
	}

	public String get预留收入6() {
		return 预留收入6;
	}

	public void set预留收入6(String 预留收入6) {
		this.预留收入6 = 预留收入6;
	}

	public String get预留收入7() {
		return 预留收入7;
	}

	public void set预留收入7(String 预留收入7) {
		this.预留收入7 = 预留收入7;
	}

	public String get预留收入8() {
		return 预留收入8;
	}

	public void set预留收入8(String 预留收入8) {
		this.预留收入8 = 预留收入8;
	}

	public String get预留收入9() {
		return 预留收入9;
	}

	public void set预留收入9(String 预留收入9) {
		this.预留收入9 = 预留收入9;
	}

	public String get预留收入10() {
		return 预留收入10;
	}

	public void set预留收入10(String 预留收入10) {
		this.预留收入10 = 预留收入10;
	}

	public String get预留支出6() {
		return 预留支出6;
	}

	public void set预留支出6(String 预留支出6) {
		this.预留支出6 = 预留支出6;
	}

	public String get预留支出7() {
		return 预留支出7;
	}

	public void set预留支出7(String 预留支出7) {
		this.预留支出7 = 预留支出7;
	}

	public String get预留支出8() {
		return 预留支出8;
	}

	public void set预留支出8(String 预留支出8) {
		this.预留支出8 = 预留支出8;
	}

	public String get预留支出9() {
		return 预留支出9;
	}

	public void set预留支出9(String 预留支出9) {
		this.预留支出9 = 预留支出9;
	}

	public String get预留支出10() {
		return 预留支出10;
	}

	public void set预留支出10(String 预留支出10) {
		this.预留支出10 = 预留支出10;
	}

	public String get预留内容6() {
		return 预留内容6;
	}

	public void set预留内容6(String 预留内容6) {
		this.预留内容6 = 预留内容6;
	}

	public String get预留内容7() {
		return 预留内容7;
	}

	public void set预留内容7(String 预留内容7) {
		this.预留内容7 = 预留内容7;
	}

	public String get预留内容8() {
		return 预留内容8;
	}

	public void set预留内容8(String 预留内容8) {
		this.预留内容8 = 预留内容8;
	}

	public String get预留内容9() {
		return 预留内容9;
	}

	public void set预留内容9(String 预留内容9) {
		this.预留内容9 = 预留内容9;
	}

	public String get预留内容10() {
		return 预留内容10;
	}

	public void set预留内容10(String 预留内容10) {
		this.预留内容10 = 预留内容10;
	}

	public String get单趟公里() {
		return 单趟公里;
	}

	public void set单趟公里(String 单趟公里) {
		this.单趟公里 = 单趟公里;
	}

	public String get当班类型() {
		return 当班类型;
	}

	public void set当班类型(String 当班类型) {
		this.当班类型 = 当班类型;
	}

	public String get回签时间() {
		return 回签时间;
	}

	public void set回签时间(String 回签时间) {
		this.回签时间 = 回签时间;
	}

	public String get洗车费() {
		return 洗车费;
	}

	public void set洗车费(String 洗车费) {
		this.洗车费 = 洗车费;
	}

	public String get预留内容11() {
		return 预留内容11;
	}

	public void set预留内容11(String 预留内容11) {
		this.预留内容11 = 预留内容11;
	}

	public String get预留内容12() {
		return 预留内容12;
	}

	public void set预留内容12(String 预留内容12) {
		this.预留内容12 = 预留内容12;
	}

	public String get预留内容13() {
		return 预留内容13;
	}

	public void set预留内容13(String 预留内容13) {
		this.预留内容13 = 预留内容13;
	}

	public String get预留内容14() {
		return 预留内容14;
	}

	public void set预留内容14(String 预留内容14) {
		this.预留内容14 = 预留内容14;
	}

	public String get预留内容15() {
		return 预留内容15;
	}

	public void set预留内容15(String 预留内容15) {
		this.预留内容15 = 预留内容15;
	}

	public String get预留内容16() {
		return 预留内容16;
	}

	public void set预留内容16(String 预留内容16) {
		this.预留内容16 = 预留内容16;
	}

	public String get预留内容17() {
		return 预留内容17;
	}

	public void set预留内容17(String 预留内容17) {
		this.预留内容17 = 预留内容17;
	}

	public String get预留内容18() {
		return 预留内容18;
	}

	public void set预留内容18(String 预留内容18) {
		this.预留内容18 = 预留内容18;
	}

	public String get预留内容19() {
		return 预留内容19;
	}

	public void set预留内容19(String 预留内容19) {
		this.预留内容19 = 预留内容19;
	}

	public String get预留内容20() {
		return 预留内容20;
	}

	public void set预留内容20(String 预留内容20) {
		this.预留内容20 = 预留内容20;
	}

	public String get明细开始日期() {
		return 明细开始日期;
	}

	public void set明细开始日期(String 明细开始日期) {
		this.明细开始日期 = 明细开始日期;
	}

	public String get明细开始时间() {
		return 明细开始时间;
	}

	public void set明细开始时间(String 明细开始时间) {
		this.明细开始时间 = 明细开始时间;
	}

	public String get明细结束日期() {
		return 明细结束日期;
	}

	public void set明细结束日期(String 明细结束日期) {
		this.明细结束日期 = 明细结束日期;
	}

	public String get明细结束时间() {
		return 明细结束时间;
	}

	public void set明细结束时间(String 明细结束时间) {
		this.明细结束时间 = 明细结束时间;
	}

	/**
	 * Latin prefixes stay as they are in getter names, as in getETC费用 and getGPS公里, because the
	 * reflective lookup joins "get" to the raw field name.
	 */
	public String getETC费用() {
		return ETC费用;
	}

	public void setETC费用(String ETC费用) {
		this.ETC费用 = ETC费用;
	}

	public String get订单号() {
		return 订单号;
	}

	public void set订单号(String 订单号) {
		this.订单号 = 订单号;
	}

	public String getSYS() {
		return SYS;
	}

	public void setSYS(String SYS) {
		this.SYS = SYS;
	}

	/**
	 * Returns an enum, which the String cast in getMethodInvoke could not handle. It is never
	 * looked up there because actionType is skipped.
	 */
	public ActionType getActionType() {
		return actionType;
	}

	/**
	 * Changing the tag changes both the equals result and the hashCode of this record.
	 */
	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}

	/**
	 * The name keeps the underscore so that "get" + "S_P" resolves to this method during the
	 * reflective lookup.
	 */
	public String getS_P() {
		return S_P;
	}

	/**
	 * The parameter differs from the field only in case, so the plain assignment targets the field
	 * without needing this.
	 */
	public void setS_P(String s_P) {
		S_P = s_P;
	}

	public String getIDD() {
		return IDD;
	}

	public void setIDD(String IDD) {
		this.IDD = IDD;
	}

	public String get车辆备注() {
		return 车辆备注;
	}

	public void set车辆备注(String 车辆备注) {
		this.车辆备注 = 车辆备注;
	}

	/**
	 * Maps each declared field name to its current value, read through the field's getter rather
	 * than from the field itself. actionType and ID are left out, and every other field becomes a
	 * column, including S_P, IDD and 车辆备注. The result is a HashMap, so key order is unspecified;
	 * callers that need columns and values to line up must take both from a single pass over one
	 * map.
	 */
	public Map<String, String> getFieldAndMethod() {
		Map<String, String> map = new HashMap<>();
		// One try wraps the whole loop. If any getter lookup or call throws, the stack trace is
		// printed and the map comes back holding only the fields handled before the failure, so
		// SQL built from it lacks the remaining columns.
		try {
			// The runtime class is used, so for a subclass instance both getDeclaredFields and
			// getDeclaredMethod see only that subclass's own members, not those declared here.
			Class c = this.getClass();
			Field[] fields = c.getDeclaredFields();
			for (Field field : fields) {
				// This branch stores the same key and getter result as the general branch below,
				// so 车辆单价 ends up in the map exactly like any other field.
				if (field.getName().equals("车辆单价")) {
					map.put("车辆单价", getMethodInvoke("get" + field.getName()));
				} else if (field.getName().equals("actionType") || field.getName().equals("ID")) {
					// actionType is skipped because its getter returns an enum, not a String. ID
					// is skipped so it never appears in the insert column list or the update SET
					// list.
					continue;
				} else {
					// A null or empty getter result is still stored under its key. The column is
					// therefore still listed, and it is later written as SQL null.
					map.put(field.getName(), getMethodInvoke("get" + field.getName()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Looks up a zero-argument method by exact name on the runtime class and invokes it on this
	 * object, for example getMethodInvoke("get车牌号") returns the 车牌号 value. NoSuchMethodException
	 * when no such method is declared, and ClassCastException for a non-String result, both pass
	 * to the caller.
	 */
	public String getMethodInvoke(String methodName) throws Exception {
		Method method = this.getClass().getDeclaredMethod(methodName);
		return (String) method.invoke(this);
	}

	// 转义单引号，避免值中的引号破坏 SQL 语句
	private static String escapeSql(String value) {
		// Doubles each single quote so it reads as a literal quote inside a quoted SQL string; for
		// example it's becomes it''s. A null input comes back as null instead of throwing.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Produces insert into cdzl_bj_clzl (col1,col2,...) values (v1,v2,...). Non-empty values are
	 * escaped and single-quoted, and null or empty ones become the bare keyword null. Example with
	 * entries 车牌号="A1" and 司机="", in whichever order the map yields them: insert into cdzl_bj_clzl
	 * (车牌号,司机) values ('A1',null).
	 */
	public String getInsertSql() {
		// The map is rebuilt by reflection on every call, so the statement reflects the field
		// values at the moment of the call.
		Map<String, String> map = getFieldAndMethod();
		String sqlTitle = "insert into cdzl_bj_clzl (";
		String sqlValue = "values (";
		// The iterator is walked once, and the column text and the value text are appended in the
		// same step. That keeps the nth column paired with the nth value even though HashMap order
		// is arbitrary.
		Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
		// size and index tell the loop which entry is last, so it can close both parentheses there
		// instead of adding a trailing comma.
		int size = map.size();
		int index = 0;
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			if (index == size - 1) {
				sqlTitle += entry.getKey() + ")";
				// TextUtils.isEmpty is true for null and for a zero-length string, so an empty
				// field is written as SQL null rather than as ''.
				if (!TextUtils.isEmpty(entry.getValue())) {
					// The value is escaped before it is wrapped in quotes, so a'b is written as
					// 'a''b'.
					sqlValue += "'" + escapeSql(entry.getValue()) + "')";
				} else {
					sqlValue += "null)";
				}
			} else {
				sqlTitle += entry.getKey() + ",";
				if (!TextUtils.isEmpty(entry.getValue())) {
					sqlValue += "'" + escapeSql(entry.getValue()) + "',";
				} else {
					sqlValue += "null,";
				}
			}
			index++;
		}
		// A single space separates the closing parenthesis of the column list from the values
		// keyword.
		String fullSql = sqlTitle + " " + sqlValue;
		return fullSql;
	}

	/**
	 * Builds update cdzl_bj_clzl set col='v',col= null,... where ID='...' and 订单号='...'. It writes
	 * every mapped column, and null or empty ones are set to null, so an update overwrites the row
	 * with this object's full state rather than only the fields that changed.
	 */
	public String getUpdateSql() {
		Map<String, String> map = getFieldAndMethod();
		String sqlTitle = "update cdzl_bj_clzl set ";
		Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
		int size = map.size();
		int index = 0;
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			// The last entry gets no trailing comma, so the SET list ends cleanly before the WHERE
			// clause is appended.
			if (index == size - 1) {
				if (!TextUtils.isEmpty(entry.getValue())) {
					sqlTitle += entry.getKey() + "=" + "'" + escapeSql(entry.getValue()) + "'";
				} else {
					// A null or empty value renders with a space before null, as in 司机= null,
					// which SQL accepts the same as 司机=null.
					sqlTitle += entry.getKey() + "= null";
				}
			} else {
				if (!TextUtils.isEmpty(entry.getValue())) {
					sqlTitle += entry.getKey() + "=" + "'" + escapeSql(entry.getValue()) + "',";
				} else {
					sqlTitle += entry.getKey() + "= null,";
				}
			}
			index++;
		}
		// The WHERE clause is appended after the loop with a leading space. Both values pass
		// through escapeSql, and a null ID or 订单号 is concatenated as the text null inside the
		// quotes, giving for example ID='null'.
		sqlTitle += " where ID='" + escapeSql(getID()) + "' and 订单号='" + escapeSql(get订单号()) + "'";
		return sqlTitle;
	}

	/**
	 * Deletes the row matched on both ID and 订单号, escaped the same way as in the update. For ID 7
	 * and 订单号 X1 the text is delete from cdzl_bj_clzl where ID ='7' and 订单号='X1'.
	 */
	public String getDeleteSql() {
		String sqlDelete = "delete from cdzl_bj_clzl where ID ='" + escapeSql(getID()) + "' and 订单号='" + escapeSql(get订单号()) + "'";
		return sqlDelete;
	}

	/**
	 * Compares field by field over the same subset that hashCode uses. null matches only null,
	 * strings compare with String.equals, and actionType compares by identity, which is enough for
	 * enum constants. The getClass() check means a subclass instance never equals a plain
	 * instance. S_P, IDD, 车辆备注 and the 日期 fields are not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		CarArrangeAllData that = (CarArrangeAllData) o;

		// Each check returns false at the first field that differs, so the order of the checks
		// affects only speed, not the result.
		if (ID != null ? !ID.equals(that.ID) : that.ID != null)
			return false;
		if (租用订单 != null ? !租用订单.equals(that.租用订单) : that.租用订单 != null)
			return false;
		if (租用IDD != null ? !租用IDD.equals(that.租用IDD) : that.租用IDD != null)
			return false;
		if (ICC != null ? !ICC.equals(that.ICC) : that.ICC != null)
			return false;
		if (出行类别 != null ? !出行类别.equals(that.出行类别) : that.出行类别 != null)
			return false;
		if (车牌号 != null ? !车牌号.equals(that.车牌号) : that.车牌号 != null)
			return false;
		if (车辆类型 != null ? !车辆类型.equals(that.车辆类型) : that.车辆类型 != null)
			return false;
		if (座位数 != null ? !座位数.equals(that.座位数) : that.座位数 != null)
			return false;
		if (司机 != null ? !司机.equals(that.司机) : that.司机 != null)
			return false;
		if (司机2 != null ? !司机2.equals(that.司机2) : that.司机2 != null)
			return false;
		if (司机3 != null ? !司机3.equals(that.司机3) : that.司机3 != null)
			return false;
		if (司机联系方式 != null ? !司机联系方式.equals(that.司机联系方式) : that.司机联系方式 != null)
			return false;
		if (行程 != null ? !行程.equals(that.行程) : that.行程 != null)
			return false;
		if (时间1 != null ? !时间1.equals(that.时间1) : that.时间1 != null)
			return false;
		if (时间2 != null ? !时间2.equals(that.时间2) : that.时间2 != null)
			return false;
		if (时间3 != null ? !时间3.equals(that.时间3) : that.时间3 != null)
			return false;
		if (时间4 != null ? !时间4.equals(that.时间4) : that.时间4 != null)
			return false;
		if (预收现金 != null ? !预收现金.equals(that.预收现金) : that.预收现金 != null)
			return false;
		if (起始路码 != null ? !起始路码.equals(that.起始路码) : that.起始路码 != null)
			return false;
		if (返回路码 != null ? !返回路码.equals(that.返回路码) : that.返回路码 != null)
			return false;
		if (考核公里 != null ? !考核公里.equals(that.考核公里) : that.考核公里 != null)
			return false;
		if (空驶公里 != null ? !空驶公里.equals(that.空驶公里) : that.空驶公里 != null)
			return false;
		if (行驶公里 != null ? !行驶公里.equals(that.行驶公里) : that.行驶公里 != null)
			return false;
		if (租用天数 != null ? !租用天数.equals(that.租用天数) : that.租用天数 != null)
			return false;
		if (车辆单价 != null ? !车辆单价.equals(that.车辆单价) : that.车辆单价 != null)
			return false;
		if (车费合计 != null ? !车费合计.equals(that.车费合计) : that.车费合计 != null)
			return false;
		if (超公里数 != null ? !超公里数.equals(that.超公里数) : that.超公里数 != null)
			return false;
		if (超公里单价 != null ? !超公里单价.equals(that.超公里单价) : that.超公里单价 != null)
			return false;
		if (超公里合计 != null ? !超公里合计.equals(that.超公里合计) : that.超公里合计 != null)
			return false;
		if (超时数 != null ? !超时数.equals(that.超时数) : that.超时数 != null)
			return false;
		if (超时单价 != null ? !超时单价.equals(that.超时单价) : that.超时单价 != null)
			return false;
		if (超时合计 != null ? !超时合计.equals(that.超时合计) : that.超时合计 != null)
			return false;
		if (举牌费 != null ? !举牌费.equals(that.举牌费) : that.举牌费 != null)
			return false;
		if (其他收款 != null ? !其他收款.equals(that.其他收款) : that.其他收款 != null)
			return false;
		if (收入合计 != null ? !收入合计.equals(that.收入合计) : that.收入合计 != null)
			return false;
		if (车主 != null ? !车主.equals(that.车主) : that.车主 != null)
			return false;
		if (付款方式 != null ? !付款方式.equals(that.付款方式) : that.付款方式 != null)
			return false;
		if (车主单价 != null ? !车主单价.equals(that.车主单价) : that.车主单价 != null)
			return false;
		if (车主支出 != null ? !车主支出.equals(that.车主支出) : that.车主支出 != null)
			return false;
		if (油费 != null ? !油费.equals(that.油费) : that.油费 != null)
			return false;
		if (过路费 != null ? !过路费.equals(that.过路费) : that.过路费 != null)
			return false;
		if (过桥费 != null ? !过桥费.equals(that.过桥费) : that.过桥费 != null)
			return false;
		if (轮渡费 != null ? !轮渡费.equals(that.轮渡费) : that.轮渡费 != null)
			return false;
		if (停车费 != null ? !停车费.equals(that.停车费) : that.停车费 != null)
			return false;
		if (修理费 != null ? !修理费.equals(that.修理费) : that.修理费 != null)
			return false;
		if (房费 != null ? !房费.equals(that.房费) : that.房费 != null)
			return false;
		if (餐费 != null ? !餐费.equals(that.餐费) : that.餐费 != null)
			return false;
		if (工资 != null ? !工资.equals(that.工资) : that.工资 != null)
			return false;
		if (加点 != null ? !加点.equals(that.加点) : that.加点 != null)
			return false;
		if (司贴 != null ? !司贴.equals(that.司贴) : that.司贴 != null)
			return false;
		if (佣金 != null ? !佣金.equals(that.佣金) : that.佣金 != null)
			return false;
		if (小费 != null ? !小费.equals(that.小费) : that.小费 != null)
			return false;
		if (其它费用 != null ? !其它费用.equals(that.其它费用) : that.其它费用 != null)
			return false;
		if (支出合计 != null ? !支出合计.equals(that.支出合计) : that.支出合计 != null)
			return false;
		if (结算状态 != null ? !结算状态.equals(that.结算状态) : that.结算状态 != null)
			return false;
		if (车主应收 != null ? !车主应收.equals(that.车主应收) : that.车主应收 != null)
			return false;
		if (车主已收 != null ? !车主已收.equals(that.车主已收) : that.车主已收 != null)
			return false;
		if (车主余额 != null ? !车主余额.equals(that.车主余额) : that.车主余额 != null)
			return false;
		if (结算日期 != null ? !结算日期.equals(that.结算日期) : that.结算日期 != null)
			return false;
		if (结算人员 != null ? !结算人员.equals(that.结算人员) : that.结算人员 != null)
			return false;
		if (财务备注 != null ? !财务备注.equals(that.财务备注) : that.财务备注 != null)
			return false;
		if (载客人数 != null ? !载客人数.equals(that.载客人数) : that.载客人数 != null)
			return false;
		if (班次 != null ? !班次.equals(that.班次) : that.班次 != null)
			return false;
		if (线路 != null ? !线路.equals(that.线路) : that.线路 != null)
			return false;
		if (出发地 != null ? !出发地.equals(that.出发地) : that.出发地 != null)
			return false;
		if (目的地 != null ? !目的地.equals(that.目的地) : that.目的地 != null)
			return false;
		if (回签 != null ? !回签.equals(that.回签) : that.回签 != null)
			return false;
		if (预留内容1 != null ? !预留内容1.equals(that.预留内容1) : that.预留内容1 != null)
			return false;
		if (预留内容2 != null ? !预留内容2.equals(that.预留内容2) : that.预留内容2 != null)
			return false;
		if (预留内容3 != null ? !预留内容3.equals(that.预留内容3) : that.预留内容3 != null)
			return false;
		if (预留内容4 != null ? !预留内容4.equals(that.预留内容4) : that.预留内容4 != null)
			return false;
		if (预留内容5 != null ? !预留内容5.equals(that.预留内容5) : that.预留内容5 != null)
			return false;
		if (预留收入1 != null ? !预留收入1.equals(that.预留收入1) : that.预留收入1 != null)
			return false;
		if (预留收入2 != null ? !预留收入2.equals(that.预留收入2) : that.预留收入2 != null)
			return false;
		if (预留收入3 != null ? !预留收入3.equals(that.预留收入3) : that.预留收入3 != null)
			return false;
		if (预留收入4 != null ? !预留收入4.equals(that.预留收入4) : that.预留收入4 != null)
			return false;
		if (预留收入5 != null ? !预留收入5.equals(that.预留收入5) : that.预留收入5 != null)
			return false;
		if (预留支出1 != null ? !预留支出1.equals(that.预留支出1) : that.预留支出1 != null)
			return false;
		if (预留支出2 != null ? !预留支出2.equals(that.预留支出2) : that.预留支出2 != null)
			return false;
		if (预留支出3 != null ? !预留支出3.equals(that.预留支出3) : that.预留支出3 != null)
			return false;
		if (预留支出4 != null ? !预留支出4.equals(that.预留支出4) : that.预留支出4 != null)
			return false;
		if (预留支出5 != null ? !预留支出5.equals(that.预留支出5) : that.预留支出5 != null)
			return false;
		if (报销合计 != null ? !报销合计.equals(that.报销合计) : that.报销合计 != null)
			return false;
		if (养路费 != null ? !养路费.equals(that.养路费) : that.养路费 != null)
			return false;
		if (GPRS != null ? !GPRS.equals(that.GPRS) : that.GPRS != null)
			return false;
		if (保险费 != null ? !保险费.equals(that.保险费) : that.保险费 != null)
			return false;
		if (挂靠费 != null ? !挂靠费.equals(that.挂靠费) : that.挂靠费 != null)
			return false;
		if (养老金 != null ? !养老金.equals(that.养老金) : that.养老金 != null)
			return false;
		if (GPS公里 != null ? !GPS公里.equals(that.GPS公里) : that.GPS公里 != null)
			return false;
		if (预留收入6 != null ? !预留收入6.equals(that.预留收入6) : that.预留收入6 != null)
			return false;
		if (预留收入7 != null ? !预留收入7.equals(that.预留收入7) : that.预留收入7 != null)
			return false;
		if (预留收入8 != null ? !预留收入8.equals(that.预留收入8) : that.预留收入8 != null)
			return false;
		if (预留收入9 != null ? !预留收入9.equals(that.预留收入9) : that.预留收入9 != null)
			return false;
		if (预留收入10 != null ? !预留收入10.equals(that.预留收入10) : that.预留收入10 != null)
			return false;
		if (预留支出6 != null ? !预留支出6.equals(that.预留支出6) : that.预留支出6 != null)
			return false;
		if (预留支出7 != null ? !预留支出7.equals(that.预留支出7) : that.预留支出7 != null)
			return false;
		if (预留支出8 != null ? !预留支出8.equals(that.预留支出8) : that.预留支出8 != null)
			return false;
		if (预留支出9 != null ? !预留支出9.equals(that.预留支出9) : that.预留支出9 != null)
			return false;
		if (预留支出10 != null ? !预留支出10.equals(that.预留支出10) : that.预留支出10 != null)
			return false;
		if (预留内容6 != null ? !预留内容6.equals(that.预留内容6) : that.预留内容6 != null)
			return false;
		if (预留内容7 != null ? !预留内容7.equals(that.预留内容7) : that.预留内容7 != null)
			return false;
		if (预留内容8 != null ? !预留内容8.equals(that.预留内容8) : that.预留内容8 != null)
			return false;
		if (预留内容9 != null ? !预留内容9.equals(that.预留内容9) : that.预留内容9 != null)
			return false;
		if (预留内容10 != null ? !预留内容10.equals(that.预留内容10) : that.预留内容10 != null)
			return false;
		if (单趟公里 != null ? !单趟公里.equals(that.单趟公里) : that.单趟公里 != null)
			return false;
		if (当班类型 != null ? !当班类型.equals(that.当班类型) : that.当班类型 != null)
			return false;
		if (回签时间 != null ? !回签时间.equals(that.回签时间) : that.回签时间 != null)
			return false;
		if (洗车费 != null ? !洗车费.equals(that.洗车费) : that.洗车费 != null)
			return false;
		if (预留内容11 != null ? !预留内容11.equals(that.预留内容11) : that.预留内容11 != null)
			return false;
		if (预留内容12 != null ? !预留内容12.equals(that.预留内容12) : that.预留内容12 != null)
			return false;
		if (预留内容13 != null ? !预留内容13.equals(that.预留内容13) : that.预留内容13 != null)
			return false;
		if (预留内容14 != null ? !预留内容14.equals(that.预留内容14) : that.预留内容14 != null)
			return false;
		if (预留内容15 != null ? !预留内容15.equals(that.预留内容15) : that.预留内容15 != null)
			return false;
		if (预留内容16 != null ? !预留内容16.equals(that.预留内容16) : that.预留内容16 != null)
			return false;
		if (预留内容17 != null ? !预留内容17.equals(that.预留内容17) : that.预留内容17 != null)
			return false;
		if (预留内容18 != null ? !预留内容18.equals(that.预留内容18) : that.预留内容18 != null)
			return false;
		if (预留内容19 != null ? !预留内容19.equals(that.预留内容19) : that.预留内容19 != null)
			return false;
		if (预留内容20 != null ? !预留内容20.equals(that.预留内容20) : that.预留内容20 != null)
			return false;
		if (明细开始日期 != null ? !明细开始日期.equals(that.明细开始日期) : that.明细开始日期 != null)
			return false;
		if (明细开始时间 != null ? !明细开始时间.equals(that.明细开始时间) : that.明细开始时间 != null)
			return false;
		if (明细结束日期 != null ? !明细结束日期.equals(that.明细结束日期) : that.明细结束日期 != null)
			return false;
		if (明细结束时间 != null ? !明细结束时间.equals(that.明细结束时间) : that.明细结束时间 != null)
			return false;
		if (ETC费用 != null ? !ETC费用.equals(that.ETC费用) : that.ETC费用 != null)
			return false;
		if (订单号 != null ? !订单号.equals(that.订单号) : that.订单号 != null)
			return false;
		if (SYS != null ? !SYS.equals(that.SYS) : that.SYS != null)
			return false;
		// The last check covers actionType, so the same data tagged INSERT in one object and
		// UPDATE in another is not equal.
		return actionType == that.actionType;
	}

	/**
	 * Folds the same fields as equals into one int using multiply-by-31-and-add, with 0 for null,
	 * so equal objects get equal hashes. int overflow wraps silently. Example: with ID null and
	 * 租用订单 null, the first two steps give 0 and then 31*0+0 = 0.
	 */
	@Override
	public int hashCode() {
		// Starts from ID's hash, or from 0 when ID is null.
		int result = ID != null ? ID.hashCode() : 0;
		result = 31 * result + (租用订单 != null ? 租用订单.hashCode() : 0);
		result = 31 * result + (租用IDD != null ? 租用IDD.hashCode() : 0);
		result = 31 * result + (ICC != null ? ICC.hashCode() : 0);
		result = 31 * result + (出行类别 != null ? 出行类别.hashCode() : 0);
		result = 31 * result + (车牌号 != null ? 车牌号.hashCode() : 0);
		result = 31 * result + (车辆类型 != null ? 车辆类型.hashCode() : 0);
		result = 31 * result + (座位数 != null ? 座位数.hashCode() : 0);
		result = 31 * result + (司机 != null ? 司机.hashCode() : 0);
		result = 31 * result + (司机2 != null ? 司机2.hashCode() : 0);
		result = 31 * result + (司机3 != null ? 司机3.hashCode() : 0);
		result = 31 * result + (司机联系方式 != null ? 司机联系方式.hashCode() : 0);
		result = 31 * result + (行程 != null ? 行程.hashCode() : 0);
		result = 31 * result + (时间1 != null ? 时间1.hashCode() : 0);
		result = 31 * result + (时间2 != null ? 时间2.hashCode() : 0);
		result = 31 * result + (时间3 != null ? 时间3.hashCode() : 0);
		result = 31 * result + (时间4 != null ? 时间4.hashCode() : 0);
		result = 31 * result + (预收现金 != null ? 预收现金.hashCode() : 0);
		result = 31 * result + (起始路码 != null ? 起始路码.hashCode() : 0);
		result = 31 * result + (返回路码 != null ? 返回路码.hashCode() : 0);
		result = 31 * result + (考核公里 != null ? 考核公里.hashCode() : 0);
		result = 31 * result + (空驶公里 != null ? 空驶公里.hashCode() : 0);
		result = 31 * result + (行驶公里 != null ? 行驶公里.hashCode() : 0);
		result = 31 * result + (租用天数 != null ? 租用天数.hashCode() : 0);
		result = 31 * result + (车辆单价 != null ? 车辆单价.hashCode() : 0);
		result = 31 * result + (车费合计 != null ? 车费合计.hashCode() : 0);
		result = 31 * result + (超公里数 != null ? 超公里数.hashCode() : 0);
		result = 31 * result + (超公里单价 != null ? 超公里单价.hashCode() : 0);
		result = 31 * result + (超公里合计 != null ? 超公里合计.hashCode() : 0);
		result = 31 * result + (超时数 != null ? 超时数.hashCode() : 0);
		result = 31 * result + (超时单价 != null ? 超时单价.hashCode() : 0);
		result = 31 * result + (超时合计 != null ? 超时合计.hashCode() : 0);
		result = 31 * result + (举牌费 != null ? 举牌费.hashCode() : 0);
		result = 31 * result + (其他收款 != null ? 其他收款.hashCode() : 0);
		result = 31 * result + (收入合计 != null ? 收入合计.hashCode() : 0);
		result = 31 * result + (车主 != null ? 车主.hashCode() : 0);
		result = 31 * result + (付款方式 != null ? 付款方式.hashCode() : 0);
		result = 31 * result + (车主单价 != null ? 车主单价.hashCode() : 0);
		result = 31 * result + (车主支出 != null ? 车主支出.hashCode() : 0);
		result = 31 * result + (油费 != null ? 油费.hashCode() : 0);
		result = 31 * result + (过路费 != null ? 过路费.hashCode() : 0);
		result = 31 * result + (过桥费 != null ? 过桥费.hashCode() : 0);
		result = 31 * result + (轮渡费 != null ? 轮渡费.hashCode() : 0);
		result = 31 * result + (停车费 != null ? 停车费.hashCode() : 0);
		result = 31 * result + (修理费 != null ? 修理费.hashCode() : 0);
		result = 31 * result + (房费 != null ? 房费.hashCode() : 0);
		result = 31 * result + (餐费 != null ? 餐费.hashCode() : 0);
		result = 31 * result + (工资 != null ? 工资.hashCode() : 0);
		result = 31 * result + (加点 != null ? 加点.hashCode() : 0);
		result = 31 * result + (司贴 != null ? 司贴.hashCode() : 0);
		result = 31 * result + (佣金 != null ? 佣金.hashCode() : 0);
		result = 31 * result + (小费 != null ? 小费.hashCode() : 0);
		result = 31 * result + (其它费用 != null ? 其它费用.hashCode() : 0);
		result = 31 * result + (支出合计 != null ? 支出合计.hashCode() : 0);
		result = 31 * result + (结算状态 != null ? 结算状态.hashCode() : 0);
		result = 31 * result + (车主应收 != null ? 车主应收.hashCode() : 0);
		result = 31 * result + (车主已收 != null ? 车主已收.hashCode() : 0);
		result = 31 * result + (车主余额 != null ? 车主余额.hashCode() : 0);
		result = 31 * result + (结算日期 != null ? 结算日期.hashCode() : 0);
		result = 31 * result + (结算人员 != null ? 结算人员.hashCode() : 0);
		result = 31 * result + (财务备注 != null ? 财务备注.hashCode() : 0);
		result = 31 * result + (载客人数 != null ? 载客人数.hashCode() : 0);
		result = 31 * result + (班次 != null ? 班次.hashCode() : 0);
		result = 31 * result + (线路 != null ? 线路.hashCode() : 0);
		result = 31 * result + (出发地 != null ? 出发地.hashCode() : 0);
		result = 31 * result + (目的地 != null ? 目的地.hashCode() : 0);
		result = 31 * result + (回签 != null ? 回签.hashCode() : 0);
		result = 31 * result + (预留内容1 != null ? 预留内容1.hashCode() : 0);
		result = 31 * result + (预留内容2 != null ? 预留内容2.hashCode() : 0);
		result = 31 * result + (预留内容3 != null ? 预留内容3.hashCode() : 0);
		result = 31 * result + (预留内容4 != null ? 预留内容4.hashCode() : 0);
		result = 31 * result + (预留内容5 != null ? 预留内容5.hashCode() : 0);
		result = 31 * result + (预留收入1 != null ? 预留收入1.hashCode() : 0);
		result = 31 * result + (预留收入2 != null ? 预留收入2.hashCode() : 0);
		result = 31 * result + (预留收入3 != null ? 预留收入3.hashCode() : 0);
		result = 31 * result + (预留收入4 != null ? 预留收入4.hashCode() : 0);
		result = 31 * result + (预留收入5 != null ? 预留收入5.hashCode() : 0);
		result = 31 * result + (预留支出1 != null ? 预留支出1.hashCode() : 0);
		result = 31 * result + (预留支出2 != null ? 预留支出2.hashCode() : 0);
		result = 31 * result + (预留支出3 != null ? 预留支出3.hashCode() : 0);
		result = 31 * result + (预留支出4 != null ? 预留支出4.hashCode() : 0);
		result = 31 * result + (预留支出5 != null ? 预留支出5.hashCode() : 0);
		result = 31 * result + (报销合计 != null ? 报销合计.hashCode() : 0);
		result = 31 * result + (养路费 != null ? 养路费.hashCode() : 0);
		result = 31 * result + (GPRS != null ? GPRS.hashCode() : 0);
		result = 31 * result + (保险费 != null ? 保险费.hashCode() : 0);
		result = 31 * result + (挂靠费 != null ? 挂靠费.hashCode() : 0);
		result = 31 * result + (养老金 != null ? 养老金.hashCode() : 0);
		result = 31 * result + (GPS公里 != null ? GPS公里.hashCode() : 0);
		result = 31 * result + (预留收入6 != null ? 预留收入6.hashCode() : 0);
		result = 31 * result + (预留收入7 != null ? 预留收入7.hashCode() : 0);
		result = 31 * result + (预留收入8 != null ? 预留收入8.hashCode() : 0);
		result = 31 * result + (预留收入9 != null ? 预留收入9.hashCode() : 0);
		result = 31 * result + (预留收入10 != null ? 预留收入10.hashCode() : 0);
		result = 31 * result + (预留支出6 != null ? 预留支出6.hashCode() : 0);
		result = 31 * result + (预留支出7 != null ? 预留支出7.hashCode() : 0);
		result = 31 * result + (预留支出8 != null ? 预留支出8.hashCode() : 0);
		result = 31 * result + (预留支出9 != null ? 预留支出9.hashCode() : 0);
		result = 31 * result + (预留支出10 != null ? 预留支出10.hashCode() : 0);
		result = 31 * result + (预留内容6 != null ? 预留内容6.hashCode() : 0);
		result = 31 * result + (预留内容7 != null ? 预留内容7.hashCode() : 0);
		result = 31 * result + (预留内容8 != null ? 预留内容8.hashCode() : 0);
		result = 31 * result + (预留内容9 != null ? 预留内容9.hashCode() : 0);
		result = 31 * result + (预留内容10 != null ? 预留内容10.hashCode() : 0);
		result = 31 * result + (单趟公里 != null ? 单趟公里.hashCode() : 0);
		result = 31 * result + (当班类型 != null ? 当班类型.hashCode() : 0);
		result = 31 * result + (回签时间 != null ? 回签时间.hashCode() : 0);
		result = 31 * result + (洗车费 != null ? 洗车费.hashCode() : 0);
		result = 31 * result + (预留内容11 != null ? 预留内容11.hashCode() : 0);
		result = 31 * result + (预留内容12 != null ? 预留内容12.hashCode() : 0);
		result = 31 * result + (预留内容13 != null ? 预留内容13.hashCode() : 0);
		result = 31 * result + (预留内容14 != null ? 预留内容14.hashCode() : 0);
		result = 31 * result + (预留内容15 != null ? 预留内容15.hashCode() : 0);
		result = 31 * result + (预留内容16 != null ? 预留内容16.hashCode() : 0);
		result = 31 * result + (预留内容17 != null ? 预留内容17.hashCode() : 0);
		result = 31 * result + (预留内容18 != null ? 预留内容18.hashCode() : 0);
		result = 31 * result + (预留内容19 != null ? 预留内容19.hashCode() : 0);
		result = 31 * result + (预留内容20 != null ? 预留内容20.hashCode() : 0);
		result = 31 * result + (明细开始日期 != null ? 明细开始日期.hashCode() : 0);
		result = 31 * result + (明细开始时间 != null ? 明细开始时间.hashCode() : 0);
		result = 31 * result + (明细结束日期 != null ? 明细结束日期.hashCode() : 0);
		result = 31 * result + (明细结束时间 != null ? 明细结束时间.hashCode() : 0);
		result = 31 * result + (ETC费用 != null ? ETC费用.hashCode() : 0);
		result = 31 * result + (订单号 != null ? 订单号.hashCode() : 0);
		result = 31 * result + (SYS != null ? SYS.hashCode() : 0);
		// Every mutable field feeds the hash, so calling any of these setters changes hashCode. A
		// record held in a hash-based collection must be removed before such a change and re-added
		// after it.
		result = 31 * result + (actionType != null ? actionType.hashCode() : 0);
		return result;
	}

	/**
	 * Makes a shallow copy through Object.clone. The new instance has its own field slots but
	 * shares the same String and enum objects, which cannot be modified, so setters on the copy do
	 * not affect the original. The class implements Cloneable, so the catch branch, which would
	 * return null, is not reached for this class.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();//Object 中的clone()识别出你要复制的是哪一个对象。
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// The return type is Object, so callers cast the result back to CarArrangeAllData.
		return o;
	}

	/**
	 * Lists the same fields that equals compares and leaves out S_P, IDD, 车辆备注 and the 日期 fields.
	 * A null value prints as the text null inside quotes, and actionType prints unquoted as its
	 * constant name.
	 */
	@Override
	public String toString() {
		return "CarArrangeAllData{" +
				"ID='" + ID + '\'' +
				", 租用订单='" + 租用订单 + '\'' +
				", 租用IDD='" + 租用IDD + '\'' +
				", ICC='" + ICC + '\'' +
				", 出行类别='" + 出行类别 + '\'' +
				", 车牌号='" + 车牌号 + '\'' +
				", 车辆类型='" + 车辆类型 + '\'' +
				", 座位数='" + 座位数 + '\'' +
				", 司机='" + 司机 + '\'' +
				", 司机2='" + 司机2 + '\'' +
				", 司机3='" + 司机3 + '\'' +
				", 司机联系方式='" + 司机联系方式 + '\'' +
				", 行程='" + 行程 + '\'' +
				", 时间1='" + 时间1 + '\'' +
				", 时间2='" + 时间2 + '\'' +
				", 时间3='" + 时间3 + '\'' +
				", 时间4='" + 时间4 + '\'' +
				", 预收现金='" + 预收现金 + '\'' +
				", 起始路码='" + 起始路码 + '\'' +
				", 返回路码='" + 返回路码 + '\'' +
				", 考核公里='" + 考核公里 + '\'' +
				", 空驶公里='" + 空驶公里 + '\'' +
				", 行驶公里='" + 行驶公里 + '\'' +
				", 租用天数='" + 租用天数 + '\'' +
				", 车辆单价='" + 车辆单价 + '\'' +
				", 车费合计='" + 车费合计 + '\'' +
				", 超公里数='" + 超公里数 + '\'' +
				", 超公里单价='" + 超公里单价 + '\'' +
				", 超公里合计='" + 超公里合计 + '\'' +
				", 超时数='" + 超时数 + '\'' +
				", 超时单价='" + 超时单价 + '\'' +
				", 超时合计='" + 超时合计 + '\'' +
				", 举牌费='" + 举牌费 + '\'' +
				", 其他收款='" + 其他收款 + '\'' +
				", 收入合计='" + 收入合计 + '\'' +
				", 车主='" + 车主 + '\'' +
				", 付款方式='" + 付款方式 + '\'' +
				", 车主单价='" + 车主单价 + '\'' +
				", 车主支出='" + 车主支出 + '\'' +
				", 油费='" + 油费 + '\'' +
				", 过路费='" + 过路费 + '\'' +
				", 过桥费='" + 过桥费 + '\'' +
				", 轮渡费='" + 轮渡费 + '\'' +
				", 停车费='" + 停车费 + '\'' +
				", 修理费='" + 修理费 + '\'' +
				", 房费='" + 房费 + '\'' +
				", 餐费='" + 餐费 + '\'' +
				", 工资='" + 工资 + '\'' +
				", 加点='" + 加点 + '\'' +
				", 司贴='" + 司贴 + '\'' +
				", 佣金='" + 佣金 + '\'' +
				", 小费='" + 小费 + '\'' +
				", 其它费用='" + 其它费用 + '\'' +
				", 支出合计='" + 支出合计 + '\'' +
				", 结算状态='" + 结算状态 + '\'' +
				", 车主应收='" + 车主应收 + '\'' +
				", 车主已收='" + 车主已收 + '\'' +
				", 车主余额='" + 车主余额 + '\'' +
				", 结算日期='" + 结算日期 + '\'' +
				", 结算人员='" + 结算人员 + '\'' +
				", 财务备注='" + 财务备注 + '\'' +
				", 载客人数='" + 载客人数 + '\'' +
				", 班次='" + 班次 + '\'' +
				", 线路='" + 线路 + '\'' +
				", 出发地='" + 出发地 + '\'' +
				", 目的地='" + 目的地 + '\'' +
				", 回签='" + 回签 + '\'' +
				", 预留内容1='" + 预留内容1 + '\'' +
				", 预留内容2='" + 预留内容2 + '\'' +
				", 预留内容3='" + 预留内容3 + '\'' +
				", 预留内容4='" + 预留内容4 + '\'' +
				", 预留内容5='" + 预留内容5 + '\'' +
				", 预留收入1='" + 预留收入1 + '\'' +
				", 预留收入2='" + 预留收入2 + '\'' +
				", 预留收入3='" + 预留收入3 + '\'' +
				", 预留收入4='" + 预留收入4 + '\'' +
				", 预留收入5='" + 预留收入5 + '\'' +
				", 预留支出1='" + 预留支出1 + '\'' +
				", 预留支出2='" + 预留支出2 + '\'' +
				", 预留支出3='" + 预留支出3 + '\'' +
				", 预留支出4='" + 预留支出4 + '\'' +
				", 预留支出5='" + 预留支出5 + '\'' +
				", 报销合计='" + 报销合计 + '\'' +
				", 养路费='" + 养路费 + '\'' +
				", GPRS='" + GPRS + '\'' +
				", 保险费='" + 保险费 + '\'' +
				", 挂靠费='" + 挂靠费 + '\'' +
				", 养老金='" + 养老金 + '\'' +
				", GPS公里='" + GPS公里 + '\'' +
				", 预留收入6='" + 预留收入6 + '\'' +
				", 预留收入7='" + 预留收入7 + '\'' +
				", 预留收入8='" + 预留收入8 + '\'' +
				", 预留收入9='" + 预留收入9 + '\'' +
				", 预留收入10='" + 预留收入10 + '\'' +
				", 预留支出6='" + 预留支出6 + '\'' +
				", 预留支出7='" + 预留支出7 + '\'' +
				", 预留支出8='" + 预留支出8 + '\'' +
				", 预留支出9='" + 预留支出9 + '\'' +
				", 预留支出10='" + 预留支出10 + '\'' +
				", 预留内容6='" + 预留内容6 + '\'' +
				", 预留内容7='" + 预留内容7 + '\'' +
				", 预留内容8='" + 预留内容8 + '\'' +
				", 预留内容9='" + 预留内容9 + '\'' +
				", 预留内容10='" + 预留内容10 + '\'' +
				", 单趟公里='" + 单趟公里 + '\'' +
				", 当班类型='" + 当班类型 + '\'' +
				", 回签时间='" + 回签时间 + '\'' +
				", 洗车费='" + 洗车费 + '\'' +
				", 预留内容11='" + 预留内容11 + '\'' +
				", 预留内容12='" + 预留内容12 + '\'' +
				", 预留内容13='" + 预留内容13 + '\'' +
				", 预留内容14='" + 预留内容14 + '\'' +
				", 预留内容15='" + 预留内容15 + '\'' +
				", 预留内容16='" + 预留内容16 + '\'' +
				", 预留内容17='" + 预留内容17 + '\'' +
				", 预留内容18='" + 预留内容18 + '\'' +
				", 预留内容19='" + 预留内容19 + '\'' +
				", 预留内容20='" + 预留内容20 + '\'' +
				", 明细开始日期='" + 明细开始日期 + '\'' +
				", 明细开始时间='" + 明细开始时间 + '\'' +
				", 明细结束日期='" + 明细结束日期 + '\'' +
				", 明细结束时间='" + 明细结束时间 + '\'' +
				", ETC费用='" + ETC费用 + '\'' +
				", 订单号='" + 订单号 + '\'' +
				", SYS='" + SYS + '\'' +
				", actionType=" + actionType +
				'}';
	}
}
