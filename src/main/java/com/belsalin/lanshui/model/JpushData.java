/*
 * Turns a JPush broadcast intent into one serialisable object. getJpushData reads the extras
 * bundle, parses the custom extra into JpushJsonData, and fills title and message from the keys
 * that fit the intent's action.
 */
package com.belsalin.lanshui.model;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import java.io.Serializable;

public class JpushData implements Serializable{
    private String title;
    private String message;
    /**
     * Parsed form of the push's custom extra, set only when that extra exists.
     */
    private JpushJsonData extar;
    private String contentType;
    private String msgId;
    /**
     * Stays 0 for custom messages, which carry no notification id.
     */
    private int notificationID;

    //解析推送内容对象
    public static JpushData getJpushData(Intent intent) {
        // Built up front but replaced by null when no custom extra is present, so callers must
        // check the result for null.
        JpushData jpushData = new JpushData();
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();


        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);

        // Without the custom extra nothing is parsed and the method returns null, whatever the
        // action.
        if (null == extra) {
            jpushData = null;
        } else {
            JpushJsonData jpushJsonData = new JpushJsonData();
            jpushJsonData.jsonParse(extra);

            jpushData.setExtar(jpushJsonData);
            jpushData.setContentType(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE));
            jpushData.setMsgId(msgId);

            // A custom message uses the title and message keys, while a received or opened
            // notification uses the notification title and alert keys plus the notification id,
            // which defaults to 0. Any other action leaves title and message null and the id at 0.
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
                jpushData.setTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
                jpushData.setMessage(bundle.getString(JPushInterface.EXTRA_MESSAGE));
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                jpushData.setTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
                jpushData.setMessage(bundle.getString(JPushInterface.EXTRA_ALERT));
                jpushData.setNotificationID(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID, 0));
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
                jpushData.setTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
                jpushData.setMessage(bundle.getString(JPushInterface.EXTRA_ALERT));
                jpushData.setNotificationID(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID, 0));
            }

        }
        return jpushData;
    }

    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getMessage() {
        return message;
    }


    public void setMessage(String message) {
        this.message = message;
    }


    public JpushJsonData getExtar() {
        return extar;
    }


    public void setExtar(JpushJsonData extar) {
        this.extar = extar;
    }


    public String getContentType() {
        return contentType;
    }


    public void setContentType(String contentType) {
        this.contentType = contentType;
    }


    public String getMsgId() {
        return msgId;
    }


    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }


    public int getNotificationID() {
        return notificationID;
    }


    public void setNotificationID(int notificationID) {
        this.notificationID = notificationID;
    }


    @Override
    public String toString() {
        // Shows the extra's raw JSON text through extar.getData() rather than the object itself.
        return "JpushData{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", extar='" + extar.getData() + '\'' +
                ", contentType='" + contentType + '\'' +
                ", msgId='" + msgId + '\'' +
                ", notificationID=" + notificationID +
                '}';
    }
}
