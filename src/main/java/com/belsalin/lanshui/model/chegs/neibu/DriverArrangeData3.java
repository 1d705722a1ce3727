/*
 * Carries one record as a mutable bean: private fields, each with a getter that returns it and a
 * setter that overwrites it. No member does validation, trimming, parsing or cross-field logic, so
 * whatever a caller stores comes back unchanged, including null or empty strings. Every field but
 * ID is a String, so counts, prices, amounts, dates and statuses are all kept as text and must be
 * parsed by callers. Fields read null, and ID reads 0, until a setter runs. Setters may be called
 * in any order and any number of times, and the last call wins.
 */
package com.belsalin.lanshui.model.chegs.neibu;

/**
 * No constructor is declared, so instances come from the implicit public no-argument constructor
 * and are then filled through setters. Unlike CounterMan and IDDAndOrder, the class does not
 * implement Serializable.
 */
public class DriverArrangeData3 {

    /**
     * Same String type as idd in DriverArrangeData and IDD in DriverArrangeData2 and IDDAndOrder;
     * nothing here copies values between these classes.
     */
    private String IDD;
    private String SYS;
    /**
     * A String here but an int in DriverArrangeData2, so moving a value between the two needs a
     * caller-side conversion, for example "12" parsed to 12; a non-numeric string stored here
     * would make that parse fail.
     */
    private String WebCompanyID;
    private String WebUserName;
    private String BillNumber;//订单号
    private String CarCompanyName;
    private String Contactperson;
    private String Wayofcontact;
    private String DriverName;
    private String DriverTelphone;
    /**
     * Start and end of use are each split into a date string and a time string across these four
     * fields; no format is enforced and nothing checks that the end falls after the start.
     */
    private String MakeBillDate;
    private String UseCarStartDate;
    private String UseCarStartTime;
    private String UseCarEndDate;
    private String UseCarEndTime;
    /**
     * The only primitive field, so it reads 0 until setID runs; a stored 0 cannot be told apart
     * from an unset one, whereas the String fields read null when unset.
     */
    private int ID;
    private String CarCompanyID;
    private String CarNumber;
    /**
     * Counts such as DayNumber and the passenger numbers below are text: setAdultNumber("3")
     * stores "3" as is, and "" or a non-numeric value is accepted just the same, so any arithmetic
     * must parse them first.
     */
    private String DayNumber;
    private String AdultNumber;
    private String ChildrenNumber;
    private String BabyNumber;
    /**
     * Start and end places are each split into province, city and county strings, and WayCity is
     * one more separate string; none of them is checked against the others.
     */
    private String StratProvince;
    private String StartCity;
    private String StartCounty;
    private String EndProvince;
    private String EndCity;
    private String EndCounty;
    private String WayCity;
    /**
     * Route and Route200 are independent: setting one leaves the other as it was, so a caller that
     * keeps both in step must set both.
     */
    private String Route;
    private String Route200;
    private String Seating1;
    private String Seating2;
    private String OtherRequire;
    /**
     * HopePrice, QuotePrice and Actualprice are three separate strings; the class neither compares
     * them nor derives one from another.
     */
    private String HopePrice;
    private String QuotePrice;
    private String Actualprice;
    /**
     * The status fields from here through SupplyCompanyStatus accept any string. No allowed set of
     * values and no order of changes is enforced, so a status can even be set back to an earlier
     * value.
     */
    private String SendStatus;
    private String ReceiveStatus;
    private String SeeStatus;
    private String BillingStatus;
    private String TourCopTrueStatus;
    private String CarCopTrueStatus;
    private String TravelAgencyStatus;
    private String SupplyCompanyStatus;
    private String Modeofpayment;
    /**
     * Amount fields are stored independently: setting PrepaidAmount to "30" and PaidAmount to
     * "100" leaves UnpaidAmount and NochargeAmount unchanged, so any total must be worked out and
     * written by the caller.
     */
    private String PrepaidAmount;
    private String PaidAmount;
    private String UnpaidAmount;
    private String hasbeenreceivedAmount;
    private String NochargeAmount;
    /**
     * No setter refreshes this field; it changes only when setUpdateTime is called, and
     * lastsecondUpdateTime likewise changes only through its own setter.
     */
    private String UpdateTime;
    private String GrouID;
    private String Remark;
    /**
     * Five spare strings, BackUp1 to BackUp5, each with its own plain accessor pair; no other
     * member reads them.
     */
    private String BackUp1;
    private String BackUp2;
    private String BackUp3;
    private String BackUp4;
    private String BackUp5;
    private String GetOnPlace;
    private String GetOffPlace;
    private String UserCompanyName;
    private String UserName;
    private String UserTel;
    /**
     * Kept apart from BillingStatus: changing either leaves the other unchanged, and
     * setBillingStatus does not consult this field.
     */
    private String BillingStatusLock;
    private String OrderStatus;
    private String isOfficialOrder;//是否正式订单
    /**
     * Held separately from BillNumber; the two are never compared or copied into each other here.
     */
    private String platformbillnumber ;
    private String seatRequire ;
    private String peopleRequire ;
    /**
     * replyContrant, replyTel and replyContent are three independent strings; their accessors
     * appear in a different order than the fields, which has no effect.
     */
    private String  replyContrant;
    private String  replyTel;
    private String  replyContent;
    private String  carCompEdit;
    private String  tourEdit;
    private String  routeTitle;
    private String  carcompAction;
    private String  lastsecondUpdateTime;
    private String  Inclued;//价格包含项

    private String  carcount;//车辆数目

    private String  Guider;//导游姓名

    private String  Guider_tel;//导游手机号

    private String carBesure;

    /**
     * Independent of UserName; setting one does not update the other.
     */
    private String UserNamestr;

    private String AgencyName;

    private String AgencyTel;

    private String CarCompanyUserID;
    /**
     * Separate from QuotePrice and PaidAmount; no setter copies between them.
     */
    private String QuotePricePaid ;

    /**
     * The accessors are getcTradeStatus and setcTradeStatus, so JavaBeans introspection reports
     * the property as cTradeStatus; renaming the accessors would change that property name for any
     * tool that relies on it. DriverArrangeData holds a similarly named dTradeStatus as an int.
     */
    private String cTradeStatus;
    /**
     * A String, matching sfsc in DriverArrangeData.
     */
    private String sfsc;

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public String getSYS() {
        return SYS;
    }

    public void setSYS(String SYS) {
        this.SYS = SYS;
    }

    public String getWebCompanyID() {
        return WebCompanyID;
    }

    /**
     * Like most setters here, this one assigns without this because the parameter differs from the
     * field only in the case of its first letter, and Java names are case-sensitive. Renaming the
     * parameter to WebCompanyID would turn the line into a self-assignment and leave the field
     * unchanged.
     */
    public void setWebCompanyID(String webCompanyID) {
        WebCompanyID = webCompanyID;
    }

    public String getWebUserName() {
        return WebUserName;
    }

    public void setWebUserName(String webUserName) {
        WebUserName = webUserName;
    }

    public String getBillNumber() {
        return BillNumber;
    }

    public void setBillNumber(String billNumber) {
        BillNumber = billNumber;
    }

    public String getCarCompanyName() {
        return CarCompanyName;
    }

    public void setCarCompanyName(String carCompanyName) {
        CarCompanyName = carCompanyName;
    }

    public String getContactperson() {
        return Contactperson;
    }

    public void setContactperson(String contactperson) {
        Contactperson = contactperson;
    }

    public String getWayofcontact() {
        return Wayofcontact;
    }

    public void setWayofcontact(String wayofcontact) {
        Wayofcontact = wayofcontact;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getDriverTelphone() {
        return DriverTelphone;
    }

    public void setDriverTelphone(String driverTelphone) {
        DriverTelphone = driverTelphone;
    }

    public String getMakeBillDate() {
        return MakeBillDate;
    }

    public void setMakeBillDate(String makeBillDate) {
        MakeBillDate = makeBillDate;
    }

    public String getUseCarStartDate() {
        return UseCarStartDate;
    }

    public void setUseCarStartDate(String useCarStartDate) {
        UseCarStartDate = useCarStartDate;
    }

    public String getUseCarStartTime() {
        return UseCarStartTime;
    }

    public void setUseCarStartTime(String useCarStartTime) {
        UseCarStartTime = useCarStartTime;
    }

    public String getUseCarEndDate() {
        return UseCarEndDate;
    }

    public void setUseCarEndDate(String useCarEndDate) {
        UseCarEndDate = useCarEndDate;
    }

    public String getUseCarEndTime() {
        return UseCarEndTime;
    }

    public void setUseCarEndTime(String useCarEndTime) {
        UseCarEndTime = useCarEndTime;
    }

    public int getID() {
        return ID;
    }

    /**
     * Here the parameter has exactly the field's name, so this is required to reach the field.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCarCompanyID() {
        return CarCompanyID;
    }

    public void setCarCompanyID(String carCompanyID) {
        CarCompanyID = carCompanyID;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    public String getDayNumber() {
        return DayNumber;
    }

    public void setDayNumber(String dayNumber) {
        DayNumber = dayNumber;
    }

    public String getAdultNumber() {
        return AdultNumber;
    }

    public void setAdultNumber(String adultNumber) {
        AdultNumber = adultNumber;
    }

    public String getChildrenNumber() {
        return ChildrenNumber;
    }

    public void setChildrenNumber(String childrenNumber) {
        ChildrenNumber = childrenNumber;
    }

    public String getBabyNumber() {
        return BabyNumber;
    }

    public void setBabyNumber(String babyNumber) {
        BabyNumber = babyNumber;
    }

    public String getStratProvince() {
        return StratProvince;
    }

    public void setStratProvince(String stratProvince) {
        StratProvince = stratProvince;
    }

    public String getStartCity() {
        return StartCity;
    }

    public void setStartCity(String startCity) {
        StartCity = startCity;
    }

    public String getStartCounty() {
        return StartCounty;
    }

    public void setStartCounty(String startCounty) {
        StartCounty = startCounty;
    }

    public String getEndProvince() {
        return EndProvince;
    }

    public void setEndProvince(String endProvince) {
        EndProvince = endProvince;
    }

    public String getEndCity() {
        return EndCity;
    }

    public void setEndCity(String endCity) {
        EndCity = endCity;
    }

    public String getEndCounty() {
        return EndCounty;
    }

    public void setEndCounty(String endCounty) {
        EndCounty = endCounty;
    }

    public String getWayCity() {
        return WayCity;
    }

    public void setWayCity(String wayCity) {
        WayCity = wayCity;
    }

    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        Route = route;
    }

    public String getRoute200() {
        return Route200;
    }

    public void setRoute200(String route200) {
        Route200 = route200;
    }

    public String getSeating1() {
        return Seating1;
    }

    public void setSeating1(String seating1) {
        Seating1 = seating1;
    }

    public String getSeating2() {
        return Seating2;
    }

    public void setSeating2(String seating2) {
        Seating2 = seating2;
    }

    public String getOtherRequire() {
        return OtherRequire;
    }

    public void setOtherRequire(String otherRequire) {
        OtherRequire = otherRequire;
    }

    public String getHopePrice() {
        return HopePrice;
    }

    public void setHopePrice(String hopePrice) {
        HopePrice = hopePrice;
    }

    public String getQuotePrice() {
        return QuotePrice;
    }

    public void setQuotePrice(String quotePrice) {
        QuotePrice = quotePrice;
    }

    public String getActualprice() {
        return Actualprice;
    }

    public void setActualprice(String actualprice) {
        Actualprice = actualprice;
    }

    public String getSendStatus() {
        return SendStatus;
    }

    public void setSendStatus(String sendStatus) {
        SendStatus = sendStatus;
    }

    public String getReceiveStatus() {
        return ReceiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        ReceiveStatus = receiveStatus;
    }

    public String getSeeStatus() {
        return SeeStatus;
    }

    public void setSeeStatus(String seeStatus) {
        SeeStatus = seeStatus;
    }

    public String getBillingStatus() {
        return BillingStatus;
    }

    public void setBillingStatus(String billingStatus) {
        BillingStatus = billingStatus;
    }

    public String getTourCopTrueStatus() {
        return TourCopTrueStatus;
    }

    public void setTourCopTrueStatus(String tourCopTrueStatus) {
        TourCopTrueStatus = tourCopTrueStatus;
    }

    public String getCarCopTrueStatus() {
        return CarCopTrueStatus;
    }

    public void setCarCopTrueStatus(String carCopTrueStatus) {
        CarCopTrueStatus = carCopTrueStatus;
    }

    public String getTravelAgencyStatus() {
        return TravelAgencyStatus;
    }

    public void setTravelAgencyStatus(String travelAgencyStatus) {
        TravelAgencyStatus = travelAgencyStatus;
    }

    public String getSupplyCompanyStatus() {
        return SupplyCompanyStatus;
    }

    public void setSupplyCompanyStatus(String supplyCompanyStatus) {
        SupplyCompanyStatus = supplyCompanyStatus;
    }

    public String getModeofpayment() {
        return Modeofpayment;
    }

    public void setModeofpayment(String modeofpayment) {
        Modeofpayment = modeofpayment;
    }

    public String getPrepaidAmount() {
        return PrepaidAmount;
    }

    public void setPrepaidAmount(String prepaidAmount) {
        PrepaidAmount = prepaidAmount;
    }

    public String getPaidAmount() {
        return PaidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        PaidAmount = paidAmount;
    }

    public String getUnpaidAmount() {
        return UnpaidAmount;
    }

    public void setUnpaidAmount(String unpaidAmount) {
        UnpaidAmount = unpaidAmount;
    }

    public String getHasbeenreceivedAmount() {
        return hasbeenreceivedAmount;
    }

    /**
     * The field name starts lowercase like the parameter, so this is needed here, unlike the
     * neighbouring amount setters.
     */
    public void setHasbeenreceivedAmount(String hasbeenreceivedAmount) {
        this.hasbeenreceivedAmount = hasbeenreceivedAmount;
    }

    public String getNochargeAmount() {
        return NochargeAmount;
    }

    public void setNochargeAmount(String nochargeAmount) {
        NochargeAmount = nochargeAmount;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getGrouID() {
        return GrouID;
    }

    public void setGrouID(String grouID) {
        GrouID = grouID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getBackUp1() {
        return BackUp1;
    }

    public void setBackUp1(String backUp1) {
        BackUp1 = backUp1;
    }

    public String getBackUp2() {
        return BackUp2;
    }

    public void setBackUp2(String backUp2) {
        BackUp2 = backUp2;
    }

    public String getBackUp3() {
        return BackUp3;
    }

    public void setBackUp3(String backUp3) {
        BackUp3 = backUp3;
    }

    public String getBackUp4() {
        return BackUp4;
    }

    public void setBackUp4(String backUp4) {
        BackUp4 = backUp4;
    }

    public String getBackUp5() {
        return BackUp5;
    }

    public void setBackUp5(String backUp5) {
        BackUp5 = backUp5;
    }

    /**
     * Because the field name itself begins with Get, the getter is getGetOnPlace, and JavaBeans
     * introspection reports the property as getOnPlace; getGetOffPlace below follows the same
     * pattern.
     */
    public String getGetOnPlace() {
        return GetOnPlace;
    }

    public void setGetOnPlace(String getOnPlace) {
        GetOnPlace = getOnPlace;
    }

    public String getGetOffPlace() {
        return GetOffPlace;
    }

    public void setGetOffPlace(String getOffPlace) {
        GetOffPlace = getOffPlace;
    }

    public String getUserCompanyName() {
        return UserCompanyName;
    }

    public void setUserCompanyName(String userCompanyName) {
        UserCompanyName = userCompanyName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserTel() {
        return UserTel;
    }

    public void setUserTel(String userTel) {
        UserTel = userTel;
    }

    public String getBillingStatusLock() {
        return BillingStatusLock;
    }

    public void setBillingStatusLock(String billingStatusLock) {
        BillingStatusLock = billingStatusLock;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getIsOfficialOrder() {
        return isOfficialOrder;
    }

    public void setIsOfficialOrder(String isOfficialOrder) {
        this.isOfficialOrder = isOfficialOrder;
    }

    public String getPlatformbillnumber() {
        return  platformbillnumber ;
    }

    public void setPlatformbillnumber(String platformbillnumber) {
        this. platformbillnumber  = platformbillnumber;
    }

    public String getSeatRequire() {
        return seatRequire;
    }

    public void setSeatRequire(String seatRequire) {
        this.seatRequire = seatRequire;
    }

    public String getPeopleRequire() {
        return peopleRequire;
    }

    public void setPeopleRequire(String peopleRequire) {
        this.peopleRequire = peopleRequire;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyContrant() {
        return replyContrant;
    }

    public void setReplyContrant(String replyContrant) {
        this.replyContrant = replyContrant;
    }

    public String getReplyTel() {
        return replyTel;
    }

    public void setReplyTel(String replyTel) {
        this.replyTel = replyTel;
    }

    public String getCarCompEdit() {
        return carCompEdit;
    }

    public void setCarCompEdit(String carCompEdit) {
        this.carCompEdit = carCompEdit;
    }

    public String getTourEdit() {
        return tourEdit;
    }

    public void setTourEdit(String tourEdit) {
        this.tourEdit = tourEdit;
    }

    public String getRouteTitle() {
        return routeTitle;
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public String getCarcompAction() {
        return carcompAction;
    }

    public void setCarcompAction(String carcompAction) {
        this.carcompAction = carcompAction;
    }

    public String getLastsecondUpdateTime() {
        return lastsecondUpdateTime;
    }

    public void setLastsecondUpdateTime(String lastsecondUpdateTime) {
        this.lastsecondUpdateTime = lastsecondUpdateTime;
    }

    public String getInclued() {
        return Inclued;
    }

    public void setInclued(String inclued) {
        Inclued = inclued;
    }

    public String getCarcount() {
        return carcount;
    }

    public void setCarcount(String carcount) {
        this.carcount = carcount;
    }

    public String getGuider() {
        return Guider;
    }

    public void setGuider(String guider) {
        Guider = guider;
    }

    /**
     * The underscore is kept in the accessor names, so introspection yields the property
     * guider_tel.
     */
    public String getGuider_tel() {
        return Guider_tel;
    }

    public void setGuider_tel(String guider_tel) {
        Guider_tel = guider_tel;
    }

    public String getCarBesure() {
        return carBesure;
    }

    public void setCarBesure(String carBesure) {
        this.carBesure = carBesure;
    }

    public String getUserNamestr() {
        return UserNamestr;
    }

    public void setUserNamestr(String userNamestr) {
        UserNamestr = userNamestr;
    }

    public String getAgencyName() {
        return AgencyName;
    }

    public void setAgencyName(String agencyName) {
        AgencyName = agencyName;
    }

    public String getAgencyTel() {
        return AgencyTel;
    }

    public void setAgencyTel(String agencyTel) {
        AgencyTel = agencyTel;
    }

    public String getCarCompanyUserID() {
        return CarCompanyUserID;
    }

    public void setCarCompanyUserID(String carCompanyUserID) {
        CarCompanyUserID = carCompanyUserID;
    }

    public String getQuotePricePaid() {
        return QuotePricePaid;
    }

    public void setQuotePricePaid(String quotePricePaid) {
        QuotePricePaid = quotePricePaid;
    }

    public String getcTradeStatus() {
        return cTradeStatus;
    }

    public void setcTradeStatus(String cTradeStatus) {
        this.cTradeStatus = cTradeStatus;
    }

    public String getSfsc() {
        return sfsc;
    }

    public void setSfsc(String sfsc) {
        this.sfsc = sfsc;
    }
}
