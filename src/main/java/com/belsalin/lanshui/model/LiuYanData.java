/*
 * Holds one message in a message list: creation time, content, recipient label, and the sender's
 * id and user type. isSelf tells whether the logged-in user sent it by matching both values
 * against BaseActivity.userData.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.utils.other.StringUtils;

public class LiuYanData {

    private String mCreateTime;
    private String mReciever;
    private String mContent;
    private int mSenderID;
    private int  SenderType;


    public int getSenderType() {
        return SenderType;
    }

    public void setSenderType(int senderType) {
        SenderType = senderType;
    }

    public int getmSenderID() {
        return mSenderID;
    }

    public void setmSenderID(int mSenderID) {
        this.mSenderID = mSenderID;
    }

    public boolean isSelf() {

        // False when no user is logged in; otherwise id and user type must both match, since ids
        // alone can repeat across user types.
        return BaseActivity.userData != null && BaseActivity.userData.getId() == mSenderID && BaseActivity.userData.getUserType() == SenderType;
    }
    public String getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmReciever() {
        // The recipient is passed to StringUtils.isNullToConvert with the text "留言" as the second
        // argument.
        return StringUtils.isNullToConvert(mReciever,"留言");
    }

    public void setmReciever(String mReciever) {
        this.mReciever = mReciever;
    }
}
