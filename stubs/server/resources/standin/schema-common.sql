-- The stand-in's tables for the screens every role shares (see StandInServer, CommonApi): the demands
-- board, the empty cars and their free days, and the airports the office enters for the pickers.
-- Order messages, brands and positions are in schema-platform.sql.

-- Demands on the board (EmptyCarInfomation). mType 'a' 有空车 (listed as 空车), 'b' 要用车 (listed as 业务).
CREATE TABLE Demands (
    mId INT IDENTITY PRIMARY KEY,
    PersonID INT NOT NULL,
    PersonType INT NOT NULL,
    mType CHAR(1) NOT NULL,
    Title NVARCHAR(50) NOT NULL,
    CompanyName NVARCHAR(50),
    Connector NVARCHAR(50) NOT NULL,
    ConnectTel NVARCHAR(20) NOT NULL,
    UpTime DATETIME NOT NULL,
    UpProvince NVARCHAR(50) NOT NULL,
    UpCity NVARCHAR(50),
    UpDistrict NVARCHAR(50),
    UpAirport NVARCHAR(50),
    DnTime DATETIME NOT NULL,
    DnProvince NVARCHAR(50) NOT NULL,
    DnCity NVARCHAR(50),
    DnDistrict NVARCHAR(50),
    DnAirport NVARCHAR(50),
    SeatNum INT DEFAULT 0 NOT NULL,
    PersonCnt INT DEFAULT 0 NOT NULL,
    CarType NVARCHAR(50),
    OptionText NVARCHAR(200),
    IsPublic INT DEFAULT 1 NOT NULL,
    CreateTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- A user's empty car of one brand, series and size (EmptyCarInfo), and its free cars per half day.
CREATE TABLE EmptyCars (
    ID INT IDENTITY PRIMARY KEY,
    UserID INT NOT NULL,
    bID INT NOT NULL,
    xID INT NOT NULL,
    Seats INT NOT NULL,
    UpdateTime DATETIME DEFAULT CURRENT_TIMESTAMP NOT NULL,
    UNIQUE (UserID, bID, xID, Seats)
);
CREATE TABLE EmptyCarDays (
    CarID INT NOT NULL,
    FreeDay DATE NOT NULL,
    AmNum INT NOT NULL,
    PmNum INT NOT NULL,
    PRIMARY KEY (CarID, FreeDay)
);

-- Airports by the province and city names of the app's region picker (GetAirport), as the office enters them.
CREATE TABLE Airports (
    aAPId INT PRIMARY KEY,
    Province NVARCHAR(20) NOT NULL,
    City NVARCHAR(20) NOT NULL,
    aAPName NVARCHAR(50) NOT NULL
);
INSERT INTO Airports (aAPId, Province, City, aAPName) VALUES
    (1, '北京市', '市辖区', '北京首都国际机场'), (2, '北京市', '市辖区', '北京大兴国际机场'),
    (3, '上海市', '市辖区', '上海浦东国际机场'), (4, '上海市', '市辖区', '上海虹桥国际机场'),
    (5, '天津市', '市辖区', '天津滨海国际机场'), (6, '重庆市', '市辖区', '重庆江北国际机场'),
    (7, '广东省', '广州市', '广州白云国际机场'), (8, '广东省', '深圳市', '深圳宝安国际机场'),
    (9, '广东省', '珠海市', '珠海金湾机场'), (10, '四川省', '成都市', '成都双流国际机场'),
    (11, '四川省', '成都市', '成都天府国际机场'), (12, '浙江省', '杭州市', '杭州萧山国际机场'),
    (13, '江苏省', '南京市', '南京禄口国际机场'), (14, '陕西省', '西安市', '西安咸阳国际机场'),
    (15, '海南省', '海口市', '海口美兰国际机场'), (16, '海南省', '三亚市', '三亚凤凰国际机场'),
    (17, '福建省', '厦门市', '厦门高崎国际机场'), (18, '云南省', '昆明市', '昆明长水国际机场'),
    (19, '湖北省', '武汉市', '武汉天河国际机场'), (20, '湖南省', '长沙市', '长沙黄花国际机场'),
    (21, '山东省', '青岛市', '青岛胶东国际机场'), (22, '广西壮族自治区', '桂林市', '桂林两江国际机场');
