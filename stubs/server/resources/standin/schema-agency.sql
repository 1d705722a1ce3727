-- The stand-in's tables for agency (see StandInServer): the route picklists the office enters
-- (AgencyServer/AgencyLineCategory and AgencyLineType); a route (Lines, schema-platform.sql) names its
-- category in lClasses and its type in lTypes.
CREATE TABLE LineCategories (
    cPid INT PRIMARY KEY,
    cName NVARCHAR(50) NOT NULL
);
INSERT INTO LineCategories (cPid, cName) VALUES (1, '国内游'), (2, '出境游'), (3, '周边游'), (4, '市内游');

-- tPid: the entry a type is listed under (0 = top level).
CREATE TABLE LineTypes (
    Id INT PRIMARY KEY,
    tPid INT DEFAULT 0 NOT NULL,
    tName NVARCHAR(50) NOT NULL
);
INSERT INTO LineTypes (Id, tPid, tName) VALUES (1, 0, '跟团游'), (2, 0, '自由行'), (3, 0, '定制游'), (4, 0, '商务接待'), (5, 0, '会议用车');
