/*
 * Pairs two package-private strings, sql and 平台ID, in a Serializable bean. The sql text is stored
 * exactly as given, with no parsing or escaping here.
 */
package com.belsalin.lanshui.model.chegs.neibu;

import java.io.Serializable;

public class SqlSecret implements Serializable {
    String sql;
    String 平台ID;

    public String get平台ID() {
        return 平台ID;
    }

    public void set平台ID(String 平台ID) {
        this.平台ID = 平台ID;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }
}
