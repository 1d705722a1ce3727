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
