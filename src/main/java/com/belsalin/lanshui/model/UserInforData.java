/*
 * Local record of the signed-in user, persisted by the xUtils database as one row per user id. The
 * isLogin column marks which row is the current session. jsonToData fills the fields from a server
 * JSON reply and then calls setDbUserData, which clears the flag on every row before saving this
 * object with the flag set. getDbUserData reads the flagged row back. exitLogin clears the flag
 * and sends the app back to LogInActivity. The getters trim strings and build display text such as
 * the full address and the expiry label.
 */
package com.belsalin.lanshui.model;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belsalin.lanshui.application.ActivityManager;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.login.LogInActivity;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.db.DbConfig;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

@Table(name = "UserInforData")
public class UserInforData {

    @Column(name = "id", isId = true, autoGen = false)
    private int id;// 用户id
    @Column(name = "name")
    private String name;// 用户名
    @Column(name = "tel")
    private String tel;// 手机号
    @Column(name = "photo")
    private String photo;// 头像
    @Column(name = "userType")
    private int userType;// 当前用户类型
    @Column(name = "isEnable")
    private int isEnable;
    @Column(name = "Paystate ")
    private int Paystate;//缴费状态
    @Column(name = "sBalance")
    private int sBalance;//账号剩余金额sBalance UtBalance tBalance
    @Column(name = "PWay")
    private String PWay;//是否代缴方式 PWay UPWay
    /**
     * Marks the current session row. setDbUserData resets it to false on all rows before setting
     * it on the saved one, so after a successful save only that row is flagged.
     */
    @Column(name = "isLogin")
    private boolean isLogin;
    @Column(name = "sCarNum")
    private String sCarNum;//车牌号
    @Column(name = "sCarType")
    private String sCarType;//车型
    @Column(name = "sCarSeatCount")
    private int sCarSeatCount;//核载
    @Column(name = "AccountHolder")
    private String AccountHolder;
    @Column(name = "BankName")
    private String BankName;
    @Column(name = "AccountNum")
    private String AccountNum;
    @Column(name = "AccountPlace")
    private String AccountPlace;
    @Column(name = "CompanyName")
    private String CompanyName;//车队名称  车贩公司名
    @Column(name = "companyID")
    private int companyID;
    @Column(name = "InProvince")
    private String InProvince;//省
    @Column(name = "InCity")
    private String InCity;//市
    @Column(name = "InCounty")
    private String InCounty;//区
    @Column(name = "Address")
    private String Address;
    @Column(name = "pwd")
    private String pwd;//密码
    @Column(name = "gpsSee")
    private int gpsSee;//地理位置可见性
    @Column(name = "DevelNum")
    private String DevelNum;//绘制设备号
    private String CompanyNumber;//车贩公司备案号
    @Column(name = "endTime")
    private String endTime;  //服务费到期时间

    /**
     * Returns true only when the reply code is 0, parsing succeeds and the database save succeeds.
     * Any other code returns false without touching the fields or the database. A JSONException is
     * logged and also gives false. prr is stored as the password rather than read from the JSON.
     */
    public boolean jsonToData(SimpleJsonData data, String prr) {
        boolean is = false;
        if (data.getCode() == 0) {
            try {
                // Must run before the save, because setDbUserData persists whatever the fields
                // hold at that moment.
                jsonUserType(data.getJsonObject(), prr);
                is = setDbUserData(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return is;
    }

    /**
     * 从数据库中获取用户信息
     */
    public static UserInforData getDbUserData() {
        UserInforData userData = null;
        try {
            // Returns the first row whose isLogin is true. It returns null when no row is flagged,
            // for example after exitLogin. Any exception is printed and also yields null.
            userData = x.getDb(DbConfig.getDbConfig()).selector(UserInforData.class).where("isLogin", "=", true).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userData;
    }

    /**
     * 退出当前账号的登录
     */
    public static boolean exitLogin(Context context) {
        // Returns false only if the database update throws DbException; in that case none of the
        // later steps run. Other exceptions are not caught here.
        try {
            // Clears the flag on every row but keeps the row data, so getDbUserData returns null
            // while the stored profile stays.
            x.getDb(DbConfig.getDbConfig()).update(UserInforData.class, WhereBuilder.b("isLogin", "=", true), new KeyValue("isLogin", false));
            // The open activities are closed first, and the LogInActivity.FINISH_FLAG broadcast
            // then goes out before a fresh login screen is started.
            ActivityManager.getInstance().exitAllActivity();
            Intent intent = new Intent();
            intent.setAction(LogInActivity.FINISH_FLAG);
            context.sendBroadcast(intent);
            Intent intent1 = new Intent(context, LogInActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity, and
            // starting an activity from a non-activity context requires a new task.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
            JPushInterface.clearAllNotifications(context);
            JPushInterface.clearLocalNotifications(context);//清楚所有本地推送消息
            // The callback is empty, so the result of the alias change is ignored and exitLogin
            // still returns true.
            JPushInterface.setAlias(context, "", new TagAliasCallback() {
                public void gotResult(int arg0, String arg1, Set<String> arg2) {
                }
            });

            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void exit(final Context context) {
        // Shows a confirmation dialog. Logout happens only from its callback, not when this method
        // returns. The callback casts its second argument to int, so BaseDialog must pass an
        // Integer there.
        BaseDialog dialog = new BaseDialog(context, BaseDialog.MODE.CONFIRM);
        dialog.setTitleMain("提示");
        dialog.setContent("确定退出吗？");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog baseDialog, Object o, Object o1) {
                // 2 is the confirm button
                if ((int) o == 2) {
                    exitLogin(context);
                }
            }
        });
        dialog.show();
    }

    /**
     * 设置用户最后一次登录信息
     */
    public static boolean setDbUserData(UserInforData userData) {
        // A null argument returns false before any database call.
        if (userData == null) {
            return false;
        }
        try {
            // Clearing comes before saveOrUpdate. If the order were reversed, re-saving the same
            // id would first be flagged and then cleared again, leaving no logged-in row.
            x.getDb(DbConfig.getDbConfig()).update(UserInforData.class, WhereBuilder.b("isLogin", "=", true), new KeyValue("isLogin", false));
            userData.setLogin(true);
            // Inserts a new row or overwrites the one with the same id, with isLogin now true.
            x.getDb(DbConfig.getDbConfig()).saveOrUpdate(userData);
            ArrayList<UserInforData> list = (ArrayList<UserInforData>) x.getDb(DbConfig.getDbConfig()).findAll(UserInforData.class);
        } catch (DbException e) {
            // On failure the in-memory object already has isLogin set to true, even though the
            // database may not reflect it.
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Reads the common fields (type, end time, enable flag) first, then picks a branch by
     * comparing userType with each UserMode key. Each branch reads different JSON keys into the
     * same fields. A type matching no key leaves the per-type fields at their previous values,
     * which are 0 or null on a fresh object. gpsSee is read only in the first three branches.
     */
    private void jsonUserType(JSONObject object, String ps) throws JSONException {
        userType = JsonHelper.getInt(object, "USerType");
        endTime = JsonHelper.getString(object, "EfTime");
        isEnable = JsonHelper.getInt(object, "UEnable");
        // The password comes from the caller, not from the server reply.
        pwd = ps;
        if (userType == UserMode.CHENGK.getKey()) {
            //乘客
            id = JsonHelper.getInt(object, "Id");
            // This branch reads c-prefixed keys.
            name = JsonHelper.getString(object, "cName");
            tel = JsonHelper.getString(object, "cTel");
            photo = JsonHelper.getString(object, "cPhoto");
            // Overrides the UEnable value read above, so isEnable() is always true for this type
            // and getEndtime shows the end time.
            isEnable = 1;
            gpsSee = JsonHelper.getInt(object, "LclOpen");
        } else if (userType == UserMode.SIJI.getKey()) {
            //司机
            id = JsonHelper.getInt(object, "Id");
            // This branch and the next read the same s-prefixed keys for name, phone, photo, bank
            // and balance. Only this one also reads the car number, type and seat count.
            name = JsonHelper.getString(object, "sName");
            tel = JsonHelper.getString(object, "sTel");
            photo = JsonHelper.getString(object, "sPhoto");
            sBalance = JsonHelper.getInt(object, "sBalance");
            PWay = JsonHelper.getString(object, "PWay");
            sCarNum = JsonHelper.getString(object, "sCarNum");
            sCarType = JsonHelper.getString(object, "sCarType");
            sCarSeatCount = JsonHelper.getInt(object, "sCarSeatCount");
            AccountHolder = JsonHelper.getString(object, "sAccountHolder");
            BankName = JsonHelper.getString(object, "sBankName");
            AccountPlace = JsonHelper.getString(object, "sAccountPlace");
            Paystate = JsonHelper.getInt(object, "Paystate");
            AccountNum = JsonHelper.getString(object, "sAccountNum");
            gpsSee = JsonHelper.getInt(object, "LclOpen");
        } else if (userType == UserMode.DAOYOU.getKey()) {
            //导游
            id = JsonHelper.getInt(object, "Id");
            // Same keys as the previous branch, without the car fields.
            name = JsonHelper.getString(object, "sName");
            tel = JsonHelper.getString(object, "sTel");
            photo = JsonHelper.getString(object, "sPhoto");
            BankName = JsonHelper.getString(object, "sBankName");
            AccountPlace = JsonHelper.getString(object, "sAccountPlace");
            AccountNum = JsonHelper.getString(object, "sAccountNum");
            AccountHolder = JsonHelper.getString(object, "sAccountHolder");
            Paystate = JsonHelper.getInt(object, "Paystate");
            sBalance = JsonHelper.getInt(object, "sBalance");
            PWay = JsonHelper.getString(object, "PWay");
            gpsSee = JsonHelper.getInt(object, "LclOpen");
        } else if (userType == UserMode.LVXS.getKey()) {
            //旅行社
            id = JsonHelper.getInt(object, "ID");
            // The id key here is "ID" rather than "Id". companyID is set only in this branch.
            name = JsonHelper.getString(object, "RealName");   //(真实姓名)
            tel = JsonHelper.getString(object, "Telphone");
            companyID = JsonHelper.getInt(object, "CompanyID");
            Paystate = JsonHelper.getInt(object, "Paystate");
            // The balance and payment way come from the Ut/U-prefixed keys but land in the same
            // sBalance and PWay fields used by the other types.
            sBalance = JsonHelper.getInt(object, "UtBalance");
            PWay = JsonHelper.getString(object, "UPWay");
            CompanyName = JsonHelper.getString(object, "UCompanyName");
            InProvince = JsonHelper.getString(object, "UInProvince");
            InCity = JsonHelper.getString(object, "UInCity");
            InCounty = JsonHelper.getString(object, "UInCounty");
            Address = JsonHelper.getString(object, "UAddress");

            BankName = JsonHelper.getString(object, "UtBankName");   //(银行卡)
            AccountNum = JsonHelper.getString(object, "UtAccountNum");
            AccountPlace = JsonHelper.getString(object, "UtAccountPlace");
            AccountHolder = JsonHelper.getString(object, "UtAccountHolder");
        } else if (userType == UserMode.CEGS.getKey()) {
            //车贩公司
            id = JsonHelper.getInt(object, "ZID");
            // The id comes from "ZID" and the name from "BackUp4". The balance is read from
            // "tBalance" into sBalance.
            name = JsonHelper.getString(object, "BackUp4");
            tel = JsonHelper.getString(object, "Telphone");
            sBalance = JsonHelper.getInt(object, "tBalance");
            PWay = JsonHelper.getString(object, "PWay");
            Paystate = JsonHelper.getInt(object, "Paystate");

            CompanyName = JsonHelper.getString(object, "CompanyName");
            InProvince = JsonHelper.getString(object, "InProvince");
            InCity = JsonHelper.getString(object, "InCity");
            AccountHolder = JsonHelper.getString(object, "tAccountHolder");
            InCounty = JsonHelper.getString(object, "InCounty");
            Address = JsonHelper.getString(object, "Address");
            BankName = JsonHelper.getString(object, "tBankName");
            AccountNum = JsonHelper.getString(object, "tAccountNum");
            AccountPlace = JsonHelper.getString(object, "tAccountPlace");
            // Set only for this type, and not persisted because the field has no @Column.
            CompanyNumber = JsonHelper.getString(object, "CompanyNumber");
        }
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return StringUtils.trim(name);
    }

    public void setName(String name) {
        // Unlike the other setters, this one trims directly, so a null name throws
        // NullPointerException.
        this.name = name.trim();
    }

    public String getTel() {
        return StringUtils.trim(tel);
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPhoto() {
        return StringUtils.trim(photo);
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public int getPaystate() {
        return Paystate;
    }

    public void setPaystate(int paystate) {
        Paystate = paystate;
    }

    public int getsBalance() {
        return sBalance;
    }

    public void setsBalance(int sBalance) {
        this.sBalance = sBalance;
    }

    public String getPWay() {
        return StringUtils.trim(PWay);
    }

    public void setPWay(String PWay) {
        this.PWay = PWay;
    }

    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public String getsCarNum() {
        return StringUtils.trim(sCarNum);
    }

    public void setsCarNum(String sCarNum) {
        this.sCarNum = sCarNum;
    }

    public String getsCarType() {
        return StringUtils.trim(sCarType);
    }

    public void setsCarType(String sCarType) {
        this.sCarType = sCarType;
    }

    public int getsCarSeatCount() {
        return sCarSeatCount;
    }

    public void setsCarSeatCount(int sCarSeatCount) {
        this.sCarSeatCount = sCarSeatCount;
    }

    public String getAccountHolder() {
        return StringUtils.trim(AccountHolder);
    }

    public void setAccountHolder(String accountHolder) {
        AccountHolder = accountHolder;
    }

    public String getBankName() {
        return StringUtils.trim(BankName);
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getAccountNum() {
        return StringUtils.trim(AccountNum);
    }

    public void setAccountNum(String accountNum) {
        AccountNum = accountNum;
    }

    public String getAccountPlace() {
        return StringUtils.trim(AccountPlace);
    }

    public void setAccountPlace(String accountPlace) {
        AccountPlace = accountPlace;
    }

    public String getCompanyName() {
        return StringUtils.trim(CompanyName);
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getInProvince() {
        return StringUtils.trim(InProvince);
    }

    public void setInProvince(String inProvince) {
        InProvince = inProvince;
    }

    public String getInCity() {
        return StringUtils.trim(InCity);
    }

    public void setInCity(String inCity) {
        InCity = inCity;
    }

    public String getInCounty() {
        return StringUtils.trim(InCounty);
    }

    public void setInCounty(String inCounty) {
        InCounty = inCounty;
    }

    public String getAddress() {
        return StringUtils.trim(Address);
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPwd() {
        return StringUtils.trim(pwd);
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getGpsSee() {
        return gpsSee;
    }

    public GpsStatus getGpsSee2() {
        // Same stored int as getGpsSee, converted through GpsStatus.getState.
        return GpsStatus.getState(gpsSee);
    }

    public void setGpsSee(int gpsSee) {
        this.gpsSee = gpsSee;
    }

    public String getDevelNum() {
        return DevelNum;
    }

    public void setDevelNum(String develNum) {
        DevelNum = develNum;
    }

    /**
     * Joins province, city and county, skipping empty parts and appending 省, 市 or 区(县) when the
     * part lacks it. For example, 广东 + 广州市 + 天河 gives 广东省广州市天河区(县). All parts empty gives an empty
     * string.
     */
    public String getAddressToPCC() {
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(getInProvince())) {
            sb.append(getInProvince());
            if (!getInProvince().contains("省")) {
                sb.append("省");
            }
        }
        if (!StringUtils.isEmpty(getInCity())) {
            sb.append(getInCity());
            if (!getInCity().contains("市")) {
                sb.append("市");
            }
        }
        if (!StringUtils.isEmpty(getInCounty())) {
            sb.append(getInCounty());
            // A county already containing either 区 or 县 is left as is.
            if (!(getInCounty().contains("区") || getInCounty().contains("县"))) {
                sb.append("区(县)");
            }
        }
        return sb.toString();
    }

    public String getCompanyNumber() {
        return CompanyNumber;
    }

    public void setCompanyNumber(String companyNumber) {
        CompanyNumber = companyNumber;
    }

    /**
     * Any nonzero value counts as enabled, not just 1.
     */
    public boolean isEnable() {
        return isEnable != 0;
    }

    /**
     * Enabled users get endTime followed by " 到期", so "X" becomes "X 到期". Disabled users get 已到期
     * whatever endTime holds.
     */
    public String getEndtime() {
        StringBuilder sb = new StringBuilder();
        if (isEnable()) {
            sb.append(endTime).append(" 到期");
        } else {
            sb.append("已到期");
        }
        return sb.toString();

    }
}
