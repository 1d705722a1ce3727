/*
 * Lets the user add, edit or only view one car assignment for an inner order. The fixed fields are
 * plate, seats, type, travel category, driver, driver phone, owner, trip and prepaid cash, and
 * further input rows are built at runtime from a template list fetched from the server.
 * parserIntent reads the mode and the passed record, initData copies the record into the fixed
 * widgets, and initView requests the template list. That request's callback builds the rows in
 * initTemplet and fills them through reflection in initTempletData. Picker buttons fetch option
 * lists over HTTP and write the chosen value into carArrangeData. On "完成", initUpdateData and
 * insertTempletData copy the widgets back into carArrangeData, which is compared with the
 * carDetailBackUp clone, tagged with an action type and returned through setResult.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.neibu.CarArrangeAllData;
import com.belsalin.lanshui.model.chegs.neibu.CarArrangeData;
import com.belsalin.lanshui.model.chegs.neibu.CarTemplet;
import com.belsalin.lanshui.model.chegs.neibu.NeiBuCarProperty;
import com.belsalin.lanshui.model.chegs.neibu.NeibuCarDriver;
import com.belsalin.lanshui.ui.widget.SpinnerButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.DialogDateTime;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.ui.ScreenInfoUtils;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ArrangeCarAndDriverActivity extends BaseActivity implements CarTempletScreenPop.OnTempletSelectedListener{

    /**
     * Mode read from the Intent: 21046, 21047 or 21048, or -1 when the extra is missing. It
     * selects the title, which widgets stay editable, and what rightOnclick and onLeftClick do.
     */
    private int action;
    /**
     * Order type read from the Intent and passed to checkPower and the PowerManager lookups.
     * Template choice and stored row status read InnerOrderDetailActivity.activityType instead of
     * this field.
     */
    private int activityType;

    /**
     * The record shown and edited here. Widgets are filled from it, user input is written back
     * into it by reflection or setters, and it is the Serializable extra "carArrange" in the
     * result Intent.
     */
    private CarArrangeAllData carArrangeData;
    /**
     * Shared by getCarType and getGoOutType: each response clears and refills it, and get0_100
     * labels dialog entries from it, so dialog index i always means properData.get(i) of the
     * latest response.
     */
    private List<NeiBuCarProperty> properData=new ArrayList<>();
    /**
     * Cars returned by the getCarNum request. Dialog position i from get1_100 indexes this list
     * directly in displayCarNumDialog.
     */
    private List<CarArrangeData> arrangeDataList=new ArrayList<>();

    /**
     * These constants are sent unchanged as the "excute" body parameter of the
     * InnerServer/InnerDbHelperNew requests, one per picker: car type, travel category, car number
     * and driver.
     */
    private static final String getCarTypeSql="52ABF0277E4BFC4A3396F91428C7963790CC98286CD87C686F2DCFC884F89698EF3F1583D2D4CEF8E40B825A600B6E5A21B3E2288C517C67F3901CE860C9E846D1D4E5F68E43A1BC";
    private static final String getGoOutEncodeSql="52ABF0277E4BFC4AED69A3D0E989B03EA9DCA502778B46282D5DBBFAAF20ED2B3E8F8D6A0BFC418BDB77A6887D4AD30F";
    private static final String getCarNum="85CD9C7C17749DD66ADACD79645D1D60024DEB448732419EB8A1E974C24BA1C9B43E4711953A3101B8847F3A2951BD9BC9ED767D82FEC945DCDCC2E41B589508CB2E8091DDAC06964AFFC2A7C07486E7";
    private static String getCarDriverSql="225CA25CDA7BA77A262E2EB88B6C5E15D4E75B59D2649403ADC333CC9232B3B873A9DFFCAF56AA2871E67BD67025FC115D23B31BFDEA514F";
    /**
     * Filled by initCarTemplet according to the order type. It stays empty until parserIntent
     * reaches that call, which is why onCreate runs parserIntent before initView.
     */
    private String getCarTemplet="";

    /**
     * Index of the edited entry in the caller's list for mode 21047, echoed back under "position"
     * in the result.
     */
    private int position;
    /**
     * For mode 21046: -1 means a brand-new car, any other value means an entry passed in by the
     * caller; it is echoed back under "position" with result code 30324.
     */
    private int mPosition;
    /**
     * Drivers from the last driver request; dialog position i from get9_100 indexes this list.
     */
    private List<NeibuCarDriver> driver=new ArrayList<>();

    /**
     * Clone of carArrangeData taken right after initData, before any edit, whenever a record was
     * passed in for 21046 or 21047. equals against it decides NOCHANGE versus UPDATE. It stays
     * null for a new car and in view mode.
     */
    private CarArrangeAllData carDetailBackUp;

    /**
     * Built only when a driver name is typed rather than picked; only its 姓名 is set.
     */
    private NeibuCarDriver neibuCarDriver;

    /**
     * Shown before each picker request and dismissed in that request's onSuccess.
     */
    private ProgressDialog progressDialog;

    @ViewInject(R.id.go_out_type)
    private SpinnerButton goOutType;

    @ViewInject(R.id.car_num)
    private SpinnerButton carNum;

    @ViewInject(R.id.car_seats)
    private SpinnerButton carSeats;

    @ViewInject(R.id.car_driver2)
    private SpinnerButton carDriver2;

    @ViewInject(R.id.car_driver)
    private EditText carDriver;

    @ViewInject(R.id.car_type)
    private SpinnerButton carType;

    @ViewInject(R.id.car_driver_phone)
    private EditText carDriverPhone;

    @ViewInject(R.id.car_owner)
    private EditText carOwner;

    @ViewInject(R.id.car_travel)
    private EditText carTravel;

    @ViewInject(R.id.yushou_price)
    private EditText yushouPrice;

    /**
     * Container of the template rows. Each child is a vertical LinearLayout whose id is the
     * template's 顺序 and whose child at index 1 is the input widget.
     */
    @ViewInject(R.id.car_templet)
    private LinearLayout mCarTemplet;


    /**
     * Anchor view for the template selection popup.
     */
    @ViewInject(R.id.screenTemp)
    private View screenTemp;



    /**
     * Template entries from the server in response order; that order is also the row order in
     * mCarTemplet.
     */
    private List<CarTemplet> templets=new ArrayList<>();
    /**
     * Rebuilt in initTemplet in step with mCarTemplet, so child i of mCarTemplet and entry i here
     * describe the same row. initTempletData and insertTempletData rely on this pairing.
     */
    private List<CarTemplet> templetsCache=new ArrayList<>();
    /**
     * One flag per template row, index-aligned with templets. A value of 1 shows the row and
     * anything else hides it. It is loaded from InnerConstant per order type and can be replaced
     * by the popup through onTempletSelected.
     */
    private int[] status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before parserIntent, because initData writes into the injected
        // widgets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_neibu_arrange_cars_activity);
        // parserIntent must run first: initView reads action for the title and getCarTemplet for
        // the request.
        parserIntent(getIntent());
        initView();
    }


    private void parserIntent(Intent intent){
        // A missing activityType only shows a toast. The rest of parsing, including
        // initCarTemplet, is skipped, but initView still runs.
        activityType=intent.getIntExtra("activityType",-1);
        if(activityType==-1){
            Toast.makeText(this,"订单信息有误",Toast.LENGTH_SHORT).show();
        }
        else {
            // A missing action also only shows a toast. None of the branches below match -1, so
            // carArrangeData stays unset, while initCarTemplet still runs.
            action=intent.getIntExtra("action",-1);
            if(action==-1){
                Toast.makeText(this,"订单信息有误",Toast.LENGTH_SHORT).show();
            }
            // 21046: add a car, 21047: edit a car, 21048: view only
            if(action==21046){
                // When startUI was given a position other than -1 it also put "carDetail", so a
                // non -1 mPosition here means a record can be read.
                mPosition=intent.getIntExtra("position",-1);
                if(mPosition!=-1){
                    carArrangeData= (CarArrangeAllData) intent.getSerializableExtra("carDetail");
                    // initData only reads carArrangeData, so the clone on the next line still
                    // equals the record as received, before the user edits anything.
                    initData();
                    carDetailBackUp = (CarArrangeAllData) carArrangeData.clone();
                }
                else{
                    // For a new car initData is skipped, so checkPower, which initData normally
                    // runs, is called directly here.
                    checkPower(activityType);
                    // A fresh record whose toString is what rightOnclick compares against the
                    // literal s1 to decide that nothing was entered.
                    carArrangeData=new CarArrangeAllData();
                }

            }
            else if(action==21047){
                carArrangeData= (CarArrangeAllData) intent.getSerializableExtra("carDetail");
                position=intent.getIntExtra("position",-1);
                initData();
                carDetailBackUp = (CarArrangeAllData) carArrangeData.clone();
            }
            else if(action==21048){
                // View mode disables only the fixed widgets here. Template rows are disabled one
                // by one in initTemplet by checking action == 21048. No backup is taken in this
                // mode.
                setClickAble(false);
                carArrangeData= (CarArrangeAllData) intent.getSerializableExtra("carDetail");
                initData();
            }
            // Reached for every action value, including -1 and unknown values.
            initCarTemplet();
        }

    }

    private void initCarTemplet(){
        // One constant per order type; the final else branch covers every value other than 21042,
        // 21043 and 21044.
        if(InnerOrderDetailActivity.activityType==21042){
            getCarTemplet="FE2A4087735CA4546A8DE29E31F843014323F13B3FA89AAA75D49AD64FD3B1F42382663526CB070EA445EB6491EF9502DD3A904D55ABD88734D8016C48A3F93ED871942979A332FBFD6DEA02C8D72D3DE843DDEA48524BCE1247BC2B69D63568E8506EAEBD816C38B416BEB28EDF9443648B84C70036FECA970B3DDD3C35BB14BB85E36F2C58C837ADC772464C6EBFE24E793C4CCC74FF79A9488085ED8DD13F771151B886C2A10CB69CE1CAF38D5C49C59DDA60FD2CD6C1B845EC9E1F00065051F62086D864158E0B0612B9E07FEB61B1989FE664E90E3133AF38AEEFB765E2";
        }
        else if(InnerOrderDetailActivity.activityType==21043){
            getCarTemplet="FE2A4087735CA4546A8DE29E31F843014323F13B3FA89AAA75D49AD64FD3B1F42382663526CB070EA445EB6491EF9502DD3A904D55ABD88734D8016C48A3F93ED871942979A332FBFD6DEA02C8D72D3DE843DDEA48524BCE1247BC2B69D6356868566936FD4AF45E8D1925F0B29938C797BF2D5F9441A9FDF175075842EAB79DF73C22F81462FB9D731EEA9C5511DC1D0B3A6C1F43011682D391976702A6262909E6E2B829A5642B26CB9FF1FA04D2EBA5F4345478DAF4D42E32337206E51FC958A7CEAE922EB4F9E9A4185983FBBD168C105371F3BEDDD7CB4610E1F6762AEA";
        }
        else if(InnerOrderDetailActivity.activityType==21044){
            getCarTemplet="FE2A4087735CA4546A8DE29E31F843014323F13B3FA89AAA75D49AD64FD3B1F42382663526CB070EA445EB6491EF9502DD3A904D55ABD88734D8016C48A3F93ED871942979A332FBFD6DEA02C8D72D3DE843DDEA48524BCE1247BC2B69D6356823C7C2239667A3B45CC488894CBD29F4C03E91CA8E205FD476A9BD707BBCF19D817A71F0F681B9300A345630A5DEA5751204D3C3D872AED5AF5F8C28F120D13750722D882BB2D7EEC6ED5D6786B54C28485D28B13348D3E45BEF3348A24F21B42139BE3E0FF03329C33F8B9167666D8A85EFD9FE25991CF2B054BC53EB2C5EF5";
        }
        else {
            getCarTemplet="FE2A4087735CA4546A8DE29E31F843014323F13B3FA89AAA75D49AD64FD3B1F42382663526CB070EA445EB6491EF9502DD3A904D55ABD88734D8016C48A3F93ED871942979A332FBFD6DEA02C8D72D3DE843DDEA48524BCE1247BC2B69D63568C57A6F1D9B61B8118677E2D01B845D3C56139DD7106BF1A0F1F70AA095939CC27FD2E9B34EF92A0CD571E31390AC6FA3501CB6988D041BCE01812EF9FCFA10E33028E184EC79A29A5C9C56B285DAC61C996DC3732DB22A373FA0ABFDDF88399463071CFA30EFB5B9AE14D0BBACDD68C8466B51A65D77AC7EE840B0E002721F87";
        }
    }

    private void initData(){
        // Disables widgets for missing powers before filling them. This only disables, so text set
        // afterwards is still shown.
        checkPower(activityType);
        carNum.setText(carArrangeData.get车牌号());
        carSeats.setText(carArrangeData.get座位数());
        carType.setText(carArrangeData.get车辆类型());
        carDriver2.setText(carArrangeData.get司机());

        // For empty values, edit mode writes "" while the other modes write a single space. For
        // example, a null 车主 in mode 21048 shows " " in carOwner. setSelection puts the cursor
        // after the text.
        if(!TextUtils.isEmpty(carArrangeData.get司机联系方式())){
            carDriverPhone.setText(carArrangeData.get司机联系方式());
            carDriverPhone.setSelection(carArrangeData.get司机联系方式().length());
        }
        else if(action==21047){
            carDriverPhone.setText("");
        }
        else {
            carDriverPhone.setText(" ");
        }

        // In modes other than 21047 an empty travel category leaves the button text untouched.
        if(!TextUtils.isEmpty(carArrangeData.get出行类别())){
            goOutType.setText(carArrangeData.get出行类别());
        }
        else if(action==21047){
            goOutType.setText("");
        }

        if(!TextUtils.isEmpty(carArrangeData.get车主())){
            carOwner.setText(carArrangeData.get车主());
            carOwner.setSelection(carArrangeData.get车主().length());
        }
        else if(action==21047){
            carOwner.setText("");
        }
        else {
            carOwner.setText(" ");
        }

        if(!TextUtils.isEmpty(carArrangeData.get行程())){
            carTravel.setText(carArrangeData.get行程());
            carTravel.setSelection(carArrangeData.get行程().length());
        }
        else if(action==21047){
            carTravel.setText("");
        }
        else {
            carTravel.setText(" ");
        }


        if(!TextUtils.isEmpty(carArrangeData.get预收现金())){
            yushouPrice.setText(carArrangeData.get预收现金());
            yushouPrice.setSelection(carArrangeData.get预收现金().length());
        }
        else if(action==21047){
            yushouPrice.setText("");
        }
        else {
            yushouPrice.setText(" ");
        }

        // On first open the template request has not answered yet, so mCarTemplet has no children
        // and this call fills nothing. The request callback calls initTempletData again once the
        // rows exist.
        initTempletData();
    }

    private void initTempletData(){
        // Copies values from carArrangeData into the template rows. Row i is only touched when its
        // id equals templetsCache entry i's 顺序; the getter name is "get" plus the template's 字段名.
        // For example, 字段名 油费 resolves to get油费.
        try{
            int count=mCarTemplet.getChildCount();
            for(int i=0;i<count;i++){
                LinearLayout linearLayout= (LinearLayout)mCarTemplet.getChildAt(i);
                if(linearLayout.getId()==templetsCache.get(i).get顺序()){
                    View view=linearLayout.getChildAt(1);
                    // Per-row failures, such as a 字段名 with no matching getter, are swallowed so
                    // the remaining rows are still filled.
                    try {
                        // the template field "车费单价" is stored as "车辆单价" in the data object
                        Method method = carArrangeData.getClass().getDeclaredMethod("get" + (templetsCache.get(i).get字段名().equals("车费单价") ? "车辆单价" : templetsCache.get(i).get字段名()));
                        String value = (String) method.invoke(carArrangeData);
                        // Buttons keep their current text when the value is empty; EditTexts are
                        // always overwritten, even with an empty or null value.
                        if(view instanceof Button){
                            if(!TextUtils.isEmpty(value)){
                                ((Button)view).setText(value);
                            }
                        }
                        else if(view instanceof EditText){
                            ((EditText)view).setText(value);
                        }
                    }catch (Exception e){

                    }

                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * SpinnerButtons and carDriver toggle clickability while the EditTexts toggle enabled state.
     * Template rows are not affected here.
     */
    private void setClickAble(boolean able){
        carNum.setClickable(able);
        carSeats.setClickable(able);
        carDriver.setClickable(able);
        carDriver2.setClickable(able);
        carDriverPhone.setEnabled(able);
        goOutType.setClickable(able);
        carOwner.setEnabled(able);
        carTravel.setEnabled(able);
        yushouPrice.setEnabled(able);
        carType.setClickable(able);
    }

    @Override
    public void initView() {
        // Row visibility flags are stored per order type. The stored value may be absent, in which
        // case status stays null and the template callback creates it.
        if(InnerOrderDetailActivity.activityType==21042){
            status=InnerConstant.getInnerTempletStatus(this,InnerConstant.ORDER_TYPE.TRAVEL);
        }
        else if(InnerOrderDetailActivity.activityType==21043){
            status=InnerConstant.getInnerTempletStatus(this,InnerConstant.ORDER_TYPE.REGULAR);
        }
        else if(InnerOrderDetailActivity.activityType==21044){
            status=InnerConstant.getInnerTempletStatus(this,InnerConstant.ORDER_TYPE.LONG);
        }
        else {
            status=InnerConstant.getInnerTempletStatus(this,InnerConstant.ORDER_TYPE.LEASE);
        }
        // The listener is registered through a static setter on the popup class, so selections are
        // delivered to the instance that called it last.
        CarTempletScreenPop.setOnTempletSelectedListener(this);
        // Only add and edit modes get the "完成" right button; view mode passes null for it.
        if(action==21046){
            setTop(null, R.mipmap.arrows_white_left, "新增车辆", "完成", 0);
        }
        else if(action==21047){
            setTop(null, R.mipmap.arrows_white_left, "修改车辆", "完成", 0);
        }
        else if(action==21048){
            setTop(null, R.mipmap.arrows_white_left, "查看车辆", null, 0);
        }
        progressDialog =new ProgressDialog(this);
        // isFirst is true so any earlier template list is cleared before the response is appended.
        getCarTemplet(true,getCarTemplet);
    }
    /**
     * Posts the given string as "excute" together with the stored tel, cnum and pwd. With isFirst
     * false the response is appended to the existing templets instead of replacing them.
     */
    public void getCarTemplet(final boolean isFirst,String sql) {


        HttpRequestParams params=new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("tel",InnerConstant.getInnerTel(this));
        params.addBodyParameter("cnum",InnerConstant.getInnerNum(this));
        params.addBodyParameter("excute",sql);
        params.addBodyParameter("pwd",InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> callBack=new HttpCallBack<SimpleJsonData>(this){
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if(isFirst){
                    templets.clear();
                }
                // Code 0 is treated as success. A non-zero code shows the empty view with the
                // server message, and a successful but empty list shows the retry view.
                if(result.getCode()==0){
                    templets.addAll(result.getData(CarTemplet.class));
                    if(templets.size()!=0){
                        // With no stored status, a new array of zeros is created and persisted.
                        // Since only 1 shows a row, every template row then starts hidden until
                        // the popup changes the flags.
                        if(status==null){
                            status=new int[templets.size()];
                            setInnerTempletStatus();
                        }

                        // Rows must exist before initTempletData can copy values into them.
                        initTemplet();
                        initTempletData();
                    }
                    else {
                        loadingAndRetryManager.showRetry(new ContextData(0,getString(R.string.loadd_failure)));
                    }

                }
                else {
                    loadingAndRetryManager.showEmpty(new ContextData(result.getMsg()+"栏目加载失败，请重试",0));
                }


            }
        }.setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }
    private void initTemplet(){
        // Clearing both the container and the cache keeps them aligned and stops rows from
        // doubling when onTempletSelected calls this again.
        mCarTemplet.removeAllViews();
        templetsCache.clear();
        ElemJsonParser elemJsonParser;
        ViewComputer viewComputer;
        // Both caches are cleared so the getInstance calls below build fresh instances from this
        // order type's config and do not reuse the previous one.
        ViewComputer.clearCache();
        ElemJsonParser.clearCache();
        int i = 0;
        if(InnerOrderDetailActivity.activityType==21042){
            // The ViewComputer config lists groups of row 顺序 values under 参数N and 结果 together with
            // an 运算 code; the ElemJsonParser config groups 顺序 ranges under number, text and
            // timeChooser. Each order type has its own pair.
            viewComputer= ViewComputer.getInstance(this,"{\"data\":[{\"参数1\":22,\"参数2\":23,\"结果\":24,\"运算\":-12},{\"参数1\":221,\"参数2\":36,\"结果\":37,\"运算\":-12},{\"参数1\":25,\"参数2\":26,\"结果\":27,\"运算\":-12},{\"参数1\":28,\"参数2\":29,\"结果\":30,\"运算\":-12},{\"参数1\":27,\"参数2\":30,\"参数3\":31,\"参数4\":32,\"参数5\":71,\"参数6\":72,\"参数7\":73,\"参数8\":74,\"参数9\":75,\"参数10\":24,\"参数11\":92,\"参数12\":93,\"参数13\":94,\"参数14\":95,\"参数15\":96,\"结果\":33,\"运算\":-10},{\"参数1\":38,\"参数2\":39,\"参数3\":40,\"参数4\":41,\"参数5\":42,\"参数6\":43,\"参数7\":44,\"参数8\":45,\"参数9\":46,\"参数10\":47,\"参数11\":48,\"参数12\":49,\"参数13\":50,\"参数14\":51,\"参数15\":110,\"参数16\":97,\"参数17\":98,\"参数18\":99,\"参数19\":100,\"参数20\":101,\"参数21\":76,\"参数22\":77,\"参数23\":78,\"参数24\":79,\"参数25\":80,\"参数26\":82,\"参数27\":83,\"参数28\":84,\"参数29\":85,\"参数30\":86,\"结果\":52,\"运算\":-10}]}");
            elemJsonParser = ElemJsonParser.getInstance("{\n" +
                    "    \"number\": \"14-33,36-60,71-86,91-101,110-110,221-221\",\n" +
                    "    \"text\": \"12-12,13-13,34-35,65-70,102-108,111-120\",\n" +
                    "    \"timeChooser\":\"87-90,109-109\"\n" +
                    "}");
        }
        else if(InnerOrderDetailActivity.activityType==21043){
            viewComputer= ViewComputer.getInstance(this,"{\"data\":[{\"参数1\":22,\"参数2\":23,\"结果\":24,\"运算\":-12},{\"参数1\":221,\"参数2\":36,\"结果\":37,\"运算\":-12},{\"参数1\":25,\"参数2\":26,\"结果\":27,\"运算\":-12},{\"参数1\":28,\"参数2\":29,\"结果\":30,\"运算\":-12},{\"参数1\":27,\"参数2\":30,\"参数3\":31,\"参数4\":32,\"参数5\":75,\"参数6\":76,\"参数7\":77,\"参数8\":78,\"参数9\":79,\"参数10\":24,\"参数11\":92,\"参数12\":93,\"参数13\":94,\"参数14\":95,\"参数15\":96,\"结果\":33,\"运算\":-10},{\"参数1\":38,\"参数2\":39,\"参数3\":40,\"参数4\":41,\"参数5\":42,\"参数6\":43,\"参数7\":44,\"参数8\":45,\"参数9\":46,\"参数10\":47,\"参数11\":48,\"参数12\":49,\"参数13\":50,\"参数14\":51,\"参数15\":110,\"参数16\":97,\"参数17\":98,\"参数18\":99,\"参数19\":100,\"参数20\":101,\"参数21\":80,\"参数22\":81,\"参数23\":82,\"参数24\":83,\"参数25\":84,\"参数26\":86,\"参数27\":87,\"参数28\":88,\"参数29\":89,\"参数30\":90,\"结果\":52,\"运算\":-10}]}");
            elemJsonParser = ElemJsonParser.getInstance("{\n" +
                    "    \"number\": \"14-33,36-60,75-101,110-110,221-221\",\n" +
                    "    \"text\": \"12-13,34-35,61-65,70-74,102-108,111-120\",\n" +
                    "    \"timeChooser\":\"66-69,109-109,121-124\"\n" +
                    "}");
        }
        else if(InnerOrderDetailActivity.activityType==21044){
            viewComputer= ViewComputer.getInstance(this,"{\"data\":[{\"参数1\":22,\"参数2\":23,\"结果\":24,\"运算\":-12},{\"参数1\":25,\"参数2\":26,\"结果\":27,\"运算\":-12},{\"参数1\":28,\"参数2\":29,\"结果\":30,\"运算\":-12},{\"参数1\":27,\"参数2\":30,\"参数3\":31,\"参数4\":32,\"参数5\":71,\"参数6\":72,\"参数7\":73,\"参数8\":74,\"参数9\":75,\"参数10\":24,\"参数11\":92,\"参数12\":93,\"参数13\":94,\"参数14\":95,\"参数15\":96,\"结果\":33,\"运算\":-10},{\"参数1\":48,\"参数2\":51,\"参数3\":76,\"参数4\":77,\"参数5\":78,\"参数6\":79,\"参数7\":80,\"参数8\":96,\"参数9\":97,\"参数10\":98,\"参数11\":99,\"参数12\":100,\"参数13\":110,\"结果\":52,\"运算\":-10}]}");
            elemJsonParser = ElemJsonParser.getInstance("{\n" +
                    "    \"number\": \"14-33,36-60,71-87,100-109,221-221\",\n" +
                    "    \"text\": \"12-13,34-35,65-70,101-110\",\n" +
                    "    \"timeChooser\":\"88-91\"\n" +
                    "}");
        }
        else {
            viewComputer= ViewComputer.getInstance(this,"{\"data\":[{\"参数1\":22,\"参数2\":23,\"结果\":24,\"运算\":-12},{\"参数1\":25,\"参数2\":26,\"结果\":27,\"运算\":-12},{\"参数1\":28,\"参数2\":29,\"结果\":30,\"运算\":-12},{\"参数1\":27,\"参数2\":30,\"参数3\":31,\"参数4\":32,\"参数5\":72,\"参数6\":73,\"参数7\":74,\"参数8\":75,\"参数9\":76,\"参数10\":24,\"参数11\":89,\"参数12\":90,\"参数13\":91,\"参数14\":92,\"参数15\":93,\"结果\":33,\"运算\":-10},{\"参数1\":39,\"参数2\":38,\"参数3\":40,\"参数4\":41,\"参数5\":42,\"参数6\":43,\"参数7\":44,\"参数8\":45,\"参数9\":46,\"参数10\":47,\"参数11\":48,\"参数12\":49,\"参数13\":51,\"参数14\":77,\"参数15\":78,\"参数16\":79,\"参数17\":80,\"参数18\":81,\"参数19\":94,\"参数20\":95,\"参数21\":96,\"参数22\":97,\"参数23\":98,\"结果\":52,\"运算\":-10}]}");
            elemJsonParser = ElemJsonParser.getInstance("{\n" +
                    "    \"number\": \"14-33,36-60,70-98,221-221\",\n" +
                    "    \"text\": \"12-13,34-35,65-69,99-103\",\n" +
                    "    \"timeChooser\":\"107-110\"\n" +
                    "}");
        }

                {
            // One layout params object is shared by every input widget built in the loop below.
            LinearLayout.LayoutParams editLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (CarTemplet carTemplet1 :
                    templets) {
                String name = carTemplet1.get字段别名();
                LinearLayout linearLayout = new LinearLayout(ArrangeCarAndDriverActivity.this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 10, 0, 10);
                linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setPadding(40, 8, 40, 8);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                // The row id is the template's 顺序, which initTempletData and insertTempletData
                // compare against templetsCache to confirm that row i still matches.
                linearLayout.setId(carTemplet1.get顺序());
                TextView textView = new TextView(ArrangeCarAndDriverActivity.this);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setText(name + "：");
                int t = carTemplet1.get顺序();
                // judgeElem chooses the widget: NUMBER gives a numeric EditText, TEXT a plain
                // EditText, and anything else a date-time button.
                if (elemJsonParser.judgeElem(t) == ElemJsonParser.ElemType.NUMBER) {
                    final EditText editText = new EditText(ArrangeCarAndDriverActivity.this);
                    editText.setMaxLines(1);
                    editText.setEms(8);
                    // insertTempletData recognises number rows by this exact input type value and
                    // writes "0" for them when they are empty.
                    editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    editText.setLayoutParams(editLayoutParams);
                    if (action == 21048) {
                        editText.setEnabled(false);
                    }
                    // Row 22's box is registered under both 22 and 221. In the 21042 config the
                    // group with 参数1 221, 参数2 36 and 结果 37 therefore reads row 22's box as its
                    // first value.
                    if (t == 22) {
                        viewComputer.addParamEditText(t, editText);
                        viewComputer.addParamEditText(221, editText);
                    } else {
                        viewComputer.addParamEditText(t, editText);
                    }
                    // Rows 17 and 18 also require SELECT power for letter I, on top of the letter
                    // checks further down.
                    if ((t == 17 || t == 18) && !PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(activityType, PowerManager.Letter.I), PowerManager.ActionType.SELECT)) {
                        editText.setEnabled(false);
                    }
                    linearLayout.addView(textView);
                    linearLayout.addView(editText);
                } else if (elemJsonParser.judgeElem(t) == ElemJsonParser.ElemType.TEXT) {
                    final EditText editText = new EditText(ArrangeCarAndDriverActivity.this);
                    editText.setEms(8);
                    editText.setLayoutParams(editLayoutParams);
                    // Text rows accept at most 25 characters.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                    if (action == 21048) {
                        editText.setEnabled(false);
                    }
                    // Row 121 is always read-only, and row 111 is read-only when the order type is
                    // 21045.
                    if (t == 121) {
                        editText.setEnabled(false);
                    }
                    if (InnerOrderDetailActivity.activityType == 21045 && t == 111) {
                        editText.setEnabled(false);
                    }
                    linearLayout.addView(textView);
                    linearLayout.addView(editText);
                } else {
                    // Button rows open a date-time picker. Their text stays empty until a date is
                    // chosen, so insertTempletData writes "" for untouched ones.
                    final Button button = new Button(ArrangeCarAndDriverActivity.this);
                    button.setLayoutParams(editLayoutParams);
                    if (action == 21048) {
                        button.setEnabled(false);
                    }
                    button.setTextSize(18);
                    button.setBackground(getResources().getDrawable(R.drawable.bg_cgs_neibu_ll));
                    button.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {
                            DialogDateTime dialog = new DialogDateTime(ArrangeCarAndDriverActivity.this, DialogDateTime.MODE.DATE_Y_M_D_H_M);
                            dialog.setTitleMain("选择" + name);
                            dialog.setOnClickCallback(new DialogDateTime.OnClickCallback() {
                                                    @Override
                                                    public void onClick(DialogDateTime dialog, Object number, Object content) {
                                                        // Button number 2 is the confirming choice in these
                                                        // dialogs, the same check used in onLeftClick. The
                                                        // picked Calendar is formatted as yyyy-MM-dd
                                                        // HH:mm:ss.
                                                        if ((int) number == 2) {
                                                            Calendar res = (Calendar) content;
                                                            button.setText(DateUtils.getTime(res.getTime(), "yyyy-MM-dd HH:mm:ss"));
                                                        }
                                                    }
                                                });
                                                dialog.show();
                                            }
                    });
                    linearLayout.addView(textView);
                    linearLayout.addView(button);
                }
                // Row 65 is disabled without SELECT power for letter I.
                if (t == 65 && !PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(activityType, PowerManager.Letter.I), PowerManager.ActionType.SELECT)) {
                    linearLayout.getChildAt(1).setEnabled(false);
                }
                // The power letter depends on the row: 8 to 14 use B, 17 to 21 use J, and all
                // others use A. These checks only disable a widget and never re-enable one
                // disabled above.
                if (t == 8 || t == 9 || t == 10 || t == 11 || t == 12 || t == 13 || t == 14) {
                    if (!PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(activityType, PowerManager.Letter.B), PowerManager.ActionType.SELECT)) {
                        linearLayout.getChildAt(1).setEnabled(false);
                    }
                } else if (t == 17 || t == 18 || t == 19 || t == 20 || t == 21) {
                    if (!PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(activityType, PowerManager.Letter.J), PowerManager.ActionType.SELECT)) {
                        linearLayout.getChildAt(1).setEnabled(false);
                    }
                } else {
                    if (!PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(activityType, PowerManager.Letter.A), PowerManager.ActionType.SELECT)) {
                        linearLayout.getChildAt(1).setEnabled(false);
                    }
                }
                // Hidden rows are still added, with GONE visibility, so child index i keeps
                // matching templetsCache entry i and status index i.
                if (this.status[i] == 1) {
                    mCarTemplet.addView(linearLayout);
                } else {
                    linearLayout.setVisibility(View.GONE);
                    mCarTemplet.addView(linearLayout);
                }
                // Added in the same order as the rows so the index pairing holds.
                templetsCache.add(carTemplet1);
                i++;

            }
        }

    }

    @Event(R.id.back_left)
    private void onLeftClick(View view){
        // Adding always asks for confirmation before leaving, even when nothing was typed.
        if(action==21046){
            BaseDialog dialog=new BaseDialog(this, BaseDialog.MODE.CONFIRM);
            dialog.setTitleMain("你确定放弃保存此车辆信息吗？");
            dialog.setContent("这将不会保存您的修改！");
            dialog.setOnClickCallback(new OnClickCallback() {
                @Override
                public void onClick(BaseDialog dialog, Object number, Object content) {
                    if ((int) number == 2) {
                        ToastUtils.showShort(ArrangeCarAndDriverActivity.this,"返回");
                        ArrangeCarAndDriverActivity.super.onBackPressed();
                    }
                }
            });
            dialog.show();
        }
        else if(action==21047){
            // Only the four fixed text fields are copied before the comparison; template row
            // values are not copied into carArrangeData here.
            initUpdateData();
            Log.d("carDetailB",carDetailBackUp.toString());
            Log.d("carDetail",carArrangeData.toString());
            // An unchanged record leaves at once, and any difference asks for confirmation first.
            if(carDetailBackUp.equals(carArrangeData)){
                carArrangeData.setActionType(CarArrangeAllData.ActionType.NOCHANGE);
                super.onBackPressed();
            }
            else {
                BaseDialog dialog=new BaseDialog(this, BaseDialog.MODE.CONFIRM);
                dialog.setTitleMain("你确定放弃保存此车辆信息吗？");
                dialog.setContent("这将不会保存您的修改！");
                dialog.setOnClickCallback(new OnClickCallback() {
                    @Override
                    public void onClick(BaseDialog dialog, Object number, Object content) {
                        if ((int) number == 2) {
                            ToastUtils.showShort(ArrangeCarAndDriverActivity.this,"返回");
                            carArrangeData.setActionType(CarArrangeAllData.ActionType.NOCHANGE);
                            ArrangeCarAndDriverActivity.super.onBackPressed();
                        }
                    }
                });
                dialog.show();
            }

        }
        else if(action== 21048){
            // View mode leaves without any check.
            carArrangeData.setActionType(CarArrangeAllData.ActionType.NOCHANGE);
            super.onBackPressed();
        }

    }

    /**
     * Starts this screen for a result with request code 1. carDetail and position are only put
     * when position is not -1, which parserIntent turns into a fresh record for action 21046. For
     * example, startUI(a, 21047, d, 3, t) passes d and position 3.
     */
    public static void startUI(Activity activity,int action,CarArrangeAllData carDetail,int position,int activityType){
        Intent intent=new Intent(activity,ArrangeCarAndDriverActivity.class);
        intent.putExtra("action",action);
        if(position!=-1){
            intent.putExtra("carDetail",carDetail);
            intent.putExtra("position",position);
        }
        intent.putExtra("activityType",activityType);
        activity.startActivityForResult(intent, 1);
    }

    @Event(R.id.back_right)
    private void rightOnclick(View view){
        // For an entry passed in by the caller this mirrors the edit path and returns code 30324
        // with mPosition. For a new car it returns 30323 with action INSERT, or returns no result
        // when nothing was entered.
        if(action==21046){
            if(mPosition!=-1){
                Log.d("kd_click1","执行了1");
                // initUpdateData runs before insertTempletData, so if a template row maps to the
                // same field as a fixed widget, the template value is the one kept.
                initUpdateData();
                insertTempletData();
                Log.d("carDetailf",carDetailBackUp.toString());
                Log.d("carDetaile",carArrangeData.toString());
                // equals against the clone taken at open time decides NOCHANGE or UPDATE.
                if(carArrangeData.equals(carDetailBackUp)){
                    carArrangeData.setActionType(CarArrangeAllData.ActionType.NOCHANGE);
                }
                else {
                    carArrangeData.setActionType(CarArrangeAllData.ActionType.UPDATE);
                }
                Intent intent=new Intent();
                intent.putExtra("carArrange",carArrangeData);
                intent.putExtra("position",mPosition);
                setResult(30324,intent);
                finish();
            }
            else {
                Log.d("kd_click2","执行了2");
                initUpdateData();
                insertTempletData();
                // toString() of a car entry nothing has been filled in for
                String s1="CarArrangeAllData{ID='null', 租用订单='null', 租用IDD='null', ICC='null', 出行类别='null', 车牌号='null', 车辆类型='null', 座位数='null', 司机='null', 司机2='', 司机3='', 司机联系方式='null', 行程='null', 时间1='null', 时间2='null', 时间3='null', 时间4='null', 预收现金='null', 起始路码='0', 返回路码='0', 考核公里='0', 空驶公里='0', 行驶公里='0', 租用天数='0', 车辆单价='0', 车费合计='0', 超公里数='0', 超公里单价='0', 超公里合计='0', 超时数='0', 超时单价='0', 超时合计='0', 举牌费='0', 其他收款='0', 收入合计='0', 车主='', 付款方式='', 车主单价='0', 车主支出='0', 油费='0', 过路费='0', 过桥费='0', 轮渡费='0', 停车费='0', 修理费='0', 房费='0', 餐费='0', 工资='0', 加点='0', 司贴='0', 佣金='0', 小费='0', 其它费用='0', 支出合计='0', 结算状态='null', 车主应收='null', 车主已收='null', 车主余额='null', 结算日期='null', 结算人员='null', 财务备注='null', 载客人数='0', 班次='null', 线路='null', 出发地='null', 目的地='null', 回签='', 预留内容1='', 预留内容2='', 预留内容3='', 预留内容4='0', 预留内容5='0', 预留收入1='0', 预留收入2='0', 预留收入3='0', 预留收入4='0', 预留收入5='0', 预留支出1='0', 预留支出2='0', 预留支出3='0', 预留支出4='0', 预留支出5='0', 报销合计='null', 养路费='0', GPRS='0', 保险费='0', 挂靠费='0', 养老金='0', GPS公里='0', 预留收入6='0', 预留收入7='0', 预留收入8='0', 预留收入9='0', 预留收入10='0', 预留支出6='0', 预留支出7='0', 预留支出8='0', 预留支出9='0', 预留支出10='0', 预留内容6='', 预留内容7='', 预留内容8='', 预留内容9='', 预留内容10='', 单趟公里='null', 当班类型='', 回签时间='', 洗车费='', 预留内容11='', 预留内容12='', 预留内容13='', 预留内容14='', 预留内容15='', 预留内容16='', 预留内容17='', 预留内容18='', 预留内容19='', 预留内容20='', 明细开始日期='', 明细开始时间='', 明细结束日期='', 明细结束时间='', ETC费用='', 订单号='null', SYS='null', actionType=null}";
                String s2=carArrangeData.toString();
                if(s2.equals(s1)){
                    // Finishes without setResult, so no "carArrange" extra reaches the caller.
                    Toast.makeText(this,"未添加任何车辆",Toast.LENGTH_SHORT).show();
                    finish();
                }
                else {
                    if(carArrangeData.get司机()!=null) {
                        Log.d("kd_司机", carArrangeData.get司机());
                    }
                    // A new car is always tagged INSERT and returned with code 30323 and without a
                    // position.
                    carArrangeData.setActionType(CarArrangeAllData.ActionType.INSERT);
                    Intent intent=new Intent();
                    intent.putExtra("carArrange",carArrangeData);
                    setResult(30323,intent);
                    finish();
                }
            }

        }
        else if(action==21047){
            // Edit mode returns code 30324 with the index received in the Intent, so the caller
            // can replace that entry.
            if(checkData()){
                initUpdateData();
                insertTempletData();
                Log.d("carDetailf",carDetailBackUp.toString());
                Log.d("carDetaile",carArrangeData.toString());
                if(carArrangeData.equals(carDetailBackUp)){
                    carArrangeData.setActionType(CarArrangeAllData.ActionType.NOCHANGE);
                }
                else {
                    Log.d("haha","you have change someting");
                    carArrangeData.setActionType(CarArrangeAllData.ActionType.UPDATE);
                }
                Intent intent=new Intent();
                intent.putExtra("carArrange",carArrangeData);
                intent.putExtra("position",position);
                setResult(30324,intent);
                finish();
            }

        }
        else if(action==21048){

        }

    }



    @Event({R.id.go_out_type,R.id.car_num,R.id.car_seats,R.id.car_type,R.id.car_driver2,R.id.fb_choose_car_templet})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.go_out_type:
                progressDialog.show();
                getGoOutType(view);
                break;
            case R.id.car_num:
                progressDialog.show();
                getCarNumType(view);
                break;
            case R.id.car_seats:
                try {
                    // The setter is looked up by reflection and called by displayDialog after a
                    // choice. get2_100(1, 100, false) includes both ends and gives the options "1"
                    // to "100".
                    displayDialog(view, "选择座位数",carArrangeData.getClass().getMethod("set座位数", String.class), carArrangeData, get2_100(1, 100, false), BaseDialog.MODE.SELECT);
                }catch (NoSuchMethodException e){
                    e.printStackTrace();
                }
                break;
            case R.id.car_type:
                progressDialog.show();
                getCarType(view);
                break;
            case R.id.car_driver2:
                progressDialog.show();
                getCarDriver(view);
                break;
            case R.id.fb_choose_car_templet:
                // The popup gets the current templets list itself, and its width is set to the
                // screen width.
                CarTempletScreenPop carTempletScreenPop=new CarTempletScreenPop(this,templets);
                ScreenInfoUtils screenInfoUtils =new ScreenInfoUtils(this);
                carTempletScreenPop.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
                carTempletScreenPop.show(screenTemp,0,0);

                break;
        }
    }

    @Event(R.id.car_driver_phone)
    private void onImageClick(View view){
        Log.d("司机电话",carDriverPhone.getText().toString());
        // Dialling is skipped when the text is empty or the literal "null", which is what a null
        // value can turn into when it is shown as text.
        if(!(TextUtils.isEmpty(carDriverPhone.getText().toString())||carDriverPhone.getText().toString().equals("null"))){
            DeviceUtil.callPhone(this, carDriverPhone.getText().toString());
        }
        else {
            Toast.makeText(this,"请输入司机手机号",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the driver list with getCarDriverSql and opens the driver dialog when it arrives.
     */
    private void getCarDriver(final View view){
        HttpRequestParams params=new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("tel",InnerConstant.getInnerTel(this));
        params.addBodyParameter("cnum",InnerConstant.getInnerNum(this));
        params.addBodyParameter("excute",getCarDriverSql);
        params.addBodyParameter("pwd",InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> callBack=new HttpCallBack<SimpleJsonData>(this){
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Each response replaces the whole list, so the dialog indexes always refer to
                // this response.
                progressDialog.dismiss();
                driver.clear();
                driver.addAll(result.getData(NeibuCarDriver.class));
                Log.d("KD_arrangeDateList",String.valueOf(driver.size()));
                displayCarDriver();
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void displayCarDriver(){
        // In EDITANDSELECT mode a number of 0 or more is a list index with a KeyAndValus as
        // content, and a negative number means typed text with a String as content.
        BaseDialog dialog=new BaseDialog(this, BaseDialog.MODE.EDITANDSELECT);
        dialog.setTitleMain("选择司机");
        dialog.setSelectData(get9_100(0, driver.size(),false));
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((int) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;

                    // Picking a listed driver sets the name and replaces the phone, using "" when
                    // the list entry has no phone.
                    carDriver2.setText(driver.get((int) number).get姓名());
                    Log.d("kd_姓名",driver.get((int) number).get姓名());
                    carArrangeData.set司机(driver.get((int) number).get姓名());
                    if(!TextUtils.isEmpty(driver.get((int) number).get手机号码())){
                        carDriverPhone.setText(driver.get((int) number).get手机号码());
                        carDriverPhone.setSelection(driver.get((int) number).get手机号码().length());
                    }
                    else {
                        carDriverPhone.setText("");
                    }

                }
                else {
                    // A typed name sets only the driver; the phone field keeps whatever it held.
                    neibuCarDriver=new NeibuCarDriver();
                    carDriver2.setText((String)content);
                    neibuCarDriver.set姓名((String)content);
                    carArrangeData.set司机((String)content);
                    carDriverPhone.setClickable(true);
                }
            }
        });
        dialog.show();
    }

    /**
     * Fetches car types; the chosen 种类 is written with set车辆类型.
     */
    private void getCarType(final  View view){
        HttpRequestParams params=new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("tel",InnerConstant.getInnerTel(this));
        params.addBodyParameter("cnum",InnerConstant.getInnerNum(this));
        params.addBodyParameter("excute",getCarTypeSql);
        params.addBodyParameter("pwd",InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> callBack=new HttpCallBack<SimpleJsonData>(this){
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                // properData is shared with getGoOutType, and whichever response arrived last
                // defines the labels and indexes.
                properData.clear();
                properData.addAll(result.getData(NeiBuCarProperty.class));
                try {
                    // get0_100 excludes its end, so passing properData.size() yields exactly one
                    // entry per element, keyed 0 to size-1.
                    displayDialog(view, "选择车辆类型",carArrangeData.getClass().getMethod("set车辆类型", String.class), carArrangeData, get0_100(0, properData.size(),false), BaseDialog.MODE.SELECT);
                }catch (NoSuchMethodException e){
                    e.printStackTrace();
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * Fetches the car list with getCarNum and opens the plate dialog when it arrives.
     */
    private void getCarNumType(final  View view){
        HttpRequestParams params=new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("tel",InnerConstant.getInnerTel(this));
        params.addBodyParameter("cnum",InnerConstant.getInnerNum(this));
        params.addBodyParameter("excute",getCarNum);
        params.addBodyParameter("pwd",InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> callBack=new HttpCallBack<SimpleJsonData>(this){
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                arrangeDataList.clear();
                arrangeDataList.addAll(result.getData(CarArrangeData.class));
                displayCarNumDialog();
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * Picking a listed car copies seven values into carArrangeData, while only six widgets show
     * them: the unit price 车辆单价, taken from 租用单价, goes into the record only.
     */
    private void displayCarNumDialog(){
        BaseDialog dialog=new BaseDialog(this, BaseDialog.MODE.EDITANDSELECT);
        dialog.setTitleMain("选择车牌号");
        dialog.setSelectData(get1_100(0, arrangeDataList.size(),false));
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // The entry at index number in arrangeDataList matches dialog position number
                // because get1_100 builds the entries in list order.
                if ((int) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    Log.d("devlog15",keyAndValus.getValus()+","+number);
                    carSeats.setText(arrangeDataList.get((int)number).get座位数());
                    carNum.setText(arrangeDataList.get((int) number).get车牌号());
                    carDriver2.setText(arrangeDataList.get((int) number).get司机());
                    // Empty phone, owner and type values blank the matching widget instead of
                    // keeping the previous car's text.
                    if(!TextUtils.isEmpty(arrangeDataList.get((int) number).get司机联系())){
                        carDriverPhone.setText(arrangeDataList.get((int) number).get司机联系());
                        carDriverPhone.setSelection(arrangeDataList.get((int) number).get司机联系().length());
                    }
                    else {
                        carDriverPhone.setText("");
                    }
                    if(!TextUtils.isEmpty(arrangeDataList.get((int) number).get车主姓名())){
                        carOwner.setText(arrangeDataList.get((int) number).get车主姓名());
                        carOwner.setSelection(arrangeDataList.get((int) number).get车主姓名().length());
                    }
                    else {
                        carOwner.setText("");
                    }
                    if(!TextUtils.isEmpty(arrangeDataList.get((int) number).get车辆种类())){
                        carType.setText(arrangeDataList.get((int) number).get车辆种类());
                    }
                    else {
                        carType.setText("");
                    }
                    carArrangeData.set车牌号(arrangeDataList.get((int) number).get车牌号());
                    carArrangeData.set座位数(arrangeDataList.get((int) number).get座位数());
                    carArrangeData.set司机(arrangeDataList.get((int) number).get司机());
                    carArrangeData.set司机联系方式(arrangeDataList.get((int) number).get司机联系());
                    carArrangeData.set车主(arrangeDataList.get((int) number).get车主姓名());
                    carArrangeData.set车辆类型(arrangeDataList.get((int) number).get车辆种类());
                    carArrangeData.set车辆单价(arrangeDataList.get((int) number).get租用单价());
                }
                else {
                    // A typed plate sets only the plate and makes seats, driver, phone and type
                    // editable again.
                    carNum.setText((String)content);
                    carArrangeData.set车牌号((String)content);
                    carSeats.setClickable(true);
                    carDriver2.setClickable(true);
                    carDriverPhone.setClickable(true);
                    carType.setClickable(true);
                }
            }
        });
        dialog.show();
    }

    /**
     * Fetches travel categories; the chosen 种类 is written with set出行类别.
     */
    private void getGoOutType(final View view){
        HttpRequestParams params=new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("tel",InnerConstant.getInnerTel(this));
        params.addBodyParameter("cnum",InnerConstant.getInnerNum(this));
        params.addBodyParameter("excute",getGoOutEncodeSql);
        params.addBodyParameter("pwd",InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> callBack=new HttpCallBack<SimpleJsonData>(this){
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                properData.clear();
                properData.addAll(result.getData(NeiBuCarProperty.class));
                try {
                    displayDialog(view, "选择出行类别",carArrangeData.getClass().getMethod("set出行类别", String.class), carArrangeData, get0_100(0, properData.size(),false), BaseDialog.MODE.SELECT);
                }catch (NoSuchMethodException e){
                    e.printStackTrace();
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }



    /**
     * Generic picker: on a listed choice it invokes the given setter on object with the chosen
     * text and shows that text on the SpinnerButton.
     */
    private void displayDialog(final View view,String title, final Method method, final Object object, List<?> dataList, BaseDialog.MODE mode){
        BaseDialog dialog=new BaseDialog(this, mode);
        dialog.setTitleMain(title);
        dialog.setSelectData(dataList);
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // A negative number only changes the button text; the setter is not called, so
                // typed text does not reach the record.
                if ((int) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    Log.d("devlog12",keyAndValus.getValus());
                    try {
                        method.invoke(object,keyAndValus.getValus());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    ((SpinnerButton)view).setText(keyAndValus.getValus());
                }
                else {
                    ((SpinnerButton)view).setText((String)content);
                }
            }
        });
        dialog.show();
    }

    private ArrayList<KeyAndValus> get5_100(int start,int end,boolean useful){
        ArrayList<KeyAndValus> keyAndValuses=new ArrayList<KeyAndValus>();
        if(useful){
            keyAndValuses.add(new KeyAndValus(-1,"暂无"));
        }
        for (int i = start; i <= end; i++) {
            keyAndValuses.add(new KeyAndValus(i,String.valueOf(i)));
        }
        return keyAndValuses;
    }

    /**
     * Builds dialog entries from properData[start, end), keyed by index. With useful true a "暂无"
     * entry keyed -1 comes first, so list positions and keys would differ by one; every caller
     * passes false.
     */
    private ArrayList<KeyAndValus> get0_100(int start,int end,boolean useful){
        ArrayList<KeyAndValus> keyAndValuses=new ArrayList<KeyAndValus>();
        if(useful){
            keyAndValuses.add(new KeyAndValus(-1,"暂无"));
        }
        for (int i = start; i < end; i++) {
            keyAndValuses.add(new KeyAndValus(i,properData.get(i).get种类()));
        }
        return keyAndValuses;
    }

    /**
     * Labels are "plate , driver", with an empty part when a value is missing. For example, plate
     * X with no driver gives "X , ". The key is the index into arrangeDataList, and end is
     * exclusive.
     */
    private ArrayList<KeyAndValus> get1_100(int start,int end,boolean useful){
        ArrayList<KeyAndValus> keyAndValuses=new ArrayList<KeyAndValus>();
        if(useful){
            keyAndValuses.add(new KeyAndValus(-1,"暂无"));
        }
        for (int i = start; i < end; i++) {
            String s1;
            if(TextUtils.isEmpty(arrangeDataList.get(i).get车牌号())){
                s1="";
            }
            else {
                s1=arrangeDataList.get(i).get车牌号();
            }
            String s2;
            if(TextUtils.isEmpty(arrangeDataList.get(i).get司机())){
                s2="";
            }
            else {
                s2=arrangeDataList.get(i).get司机();
            }
            keyAndValuses.add(new KeyAndValus(i,s1+" , "+s2));
        }
        return keyAndValuses;
    }

    /**
     * Plain numbers from start to end with both ends included. For example, (1, 100) gives 100
     * entries, with key i and label String.valueOf(i).
     */
    private ArrayList<KeyAndValus> get2_100(int start,int end,boolean useful){
        ArrayList<KeyAndValus> keyAndValuses=new ArrayList<KeyAndValus>();
        if(useful){
            keyAndValuses.add(new KeyAndValus(-1,"暂无"));
        }
        for (int i = start; i <= end; i++) {
            keyAndValuses.add(new KeyAndValus(i,String.valueOf(i)));
        }
        return keyAndValuses;
    }

    /**
     * Labels are "name , phone" for driver[start, end), keyed by index, with an empty part when a
     * value is missing.
     */
    private ArrayList<KeyAndValus> get9_100(int start,int end,boolean useful){
        ArrayList<KeyAndValus> keyAndValuses=new ArrayList<KeyAndValus>();
        if(useful){
            keyAndValuses.add(new KeyAndValus(-1,"暂无"));
        }
        for (int i = start; i < end; i++) {
            String s1;
            if(TextUtils.isEmpty(driver.get(i).get姓名())){
                s1="";
            }
            else {
                s1=driver.get(i).get姓名();
            }
            String s2;
            if(TextUtils.isEmpty(driver.get(i).get手机号码())){
                s2="";
            }
            else {
                s2=driver.get(i).get手机号码();
            }
            keyAndValuses.add(new KeyAndValus(i,s1+" , "+s2));
        }
        return keyAndValuses;
    }

    private boolean checkData(){
        return true;
    }

    /**
     * Copies the four fixed text fields into carArrangeData, storing null for an empty field. The
     * single space that initData can write counts as non-empty and is stored as " ".
     */
    private void initUpdateData(){

            if(TextUtils.isEmpty(carDriverPhone.getText().toString())){
                carArrangeData.set司机联系方式(null);
            }
            else {
                carArrangeData.set司机联系方式(carDriverPhone.getText().toString());
            }
            if(TextUtils.isEmpty(carTravel.getText().toString())){
                carArrangeData.set行程(null);
            }
            else {
                carArrangeData.set行程(carTravel.getText().toString());
            }
            if(TextUtils.isEmpty(yushouPrice.getText().toString())){
                carArrangeData.set预收现金(null);
            }
            else {
                carArrangeData.set预收现金(yushouPrice.getText().toString());
            }
            if(TextUtils.isEmpty(carOwner.getText().toString())){
                carArrangeData.set车主(null);
            }
            else {
                carArrangeData.set车主(carOwner.getText().toString());
            }
    }

    /**
     * Reverse of initTempletData: for every row whose id still matches templetsCache entry i, it
     * finds "set" plus the 字段名 taking a String and writes the widget's text. 车费单价 is mapped to
     * 车辆单价.
     */
    private void insertTempletData(){
        int count=mCarTemplet.getChildCount();
        for(int i=0;i<count;i++){
            LinearLayout linearLayout= (LinearLayout)mCarTemplet.getChildAt(i);
            if(linearLayout.getId()==templetsCache.get(i).get顺序()){
                try {
                    Method method = carArrangeData.getClass().getDeclaredMethod("set" + (templetsCache.get(i).get字段名().equals("车费单价") ? "车辆单价" : templetsCache.get(i).get字段名()), String.class);
                    if(linearLayout.getChildAt(1) instanceof EditText){
                        EditText editText= (EditText) linearLayout.getChildAt(1);
                        // Number rows are recognised by the input type set in initTemplet. An
                        // empty number row writes "0" and an empty text row writes "". For
                        // example, a blank 油费 box sets 油费 to "0".
                        if(editText.getInputType()==(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER)){
                            method.invoke(carArrangeData,TextUtils.isEmpty(editText.getText().toString())?"0":editText.getText().toString());
                        }
                        else{
                            method.invoke(carArrangeData,TextUtils.isEmpty(editText.getText().toString())?"":editText.getText().toString());
                        }
                    }
                    else if(linearLayout.getChildAt(1) instanceof Button){
                        Button button= (Button) linearLayout.getChildAt(1);
                        method.invoke(carArrangeData,TextUtils.isEmpty(button.getText().toString())?"":button.getText().toString());
                    }
                }catch (Exception e){

                    // A row whose setter cannot be found or invoked is skipped, so the log below
                    // only runs for rows written successfully.
                    continue;
                }


                Log.d("devlog8","invoke success");
            }
        }
    }

    /**
     * Missing SELECT power for letter A disables prepaid cash, and missing power for letter B
     * disables the other fixed fields. Nothing here re-enables a widget.
     */
    private void checkPower(int childType) {
        if(!PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(childType,PowerManager.Letter.A),PowerManager.ActionType.SELECT)){
            yushouPrice.setEnabled(false);
        }
        if(!PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(childType,PowerManager.Letter.B),PowerManager.ActionType.SELECT)){
            carNum.setEnabled(false);
            carSeats.setEnabled(false);
            carDriver2.setEnabled(false);
            carDriverPhone.setEnabled(false);
            goOutType.setEnabled(false);
            carOwner.setEnabled(false);
            carTravel.setEnabled(false);
            carType.setEnabled(false);
        }
    }

    @Override
    public void onTempletSelected(int[] status) {
        // The current row values must be saved into carArrangeData first, because initTemplet
        // discards the rows and initTempletData refills the new ones from the record.
        insertTempletData();
        // The new flags are persisted for the order type before the rows are rebuilt with them.
        this.status =status;
        setInnerTempletStatus();
        initTemplet();
        initTempletData();
    }

    /**
     * Stores status under the order type read from the static
     * InnerOrderDetailActivity.activityType. Any value other than 21042, 21043 and 21044 is stored
     * as LEASE, matching the branches initView uses to load it.
     */
    private void setInnerTempletStatus(){
        if(InnerOrderDetailActivity.activityType==21042){
            InnerConstant.setInnerTempletStatus(this,InnerConstant.ORDER_TYPE.TRAVEL,status);
        }
        else if(InnerOrderDetailActivity.activityType==21043){
            InnerConstant.setInnerTempletStatus(this,InnerConstant.ORDER_TYPE.REGULAR,status);
        }
        else if(InnerOrderDetailActivity.activityType==21044){
            InnerConstant.setInnerTempletStatus(this,InnerConstant.ORDER_TYPE.LONG,status);
        }
        else {
            InnerConstant.setInnerTempletStatus(this,InnerConstant.ORDER_TYPE.LEASE,status);
        }
    }
}
