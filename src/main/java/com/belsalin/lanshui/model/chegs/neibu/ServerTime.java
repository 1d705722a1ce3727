/*
 * Wraps a single string named Column1. The setter assigns it without this. because the parameter
 * column1 differs in case.
 */
package com.belsalin.lanshui.model.chegs.neibu;

//服务器时间
public class ServerTime {
    private String Column1;

    public String getColumn1() {
        return Column1;
    }

    public void setColumn1(String column1) {
        Column1 = column1;
    }
}
