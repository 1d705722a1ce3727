-- The stand-in's core tables: the accounts of every role and their payments.

-- One row per account. UserType is the app's UserMode key: 1 car company, 2 travel agency,
-- 3 driver, 4 guide, 5 passenger. Each role's replies name these columns by its own keys.
CREATE TABLE Users (
    Id INT IDENTITY PRIMARY KEY,
    UserType INT NOT NULL,
    Tel NVARCHAR(20) NOT NULL UNIQUE,
    Pwd NVARCHAR(50) NOT NULL,
    Name NVARCHAR(50),
    CompanyName NVARCHAR(100),
    Photo NVARCHAR(200),
    Balance INT DEFAULT 0 NOT NULL,
    PWay NVARCHAR(20),
    Paystate INT DEFAULT 0 NOT NULL,
    EfTime DATETIME,
    LclOpen INT DEFAULT 1 NOT NULL,
    Province NVARCHAR(50),
    City NVARCHAR(50),
    County NVARCHAR(50),
    Address NVARCHAR(200),
    BankName NVARCHAR(100),
    AccountNum NVARCHAR(30),
    AccountPlace NVARCHAR(100),
    AccountHolder NVARCHAR(50),
    CarNum NVARCHAR(20),
    CarType NVARCHAR(50),
    CarSeatCount INT DEFAULT 0 NOT NULL,
    CompanyNumber NVARCHAR(20),
    CreateTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- The monthly membership fee of each role (GetEveryPrice); passengers pay none.
CREATE TABLE MemberPrice (
    UserType INT PRIMARY KEY,
    Price INT NOT NULL
);
INSERT INTO MemberPrice (UserType, Price) VALUES (1, 100), (2, 100), (3, 30), (4, 30);

-- Payments the pay service has reported (AlipayNotify); out_trade_no makes a report count once.
CREATE TABLE Payments (
    OutTradeNo NVARCHAR(64) PRIMARY KEY,
    UserId INT NOT NULL,
    Mode NVARCHAR(10) NOT NULL,
    Months INT DEFAULT 0 NOT NULL,
    IDD NVARCHAR(40),
    Money INT NOT NULL,
    Subject NVARCHAR(100),
    PayTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- The verification codes sent by SMS (Register: Purpose 'R', FindPassword: 'F'); the last one per phone counts.
CREATE TABLE VerifyCodes (
    Tel NVARCHAR(20) NOT NULL,
    Purpose CHAR(1) NOT NULL,
    Code CHAR(6) NOT NULL,
    SendTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL,
    PRIMARY KEY (Tel, Purpose)
);

-- The pay service's fee on a withdrawal (TiXianPrice): Permille of the amount, rounded up, at least MinFee.
CREATE TABLE WithdrawFee (
    Permille INT NOT NULL,
    MinFee INT NOT NULL
);
INSERT INTO WithdrawFee (Permille, MinFee) VALUES (6, 1);

-- Withdrawals applied for (GetCash otype 1); OptStatus '0' unprocessed, '1' paid out, '2' deleted.
CREATE TABLE Withdrawals (
    Id INT IDENTITY PRIMARY KEY,
    UserId INT NOT NULL,
    Pname NVARCHAR(50),
    PTel NVARCHAR(20),
    AccountID NVARCHAR(30) NOT NULL,
    Bank NVARCHAR(100) NOT NULL,
    AcntUser NVARCHAR(50) NOT NULL,
    Money INT NOT NULL,
    ShuiFei INT NOT NULL,
    FinalMoney INT NOT NULL,
    OptStatus NVARCHAR(2) DEFAULT '0' NOT NULL,
    CreateTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- Friends recommended (FriendsListAndReply sType 2); FriendType is the role's label (车公司, 旅行社, 司机, 导游).
CREATE TABLE Recommends (
    Id INT IDENTITY PRIMARY KEY,
    UserId INT NOT NULL,
    FriendName NVARCHAR(50) NOT NULL,
    FriendTel NVARCHAR(20) NOT NULL,
    FriendType NVARCHAR(10) NOT NULL,
    ComName NVARCHAR(100),
    CreateTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- The about/how-to pages (AboutMe, by the title the app sends), as the office wrote them.
CREATE TABLE AboutPages (
    Title NVARCHAR(20) PRIMARY KEY,
    Body NVARCHAR(2000) NOT NULL
);
INSERT INTO AboutPages (Title, Body) VALUES
    ('关于软件', '蓝水是一个包车平台，连接车公司、旅行社、司机、导游和乘客。'),
    ('蓝水介绍', '在蓝水上，旅行社发布用车需求，车公司派车派司机，导游和乘客随时查看行程。'),
    ('车公司操作说明', '在“平台订单”里报价接单，在“内部系统”里排车排司机，在“我的”里管理车辆和司机。'),
    ('用车单位操作说明', '在“订单”里下单用车，添加乘客、司机和导游，在“支付管理”里付款。'),
    ('司机操作说明', '在“订单”里查看派给您的行程，出车时打开位置共享，方便乘客找到车辆。'),
    ('导游操作说明', '在“订单”里查看带团行程，查看车辆和乘客的位置，给司机和乘客留言。'),
    ('乘客操作说明', '在“订单”里查看行程，确认或拒绝订单，支付余款，查看车辆位置。'),
    ('注册协议', '注册即表示您同意：如实填写身份信息；按月缴纳账户服务费（乘客免费）；不发布虚假需求。');
