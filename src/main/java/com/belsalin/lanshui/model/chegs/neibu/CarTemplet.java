/*
 * Serializable holder with getters and setters for an int ID, six string fields and three int
 * fields. It also keeps an EditText and a boolean show flag beside those stored values for
 * whatever binds them to a screen.
 */
package com.belsalin.lanshui.model.chegs.neibu;

import android.widget.EditText;

import java.io.Serializable;

public class CarTemplet implements Serializable {

    int ID;
    String 种类;
    String 表名;
    String 名称;
    String 保留;
    String 字段名;
    String 字段别名;
    int 显示;
    int 顺序;
    int 显示顺序;


    /**
     * Holds a view reference in the same object as the stored values, so code can reach an
     * object's input box through it.
     */
    EditText editText;
    /**
     * Separate from the int 显示; the two fields are not linked by any code here, so setting one
     * does not change the other.
     */
    boolean show;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String get种类() {
        return 种类;
    }

    public void set种类(String 种类) {
        this.种类 = 种类;
    }

    public String get表名() {
        return 表名;
    }

    public void set表名(String 表名) {
        this.表名 = 表名;
    }

    public String get名称() {
        return 名称;
    }

    public void set名称(String 名称) {
        this.名称 = 名称;
    }

    public String get保留() {
        return 保留;
    }

    public void set保留(String 保留) {
        this.保留 = 保留;
    }

    public String get字段名() {
        return 字段名;
    }

    public void set字段名(String 字段名) {
        this.字段名 = 字段名;
    }

    public String get字段别名() {
        return 字段别名;
    }

    public void set字段别名(String 字段别名) {
        this.字段别名 = 字段别名;
    }

    public int get显示() {
        return 显示;
    }

    public void set显示(int 显示) {
        this.显示 = 显示;
    }

    public int get顺序() {
        return 顺序;
    }

    public void set顺序(int 顺序) {
        this.顺序 = 顺序;
    }

    public int get显示顺序() {
        return 显示顺序;
    }

    public void set显示顺序(int 显示顺序) {
        this.显示顺序 = 显示顺序;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
