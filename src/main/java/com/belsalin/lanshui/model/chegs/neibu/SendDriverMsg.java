/*
 * Holds eighteen String fields with plain accessors, with the same names and types as JPush1
 * except that 手机号码 is absent. Nothing is converted or validated, so status, price and date fields
 * keep whatever text the caller supplies, null included. The class has no behaviour beyond storing
 * and returning these values.
 */
package com.belsalin.lanshui.model.chegs.neibu;

public class SendDriverMsg {
	/**
	 * Setters use this. where the parameter matches the field name exactly, as for ID, SFSC and
	 * the d-prefixed fields. The others work only because their parameter differs from the field
	 * in case.
	 */
	private String ID ;
	private String BillIDD ;
	private String DriverID ;
	private String DriverName ;
	private String DriverPrice ;
	private String DriverPricePaid ;
	private String dTradeStatus ;
	private String dTradeDate ;
	private String IsCancel ;
	private String UpdateTime ;
	private String SetPaid ;
	private String SFSC ;
	private String dSeeStatus  ;
	private String extraInfo    ;
	private String SendName ;
	private String SendTime ;
	private String ModifyState ;
	private String CarName ;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getBillIDD() {
		return BillIDD;
	}

	public void setBillIDD(String billIDD) {
		// Assigns the field directly because billIDD and BillIDD differ in case. A parameter with
		// the field's exact name would shadow it and leave BillIDD unset.
		BillIDD = billIDD;
	}

	public String getDriverID() {
		return DriverID;
	}

	public void setDriverID(String driverID) {
		DriverID = driverID;
	}

	public String getDriverName() {
		return DriverName;
	}

	public void setDriverName(String driverName) {
		DriverName = driverName;
	}

	public String getDriverPrice() {
		return DriverPrice;
	}

	public void setDriverPrice(String driverPrice) {
		DriverPrice = driverPrice;
	}

	public String getDriverPricePaid() {
		return DriverPricePaid;
	}

	public void setDriverPricePaid(String driverPricePaid) {
		DriverPricePaid = driverPricePaid;
	}

	public String getdTradeStatus() {
		return dTradeStatus;
	}

	public void setdTradeStatus(String dTradeStatus) {
		this.dTradeStatus = dTradeStatus;
	}

	public String getdTradeDate() {
		return dTradeDate;
	}

	public void setdTradeDate(String dTradeDate) {
		this.dTradeDate = dTradeDate;
	}

	public String getIsCancel() {
		return IsCancel;
	}

	public void setIsCancel(String isCancel) {
		IsCancel = isCancel;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getSetPaid() {
		return SetPaid;
	}

	public void setSetPaid(String setPaid) {
		SetPaid = setPaid;
	}

	public String getSFSC() {
		return SFSC;
	}

	public void setSFSC(String SFSC) {
		this.SFSC = SFSC;
	}

	public String getdSeeStatus() {
		return dSeeStatus;
	}

	/**
	 * Like dTradeStatus and dTradeDate, this field starts with a lower-case letter, so its
	 * accessors keep that letter as getdSeeStatus and setdSeeStatus.
	 */
	public void setdSeeStatus(String dSeeStatus) {
		this.dSeeStatus = dSeeStatus;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getSendName() {
		return SendName;
	}

	public void setSendName(String sendName) {
		SendName = sendName;
	}

	public String getSendTime() {
		return SendTime;
	}

	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}

	public String getModifyState() {
		return ModifyState;
	}

	public void setModifyState(String modifyState) {
		ModifyState = modifyState;
	}

	public String getCarName() {
		return CarName;
	}

	public void setCarName(String carName) {
		CarName = carName;
	}
}
