package com.belsalin.lanshui.utils.db;

import org.xutils.DbManager;

/**
 * The app's local database (the logged-in account, UserInforData).
 */
public class DbConfig {
    private static DbManager.DaoConfig daoConfig;

    public static synchronized DbManager.DaoConfig getDbConfig() {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("lanshui.db")
                    .setDbVersion(1)
                    .setAllowTransaction(true);
        }
        return daoConfig;
    }
}
