/*
 * Binds one XuQiuData to an xuqiu_listitem row: bracketed match and type tags, start and end city
 * and time, title, a combined seat and car type text, company name and contact phone.
 */
package com.belsalin.lanshui.adapter;

import android.content.Context;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.CommonAdapter;
import com.belsalin.lanshui.model.XuQiuData;

import java.util.List;

public class XuQiuAdapter extends CommonAdapter<XuQiuData>
{
  public XuQiuAdapter(Context context, List datas)
  {
    super(context, R.layout.xuqiu_listitem, datas);
  }

  @Override
  public void convert(ViewHolder holder, XuQiuData data)
  {
    StringBuilder sb = new StringBuilder();
    // String concatenation turns a null value into the text "[null]" rather than throwing.
    holder.setText(R.id.isMatch, "[" + data.getIsMatch() + "]");
    holder.setText(R.id.kong, "[" + data.getmType() + "]");
    holder.setText(R.id.startCity, data.getmUpLctCity());
    holder.setText(R.id.endCity, data.getmDnLctCity());
    holder.setText(R.id.startTime, data.getmUpTime());
    holder.setText(R.id.endTime, data.getmDnTime());
    holder.setText(R.id.title, data.getmTitle());
    sb.delete(0, sb.length());
    sb.append("");
    // A seat count of zero shows nothing, so the text starts straight with the car type.
    Object seatText = data.getmSeatNum() == 0 ? "" : (Object) Integer.valueOf(data.getmSeatNum());
    // Example: 4 seats and car type "Bus" give "4Bus]", 0 seats give "Bus]"; a null car type is
    // appended as the text "null".
    sb.append(seatText).append("").append("").append(data.getmCarType()).append("]");
    holder.setText(R.id.sjCarType, sb.toString());
    holder.setText(R.id.chexun, data.getmCompanyName());
    holder.setText(R.id.sjPhone, data.getmConnectTel());
  }
}
