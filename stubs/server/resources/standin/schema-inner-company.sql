-- The inner tables of one company (StandInServer.inner): made in the company's own schema at its first
-- use, beside a copy of its operators (zlgl_czry); the app's inner SQL runs on these. Columns it may fill
-- with '' are text, as the office system keeps them; SFSC is a number column there (see InnerApi.NumberFlag).

-- The company's drivers (平台ID = the driver's Users.Id on the platform) and its customers' contacts.
CREATE TABLE zlgl_sjzl (ID INT IDENTITY PRIMARY KEY, 姓名 NVARCHAR(50), 平台ID NVARCHAR(20), 手机号码 NVARCHAR(20));
CREATE TABLE zlgl_ycdw_ry (ID INT IDENTITY PRIMARY KEY, 单位名称 NVARCHAR(100), 姓名 NVARCHAR(50), 手机号码 NVARCHAR(20), 旅行社ID NVARCHAR(20));

-- When the dispatch screen last took the platform's changes.
CREATE TABLE sys_zlupdate (名称 NVARCHAR(20) PRIMARY KEY, 更新时间 NVARCHAR(30));
INSERT INTO sys_zlupdate (名称, 更新时间) VALUES ('司机订单', '2000-01-01 00:00:00'), ('订单列表', '2000-01-01 00:00:00');

-- Inner orders (订单号 L|B|C|Z + yyMMdd + -NNN; SYS 旅游/班车/长包/临租).
CREATE TABLE cdzl_bj (
    ID INT IDENTITY PRIMARY KEY, IDD NVARCHAR(40), SYS NVARCHAR(10), S_P NVARCHAR(10) DEFAULT '0', 订单号 NVARCHAR(20),
    修改日期 DATETIME, 修改人 NVARCHAR(50), 用车性质 NVARCHAR(50), 订车状态 NVARCHAR(10), 用车日期 DATETIME,
    用车时间 NVARCHAR(30), 用车时间1 NVARCHAR(30), 返车日期 DATETIME, 返车时间 NVARCHAR(30), 返车时间1 NVARCHAR(30),
    租用天数 NVARCHAR(10), 额外费用支付方式 NVARCHAR(50), 用车单位 NVARCHAR(100), 联系人 NVARCHAR(50), 联系方式 NVARCHAR(50),
    司机电话 NVARCHAR(200), 司机 NVARCHAR(500), 车牌号 NVARCHAR(500), 上车地点 NVARCHAR(200), 下车地点 NVARCHAR(200),
    适用车型 NVARCHAR(50), 付款方式 NVARCHAR(50), 实际行程 NVARCHAR(4000), 实际行程100 NVARCHAR(200), 团队行程 NVARCHAR(4000),
    团队行程100 NVARCHAR(200), 收入合计 NVARCHAR(20), 支出合计 NVARCHAR(20), 盈余 NVARCHAR(20), 预收现金 NVARCHAR(20),
    租借支出 NVARCHAR(20), 车主支出 NVARCHAR(20), 费用支出 NVARCHAR(20), 乘客 NVARCHAR(50), 乘客联系电话 NVARCHAR(50),
    备注 NVARCHAR(2000), 其他要求 NVARCHAR(2000), 车辆类型 NVARCHAR(50), 司机车辆安排状态 NVARCHAR(10), 车辆数量 NVARCHAR(10),
    操作人员 NVARCHAR(50), 所属车队 NVARCHAR(50), 所属公司 NVARCHAR(50), 业务员 NVARCHAR(50), 租赁方式 NVARCHAR(10)
);

-- The cars of an inner order: ID and one text column for each field of CarArrangeAllData.
CREATE TABLE cdzl_bj_clzl (
    ID INT IDENTITY PRIMARY KEY, S_P NVARCHAR(10), IDD NVARCHAR(40), 订单号 NVARCHAR(20), SYS NVARCHAR(10), 车辆备注 NVARCHAR(500),
    租用订单 NVARCHAR(50), 租用IDD NVARCHAR(40), ICC NVARCHAR(50), 出行类别 NVARCHAR(50), 车牌号 NVARCHAR(20), 车辆类型 NVARCHAR(50),
    座位数 NVARCHAR(10), 司机 NVARCHAR(50), 司机2 NVARCHAR(50), 司机3 NVARCHAR(50), 司机联系方式 NVARCHAR(50), 行程 NVARCHAR(2000),
    时间1 NVARCHAR(30), 时间2 NVARCHAR(30), 时间3 NVARCHAR(30), 时间4 NVARCHAR(30), 预收现金 NVARCHAR(20), 起始路码 NVARCHAR(20),
    返回路码 NVARCHAR(20), 考核公里 NVARCHAR(20), 空驶公里 NVARCHAR(20), 行驶公里 NVARCHAR(20), 租用天数 NVARCHAR(10),
    车辆单价 NVARCHAR(20), 车费合计 NVARCHAR(20), 超公里数 NVARCHAR(20), 超公里单价 NVARCHAR(20), 超公里合计 NVARCHAR(20),
    超时数 NVARCHAR(20), 超时单价 NVARCHAR(20), 超时合计 NVARCHAR(20), 举牌费 NVARCHAR(20), 其他收款 NVARCHAR(20),
    收入合计 NVARCHAR(20), 车主 NVARCHAR(50), 付款方式 NVARCHAR(50), 车主单价 NVARCHAR(20), 车主支出 NVARCHAR(20), 油费 NVARCHAR(20),
    过路费 NVARCHAR(20), 过桥费 NVARCHAR(20), 轮渡费 NVARCHAR(20), 停车费 NVARCHAR(20), 修理费 NVARCHAR(20), 房费 NVARCHAR(20),
    餐费 NVARCHAR(20), 工资 NVARCHAR(20), 加点 NVARCHAR(20), 司贴 NVARCHAR(20), 佣金 NVARCHAR(20), 小费 NVARCHAR(20),
    其它费用 NVARCHAR(20), 支出合计 NVARCHAR(20), 结算状态 NVARCHAR(20), 车主应收 NVARCHAR(20), 车主已收 NVARCHAR(20),
    车主余额 NVARCHAR(20), 结算日期 NVARCHAR(30), 结算人员 NVARCHAR(50), 财务备注 NVARCHAR(500), 载客人数 NVARCHAR(10),
    班次 NVARCHAR(50), 线路 NVARCHAR(200), 出发地 NVARCHAR(100), 目的地 NVARCHAR(100), 回签 NVARCHAR(20), 预留内容1 NVARCHAR(200),
    预留内容2 NVARCHAR(200), 预留内容3 NVARCHAR(200), 预留内容4 NVARCHAR(200), 预留内容5 NVARCHAR(200), 预留内容6 NVARCHAR(200),
    预留内容7 NVARCHAR(200), 预留内容8 NVARCHAR(200), 预留内容9 NVARCHAR(200), 预留内容10 NVARCHAR(200), 预留内容11 NVARCHAR(200),
    预留内容12 NVARCHAR(200), 预留内容13 NVARCHAR(200), 预留内容14 NVARCHAR(200), 预留内容15 NVARCHAR(200), 预留内容16 NVARCHAR(200),
    预留内容17 NVARCHAR(200), 预留内容18 NVARCHAR(200), 预留内容19 NVARCHAR(200), 预留内容20 NVARCHAR(200), 预留收入1 NVARCHAR(20),
    预留收入2 NVARCHAR(20), 预留收入3 NVARCHAR(20), 预留收入4 NVARCHAR(20), 预留收入5 NVARCHAR(20), 预留收入6 NVARCHAR(20),
    预留收入7 NVARCHAR(20), 预留收入8 NVARCHAR(20), 预留收入9 NVARCHAR(20), 预留收入10 NVARCHAR(20), 预留支出1 NVARCHAR(20),
    预留支出2 NVARCHAR(20), 预留支出3 NVARCHAR(20), 预留支出4 NVARCHAR(20), 预留支出5 NVARCHAR(20), 预留支出6 NVARCHAR(20),
    预留支出7 NVARCHAR(20), 预留支出8 NVARCHAR(20), 预留支出9 NVARCHAR(20), 预留支出10 NVARCHAR(20), 报销合计 NVARCHAR(20),
    养路费 NVARCHAR(20), GPRS NVARCHAR(20), 保险费 NVARCHAR(20), 挂靠费 NVARCHAR(20), 养老金 NVARCHAR(20), GPS公里 NVARCHAR(20),
    单趟公里 NVARCHAR(20), 当班类型 NVARCHAR(20), 日期 NVARCHAR(30), 日期1 NVARCHAR(30), 日期2 NVARCHAR(30), 日期3 NVARCHAR(30),
    回签时间 NVARCHAR(30), 洗车费 NVARCHAR(20), 明细开始日期 NVARCHAR(30), 明细开始时间 NVARCHAR(30), 明细结束日期 NVARCHAR(30),
    明细结束时间 NVARCHAR(30), ETC费用 NVARCHAR(20)
);

-- The company's copy of its orders as the platform knows them, and their drivers and cars.
CREATE TABLE Local_BusinessBill (
    ID INT IDENTITY PRIMARY KEY, IDD NVARCHAR(40), SYS NVARCHAR(10), WebCompanyID NVARCHAR(20), WebUserName NVARCHAR(50),
    BillNumber NVARCHAR(30), CarCompanyID NVARCHAR(20), CarCompanyUserID NVARCHAR(20), CarCompanyName NVARCHAR(100),
    Contactperson NVARCHAR(50), Wayofcontact NVARCHAR(50), CarNumber NVARCHAR(500), DriverName NVARCHAR(500),
    DriverTelphone NVARCHAR(200), MakeBillDate NVARCHAR(30), UseCarStartDate NVARCHAR(30), UseCarStartTime NVARCHAR(30),
    UseCarEndDate NVARCHAR(30), UseCarEndTime NVARCHAR(30), DayNumber NVARCHAR(10), AdultNumber NVARCHAR(10),
    ChildrenNumber NVARCHAR(10), BabyNumber NVARCHAR(10), StratProvince NVARCHAR(50), StartCity NVARCHAR(50),
    StartCounty NVARCHAR(50), EndProvince NVARCHAR(50), EndCity NVARCHAR(50), EndCounty NVARCHAR(50), WayCity NVARCHAR(200),
    Route NVARCHAR(4000), Route200 NVARCHAR(4000), Routetitle NVARCHAR(4000), Seating1 NVARCHAR(10), Seating2 NVARCHAR(10),
    OtherRequire NVARCHAR(2000), HopePrice NVARCHAR(20), QuotePrice NVARCHAR(20), QuotePricePaid NVARCHAR(20),
    Actualprice NVARCHAR(20), SendStatus NVARCHAR(10), ReceiveStatus NVARCHAR(10), SeeStatus NVARCHAR(10),
    BillingStatus NVARCHAR(10), TourCopTrueStatus NVARCHAR(10), CarCopTrueStatus NVARCHAR(10), TravelAgencyStatus NVARCHAR(10),
    SupplyCompanyStatus NVARCHAR(10), Modeofpayment NVARCHAR(50), PrepaidAmount NVARCHAR(20), PaidAmount NVARCHAR(20),
    UnpaidAmount NVARCHAR(20), hasbeenreceivedAmount NVARCHAR(20), NochargeAmount NVARCHAR(20), UpdateTime NVARCHAR(30),
    GrouID NVARCHAR(50), Remark NVARCHAR(2000), BackUp1 NVARCHAR(200), BackUp2 NVARCHAR(200), BackUp3 NVARCHAR(200),
    BackUp4 NVARCHAR(200), BackUp5 NVARCHAR(200), GetOnPlace NVARCHAR(200), GetOffPlace NVARCHAR(200),
    UserCompanyName NVARCHAR(100), UserName NVARCHAR(50), UserTel NVARCHAR(50), BillingStatusLock NVARCHAR(10),
    OrderStatus NVARCHAR(10), PlatformBillNumber NVARCHAR(30), seatRequire NVARCHAR(50), peopleRequire NVARCHAR(50),
    replyContent NVARCHAR(500), replyContrant NVARCHAR(50), replyTel NVARCHAR(50), carcompEdit NVARCHAR(10),
    carcompAction NVARCHAR(10), touredit NVARCHAR(10), userNamestr NVARCHAR(200), Guider NVARCHAR(50), Guider_tel NVARCHAR(50),
    AgencyName NVARCHAR(100), AgencyTel NVARCHAR(50), sfsc NVARCHAR(10), carbesure NVARCHAR(20), carcount NVARCHAR(10),
    inclued NVARCHAR(200), isOfficialOrder NVARCHAR(10), cTradeStatus NVARCHAR(10), SendTime NVARCHAR(30),
    ModifyState NVARCHAR(10), SendName NVARCHAR(50)
);
CREATE TABLE Local_BillDriverNew (
    ID INT IDENTITY PRIMARY KEY, BillIDD NVARCHAR(40), DriverID NVARCHAR(20), DriverName NVARCHAR(50), CarName NVARCHAR(20),
    DriverPrice NVARCHAR(20), DriverPricePaid NVARCHAR(20), dTradeDate NVARCHAR(30), SetPaid NVARCHAR(10),
    UpdateTime NVARCHAR(30), SFSC NVARCHAR(10), dSeeStatus NVARCHAR(10), dTradeStatus NVARCHAR(10), IsCancel NVARCHAR(10),
    ModifyState NVARCHAR(10), extraInfo NVARCHAR(500), SendName NVARCHAR(50), SendTime NVARCHAR(30)
);
CREATE TABLE Local_BillCarNew (
    ID INT IDENTITY PRIMARY KEY, BillIDD NVARCHAR(40), Carid NVARCHAR(20), CarName NVARCHAR(500), UpdateTime NVARCHAR(30), SFSC NVARCHAR(10)
);
CREATE TRIGGER BillDriverNew_SFSC BEFORE INSERT, UPDATE ON Local_BillDriverNew FOR EACH ROW CALL 'standin.InnerApi$NumberFlag';
CREATE TRIGGER BillCarNew_SFSC BEFORE INSERT, UPDATE ON Local_BillCarNew FOR EACH ROW CALL 'standin.InnerApi$NumberFlag';
