/*
 * Shows the payment details of one order toward a car company, a driver or a tour guide, and lets
 * the user pay part of the unpaid amount or all of it. startUI passes a title and a Serializable
 * record and starts the screen for a result. onCreate then runs parseIntent, which casts the
 * record into dataCgs, dataSiji or dataDy, followed by initView and addData, and addData picks its
 * branch by comparing title with PayManagerCgsData's title constants. Tapping commit checks the
 * trade state and order status, may ask for confirmation, and then pay() asks for an amount that
 * the private pay posts to the endpoint for that title. On success code 0 the new balance is
 * stored and the screen finishes with RESULT_OK.
 */
package com.belsalin.lanshui.ui.lvxing.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.lvxs.PayManagerCgsData;
import com.belsalin.lanshui.model.lvxs.PayManagerDyData;
import com.belsalin.lanshui.model.lvxs.PayManagerSijiData;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;

import java.io.Serializable;

import org.xutils.common.Callback.Cancelable;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @描述: 支付管理  详情
 */
public class PayMangerDetails extends SwipeListBaseActivity {

    @ViewInject(R.id.commit)
    private FlatButton commit;// 按钮
    @ViewInject(R.id.title)
    private TextView titleTv;// 路线标题
    @ViewInject(R.id.date)
    private TextView date;// 时间
    @ViewInject(R.id.yingSou)
    private TextView yingSou;// 应付
    @ViewInject(R.id.yiSou)
    private TextView yiSou;// 已付
    @ViewInject(R.id.balance)
    private TextView balance;// 未付
    @ViewInject(R.id.orderNumber)
    private TextView orderNumber;// 订单号
    @ViewInject(R.id.companyName)
    private TextView companyName;// 公司名
    @ViewInject(R.id.state)
    private TextView state;// 状态

    /**
     * Selects the branch in addData, commit, pay and the private pay. It has to equal one of the
     * three title constants and match the record's type, because each branch reads only its own
     * data field.
     */
    private String title;

    /**
     * parseIntent sets at most one of these three fields, and the others stay null.
     */
    private PayManagerCgsData dataCgs = null;
    private PayManagerDyData dataDy = null;
    private PayManagerSijiData dataSiji = null;


    /**
     * The screen is started with request code 1, so the caller can react to the RESULT_OK that is
     * set after a successful payment.
     */
    public static void startUI(Activity activity, String title, Serializable data) {
        Intent intent = new Intent(activity, PayMangerDetails.class);
        intent.putExtra("title", title);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_manager_destails);
        // parseIntent has to run first, because initView builds the top-bar text from title and
        // addData reads the data fields it fills.
        parseIntent();
        initView();
        addData();
    }

    private void parseIntent() {
        // 标题
        title = getIntent().getStringExtra("title");
        // 传递的数据对象
        Serializable data = getIntent().getSerializableExtra("data");
        // Without a record the screen finishes. A record of any other type leaves all three data
        // fields null.
        if (data == null) {
            this.finish();
            return;
        }
        if (data instanceof PayManagerCgsData) {
            // 车公司
            dataCgs = (PayManagerCgsData) data;
        } else if (data instanceof PayManagerSijiData) {
            // 司机
            dataSiji = (PayManagerSijiData) data;
        } else if (data instanceof PayManagerDyData) {
            // 导游
            dataDy = (PayManagerDyData) data;
        }
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, title + "详情", null, 0);
    }

    private void addData() {
        // If the injected views were not bound, nothing is shown and the method returns.
        if (date == null) {
            return;
        }
        String status = null;
        if (title.equals(PayManagerCgsData.tourGuideTitle)) {
            date.setText("日期 " + dataDy.getTime());
            titleTv.setText(dataDy.getRouteTitle());
            yingSou.setText("应付 " + dataDy.getGuiderPrice());
            yiSou.setText("已付 " + dataDy.getGuiderPricePaid());
            // The unpaid amount is the integer price minus the integer amount paid. For example,
            // 500 minus 200 gives 300, so the button reads 立即支付 and is enabled. 500 minus 600
            // gives -100, so the button reads 已结清 and is disabled.
            weifu = dataDy.getGuiderPriceInt() - dataDy.getGuiderPricePaidInt();
            if (weifu <= 0) {
                commit.setText("已结清");
                commit.setEnabled(false);
            } else {
                commit.setText("立即支付");
                commit.setEnabled(true);
            }
            // A negative weifu is shown as 0. In the -100 case the label reads 未付 0, while weifu
            // itself keeps -100.
            balance.setText("未付 " + (weifu > 0 ? weifu : 0));
            orderNumber.setText("订单号 " + dataDy.getPlatformBillNumber());
            companyName.setVisibility(View.GONE);
            // A QUXIAO state is shown as "  线下付清", with two leading spaces, instead of the state's
            // own text. The contains check further down relies on this marker.
            if (dataDy.getgTradeStatus() == PayState.QUXIAO) {
                status = "  线下付清";
            } else {
                status = dataDy.getgTradeStatus().getValuse();
            }
        } else if (title.equals(PayManagerCgsData.driverTitle)) {
            date.setText("日期 " + dataSiji.getTime());
            titleTv.setText(dataSiji.getRouteTitle());
            yingSou.setText("应付 " + dataSiji.getDriverPrice());
            yiSou.setText("已付 " + dataSiji.getDriverPricePaid());
            weifu = dataSiji.getDriverPriceInt() - dataSiji.getDriverPricePaidInt();
            if (weifu <= 0) {
                commit.setText("已结清");
                commit.setEnabled(false);
            } else {
                commit.setText("立即支付");
                commit.setEnabled(true);
            }
            balance.setText("未付 " + (weifu > 0 ? weifu : 0));
            orderNumber.setText("订单号 " + dataSiji.getPlatformBillNumber());
            companyName.setVisibility(View.GONE);
            if (dataSiji.getdTradeStatus() == PayState.QUXIAO) {
                status = "  线下付清";
            } else {
                status = dataSiji.getdTradeStatus().getValuse();
            }
        } else if (title.equals(PayManagerCgsData.carCompanyTitle)) {
            titleTv.setText(dataCgs.getRouteTitle());
            date.setText("日期 " + dataCgs.getTime());
            yingSou.setText("应付 " + dataCgs.getQuotePrice());
            yiSou.setText("已付 " + dataCgs.getQuotePricePaid());
            weifu = dataCgs.getQuotePriceInt() - dataCgs.getQuotePricePaidInt();
            if (weifu <= 0) {
                commit.setText("已结清");
                commit.setEnabled(false);
            } else {
                commit.setText("立即支付");
                commit.setEnabled(true);
            }
            balance.setText("未付 " + (weifu > 0 ? weifu : 0));
            orderNumber.setText("订单号 " + dataCgs.getPlatformBillNumber());
            // Only the car-company branch fills the company name. The driver and tour-guide
            // branches hide that row.
            companyName.setText("公司名 " + dataCgs.getCarCompanyName());
            if (dataCgs.getcTradeStatus() == PayState.QUXIAO) {
                status = "  线下付清";
            } else {
                status = dataCgs.getcTradeStatus().getValuse();
            }
        }
        if (status != null) {
            // An order marked as paid offline gets a disabled button that reads 线下已付清.
            if (status.contains("线下付清")) {
                commit.setText("线下已付清");
                commit.setEnabled(false);
            }
            String str = "结算状态 " + status;
            SpannableString ss = new SpannableString(str);
            // The red span starts at 5, the length of the label "结算状态 " (four characters plus a
            // space), so only the status text is coloured. For "  线下付清" the span covers every
            // character from the two spaces onward.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 5, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            state.setText(ss);

            // The button stays visible only when status equals NO_PAY's text. In every other state
            // it is hidden, whatever text and enabled state were set above.
            if (!PayState.NO_PAY.getValuse().equals(status)) {
                commit.setVisibility(View.GONE);
            } else {
                commit.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Set in addData from the selected record and shown in the amount dialog's title in pay().
     * Because only the label is clamped, this field can hold a negative value.
     */
    int weifu;

    @Event(type = View.OnClickListener.class, value = R.id.commit)
    private void commit(View v) {
        // If title matches none of the branches, payState stays null and orderStatus stays 0, so
        // the flow falls through to the confirmation dialog.
        PayState payState = null;
        int orderStatus = 0;
        if (title.equals(PayManagerCgsData.tourGuideTitle)) {
            payState = dataDy.getgTradeStatus();
            orderStatus = dataDy.getOrderStatus();
        } else if (title.equals(PayManagerCgsData.driverTitle)) {
            payState = dataSiji.getdTradeStatus();
            orderStatus = dataSiji.getOrderStatus();
        } else if (title.equals(PayManagerCgsData.carCompanyTitle)) {
            payState = dataCgs.getcTradeStatus();
            orderStatus = dataCgs.getOrderStatus();
        }

        // The REFUSE, QUXIAO and REFUND states each block payment and show "对方" followed by the
        // state's text and "，无法付款".
        if (payState == PayState.REFUSE) {
            SnackbarUtil.showLong(this, "对方" + payState.getValuse() + "，无法付款", 1).show();
        } else if (payState == PayState.QUXIAO) {
            SnackbarUtil.showLong(this, "对方" + payState.getValuse() + "，无法付款", 1).show();
        } else if (payState == PayState.REFUND) {
            SnackbarUtil.showLong(this, "对方" + payState.getValuse() + "，无法付款", 1).show();
        } else {
            // An orderStatus of 0 first shows a confirmation dialog that cannot be cancelled.
            // pay() runs only when the callback reports 2, and any other value leaves without
            // paying.
            if (orderStatus == 0) {
                final BaseDialog dia = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
                dia.setContent("订单双方未确定，是否继续付款");
                dia.setTitleMain("提示");
                dia.setConfirm("继续付款");
                dia.setCancelable(false);
                dia.setOnClickCallback(new OnClickCallback() {
                    @Override
                    public void onClick(BaseDialog dialog, Object number, Object content) {
                        int num = (int) number;
                        if (num == 2) {
                            pay();
                        }
                    }
                });
                dia.show();
            } else {
                pay();
            }
        }
    }

    public void pay() {
        final BaseDialog dia = new BaseDialog(this, BaseDialog.MODE.EDITTEXT);
        // For weifu 300 the text is "付款金额(未付 300)", 12 characters long. The span from 5 to 11
        // colours "未付 300" and leaves the closing parenthesis uncoloured.
        String str = "付款金额(未付 " + weifu + ")";
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 5, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dia.setTitleMain(ss);
        // The input is limited to six digits, so any value that parses is at most 999999 and fits
        // in an int.
        dia.setMaxLength(6);
        dia.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        // The dialog is not dismissed automatically. The callback dismisses it itself, but on a
        // parse error it returns before doing so, which leaves the dialog open for another try.
        dia.setAutoDismiss(false);
        dia.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                int num = (int) number;
                if (num == 2) {
                    int money = 0;
                    try {
                        // Empty or non-numeric content throws NumberFormatException and shows
                        // 价格有误.
                        money = Integer.valueOf(content.toString());
                    } catch (NumberFormatException e) {
                        SnackbarUtil.showLong(PayMangerDetails.this, "价格有误", 3).show();
                        return;
                    }
                    // Each title maps to its own AgencyServer endpoint, and the amount is checked
                    // inside the private pay.
                    if (title.equals(PayManagerCgsData.carCompanyTitle)) {
                        pay(commit, money, "AgencyServer/AgencyPayCom");
                    } else if (title.equals(PayManagerCgsData.driverTitle)) {
                        pay(commit, money, "AgencyServer/AgencyPayCar");
                    } else if (title.equals(PayManagerCgsData.tourGuideTitle)) {
                        pay(commit, money, "AgencyServer/AgenPayGuider");
                    }
                }
                dialog.dismiss();
            }
        });
        dia.show();
    }

    private void pay(final View v, int paymentMoney, String url) {
        // Zero is rejected here. The input dialog is dismissed right after this returns, so the
        // user has to tap commit again.
        if (paymentMoney <= 0) {
            SnackbarUtil.showLong(this, "金额必须大于0", 3).show();
            return;
        }
        HttpRequestParams params = new HttpRequestParams(url);
        // Every request sends AgeID from userData, Price and IDD. The counterparty key differs by
        // title, and IDD comes from getIDD for a car company and from getBillIDD for a driver or a
        // guide.
        if (title.equals(PayManagerCgsData.carCompanyTitle)) {
            params.addBodyParameter("AgeID", userData.getId());
            params.addBodyParameter("CarComID", dataCgs.getCarCompanyID());
            params.addBodyParameter("Price", paymentMoney);
            params.addBodyParameter("IDD", dataCgs.getIDD());
        } else if (title.equals(PayManagerCgsData.driverTitle)) {
            params.addBodyParameter("AgeID", userData.getId());
            params.addBodyParameter("CarID", dataSiji.getDriverID());
            params.addBodyParameter("Price", paymentMoney);
            params.addBodyParameter("IDD", dataSiji.getBillIDD());
        } else if (title.equals(PayManagerCgsData.tourGuideTitle)) {
            params.addBodyParameter("AgeID", userData.getId());
            params.addBodyParameter("GuiID", dataDy.getGuiderID());
            params.addBodyParameter("Price", paymentMoney);
            params.addBodyParameter("IDD", dataDy.getBillIDD());
        }

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, "正在支付...") {

            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                showMessage(result);
                // Only code 0 updates the balance, read from ShengYuJinE in the response, saves it
                // through UserInforData and finishes with RESULT_OK. Any other code only shows the
                // message.
                if (result.getCode() == 0) {
                    userData.setsBalance(JsonHelper.getInt(result.getJsonObject(), "ShengYuJinE"));
                    UserInforData.setDbUserData(userData);
                    PayMangerDetails.this.setResult(RESULT_OK);
                    PayMangerDetails.this.finish();
                }
            }

        };
        Cancelable c = x.http().post(params, callBack);
        // The request handle is passed to addCancelable on the base class.
        addCancelable(c);
    }

}
