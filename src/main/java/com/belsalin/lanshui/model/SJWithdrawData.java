/*
 * Holds one driver withdrawal: creation time, requested amount, amount after fee, and a status
 * string. getMoney builds two lines of styled text, the amount and the fee, for display in a
 * TextView.
 */
package com.belsalin.lanshui.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.utils.other.StringUtils;

public class SJWithdrawData {

    private String tCreateTime;
    private int tTradeMoney;
    /**
     * Paired with tTradeMoney: the fee shown in getMoney is the gap between the two.
     */
    private int tFinalTradeMoney;
    private String tOptStatus;

    public String gettCreateTime() {
        return tCreateTime;
    }

    public void settCreateTime(String tCreateTime) {
        this.tCreateTime = tCreateTime;
    }

    public int gettTradeMoney() {
        return tTradeMoney;
    }

    /**
     * Needs a Context only to resolve the black color resource.
     */
    public SpannableString getMoney(Context context){
        StringBuilder builder = new StringBuilder();
        builder.append("金额(元) ");
        builder.append(tTradeMoney);
        builder.append("\n");
        builder.append("支付宝手续费(元) ");
        // Fee = requested minus final amount; example: 100 and 98 give 2, which is passed to
        // StringUtils.getMoney.
        builder.append(StringUtils.getMoney(tTradeMoney-tFinalTradeMoney));
        SpannableString sp = new SpannableString(builder);
        // Range 0..6 covers "金额(元) " exactly, six chars counting the trailing space, so the number
        // stays unstyled.
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)),0,6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second label "支付宝手续费(元) " is ten chars long, hence +10, which stops just before the
        // fee value.
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)),builder.indexOf("支付宝"),builder.indexOf("支付宝")+10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        //对金额以及支付宝文字进行大小设置，原始大小的0.7倍
        sp.setSpan(new RelativeSizeSpan(0.7f),0,6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size spans repeat the color spans' ranges, so only labels shrink and the numbers
        // keep full size.
        sp.setSpan(new RelativeSizeSpan(0.7f),builder.indexOf("支付宝"),builder.indexOf("支付宝")+10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public void settTradeMoney(int tTradeMoney) {
        this.tTradeMoney = tTradeMoney;
    }

    public String gettOptStatus() {
        return tOptStatus;
    }

    public void settOptStatus(String tOptStatus) {
        this.tOptStatus = tOptStatus;
    }

    public int gettFinalTradeMoney() {
        return tFinalTradeMoney;
    }

    public void settFinalTradeMoney(int tFinalTradeMoney) {
        this.tFinalTradeMoney = tFinalTradeMoney;
    }
}
