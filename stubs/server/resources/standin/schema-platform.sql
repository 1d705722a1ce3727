-- The stand-in's platform tables (see StandInServer and /work/team/PLATFORM.md): the orders that
-- agencies, car companies, drivers, guides and passengers share, the people and cars on them,
-- partnerships, company cars, order messages, payments between parties, map positions and routes.
-- Every party is a Users.Id (schema-core.sql); no account data is copied here.
--
-- web_BusinessBill, web_BillDriverNew, Web_BillCarNew and Sys_JPushMsgs are also written by the
-- SQL the car company's inner system sends as written (InnerServer/HDC_*, DriverArrange.java). That
-- SQL puts '' and labels such as '未确定' into price, count, state and time columns, so every column
-- it writes is text (NVARCHAR); only the party ids it writes are INT (it always writes numbers
-- there). Times in text columns are 'yyyy-MM-dd HH:mm:ss'. Columns it never writes are typed.

-- Numbers the platform gives its orders (PlatformBillNumber).
CREATE SEQUENCE BillNo START WITH 1;

-- One row per platform order. An agency's order: WebCompanyID = the agency, CarCompanyID = the car
-- company it hired (0 none chosen yet, -1 the agency hires drivers itself). A car company's own
-- order: WebCompanyID = -1, CarCompanyID = the company. Column order follows the inner system's
-- "select a.*" (model WebMsgBeforeSend).
CREATE TABLE web_BusinessBill (
    ID INT IDENTITY PRIMARY KEY,
    IDD NVARCHAR(50) DEFAULT CAST(RANDOM_UUID() AS NVARCHAR(50)) NOT NULL UNIQUE,
    SYS NVARCHAR(20),
    WebCompanyID INT DEFAULT -1 NOT NULL,
    WebUserName INT DEFAULT -1 NOT NULL,
    AgencyName NVARCHAR(100),
    AgencyTel NVARCHAR(50),
    BillNumber NVARCHAR(50),
    rType NVARCHAR(20),
    CarCompanyID INT DEFAULT 0 NOT NULL,
    CarCompanyUserID NVARCHAR(20),
    CarCompanyName NVARCHAR(100),
    Contactperson NVARCHAR(50),
    Wayofcontact NVARCHAR(50),
    CarNumber NVARCHAR(200),
    DriverName NVARCHAR(200),
    DriverTelphone NVARCHAR(200),
    MakeBillDate NVARCHAR(30) DEFAULT FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'),
    UseCarStartDate NVARCHAR(30),
    UseCarStartTime NVARCHAR(30),
    UseCarEndDate NVARCHAR(30),
    UseCarEndTime NVARCHAR(30),
    DayNumber NVARCHAR(20),
    AdultNumber NVARCHAR(20),
    ChildrenNumber NVARCHAR(20),
    BabyNumber NVARCHAR(20),
    StratProvince NVARCHAR(50),
    StartCity NVARCHAR(50),
    StartCounty NVARCHAR(50),
    EndProvince NVARCHAR(50),
    EndCity NVARCHAR(50),
    EndCounty NVARCHAR(50),
    WayCity NVARCHAR(200),
    Route NVARCHAR(4000),
    Route200 NVARCHAR(400),
    Seating1 NVARCHAR(20),
    Seating2 NVARCHAR(20),
    OtherRequire NVARCHAR(4000),
    HopePrice NVARCHAR(20) DEFAULT '0',
    QuotePrice NVARCHAR(20) DEFAULT '0',
    QuotePricePaid INT DEFAULT 0 NOT NULL,
    zfPrice INT DEFAULT 0 NOT NULL,
    Actualprice NVARCHAR(20),
    SendStatus NVARCHAR(20),
    ReceiveStatus NVARCHAR(20),
    SeeStatus NVARCHAR(20),
    BillingStatus NVARCHAR(20),
    TourCopTrueStatus NVARCHAR(20) DEFAULT '0',
    CarCopTrueStatus NVARCHAR(20),
    TravelAgencyStatus NVARCHAR(20),
    SupplyCompanyStatus NVARCHAR(20),
    Modeofpayment NVARCHAR(50),
    PrepaidAmount NVARCHAR(20),
    PaidAmount NVARCHAR(20),
    UnpaidAmount NVARCHAR(20),
    hasbeenreceivedAmount NVARCHAR(20),
    NochargeAmount NVARCHAR(20),
    UpdateTime NVARCHAR(30) DEFAULT FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'),
    GrouID NVARCHAR(50),
    Remark NVARCHAR(4000),
    BackUp1 NVARCHAR(200),
    BackUp2 NVARCHAR(200),
    BackUp3 NVARCHAR(200),
    BackUp4 NVARCHAR(200),
    BackUp5 NVARCHAR(200),
    GetOnPlace NVARCHAR(200),
    GetOffPlace NVARCHAR(200),
    UserCompanyName NVARCHAR(100),
    UserName NVARCHAR(50),
    UserTel NVARCHAR(50),
    BillingStatusLock NVARCHAR(20),
    OrderStatus NVARCHAR(20),
    PlatformBillNumber NVARCHAR(50) DEFAULT CONCAT('PT', FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyyMMdd'),
        LPAD(CAST(NEXT VALUE FOR BillNo AS NVARCHAR(10)), 4, '0')),
    seatRequire NVARCHAR(20),
    peopleRequire NVARCHAR(20),
    replyContent NVARCHAR(4000),
    replyContrant NVARCHAR(50),
    replyTel NVARCHAR(50),
    tourEdit NVARCHAR(20),
    carCompEdit NVARCHAR(20),
    routeTitle NVARCHAR(200),
    cTradeStatus INT DEFAULT -1 NOT NULL,
    cTradeDate DATETIME,
    carcompAction NVARCHAR(50),
    carcount NVARCHAR(20),
    inclued NVARCHAR(20) DEFAULT '0',
    Guider NVARCHAR(50),
    Guider_tel NVARCHAR(50),
    carBesure NVARCHAR(20) DEFAULT '0',
    UserNamestr NVARCHAR(200),
    lineID INT,
    cgsSee INT DEFAULT 0 NOT NULL,
    dySee INT DEFAULT 0 NOT NULL,
    sjSee INT DEFAULT 1 NOT NULL,
    SetPaid INT DEFAULT 0 NOT NULL,
    sfsc NVARCHAR(20),
    showUser INT DEFAULT 0 NOT NULL
);

-- The drivers on an order (bcpid = ID). Column order follows the inner system's "b.*".
CREATE TABLE web_BillDriverNew (
    ID INT IDENTITY PRIMARY KEY,
    BillIDD NVARCHAR(50) NOT NULL,
    DriverID INT NOT NULL,
    DriverPrice NVARCHAR(20) DEFAULT '0',
    DriverPricePaid NVARCHAR(20) DEFAULT '0',
    zfPrice INT DEFAULT 0 NOT NULL,
    dTradeStatus NVARCHAR(20) DEFAULT '-1',
    dTradeDate NVARCHAR(30),
    IsCancel NVARCHAR(20) DEFAULT '0',
    UpdateTime NVARCHAR(30) DEFAULT FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'),
    SetPaid NVARCHAR(20) DEFAULT '0',
    dSeeStatus NVARCHAR(20) DEFAULT '0',
    extraInfo NVARCHAR(4000),
    gsCph NVARCHAR(20)
);

-- The cars on an order. CarID is a Cars.ID written as text ('' when the inner system sends a car
-- it only knows by plate); CarNumber and CarName hold the plate.
CREATE TABLE Web_BillCarNew (
    ID INT IDENTITY PRIMARY KEY,
    BillIDD NVARCHAR(50) NOT NULL,
    CarID NVARCHAR(20),
    CarNumber NVARCHAR(200),
    CarName NVARCHAR(200),
    UpdateTime NVARCHAR(30) DEFAULT FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'),
    Price INT DEFAULT 0 NOT NULL,
    Remark NVARCHAR(200)
);

-- Push notices for the push service (psID/psType = sender, mTel = receiver's phone).
CREATE TABLE Sys_JPushMsgs (
    ID INT IDENTITY PRIMARY KEY,
    IDD NVARCHAR(50),
    Code NVARCHAR(20),
    mContent NVARCHAR(1000),
    mTel NVARCHAR(50),
    psID NVARCHAR(20),
    psType NVARCHAR(20),
    CreateTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- The guides on an order (an agency adds them and pays them).
CREATE TABLE web_BillGuider (
    ID INT IDENTITY PRIMARY KEY,
    BillIDD NVARCHAR(50) NOT NULL,
    GuiderID INT NOT NULL,
    GuiderPrice INT DEFAULT 0 NOT NULL,
    GuiderPricePaid INT DEFAULT 0 NOT NULL,
    gTradeStatus INT DEFAULT -1 NOT NULL,
    IsCancel INT DEFAULT 0 NOT NULL,
    UpdateTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL,
    UNIQUE (BillIDD, GuiderID)
);

-- The passengers on an order (an agency adds them; they pay the agency).
CREATE TABLE web_BillCust (
    ID INT IDENTITY PRIMARY KEY,
    BillIDD NVARCHAR(50) NOT NULL,
    CustID INT NOT NULL,
    cPrice INT DEFAULT 0 NOT NULL,
    cPricePaid INT DEFAULT 0 NOT NULL,
    cTradeStatus INT DEFAULT -1 NOT NULL,
    cIsReady INT DEFAULT 0 NOT NULL,
    UpdateTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL,
    UNIQUE (BillIDD, CustID)
);

-- Messages left on an order (AllMessageInfoAndSend); sender/receiver types are UserMode keys.
CREATE TABLE OrderMessages (
    ID INT IDENTITY PRIMARY KEY,
    IDD NVARCHAR(50) NOT NULL,
    SenderID INT NOT NULL,
    SenderType INT NOT NULL,
    ReceiverID INT NOT NULL,
    ReceiverType INT NOT NULL,
    Content NVARCHAR(1000) NOT NULL,
    IsRead INT DEFAULT 0 NOT NULL,
    CreateTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- Money one party paid another for an order (the balances move in Users.Balance).
CREATE TABLE TradeRecords (
    ID INT IDENTITY PRIMARY KEY,
    IDD NVARCHAR(50),
    PayerID INT NOT NULL,
    PayeeID INT NOT NULL,
    Money INT NOT NULL,
    Remark NVARCHAR(200),
    TradeTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- Whom a user keeps as a partner: agency -> car company / guide / driver, car company -> driver
-- (Judge 1 本公司, 0 非本公司), car company -> agency. One row per direction.
CREATE TABLE Partners (
    ID INT IDENTITY PRIMARY KEY,
    OwnerID INT NOT NULL,
    PartnerUserID INT NOT NULL,
    Judge INT DEFAULT 0 NOT NULL,
    CreateTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL,
    UNIQUE (OwnerID, PartnerUserID)
);

-- Car brands and their series, as the office enters them (GetTheBrands method 1 and 2).
CREATE TABLE CarBrands (
    ID INT PRIMARY KEY,
    brand NVARCHAR(50) NOT NULL,
    allInitial NVARCHAR(5),
    bImg NVARCHAR(200)
);
CREATE TABLE CarLines (
    ID INT PRIMARY KEY,
    bID INT NOT NULL,
    xilie NVARCHAR(50) NOT NULL
);
INSERT INTO CarBrands (ID, brand, allInitial) VALUES
    (1, '宇通', 'Y'), (2, '金龙', 'J'), (3, '海格', 'H'), (4, '金旅', 'J'), (5, '中通', 'Z'), (6, '安凯', 'A'),
    (7, '青年', 'Q'), (8, '丰田', 'F'), (9, '依维柯', 'Y'), (10, '奔驰', 'B'), (11, '福特', 'F'), (12, '上汽大通', 'S');
INSERT INTO CarLines (ID, bID, xilie) VALUES
    (101, 1, 'ZK6122H9'), (102, 1, 'ZK6908H9'), (103, 1, 'ZK6729D'), (104, 1, 'T7'),
    (201, 2, 'XMQ6127'), (202, 2, 'XMQ6900'), (203, 2, '凯歌'),
    (301, 3, 'KLQ6125'), (302, 3, 'KLQ6906'), (303, 3, 'KLQ6802'),
    (401, 4, 'XML6122'), (402, 4, 'XML6907'), (403, 4, '海狮'),
    (501, 5, 'LCK6127H'), (502, 5, 'LCK6909H'),
    (601, 6, 'HFF6120K'), (602, 6, 'HFF6909K'), (603, 6, '宝斯通'),
    (701, 7, 'JNP6127'), (702, 7, 'JNP6120'),
    (801, 8, '考斯特'), (802, 8, '海狮'), (803, 8, '埃尔法'),
    (901, 9, '得意'), (902, 9, '宝迪'), (903, 9, '欧胜'),
    (1001, 10, '凌特'), (1002, 10, '威霆'), (1003, 10, 'V级'),
    (1101, 11, '全顺'), (1102, 11, '途睿欧'),
    (1201, 12, 'V80'), (1202, 12, 'V90'), (1203, 12, 'G10');

-- A car company's cars (Judge 1 本公司, 2 非本公司, as AddCar and CarCompCars send it).
CREATE TABLE Cars (
    ID INT IDENTITY PRIMARY KEY,
    CompanyID INT NOT NULL,
    Judge INT DEFAULT 1 NOT NULL,
    Cph NVARCHAR(20) NOT NULL,
    bID INT,
    xID INT,
    CarType NVARCHAR(50),
    Color NVARCHAR(20),
    SCount INT DEFAULT 0 NOT NULL,
    CreateTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- Each user's last reported position (InsertGPS: jdu -> mapJ longitude, wdu -> mapW latitude).
CREATE TABLE UserGps (
    UserID INT PRIMARY KEY,
    mapJ DOUBLE NOT NULL,
    mapW DOUBLE NOT NULL,
    Province NVARCHAR(50),
    City NVARCHAR(50),
    District NVARCHAR(50),
    Address NVARCHAR(200),
    UpdateTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- An agency's routes (AgencyServer/LineList); categories and types are the distinct
-- lClasses / lTypes of its lines. Entered on the platform's website, not in the app.
CREATE TABLE Lines (
    Id INT IDENTITY PRIMARY KEY,
    lAgencyID INT NOT NULL,
    lTitle NVARCHAR(200) NOT NULL,
    lClasses NVARCHAR(50),
    lTypes NVARCHAR(50),
    lCarLine NVARCHAR(200),
    lOnPlace NVARCHAR(200),
    lOffPlace NVARCHAR(200)
);

-- The state codes of the app's enums (model/enumeration) and their labels.
CREATE TABLE StateCodes (
    Kind NVARCHAR(30) NOT NULL,
    Code INT NOT NULL,
    Label NVARCHAR(20) NOT NULL,
    PRIMARY KEY (Kind, Code)
);
INSERT INTO StateCodes (Kind, Code, Label) VALUES
    ('PayState', -1, '未接单'), ('PayState', 0, '未结清'), ('PayState', 1, '已结清'), ('PayState', 2, '已退款'),
    ('PayState', 3, '拒绝接单'), ('PayState', 4, '已取消'), ('PayState', 5, '已接单'),
    ('CgsOrderState', 0, '订单待确认'), ('CgsOrderState', 1, '确认有车'), ('CgsOrderState', 2, '无车不接单'),
    ('LxsOrderState', 0, '未确认'), ('LxsOrderState', 1, '已确认'), ('LxsOrderState', 2, '已取消'),
    ('SeeStatus', 0, '不可见'), ('SeeStatus', 1, '可见'),
    ('GpsStatus', 0, '关闭'), ('GpsStatus', 1, '打开'),
    ('HanfeiStatus', 0, '不含费'), ('HanfeiStatus', 1, '含费'),
    ('UserMode', 0, '无供车方'), ('UserMode', 1, '车公司'), ('UserMode', 2, '旅行社'), ('UserMode', 3, '司机'),
    ('UserMode', 4, '导游'), ('UserMode', 5, '乘客'),
    ('PartnerJudge', 0, '非本公司'), ('PartnerJudge', 1, '本公司'),
    ('CarJudge', 1, '本公司'), ('CarJudge', 2, '非本公司');
