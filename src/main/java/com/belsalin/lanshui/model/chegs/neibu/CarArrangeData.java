/*
 * One vehicle arrangement row, kept as strings, that renders itself as SQL fragments for the
 * cdzl_bj_clzl table. getInsertSql gives only a value list, getUpdataSql a full update used only
 * when actionType is UPDATE, and getDeleteSql a delete keyed on ID and 订单号. Every embedded value
 * goes through escapeSql. equals and hashCode compare content fields only, so two rows with
 * different IDs but equal contents count as equal. clone gives a shallow copy.
 */
package com.belsalin.lanshui.model.chegs.neibu;

import android.text.TextUtils;

import java.io.Serializable;

public class CarArrangeData implements Serializable, Cloneable {

    /**
     * Some fields map to differently named columns in the update: 司机联系 goes to 司机联系方式, 车主姓名 to 车主,
     * 租用单价 to 车辆单价 and 车辆种类 to 车辆类型.
     */
    private String 出行类别;
    private String 车牌号;
    private String 座位数;
    private String 行程;
    private String 天数;
    private String 司机;
    private String 司机2;
    private String 司机3;
    private String 司机联系;
    private String 预收现金;
    private String 车费合计;
    private String 车主姓名;
    private String 付款方式;
    private String 租用单价;
    private String 车辆种类;
    private String 订单号;
    /**
     * Only UPDATE is tested here, in getUpdataSql. The field appears in toString but not in equals
     * or hashCode.
     */
    private ActionType actionType;

    public enum ActionType {
        INSERT, UPDATE, DELETE, NOCHANGE, EXIST
    }
    /**
     * Row key used with 订单号 in the update and delete where clauses. It is left out of toString,
     * equals and hashCode.
     */
    private String ID;

    public String get出行类别() {
        return 出行类别;
    }

    public void set出行类别(String 出行类别) {
        this.出行类别 = 出行类别;
    }

    public String get车牌号() {
        return 车牌号;
    }

    public void set车牌号(String 车牌号) {
        this.车牌号 = 车牌号;
    }

    public String get座位数() {
        return 座位数;
    }

    public void set座位数(String 座位数) {
        this.座位数 = 座位数;
    }

    public String get行程() {
        return 行程;
    }

    public void set行程(String 行程) {
        this.行程 = 行程;
    }

    public String get天数() {
        return 天数;
    }

    public void set天数(String 天数) {
        this.天数 = 天数;
    }

    public String get司机() {
        return 司机;
    }

    public void set司机(String 司机) {
        this.司机 = 司机;
    }

    public String get司机2() {
        return 司机2;
    }

    public void set司机2(String 司机2) {
        this.司机2 = 司机2;
    }

    public String get司机3() {
        return 司机3;
    }

    public void set司机3(String 司机3) {
        this.司机3 = 司机3;
    }

    public String get司机联系() {
        return 司机联系;
    }

    public void set司机联系(String 司机联系) {
        this.司机联系 = 司机联系;
    }

    public String get预收现金() {
        return 预收现金;
    }

    public void set预收现金(String 预收现金) {
        this.预收现金 = 预收现金;
    }

    public String get车费合计() {
        return 车费合计;
    }

    public void set车费合计(String 车费合计) {
        this.车费合计 = 车费合计;
    }

    public String get车主姓名() {
        return 车主姓名;
    }

    public void set车主姓名(String 车主姓名) {
        this.车主姓名 = 车主姓名;
    }

    public String get付款方式() {
        return 付款方式;
    }

    public void set付款方式(String 付款方式) {
        this.付款方式 = 付款方式;
    }

    public String get租用单价() {
        return 租用单价;
    }

    public void set租用单价(String 租用单价) {
        this.租用单价 = 租用单价;
    }

    public String get车辆种类() {
        return 车辆种类;
    }

    public void set车辆种类(String 车辆种类) {
        this.车辆种类 = 车辆种类;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public String get订单号() {
        return 订单号;
    }

    public void set订单号(String 订单号) {
        this.订单号 = 订单号;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    @Override
    public String toString() {
        // Leaves out ID and 订单号.
        return "CarArrangeData{" +
                "actionType=" + actionType +
                ", 出行类别='" + 出行类别 + '\'' +
                ", 车牌号='" + 车牌号 + '\'' +
                ", 座位数='" + 座位数 + '\'' +
                ", 行程='" + 行程 + '\'' +
                ", 天数='" + 天数 + '\'' +
                ", 司机='" + 司机 + '\'' +
                ", 司机2='" + 司机2 + '\'' +
                ", 司机3='" + 司机3 + '\'' +
                ", 司机联系='" + 司机联系 + '\'' +
                ", 预收现金='" + 预收现金 + '\'' +
                ", 车费合计='" + 车费合计 + '\'' +
                ", 车主姓名='" + 车主姓名 + '\'' +
                ", 付款方式='" + 付款方式 + '\'' +
                ", 租用单价='" + 租用单价 + '\'' +
                ", 车辆种类='" + 车辆种类 + '\'' +
                '}';
    }

    /**
     * 转义sql字符串中的单引号
     */
    public static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal. For example,
        // O'Neil becomes O''Neil; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 获取插入sql语句
     *
     * @return
     */
    public String getInsertSql() {
        // Builds only the comma-separated value list, with no INSERT keyword or column names, so
        // the caller must supply both in this exact order of 13 values: 订单号, 车牌号, 车辆种类, 座位数, 租用单价,
        // 出行类别, 付款方式, 司机, 司机联系, 天数, 预收现金, 行程, 车主姓名. 司机2, 司机3, 车费合计 and ID are not included. Empty
        // or null fields become an unquoted null. For example, only 订单号 "A" gives 'A' followed by
        // twelve nulls.
        StringBuilder b = new StringBuilder();
        //插入sql语句

        if (!TextUtils.isEmpty(get订单号())) {
            b.append("'" + escapeSql(get订单号()) + "',");
        } else {
            b.append("null,");
        }
        if (!TextUtils.isEmpty(get车牌号())) {
            b.append("'" + escapeSql(get车牌号()) + "',");
        } else {
            b.append("null,");
        }
        if (!TextUtils.isEmpty(get车辆种类())) {
            b.append("'" + escapeSql(get车辆种类()) + "',");
        } else {
            b.append("null,");
        }

        if (!TextUtils.isEmpty(get座位数())) {
            b.append("'" + escapeSql(get座位数()) + "',");
        } else {
            b.append("null,");
        }
        if (!TextUtils.isEmpty(get租用单价())) {
            b.append("'" + escapeSql(get租用单价()) + "',");
        } else {
            b.append("null,");
        }
        if (!TextUtils.isEmpty(get出行类别())) {
            b.append("'" + escapeSql(get出行类别()) + "',");
        } else {
            b.append("null,");
        }
        if (!TextUtils.isEmpty(get付款方式())) {
            b.append("'" + escapeSql(get付款方式()) + "',");
        } else {
            b.append("null,");
        }
        if (!TextUtils.isEmpty(get司机())) {
            b.append("'" + escapeSql(get司机()) + "',");
        } else {
            b.append("null,");
        }
        if (!TextUtils.isEmpty(get司机联系())) {
            b.append("'" + escapeSql(get司机联系()) + "',");
        } else {
            b.append("null,");
        }
        if (!TextUtils.isEmpty(get天数())) {
            b.append("'" + escapeSql(get天数()) + "',");
        } else {
            b.append("null,");
        }
        if (!TextUtils.isEmpty(get预收现金())) {
            b.append("'" + escapeSql(get预收现金()) + "',");
        } else {
            b.append("null,");
        }
        if (!TextUtils.isEmpty(get行程())) {
            b.append("'" + escapeSql(get行程()) + "',");
        } else {
            b.append("null,");
        }
        if (!TextUtils.isEmpty(get车主姓名())) {
            // Last value carries no trailing comma, so the list can be closed directly by the
            // caller.
            b.append("'" + escapeSql(get车主姓名()) + "'");
        } else {
            b.append("null");
        }
        return b.toString();
    }

    /**
     * 获取update语句
     *
     * @return
     */
    public String getUpdataSql() {
        // Stays null unless actionType is UPDATE, so callers must check for null.
        String sql = null;
        if (getActionType() == ActionType.UPDATE) {
            StringBuilder b = new StringBuilder();
            //更新sql语句
            b.append("update cdzl_bj_clzl set ");
            // 是否已写入第一个字段，之后的字段前需加逗号
            boolean firstOneSetted = false;
            // Only non-empty fields are written, so an empty field keeps its current column value.
            // The flag makes every field after the first get a leading comma. For example, only
            // 座位数 "7" and 天数 "2" give: update cdzl_bj_clzl set 座位数 = '7',天数 = '2' where ...
            if (!TextUtils.isEmpty(get车牌号())) {
                if (!firstOneSetted) {
                    firstOneSetted = true;
                }
                b.append("车牌号 = '" + escapeSql(get车牌号()) + "'");
            }
            if (!TextUtils.isEmpty(get出行类别())) {
                if (firstOneSetted) {
                    b.append(",");
                } else {
                    firstOneSetted = true;
                }
                b.append("出行类别 = '" + escapeSql(get出行类别()) + "'");
            }
            if (!TextUtils.isEmpty(get座位数())) {
                if (firstOneSetted) {
                    b.append(",");
                } else {
                    firstOneSetted = true;
                }
                b.append("座位数 = '" + escapeSql(get座位数()) + "'");
            }

            if (!TextUtils.isEmpty(get行程())) {
                if (firstOneSetted) {
                    b.append(",");
                } else {
                    firstOneSetted = true;
                }
                b.append("行程 = '" + escapeSql(get行程()) + "'");
            }
            if (!TextUtils.isEmpty(get天数())) {
                if (firstOneSetted) {
                    b.append(",");
                } else {
                    firstOneSetted = true;
                }
                b.append("天数 = '" + escapeSql(get天数()) + "'");
            }
            if (!TextUtils.isEmpty(get司机())) {
                if (firstOneSetted) {
                    b.append(",");
                } else {
                    firstOneSetted = true;
                }
                b.append("司机 = '" + escapeSql(get司机()) + "'");
            }
            if (!TextUtils.isEmpty(get司机2())) {
                if (firstOneSetted) {
                    b.append(",");
                } else {
                    firstOneSetted = true;
                }
                b.append("司机2 = '" + escapeSql(get司机2()) + "'");
            }
            if (!TextUtils.isEmpty(get司机3())) {
                if (firstOneSetted) {
                    b.append(",");
                } else {
                    firstOneSetted = true;
                }
                b.append("司机3 = '" + escapeSql(get司机3()) + "'");
            }
            if (!TextUtils.isEmpty(get司机联系())) {
                if (firstOneSetted) {
                    b.append(",");
                } else {
                    firstOneSetted = true;
                }
                // The column name differs from the field name here.
                b.append("司机联系方式 = '" + escapeSql(get司机联系()) + "'");
            }
            if (!TextUtils.isEmpty(get预收现金())) {
                if (firstOneSetted) {
                    b.append(",");
                } else {
                    firstOneSetted = true;
                }
                b.append("预收现金 = '" + escapeSql(get预收现金()) + "'");
            }
            if (!TextUtils.isEmpty(get车费合计())) {
                if (firstOneSetted) {
                    b.append(",");
                } else {
                    firstOneSetted = true;
                }
                b.append("车费合计 = '" + escapeSql(get车费合计()) + "'");
            }
            if (!TextUtils.isEmpty(get车主姓名())) {
                if (firstOneSetted) {
                    b.append(",");
                } else {
                    firstOneSetted = true;
                }
                // Written to column 车主.
                b.append("车主 = '" + escapeSql(get车主姓名()) + "'");
            }
            if (!TextUtils.isEmpty(get付款方式())) {
                if (firstOneSetted) {
                    b.append(",");
                } else {
                    firstOneSetted = true;
                }
                b.append("付款方式 = '" + escapeSql(get付款方式()) + "'");
            }
            if (!TextUtils.isEmpty(get租用单价())) {
                if (firstOneSetted) {
                    b.append(",");
                } else {
                    firstOneSetted = true;
                }
                // Written to column 车辆单价.
                b.append("车辆单价 = '" + escapeSql(get租用单价()) + "'");
            }
            if (!TextUtils.isEmpty(get车辆种类())) {
                // Last field, so the flag is not set again; it only decides whether a comma comes
                // first.
                if (firstOneSetted) {
                    b.append(",");
                }
                b.append("车辆类型 = '" + escapeSql(get车辆种类()) + "'");
            }
            // Restricts the update to rows matching both ID and 订单号.
            b.append(" where ID='" + escapeSql(getID()) + "' and 订单号='" + escapeSql(get订单号()) + "'");

            sql = b.toString();

        }

        return sql;
    }

    /**
     * 获取删除语句
     *
     * @return 删除的sql语句
     */
    public String getDeleteSql() {
        // Built whatever actionType is, matching on the same ID and 订单号 pair as the update.
        String sql = "";
        sql += "delete from cdzl_bj_clzl where ";
        sql += "ID ='" + escapeSql(getID()) + "' and 订单号='" + escapeSql(get订单号()) + "'";
        return sql;
    }


//-------------------------------------------implements Object------------------------------------

    /**
     * 复写该实体类的克隆实现（浅克隆）
     *
     * @return
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            // The class implements Cloneable, so super.clone returns a field-by-field copy sharing
            // the same String and enum references. The catch branch would return null.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CarArrangeData that = (CarArrangeData) o;

        if (出行类别 != null ? !出行类别.equals(that.出行类别) : that.出行类别 != null)
            return false;
        if (车牌号 != null ? !车牌号.equals(that.车牌号) : that.车牌号 != null) return false;
        if (座位数 != null ? !座位数.equals(that.座位数) : that.座位数 != null) return false;
        if (行程 != null ? !行程.equals(that.行程) : that.行程 != null) return false;
        if (天数 != null ? !天数.equals(that.天数) : that.天数 != null) return false;
        if (司机 != null ? !司机.equals(that.司机) : that.司机 != null) return false;
        if (司机2 != null ? !司机2.equals(that.司机2) : that.司机2 != null) return false;
        if (司机3 != null ? !司机3.equals(that.司机3) : that.司机3 != null) return false;
        if (司机联系 != null ? !司机联系.equals(that.司机联系) : that.司机联系 != null)
            return false;
        if (预收现金 != null ? !预收现金.equals(that.预收现金) : that.预收现金 != null)
            return false;
        if (车费合计 != null ? !车费合计.equals(that.车费合计) : that.车费合计 != null)
            return false;
        if (车主姓名 != null ? !车主姓名.equals(that.车主姓名) : that.车主姓名 != null)
            return false;
        if (付款方式 != null ? !付款方式.equals(that.付款方式) : that.付款方式 != null)
            return false;
        if (租用单价 != null ? !租用单价.equals(that.租用单价) : that.租用单价 != null)
            return false;
        return 车辆种类 != null ? 车辆种类.equals(that.车辆种类) : that.车辆种类 == null;

    }

    @Override
    public int hashCode() {
        // Uses the same 15 fields in the same order as equals, with null counting as 0 and each
        // step multiplying by 31, so equal objects get equal hashes.
        int result = 出行类别 != null ? 出行类别.hashCode() : 0;
        result = 31 * result + (车牌号 != null ? 车牌号.hashCode() : 0);
        result = 31 * result + (座位数 != null ? 座位数.hashCode() : 0);
        result = 31 * result + (行程 != null ? 行程.hashCode() : 0);
        result = 31 * result + (天数 != null ? 天数.hashCode() : 0);
        result = 31 * result + (司机 != null ? 司机.hashCode() : 0);
        result = 31 * result + (司机2 != null ? 司机2.hashCode() : 0);
        result = 31 * result + (司机3 != null ? 司机3.hashCode() : 0);
        result = 31 * result + (司机联系 != null ? 司机联系.hashCode() : 0);
        result = 31 * result + (预收现金 != null ? 预收现金.hashCode() : 0);
        result = 31 * result + (车费合计 != null ? 车费合计.hashCode() : 0);
        result = 31 * result + (车主姓名 != null ? 车主姓名.hashCode() : 0);
        result = 31 * result + (付款方式 != null ? 付款方式.hashCode() : 0);
        result = 31 * result + (租用单价 != null ? 租用单价.hashCode() : 0);
        result = 31 * result + (车辆种类 != null ? 车辆种类.hashCode() : 0);
        return result;
    }

}
