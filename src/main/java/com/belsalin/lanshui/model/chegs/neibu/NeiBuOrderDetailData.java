/*
 * Holds one order record for table cdzl_bj as string fields and turns it into SQL text for other
 * code to run. getInsertSql derives the next order number from the latest one, stores that number
 * and the given IDD on the object, and emits an INSERT that lists every column in a fixed order.
 * getUpdateSql and getCarsInfoUpdateSql each emit an UPDATE for a different group of columns, and
 * both match the row by 订单号 and IDD. Every field value goes through escapeSql from CarArrangeData
 * before it is quoted. Null and empty fields are treated alike, but the builders differ in whether
 * an empty field is skipped, written as '' or written as 0.
 */
package com.belsalin.lanshui.model.chegs.neibu;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import static com.belsalin.lanshui.model.chegs.neibu.CarArrangeData.escapeSql;

/**
 * Every field is a String that starts as null and has a plain getter and setter. The SQL builders
 * read fields only through the getters, so the last value passed to a setter is what lands in the
 * generated text.
 */
public class NeiBuOrderDetailData implements Serializable {
    /**
     * getInsertSql overwrites this with its argument on entry, even when that call then returns
     * null. Both update builders use it, together with 订单号, in their where clause.
     */
    String IDD;
    /**
     * getInsertSql overwrites this with the derived order number. After an insert, the object
     * therefore refers to the new row, and an update built later from the same object targets that
     * row.
     */
    String 订单号;
    String 用车性质;
    String 订车状态;
    String 用车日期;
    String 返车日期;
    String 租用天数;
    String 额外费用支付方式;

    public String get租赁方式() {
        return 租赁方式;
    }

    public void set租赁方式(String 租赁方式) {
        this.租赁方式 = 租赁方式;
    }

    /**
     * Written as the last value of the INSERT. The append that writes it also closes the VALUES
     * parenthesis.
     */
    String 租赁方式;

    public String get订单号() {
        return 订单号;
    }

    public void set订单号(String 订单号) {
        this.订单号 = 订单号;
    }



    public String get用车性质() {
        return 用车性质;
    }

    public void set用车性质(String 用车性质) {
        this.用车性质 = 用车性质;
    }

    public String get订车状态() {
        return 订车状态;
    }

    public void set订车状态(String 订车状态) {
        this.订车状态 = 订车状态;
    }

    public String get用车日期() {
        return 用车日期;
    }

    public void set用车日期(String 用车日期) {
        this.用车日期 = 用车日期;
    }

    public String get返车日期() {
        return 返车日期;
    }

    public void set返车日期(String 返车日期) {
        this.返车日期 = 返车日期;
    }

    public String get租用天数() {
        return 租用天数;
    }

    public void set租用天数(String 租用天数) {
        this.租用天数 = 租用天数;
    }

    public String get额外费用支付方式() {
        return 额外费用支付方式;
    }

    public void set额外费用支付方式(String 额外费用支付方式) {
        this.额外费用支付方式 = 额外费用支付方式;
    }

    public String get用车单位() {
        return 用车单位;
    }

    public void set用车单位(String 用车单位) {
        this.用车单位 = 用车单位;
    }

    public String get联系人() {
        return 联系人;
    }

    public void set联系人(String 联系人) {
        this.联系人 = 联系人;
    }

    public String get联系方式() {
        return 联系方式;
    }

    public void set联系方式(String 联系方式) {
        this.联系方式 = 联系方式;
    }

    public String get司机电话() {
        return 司机电话;
    }

    public void set司机电话(String 司机电话) {
        this.司机电话 = 司机电话;
    }

    public String get上车地点() {
        return 上车地点;
    }

    public void set上车地点(String 上车地点) {
        this.上车地点 = 上车地点;
    }

    public String get下车地点() {
        return 下车地点;
    }

    public void set下车地点(String 下车地点) {
        this.下车地点 = 下车地点;
    }

    public String get适用车型() {
        return 适用车型;
    }

    public void set适用车型(String 适用车型) {
        this.适用车型 = 适用车型;
    }

    public String get付款方式() {
        return 付款方式;
    }

    public void set付款方式(String 付款方式) {
        this.付款方式 = 付款方式;
    }

    public String get实际行程() {
        return 实际行程;
    }

    public void set实际行程(String 实际行程) {
        this.实际行程 = 实际行程;
    }

    public String get预收现金() {
        return 预收现金;
    }

    public void set预收现金(String 预收现金) {
        this.预收现金 = 预收现金;
    }

    public String get收入合计() {
        return 收入合计;
    }

    public void set收入合计(String 收入合计) {
        this.收入合计 = 收入合计;
    }

    public String get支出合计() {
        return 支出合计;
    }

    public void set支出合计(String 支出合计) {
        this.支出合计 = 支出合计;
    }

    public String get盈余() {
        return 盈余;
    }

    public void set盈余(String 盈余) {
        this.盈余 = 盈余;
    }

    public String get备注() {
        return 备注;
    }

    public void set备注(String 备注) {
        this.备注 = 备注;
    }

    public String get其他要求() {
        return 其他要求;
    }

    public void set其他要求(String 其他要求) {
        this.其他要求 = 其他要求;
    }

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public String get乘客() {
        return 乘客;
    }

    public void set乘客(String 乘客) {
        this.乘客 = 乘客;
    }

    public String get乘客联系电话() {
        return 乘客联系电话;
    }

    public void set乘客联系电话(String 乘客联系电话) {
        this.乘客联系电话 = 乘客联系电话;
    }

    public String get车牌号() {
        return 车牌号;
    }

    public void set车牌号(String 车牌号) {
        this.车牌号 = 车牌号;
    }

    public String get车辆类型() {
        return 车辆类型;
    }

    public void set车辆类型(String 车辆类型) {
        this.车辆类型 = 车辆类型;
    }

    public String get司机() {
        return 司机;
    }

    public void set司机(String 司机) {
        this.司机 = 司机;
    }

    public String get团队行程100() {
        return 团队行程100;
    }

    public void set团队行程100(String 团队行程100) {
        this.团队行程100 = 团队行程100;
    }

    public String get用车时间() {
        return 用车时间;
    }

    public void set用车时间(String 用车时间) {
        this.用车时间 = 用车时间;
    }

    public String get用车时间1() {
        return 用车时间1;
    }

    public void set用车时间1(String 用车时间1) {
        this.用车时间1 = 用车时间1;
    }

    public String get返车时间1() {
        return 返车时间1;
    }

    public void set返车时间1(String 返车时间1) {
        this.返车时间1 = 返车时间1;
    }

    public String get返车时间() {
        return 返车时间;
    }

    public void set返车时间(String 返车时间) {
        this.返车时间 = 返车时间;
    }

    public String get团队行程() {
        return 团队行程;
    }

    public void set团队行程(String 团队行程) {
        this.团队行程 = 团队行程;
    }

    public String get司机车辆安排状态() {
        return 司机车辆安排状态;
    }

    public void set司机车辆安排状态(String 司机车辆安排状态) {
        this.司机车辆安排状态 = 司机车辆安排状态;
    }

    public String get操作人员() {
        return 操作人员;
    }

    public void set操作人员(String 操作人员) {
        this.操作人员 = 操作人员;
    }

    public String get修改人() {
        return 修改人;
    }

    public void set修改人(String 修改人) {
        this.修改人 = 修改人;
    }

    public String get租借支出() {
        return 租借支出;
    }

    public void set租借支出(String 租借支出) {
        this.租借支出 = 租借支出;
    }

    public String get费用支出() {
        return 费用支出;
    }

    public void set费用支出(String 费用支出) {
        this.费用支出 = 费用支出;
    }

    public String get车主支出() {
        return 车主支出;
    }

    public void set车主支出(String 车主支出) {
        this.车主支出 = 车主支出;
    }

    public String get所属车队() {
        return 所属车队;
    }

    public void set所属车队(String 所属车队) {
        this.所属车队 = 所属车队;
    }

    public String get所属公司() {
        return 所属公司;
    }

    public void set所属公司(String 所属公司) {
        this.所属公司 = 所属公司;
    }

    public String get业务员() {
        return 业务员;
    }

    public void set业务员(String 业务员) {
        this.业务员 = 业务员;
    }

    public String get车辆数量() {
        return 车辆数量;
    }

    public void set车辆数量(String 车辆数量) {
        this.车辆数量 = 车辆数量;
    }

    /**
     * The fields from here down are declared after the accessors, but the SQL builders use their
     * getters in the same way as the fields declared above.
     */
    String 用车单位;
    String 联系人;
    String 联系方式;
    String 司机电话;
    String 上车地点;
    String 下车地点;
    String 适用车型;
    String 付款方式;
    String 实际行程;
    String 预收现金;
    String 收入合计;
    String 支出合计;
    String 盈余;
    String 备注;
    String 其他要求;
    String 乘客;
    String 乘客联系电话;
    /**
     * In all three builders, the literal text "null" counts as empty, just like null or "". A
     * plate that reached this field as the word null is therefore never stored as that word.
     */
    String 车牌号;
    String 车辆类型;
    String 司机;
    /**
     * May hold text of any length. getInsertSql stores at most 100 characters, ending in six dots
     * when it cuts. getUpdateSql stores at most 94 characters, with no dots.
     */
    String 团队行程100;
    String 用车时间;
    String 用车时间1;
    String 返车时间1;
    String 返车时间;
    String 团队行程;
    /**
     * Read only by getCarsInfoUpdateSql, which writes '0' when this field is empty.
     */
    String 司机车辆安排状态;
    /**
     * Read only by getInsertSql; neither update builder writes it.
     */
    String 操作人员;
    /**
     * Read only by getUpdateSql; the INSERT has no column for it.
     */
    String 修改人;
    /**
     * 租借支出, 车主支出 and 费用支出 are written by the INSERT as a bare 0 when empty. getCarsInfoUpdateSql
     * writes them only when they are non-empty.
     */
    String 租借支出;
    String 费用支出;
    String 车主支出;
    /**
     * 所属车队 and 所属公司 are read only by getInsertSql.
     */
    String 所属车队;
    String 所属公司;
    String 业务员;
    /**
     * Read only by getCarsInfoUpdateSql, and written there only when non-empty.
     */
    String 车辆数量;

    /**
     * Builds nothing and returns null when IDD or lastestOrder is null. type goes into the SYS
     * column, and S_P is always '0'. lastestOrder must have the form prefix-number, because the
     * new order number is computed from it before any SQL text is built.
     */
    public String getInsertSql(String IDD,String lastestOrder,String type){
        setIDD(IDD);
        String sqlActivity = null;
        if (IDD != null && lastestOrder != null) {
            StringBuilder builder = new StringBuilder();

            // next order number: prefix plus the last number incremented, zero-padded to three digits
            String smax = "";
            // Only the first two pieces after splitting on "-" are used. Input with no dash throws
            // ArrayIndexOutOfBoundsException on strs2[1]. A second piece that is not a decimal
            // integer makes parseInt throw NumberFormatException; for example, "A-B-003" fails on
            // "B".
            String strkd = lastestOrder;
            String[] strs2 = strkd.split("-");
            int max = Integer.parseInt(strs2[1]);
            // Worked cases: "KD-007" gives max 7, next 8, smax "008", id "KD-008". "KD-042" gives
            // "KD-043". "KD-099" gives next 100, which takes the unpadded branch and yields
            // "KD-100".
            if (max + 1 > 0 && max + 1 <= 9) {
                smax = "00" + (max + 1);
            } else if (max + 1 > 9 && max + 1 <= 99) {
                smax = "0" + (max + 1);
            } else if (max + 1 > 99 && max + 1 <= 999) {
                smax = "" + (max + 1);
            } else if (max + 1 > 999) {
                smax = "" + (max + 1);
            }
            // The new id joins the first piece and the padded number with a single dash. Any text
            // after a second dash in lastestOrder does not carry over.
            String ids = strs2[0] + "-" + smax;
            set订单号(ids);
            Log.d("kd_订单号2", get订单号());

            // The column list and the appended values below are matched by position only. Adding,
            // removing or reordering a column means changing both places in step; otherwise values
            // shift into the wrong columns or the counts disagree.
            builder.append("insert into cdzl_bj");
            builder.append("(修改日期,SYS,IDD,S_P,订单号,用车性质,订车状态,用车日期,返车日期,租用天数,额外费用支付方式,用车单位,联系人,联系方式,司机电话,司机,上车地点,下车地点,适用车型,付款方式,实际行程,收入合计,支出合计,乘客,乘客联系电话,盈余,备注,其他要求,车牌号,车辆类型,团队行程100,预收现金,用车时间,用车时间1,返车时间,返车时间1,团队行程,操作人员,租借支出,车主支出,费用支出,所属车队,所属公司,业务员,租赁方式)");
            // Supplies the first five values: the current server time for 修改日期, type for SYS, IDD,
            // '0' for S_P and the new order number. Each later append adds exactly one
            // comma-prefixed value.
            builder.append("values (GETDATE(),'"+type+"','" + IDD + "','0','" + ids + "'");

            // For text columns, a null or empty field becomes '' rather than being left out. This
            // keeps the number of values equal to the number of listed columns for any combination
            // of set and unset fields.
            if (get用车性质() != null && !get用车性质().equals(""))
                builder.append(",'" + escapeSql(get用车性质()) + "'");
            else
                builder.append(",''");
            if (get订车状态() != null && !get订车状态().equals(""))
                builder.append(",'" + escapeSql(get订车状态()) + "'");
            else
                builder.append(",''");
            if (get用车日期() != null && !get用车日期().equals(""))
                builder.append(",'" + escapeSql(get用车日期()) + "'");
            else
                builder.append(",''");
            if (get返车日期() != null && !get返车日期().equals(""))
                builder.append(",'" + escapeSql(get返车日期()) + "'");
            else
                builder.append(",''");
            if (get租用天数() != null && !get租用天数().equals(""))
                builder.append(",'" + escapeSql(get租用天数()) + "'");
            else
                builder.append(",''");
            if (get额外费用支付方式() != null && !get额外费用支付方式().equals(""))
                builder.append(",'" + escapeSql(get额外费用支付方式()) + "'");
            else
                builder.append(",''");
            if (get用车单位() != null && !get用车单位().equals(""))
                builder.append(",'" + escapeSql(get用车单位()) + "'");
            else
                builder.append(",''");
            if (get联系人() != null && !get联系人().equals(""))
                builder.append(",'" + escapeSql(get联系人()) + "'");
            else
                builder.append(",''");
            if (get联系方式() != null && !get联系方式().equals(""))
                builder.append(",'" + escapeSql(get联系方式()) + "'");
            else
                builder.append(",''");
            if (get司机电话() != null && !get司机电话().equals(""))
                builder.append(",'" + escapeSql(get司机电话()) + "'");
            else
                builder.append(",''");
            if (get司机() != null && !get司机().equals(""))
                builder.append(",'" + escapeSql(get司机()) + "'");
            else
                builder.append(",''");

            if (get上车地点() != null && !get上车地点().equals(""))
                builder.append(",'" + escapeSql(get上车地点()) + "'");
            else
                builder.append(",''");

            if (get下车地点() != null && !get下车地点().equals(""))
                builder.append(",'" + escapeSql(get下车地点()) + "'");
            else
                builder.append(",''");

            if (get适用车型() != null && !get适用车型().equals(""))
                builder.append(",'" + escapeSql(get适用车型()) + "'");
            else
                builder.append(",''");

            if (get付款方式() != null && !get付款方式().equals(""))
                builder.append(",'" + escapeSql(get付款方式()) + "'");
            else
                builder.append(",''");

            if (get实际行程() != null && !get实际行程().equals(""))
                builder.append(",'" + escapeSql(get实际行程()) + "'");
            else
                builder.append(",''");

            if (get收入合计() != null && !get收入合计().equals(""))
                builder.append(",'" + escapeSql(get收入合计()) + "'");
            else
                builder.append(",''");

            if (get支出合计() != null && !get支出合计().equals(""))
                builder.append(",'" + escapeSql(get支出合计()) + "'");
            else
                builder.append(",''");

            if (get乘客() != null && !get乘客().equals(""))
                builder.append(",'" + escapeSql(get乘客()) + "'");
            else
                builder.append(",''");

            if (get乘客联系电话() != null && !get乘客联系电话().equals(""))
                builder.append(",'" + escapeSql(get乘客联系电话()) + "'");
            else
                builder.append(",''");

            if (get盈余() != null && !get盈余().equals(""))
                builder.append(",'" + escapeSql(get盈余()) + "'");
            else
                builder.append(",''");

            if (get备注() != null && !get备注().equals(""))
                builder.append(",'" + escapeSql(get备注()) + "'");
            else
                builder.append(",''");

            if (get其他要求() != null && !get其他要求().equals(""))
                builder.append(",'" + escapeSql(get其他要求()) + "'");
            else
                builder.append(",''");

            // The extra check against the text "null" makes such a plate number insert as ''.
            if (get车牌号() != null && !get车牌号().equals("") && !get车牌号().equals("null"))
                builder.append(",'" + escapeSql(get车牌号()) + "'");
            else
                builder.append(",''");

            if (get车辆类型() != null && !get车辆类型().equals(""))
                builder.append(",'" + escapeSql(get车辆类型()) + "'");
            else
                builder.append(",''");

            // TextUtils.isEmpty is true for both null and length 0. It is the same test as the
            // explicit null-or-"" checks used above, written another way.
            if (TextUtils.isEmpty(get团队行程100())) {
                builder.append(",''");
            } else {
                String s = get团队行程100();
                // Worked case: a 130-character text keeps its first 94 characters and gains
                // "......", for exactly 100 characters. A text of exactly 100 characters is kept
                // whole.
                if (s.length() > 100) {
                    s = s.substring(0, 94) + "......";
                }
                // Logs the length actually stored, which is at most 100.
                Log.d("length s = ", "" + s.length());
                builder.append(",'" + escapeSql(s) + "'");
            }

            // 预收现金 follows 团队行程100 because that is where it sits in the column list, not because
            // of its place among the fields.
            if (get预收现金() != null && !get预收现金().equals(""))
                builder.append(",'" + escapeSql(get预收现金()) + "'");
            else
                builder.append(",''");
            if (TextUtils.isEmpty(get用车时间())) {
                builder.append(",''");
            } else {
                builder.append(",'" + escapeSql(get用车时间()) + "'");
            }
            if (TextUtils.isEmpty(get用车时间1())) {
                builder.append(",''");
            } else {
                builder.append(",'" + escapeSql(get用车时间1()) + "'");
            }
            if (TextUtils.isEmpty(get返车时间())) {
                builder.append(",''");
            } else {
                builder.append(",'" + escapeSql(get返车时间()) + "'");
            }
            if (TextUtils.isEmpty(get返车时间1())) {
                builder.append(",''");
            } else {
                builder.append(",'" + escapeSql(get返车时间1()) + "'");
            }
            if (TextUtils.isEmpty(get团队行程())) {
                builder.append(",''");
            } else {
                builder.append(",'" + escapeSql(get团队行程()) + "'");
            }
            if (TextUtils.isEmpty(get操作人员())) {
                builder.append(",''");
            } else {
                builder.append(",'" + escapeSql(get操作人员()) + "'");
            }
            // Empty expense fields are written as a bare 0, while non-empty ones are quoted like
            // every other value. So an unset expense is stored as zero rather than as ''.
            if (TextUtils.isEmpty(get租借支出())) {
                builder.append(",0");
            } else {
                builder.append(",'" + escapeSql(get租借支出()) + "'");
            }
            if (TextUtils.isEmpty(get车主支出())) {
                builder.append(",0");
            } else {
                builder.append(",'" + escapeSql(get车主支出()) + "'");
            }
            if (TextUtils.isEmpty(get费用支出())) {
                builder.append(",0");
            } else {
                builder.append(",'" + escapeSql(get费用支出()) + "'");
            }
            if (TextUtils.isEmpty(get所属车队())) {
                builder.append(",''");
            } else {
                builder.append(",'" + escapeSql(get所属车队()) + "'");
            }
            if (TextUtils.isEmpty(get所属公司())) {
                builder.append(",''");
            } else {
                builder.append(",'" + escapeSql(get所属公司()) + "'");
            }
            if (TextUtils.isEmpty(get业务员())) {
                builder.append(",''");
            } else {
                builder.append(",'" + escapeSql(get业务员()) + "'");
            }
            // Because this append closes the VALUES list, it must stay last. A column added after
            // it would need the closing parenthesis moved to its own append.
            if (get租赁方式() != null && !get租赁方式().equals(""))
                builder.append(",'" + escapeSql(get租赁方式()) + "')");
            else
                builder.append(",'')");

            // The built statement is returned as text only; this method does not run it.
            sqlActivity = builder.toString();

        }
        return sqlActivity;
    }

    /**
     * Builds an UPDATE of the general order columns. It always sets 修改日期 to the current server
     * time. Other columns are changed only when their field is non-empty, leaving the stored value
     * alone otherwise, with 联系方式 as the one exception below. The row is matched by 订单号 and IDD, so
     * both must already be set, for example by setters or by an earlier getInsertSql.
     */
    public String getUpdateSql() {
        // Tracks whether an assignment has already been written, so that the next one knows it
        // needs a leading comma.
        boolean firstOneSetted = false;
        StringBuilder builder = new StringBuilder();
        builder.append("update cdzl_bj set ");
        // 用车性质 is the only column that can be written before 修改日期, so it is the only place where
        // the flag can still be false.
        if (get用车性质() != null && !get用车性质().equals("")) {
            if (!firstOneSetted)
                firstOneSetted = true;
            builder.append("用车性质 = '" + escapeSql(get用车性质()) + "'");
        }
        // Whichever branch runs, the flag is true once 修改日期 is written, and every assignment after
        // it gets a leading comma. Example: with only 订车状态 set to X, the text begins "update
        // cdzl_bj set 修改日期 = GETDATE(),订车状态 = 'X'".
        if (firstOneSetted) {
            builder.append(",");
        } else {
            firstOneSetted = true;
        }
        // Because this assignment is unconditional, the SET list is never empty, even when every
        // field is null.
        builder.append("修改日期 = GETDATE()");
        if (get订车状态() != null && !get订车状态().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("订车状态 = '" + escapeSql(get订车状态()) + "'");
        }
        if (get用车日期() != null && !get用车日期().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("用车日期 = '" + escapeSql(get用车日期()) + "'");
        }
        if (get用车时间() != null && !get用车时间().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("用车时间 = '" + escapeSql(get用车时间()) + "'");
        }
        if (get用车时间1() != null && !get用车时间1().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("用车时间1 = '" + escapeSql(get用车时间1()) + "'");
        }

        if (get返车日期() != null && !get返车日期().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("返车日期 = '" + escapeSql(get返车日期()) + "'");
        }
        if (get返车时间() != null && !get返车时间().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("返车时间 = '" + escapeSql(get返车时间()) + "'");
        }
        if (get返车时间1() != null && !get返车时间1().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("返车时间1 = '" + escapeSql(get返车时间1()) + "'");
        }
        if (get租用天数() != null && !get租用天数().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("租用天数 = '" + escapeSql(get租用天数()) + "'");
        }
        if (get额外费用支付方式() != null && !get额外费用支付方式().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("额外费用支付方式 = '" + escapeSql(get额外费用支付方式()) + "'");
        }
        if (get用车单位() != null && !get用车单位().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("用车单位 = '" + escapeSql(get用车单位()) + "'");
        }
        if (get联系人() != null && !get联系人().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("联系人 = '" + escapeSql(get联系人()) + "'");
        }
        // Unlike the other columns here, an empty 联系方式 is not skipped but cleared to ''.
        if (get联系方式() != null && !get联系方式().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("联系方式 = '" + escapeSql(get联系方式()) + "'");
        } else {
            // The hard-coded leading comma is valid because 修改日期 has always been written by this
            // point.
            builder.append(",联系方式 = ''");
        }
        if (get司机电话() != null && !get司机电话().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("司机电话 = '" + escapeSql(get司机电话()) + "'");
        }
        if (get司机() != null && !get司机().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("司机 = '" + escapeSql(get司机()) + "'");
        }
        if (get上车地点() != null && !get上车地点().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("上车地点 = '" + escapeSql(get上车地点()) + "'");
        }
        if (get下车地点() != null && !get下车地点().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("下车地点 = '" + escapeSql(get下车地点()) + "'");
        }
        if (get适用车型() != null && !get适用车型().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("适用车型 = '" + escapeSql(get适用车型()) + "'");
        }
        if (get付款方式() != null && !get付款方式().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("付款方式 = '" + escapeSql(get付款方式()) + "'");
        }
        if (get实际行程() != null && !get实际行程().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("实际行程 = '" + escapeSql(get实际行程()) + "'");
        }
        if (get收入合计() != null && !get收入合计().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("收入合计 = '" + escapeSql(get收入合计()) + "'");
        }
        if (get支出合计() != null && !get支出合计().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("支出合计 = '" + escapeSql(get支出合计()) + "'");
        }
        if (get乘客() != null && !get乘客().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("乘客 = '" + escapeSql(get乘客()) + "'");
        }
        if (get乘客联系电话() != null && !get乘客联系电话().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("乘客联系电话 = '" + escapeSql(get乘客联系电话()) + "'");
        }
        if (get盈余() != null && !get盈余().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("盈余 = '" + escapeSql(get盈余()) + "'");
        }
        if (get备注() != null && !get备注().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("备注 = '" + escapeSql(get备注()) + "'");
        }
        if (get其他要求() != null && !get其他要求().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("其他要求 = '" + escapeSql(get其他要求()) + "'");
        }
        // The text "null" is skipped like null or "", so an update never writes it into 车牌号.
        if (get车牌号() != null && !get车牌号().equals("") && !get车牌号().equals("null")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("车牌号 = '" + escapeSql(get车牌号()) + "'");
        }

        if (get车辆类型() != null && !get车辆类型().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("车辆类型 = '" + escapeSql(get车辆类型()) + "'");
        }
        if (get租赁方式() != null && !get租赁方式().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("租赁方式 = '" + escapeSql(get租赁方式()) + "'");
        }
        // Unlike the INSERT, the cut here keeps only 94 characters and adds no dots. The same long
        // input can therefore be stored differently by insert and by update.
        if (get团队行程100() != null && !get团队行程100().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            String s = get团队行程100();
            if (s.length() > 100) {
                s = s.substring(0, 94);
            }
            // Logs the length that will be stored, which is at most 94 when the text was cut.
            Log.d("length s = ", "" + s.length());
            builder.append("团队行程100 = '" + escapeSql(s) + "'");
        }
        if (get预收现金() != null && !get预收现金().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("预收现金 = '" + escapeSql(get预收现金()) + "'");
        }
        if (get修改人() != null && !get修改人().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("修改人 = '" + escapeSql(get修改人()) + "'");
        }
        if (get团队行程() != null && !get团队行程().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("团队行程 = '" + escapeSql(get团队行程()) + "'");
        }
        // As the last conditional column, this branch does not set the flag, because nothing after
        // it reads the flag.
        if (get业务员() != null && !get业务员().equals("")) {
            if (firstOneSetted)
                builder.append(",");
            builder.append("业务员 = '" + escapeSql(get业务员()) + "'");
        }
        // The where clause escapes 订单号 and IDD the same way as the values, and matches only rows
        // where both are equal.
        builder.append(" where 订单号 = '" + escapeSql(get订单号()) + "' and IDD = '" + escapeSql(getIDD()) + "'");
        return builder.toString();
    }

    /**
     * Builds an UPDATE for the driver, plate and money columns. 司机 and 车牌号 are always written, as
     * '' when empty. 预收现金, 收入合计, 支出合计 and 司机车辆安排状态 are always written, as '0' when empty. 盈余,
     * 租借支出, 车主支出, 车辆数量 and 费用支出 are written only when non-empty. Unlike getUpdateSql, it does not
     * touch 修改日期. The row is matched by 订单号 and IDD.
     */
    public String getCarsInfoUpdateSql(){

        boolean firstOneSetted = false;
        StringBuilder builder = new StringBuilder();
        builder.append("update cdzl_bj set ");

        // 司机 is written by one of the two branches either way, so the flag is true from here on.
        // Every later assignment gets a leading comma, and the statement can never start with one.
        if (!TextUtils.isEmpty(get司机()) ) {
            if (!firstOneSetted)
                firstOneSetted = true;
            builder.append("司机 = '" + escapeSql(get司机()) + "'");
        }else{
            if (!firstOneSetted)
                firstOneSetted = true;
            builder.append("司机 = ''");
        }
        // An empty plate, or the text "null", clears the column to '' rather than leaving the old
        // plate, which removes a previous vehicle assignment.
        if (!TextUtils.isEmpty(get车牌号()) && !get车牌号().equals("null")) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("车牌号 = '" + escapeSql(get车牌号()) + "'");
        }else{
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("车牌号 = ''");
        }
        // Example: with 预收现金 null and 收入合计 "500", the text contains "预收现金 = '0',收入合计 = '500'".
        if (!TextUtils.isEmpty(get预收现金())) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("预收现金 = '" + escapeSql(get预收现金()) + "'");
        }else{
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("预收现金 = '0'");
        }
        if (!TextUtils.isEmpty(get收入合计()) ) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("收入合计 = '" + escapeSql(get收入合计()) + "'");
        }else{
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("收入合计 = '0'");
        }
        if (!TextUtils.isEmpty(get支出合计())) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("支出合计 = '" + escapeSql(get支出合计()) + "'");
        }else{
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("支出合计 = '0'");
        }
        // An empty 司机车辆安排状态 resets the stored value to '0' on every call.
        if (!TextUtils.isEmpty(get司机车辆安排状态())) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("司机车辆安排状态 = '" + escapeSql(get司机车辆安排状态()) + "'");
        } else{
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("司机车辆安排状态 = '0'");
        }
        // From here on, empty values leave the stored column unchanged instead of resetting it.
        if (!TextUtils.isEmpty(get盈余())) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("盈余 = '" + escapeSql(get盈余()) + "'");
        }
        if (!TextUtils.isEmpty(get租借支出())) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("租借支出 = '" + escapeSql(get租借支出()) + "'");
        }
        if (!TextUtils.isEmpty(get车主支出())) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("车主支出 = '" + escapeSql(get车主支出()) + "'");
        }
        if (!TextUtils.isEmpty(get车辆数量())) {
            if (firstOneSetted)
                builder.append(",");
            else
                firstOneSetted = true;
            builder.append("车辆数量 = '" + escapeSql(get车辆数量()) + "'");
        }
        // As the last column, this branch appends a comma only when needed and does not update the
        // flag.
        if (!TextUtils.isEmpty(get费用支出())) {
            if (firstOneSetted)
                builder.append(",");
            builder.append("费用支出 = '" + escapeSql(get费用支出()) + "'");
        }
        // Uses the same key as getUpdateSql, so both update builders act on the same row when
        // called on one object.
        builder.append(" where 订单号 = '" + escapeSql(get订单号()) + "' and IDD = '" + escapeSql(getIDD()) + "'");
        return builder.toString();
    }
}
