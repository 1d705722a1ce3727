/*
 * Carries one vehicle-hire order record as 111 private String fields, each with exactly one getter
 * that returns it unchanged and one setter that overwrites it unchanged. No constructor is
 * declared, so Java supplies a no-argument one and every field starts as null until a setter runs.
 * Fields share no state and no method reads another field, so calls can come in any order and no
 * value is checked, converted or derived from another. Numbers, money, dates, flags and status
 * codes are all kept as text, so any parsing or range check is up to the caller.
 */
package com.belsalin.lanshui.model.chegs.neibu;

/**
 * 发送前订单基本信息，用于编辑
 */
public class WebMsgBeforeSend {

    /**
     * ID, IDD, ID1 and BillIDD are four separate identifier fields; the class never copies or
     * compares one to another, so setting one leaves the others as they were.
     */
    private String ID;
    private String IDD;
    /**
     * Because the system code is held as text, a caller sets "1" or "2"; the setter also accepts
     * any other string, an empty string or null without complaint.
     */
    private String SYS;//系统：1、旅游公司，2、车公司
    /**
     * The JavaBeans rule lowercases a single leading capital, so the property exposed by
     * getWebCompanyID is named webCompanyID while the field keeps its capital W; the same holds
     * for the other capitalized fields.
     */
    private String WebCompanyID;
    private String WebUserName;
    private String AgencyName;//旅行社名称
    private String AgencyTel;//旅行社电话
    private String BillNumber;//旅行社编号
    /**
     * Its getter is getrType, not getRType, so bean tools that derive names from accessors see a
     * property called rType; renaming the accessor would change that property name.
     */
    private String rType;
    private String CarCompanyID;//车公司id
    private String CarCompanyUserID;
    private String CarCompanyName;//车公司名称
    private String Contactperson;//联系人
    private String Wayofcontact;//联系方式
    private String CarNumber;//车牌号
    private String DriverName;//司机名
    private String DriverTelphone;//司机电话
    /**
     * The date is plain text with no format fixed by this class, so whatever string is stored is
     * returned as is.
     */
    private String MakeBillDate;//日期
    /**
     * Start and end date and time are four independent fields; nothing here checks that the end
     * comes after the start.
     */
    private String UseCarStartDate;//用车开始日期
    private String UseCarStartTime;//用车开始时间
    private String UseCarEndDate;//用车结束日期
    private String UseCarEndTime;//用车结束时间
    /**
     * The day count is stored on its own and is not computed from the start and end dates, so a
     * caller that changes the dates must also update this field to keep them consistent.
     */
    private String DayNumber;//用车天数
    /**
     * Adult, child and infant counts are separate strings such as "2"; the class keeps no total,
     * so any head count has to be summed by the caller after parsing each one.
     */
    private String AdultNumber;//成人
    private String ChildrenNumber;//儿童
    private String BabyNumber;//婴儿
    /**
     * The misspelt name also appears in getStratProvince and setStratProvince, so the bean
     * property is stratProvince; correcting the spelling in only one place would break callers
     * that use the other.
     */
    private String StratProvince;//出发所在省
    private String StartCity;//出发所在市
    private String StartCounty;//出发所在区、县
    private String EndProvince;//目的地所在省
    private String EndCity;//目的地所在市
    private String EndCounty;//目的地所在区、县
    private String WayCity;//途径地
    private String Route;//详细行程路线
    /**
     * Stored apart from Route, so setting one of the two never changes the other.
     */
    private String Route200;
    /**
     * These two seat fields and seatRequire further down are three unrelated strings; writing one
     * does not clear or update the others.
     */
    private String Seating1;//第一个座位要求
    private String Seating2;//自定义座位
    private String OtherRequire;//其他要求
    /**
     * Every price field is a string, so no arithmetic happens here; for example QuotePricePaid is
     * not derived from QuotePrice and must be set by the caller.
     */
    private String HopePrice;//期望价格
    private String QuotePrice;//报价
    private String QuotePricePaid;//已支付的报价
    private String zfPrice;//支付
    private String Actualprice;//实际价格
    /**
     * Each status field stores its code as text; because nothing validates the codes, an
     * unexpected value is kept and handed back exactly as given.
     */
    private String SendStatus;//发送状态
    private String ReceiveStatus;//接单状态：车公司接单状态，改变字段来变化状态
    private String SeeStatus;//查看状态
    private String BillingStatus;//开单状态
    private String TourCopTrueStatus;//参团人名单完成状态
    private String CarCopTrueStatus;//随车人名单完成状态
    private String TravelAgencyStatus;//旅行社观看状态
    private String SupplyCompanyStatus;//供应商观看状态
    /**
     * One of the listed payment modes is expected as text, but the setter accepts any string,
     * including null.
     */
    private String Modeofpayment;//付款方式：现付/预付/到付/半预付
    /**
     * The amount fields are not linked: with a quote of 1000 and 300 paid, UnpaidAmount stays
     * whatever was last set until a caller writes 700 into it.
     */
    private String PrepaidAmount;//预付款金额
    private String PaidAmount;//已付款
    private String UnpaidAmount;//未付款
    /**
     * Unlike most neighbours this field starts with a lowercase letter, so the bean property name
     * and field name match here.
     */
    private String hasbeenreceivedAmount;//已收款
    private String NochargeAmount;//未收款
    private String UpdateTime;//修改的时间
    /**
     * Null and an empty string are both possible and stay distinct, since the setter stores
     * exactly what it receives.
     */
    private String GrouID;//为空则为组团订单
    private String Remark;//备注
    /**
     * The five spare fields are independent strings with no meaning given by this class.
     */
    private String BackUp1;//备份字段
    private String BackUp2;//备份字段
    private String BackUp3;//备份字段
    private String BackUp4;//备份字段
    private String BackUp5;//备份字段
    private String GetOnPlace;//上车地点
    private String GetOffPlace;//下车地点
    private String UserCompanyName;
    private String UserName;
    private String UserTel;
    /**
     * As with GrouID, a null value and an empty string are kept apart, so code testing for the
     * not-yet-billed case must decide which of the two it treats as empty.
     */
    private String BillingStatusLock;//空表示还未开单
    /**
     * The codes are strings, for example "3" rather than the number 3, and values outside the
     * listed set are accepted unchanged.
     */
    private String OrderStatus;//0已下单，3已派单，4已备团
    private String PlatformBillNumber;
    /**
     * Held separately from Seating1 and Seating2 and from peopleRequire; nothing in this class
     * keeps them consistent.
     */
    private String seatRequire;//座位要求
    private String peopleRequire;//参团人名单要求
    private String replyContent;//留言信息
    private String replyContrant;//联系人
    private String replyTel;//联系人电话
    /**
     * tourEdit and carCompEdit are declared in this order, while their accessors further down
     * appear the other way round; the order makes no difference to behaviour.
     */
    private String tourEdit;
    private String carCompEdit;
    private String routeTitle;//路线的标题
    /**
     * Its accessor pair is getcTradeStatus and setcTradeStatus, so the derived property name is
     * cTradeStatus with a lowercase c.
     */
    private String cTradeStatus;//是否已回单(空的话，则未回单，1表示已回单)
    private String cTradeDate;//已回单时间
    /**
     * The action codes are stored as strings such as "0", "1" or "8", and no other value is
     * rejected.
     */
    private String carcompAction;//是否操作（抢单时0，接单是1，坐包车是8）
    /**
     * The vehicle count is text, so a caller must parse it before using it as a number.
     */
    private String carcount;//车辆数
    private String inclued;//包含项目说明描述
    private String Guider;//随从
    /**
     * The underscore carries into getGuider_tel and setGuider_tel, so the property name contains
     * it too.
     */
    private String Guider_tel;//随从联系方式
    private String carBesure;
    private String UserNamestr;//联系人的字符串
    private String lineID;//用于旅行社组团时关联
    private String cgsSee;//车公司是否查看，1表示查看过
    private String dySee;//0表示车公司接单发过去，1表示车公司自己接单
    private String sjSee;//社接单是否查看
    /**
     * setSetPaid overwrites this field every time it is called, so the set-once behaviour
     * described here has to be kept by the calling code, not by this class.
     */
    private String SetPaid;//没设置参数为空，设置参数后，不再接受别的参数进入
    /**
     * Only the value stored by the setter decides what this field holds; the class keeps null and
     * "1" as plain text and does not filter anything out.
     */
    private String sfsc;//是否删除，空为不删除，1删除
    private String showUser;//显示用户
    private String ID1;//住宿外键id
    private String BillIDD;
    private String DriverID;//司机id
    /**
     * DriverPrice and DriverPricePaid are separate strings; paying the driver does not change
     * either one unless a caller sets it.
     */
    private String DriverPrice;//司机打款
    private String DriverPricePaid;//给司机打款
    /**
     * zfPrice1 is a separate field from zfPrice, so writing either one leaves the other unchanged.
     */
    private String zfPrice1;
    private String dTradeStatus;
    private String dTradeDate;
    private String IsCancel;
    /**
     * UpdateTime1 and SetPaid1 are separate from UpdateTime and SetPaid and are written only
     * through their own setters.
     */
    private String UpdateTime1;
    private String SetPaid1;
    private String dSeeStatus;
    /**
     * Free text kept and returned without change.
     */
    private String extraInfo;
    /**
     * Last of the 111 fields; like every other field it has exactly one getter and one setter
     * below.
     */
    private String gsCph;

    public String getID() {
        // Returns the stored reference; since Java strings are immutable, a caller cannot change
        // the stored value through it, only replace it through the setter.
        return ID;
    }

    public void setID(String ID) {
        // this.ID is needed because the parameter has the same name as the field and would
        // otherwise assign to itself.
        this.ID = ID;
    }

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

    public void setWebCompanyID(String webCompanyID) {
        // No this. is needed, because the parameter differs from the field in the case of its
        // first letter and Java names are case-sensitive.
        WebCompanyID = webCompanyID;
    }

    public String getWebUserName() {
        return WebUserName;
    }

    public void setWebUserName(String webUserName) {
        WebUserName = webUserName;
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

    public String getBillNumber() {
        return BillNumber;
    }

    public void setBillNumber(String billNumber) {
        BillNumber = billNumber;
    }

    /**
     * The lowercase r after get follows the field name as declared, not the usual capitalised
     * form.
     */
    public String getrType() {
        return rType;
    }

    public void setrType(String rType) {
        this.rType = rType;
    }

    public String getCarCompanyID() {
        return CarCompanyID;
    }

    public void setCarCompanyID(String carCompanyID) {
        CarCompanyID = carCompanyID;
    }

    public String getCarCompanyUserID() {
        return CarCompanyUserID;
    }

    public void setCarCompanyUserID(String carCompanyUserID) {
        CarCompanyUserID = carCompanyUserID;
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

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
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

    public String getQuotePricePaid() {
        return QuotePricePaid;
    }

    public void setQuotePricePaid(String quotePricePaid) {
        QuotePricePaid = quotePricePaid;
    }

    /**
     * The field starts with a lowercase z while the accessor capitalizes it, giving the bean
     * property zfPrice.
     */
    public String getZfPrice() {
        return zfPrice;
    }

    public void setZfPrice(String zfPrice) {
        this.zfPrice = zfPrice;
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
        // The getter name capitalizes the first letter of the field, so the bean property is
        // hasbeenreceivedAmount.
        return hasbeenreceivedAmount;
    }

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

    /**
     * Returns the code string exactly as stored, or null if never set; callers comparing it with
     * "0", "3" or "4" must compare text, not numbers.
     */
    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getPlatformBillNumber() {
        return PlatformBillNumber;
    }

    public void setPlatformBillNumber(String platformBillNumber) {
        PlatformBillNumber = platformBillNumber;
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

    /**
     * Returns null until a value is set, which matches the not-yet-returned case only if callers
     * treat null as empty.
     */
    public String getcTradeStatus() {
        return cTradeStatus;
    }

    public void setcTradeStatus(String cTradeStatus) {
        this.cTradeStatus = cTradeStatus;
    }

    public String getcTradeDate() {
        return cTradeDate;
    }

    public void setcTradeDate(String cTradeDate) {
        this.cTradeDate = cTradeDate;
    }

    public String getCarcompAction() {
        return carcompAction;
    }

    public void setCarcompAction(String carcompAction) {
        this.carcompAction = carcompAction;
    }

    public String getCarcount() {
        return carcount;
    }

    public void setCarcount(String carcount) {
        this.carcount = carcount;
    }

    public String getInclued() {
        return inclued;
    }

    public void setInclued(String inclued) {
        this.inclued = inclued;
    }

    public String getGuider() {
        return Guider;
    }

    public void setGuider(String guider) {
        Guider = guider;
    }

    /**
     * The underscore-bearing name is kept as declared; renaming it would change the bean property
     * name seen by callers.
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

    public String getLineID() {
        return lineID;
    }

    public void setLineID(String lineID) {
        this.lineID = lineID;
    }

    public String getCgsSee() {
        return cgsSee;
    }

    public void setCgsSee(String cgsSee) {
        this.cgsSee = cgsSee;
    }

    public String getDySee() {
        return dySee;
    }

    public void setDySee(String dySee) {
        this.dySee = dySee;
    }

    public String getSjSee() {
        return sjSee;
    }

    public void setSjSee(String sjSee) {
        this.sjSee = sjSee;
    }

    public String getSetPaid() {
        return SetPaid;
    }

    /**
     * Replaces any earlier value with no check of what was there before.
     */
    public void setSetPaid(String setPaid) {
        SetPaid = setPaid;
    }

    public String getSfsc() {
        return sfsc;
    }

    public void setSfsc(String sfsc) {
        this.sfsc = sfsc;
    }

    public String getShowUser() {
        return showUser;
    }

    public void setShowUser(String showUser) {
        this.showUser = showUser;
    }

    /**
     * The trailing digit keeps this accessor apart from getID; the two return different fields.
     */
    public String getID1() {
        return ID1;
    }

    public void setID1(String ID1) {
        this.ID1 = ID1;
    }

    public String getBillIDD() {
        return BillIDD;
    }

    public void setBillIDD(String billIDD) {
        BillIDD = billIDD;
    }

    public String getDriverID() {
        return DriverID;
    }

    public void setDriverID(String driverID) {
        DriverID = driverID;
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

    public String getZfPrice1() {
        return zfPrice1;
    }

    public void setZfPrice1(String zfPrice1) {
        this.zfPrice1 = zfPrice1;
    }

    /**
     * Like getcTradeStatus, the lowercase letter after get yields a property named dTradeStatus.
     */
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

    public String getUpdateTime1() {
        return UpdateTime1;
    }

    public void setUpdateTime1(String updateTime1) {
        UpdateTime1 = updateTime1;
    }

    public String getSetPaid1() {
        return SetPaid1;
    }

    public void setSetPaid1(String setPaid1) {
        SetPaid1 = setPaid1;
    }

    /**
     * Same naming pattern as the other single-letter-prefixed fields, giving the bean property
     * dSeeStatus.
     */
    public String getdSeeStatus() {
        return dSeeStatus;
    }

    public void setdSeeStatus(String dSeeStatus) {
        this.dSeeStatus = dSeeStatus;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getGsCph() {
        return gsCph;
    }

    /**
     * As with every setter here, a null argument is stored as null and later returned by getGsCph.
     */
    public void setGsCph(String gsCph) {
        this.gsCph = gsCph;
    }

}
