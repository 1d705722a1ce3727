/*
 * Shows one collection or payment record handed over by the record list and lets the user act on
 * it. startUI puts the type flag and a serializable record into the intent and starts this screen
 * for a result with request code 1. onCreate reads them back, sets the title bar and fills the
 * text views from either the travel-agency record (type 1) or the driver record (type 2). A tap on
 * the commit view marks a type-1 record as paid offline; for type 2 it runs balance and status
 * checks, asks for an amount and posts the payment. On a successful reply the screen sets
 * RESULT_OK and finishes, so the list can reload.
 */
package com.belsalin.lanshui.ui.chegs.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.PayManagerLxsData;
import com.belsalin.lanshui.model.chegs.PayManagerSijiData;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;

import java.io.Serializable;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收款明细、付款明细
 * stype==1 为收款，stype==2 为付款
 */
public class PayMangerDetails extends SwipeListBaseActivity {
    /**
     * parseIntent sets only one of these two records, chosen by stype. The other one stays null.
     */
    private PayManagerLxsData dataLxs = null;
    private PayManagerSijiData dataSiji = null;
    @ViewInject(R.id.title)
    private TextView titleTv;
    @ViewInject(R.id.date)
    private TextView date;
    @ViewInject(R.id.yingSou)
    private TextView yingSou;
    @ViewInject(R.id.yiSou)
    private TextView yiSou;
    @ViewInject(R.id.balance)
    private TextView balance;
    @ViewInject(R.id.orderNumber)
    private TextView orderNumber;
    @ViewInject(R.id.companyName)
    private TextView companyName;
    @ViewInject(R.id.state)
    private TextView state;
    @ViewInject(R.id.commit)
    private TextView commit;

    /**
     * 支付1 收款   2付款
     */
    private int stype;

    /**
     * 启动本界面的快捷方式
     *
     * @param stype    收款明细 、 付款明细     1 2
     * @param data     bean对象
     */
    public static void startUI(Activity activity, int stype, Serializable data) {
        Intent intent = new Intent(activity, PayMangerDetails.class);
        intent.putExtra("stype", stype);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        // Request code 1 is the value that PayMangerGatheringPayment.onActivityResult checks
        // before it refreshes its list.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_manager_destails);
        // parseIntent must run before initView and the fill methods, because they all read stype
        // and the record.
        parseIntent();
        initView();
        // Any value other than 1, including the default 0, goes down the driver branch.
        if (stype == 1) {
            addDataLxs();
        } else {
            addDataSiji();
        }
    }


    private void parseIntent() {
        // When the extra is missing, this falls back to the field's current value, which is 0. The
        // cast of the data extra below must match the record class implied by stype.
        stype = getIntent().getIntExtra("stype", stype);
        if (stype == 1) {
            dataLxs = (PayManagerLxsData) getIntent().getSerializableExtra("data");
        } else if (stype == 2) {
            dataSiji = (PayManagerSijiData) getIntent().getSerializableExtra("data");
        }
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, stype == 1 ? "旅行社收款明细" : "司机付款款明细", null, 0);
    }


    /**
     * 添加司机数据
     */
    private void addDataSiji() {
        // The views are filled only when the injected views exist. Each label uses tabs to line up
        // its value.
        if (date != null) {
            titleTv.setText(dataSiji.getRouteTitle());
            date.setText("日期  \t\t\t" + dataSiji.getTime());
            yingSou.setText("应付  \t\t\t" + dataSiji.getDriverPrice());
            yiSou.setText("已付  \t\t\t" + dataSiji.getDriverPricePaid());
            balance.setText("未付  \t\t\t" + dataSiji.getBalance());
            orderNumber.setText("订单号  \t\t" + dataSiji.getPlatformBillNumber());
            companyName.setVisibility(View.GONE);
            // A cancelled trade status disables the button and labels it as settled offline. Any
            // other status enables it for paying.
            if (dataSiji.getcTradeStatus() == PayState.QUXIAO) {
                commit.setEnabled(false);
                commit.setText("线下已付清");
            } else {
                commit.setEnabled(true);
                commit.setText("立即支付");
            }
            // This check is separate from the text set above. The button is visible only while the
            // settlement status equals the unpaid value, so a cancelled but unpaid record shows a
            // disabled button.
            if (dataSiji.getStatus() != PayState.NO_PAY.getValuse()) {
                commit.setVisibility(View.GONE);
            } else {
                commit.setVisibility(View.VISIBLE);
            }
            // The label keeps the default colour. setTextColor turns the status value after it
            // red.
            state.setText(setTextColor("结算状态 " + dataSiji.getStatus(), "结算状态 "));
        }

    }

    /**
     * 添加旅行社数据
     */
    private void addDataLxs() {
        if (date != null) {
            date.setText("日期  \t\t\t" + dataLxs.getTime());
            titleTv.setText(dataLxs.getRouteTitle());
            yingSou.setText("应收  \t\t\t" + dataLxs.getQuotePrice());
            yiSou.setText("已收  \t\t\t" + dataLxs.getQuotePricePaid());
            balance.setText("未收  \t\t\t" + dataLxs.getBalance());
            orderNumber.setText("订单号  \t\t" + dataLxs.getPlatformBillNumber());
            companyName.setText("用车方  \t\t" + dataLxs.getWebCompanyName());
            state.setText(setTextColor("结算状态 " + dataLxs.getTourCopTrueStatus().getValuse(), "结算状态 "));

            // Travel-agency records always hide the button on this screen, although its text is
            // still set to the offline label.
            commit.setVisibility(View.GONE);
            commit.setText("线下付款");
        }
    }

    /**
     * Holds the unpaid balance read in commit on the driver path. pay() shows it in the title of
     * the amount dialog.
     */
    int money = 0;

    @Event(value = R.id.commit, type = View.OnClickListener.class)
    private void commit(View v) {
        PayState cTradeStatus = null;
        int orderStatus = 0;
        if (stype == 1) {
            // Type 1 skips every check and goes straight to the offline settlement request.
            offlinePay(commit);
        } else {
            if (stype == 1) {
                money = dataLxs.getBalanceInt();
                cTradeStatus = dataLxs.getTourCopTrueStatus();
                orderStatus = dataLxs.getOrderStatus();
            } else if (stype == 2) {
                money = dataSiji.getBalanceInt();
                cTradeStatus = dataSiji.getcTradeStatus();
                orderStatus = dataSiji.getOrderStatus();
            }
            // A zero balance stops here with a notice that the record is paid. Refused, cancelled
            // and refunded trade states each stop with a message that names the state.
            if (money == 0) {
                SnackbarUtil.showLong(this, "已经付清", 1).show();
            } else {
                if (cTradeStatus == PayState.REFUSE) {
                    SnackbarUtil.showLong(this, "对方" + cTradeStatus.getValuse() + "，无法付款", 1).show();
                } else if (cTradeStatus == PayState.QUXIAO) {
                    SnackbarUtil.showLong(this, "对方" + cTradeStatus.getValuse() + "，无法付款", 1).show();
                } else if (cTradeStatus == PayState.REFUND) {
                    SnackbarUtil.showLong(this, "对方" + cTradeStatus.getValuse() + "，无法付款", 1).show();
                } else if (orderStatus == 0) {
                    BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
                    baseDialog.setContent("订单双方未确定，是否继续付款");
                    baseDialog.setTitleMain("提示");
                    baseDialog.setConfirm("继续付款");
                    baseDialog.setCancelable(false);
                    baseDialog.setOnClickCallback(new OnClickCallback() {
                        @Override
                        public void onClick(BaseDialog dialog, Object number, Object content) {
                            // Only callback number 2 goes on to pay(). Any other value leaves the
                            // payment unstarted.
                            if ((int) number == 2) {
                                pay();
                            }
                        }
                    });
                    baseDialog.show();
                } else {
                    pay();
                }
            }
        }
    }

    /**
     * Opens a number-entry dialog titled with the unpaid balance. A confirmed entry is passed to
     * pay(View, int).
     */
    public void pay() {
        BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.EDITTEXT);
        SpannableString span = new SpannableString("付款金额(未付 " + money + ")");
        // The red span starts at index 5, after "付款金额(", and stops before the closing bracket. For
        // example, with money 300 the title has 12 characters and the span covers 5..11, which is
        // "未付 300".
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 5, span.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        baseDialog.setTitleMain(span);
        // At most six digits of number-only input are allowed, so any parsed value fits in an int.
        baseDialog.setMaxLength(6);
        baseDialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        // With auto-dismiss off, the dialog closes only through the dismiss call below.
        baseDialog.setAutoDismiss(false);
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((int) number == 2) {
                    int money;
                    try {
                        // Empty or unparseable text throws, shows "价格有误" and returns before
                        // dismiss, so the dialog stays open for another try.
                        money = Integer.valueOf(content.toString());
                    } catch (NumberFormatException e) {
                        SnackbarUtil.showLong(PayMangerDetails.this, "价格有误", 3).show();
                        return;
                    }
                    // An entry of 0 passes the parse but is rejected inside pay(View, int).
                    pay(commit, money);
                }
                dialog.dismiss();
            }
        });
        baseDialog.show();

    }

    /**
     * 司机支付    paymentMoney为支付的金额
     *
     * @param paymentMoney 支付的金额
     */
    private void pay(View v, int paymentMoney) {
        // Amounts of zero or below only show a message. A request is sent only on the driver path,
        // where stype is not 1.
        if (paymentMoney <= 0) {
            SnackbarUtil.showLong(this, "金额必须大于0", 3).show();
        } else if (stype != 1) {
            HttpRequestParams params = new HttpRequestParams("CarCompany/PaiedDriver");
            params.addBodyParameter("id", dataSiji.getDriverID());
            params.addBodyParameter("idd", dataSiji.getIDD());
            params.addBodyParameter("cash", paymentMoney);
            HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, "正在支付...") {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    showMessage(result);
                    // On code 0, the record's balance is updated from the reply's remaining-amount
                    // field, then RESULT_OK signals the list before the screen closes. Other codes
                    // only show the server message and keep the screen open.
                    if (result.getCode() == 0) {
                        dataSiji.setBalance(JsonHelper.getInt(result.getJsonObject(), "ShengYuJinE"));
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            };
            addCancelable(x.http().post(params, callBack));
        }
    }

    /**
     * 付款之后 设置明细的付款状态
     */
    private void offlinePay(View v) {
        if (stype == 1) {
            // Sends only the record's IDD to mark the travel-agency record as paid off.
            HttpRequestParams params = new HttpRequestParams("CarCompany/SetTravPaidOff");
            params.addBodyParameter("IDD", dataLxs.getIDD());
            HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, "正在线下付款...") {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    showMessage(result);
                    // Success returns RESULT_OK so that the calling list refreshes. A failure
                    // leaves the screen open after showing the message.
                    if (result.getCode() == 0) {
                        setResult(RESULT_OK);
                        finish();
                    }

                }
            };
            addCancelable(x.http().post(params, callBack));
        }
    }

    /**
     * 不同的颜色
     *
     * @param content 原始数据
     * @param subName 要不同颜色的
     */
    private SpannableString setTextColor(String content, String subName) {
        // Colours everything after the first subName.length() characters. This matches the suffix
        // when content starts with subName. If content does not contain subName, it is returned
        // uncoloured.
        SpannableString span = new SpannableString(content);
        if (content.contains(subName)) {
            // For example, "结算状态 " has 5 characters, so in "结算状态 X" the span runs from index 5 to
            // the end and covers only "X".
            span.setSpan(new ForegroundColorSpan(0xffff0000), subName.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

}
