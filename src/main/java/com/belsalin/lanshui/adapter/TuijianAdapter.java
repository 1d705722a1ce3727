/*
 * Binds one TuijianData to a tuijian_listitem row, setting name, phone, registration status and
 * friend property text, and showing the company name only for the CEGS and LVXS user modes.
 */
package com.belsalin.lanshui.adapter;

import android.content.Context;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.model.TuijianData;
import com.belsalin.lanshui.model.enumeration.UserMode;

import java.util.List;

public class TuijianAdapter extends CommonAdapter<TuijianData>
{
  /**
   * datas is a raw List whose elements should be TuijianData, the type convert is given.
   */
  public TuijianAdapter(Context context, List datas)
  {
    super(context, R.layout.tuijian_listitem, datas);
  }

  @Override
  public void convert(ViewHolder holder, TuijianData data)
  {
    holder.setText(R.id.name, data.getFriendName());
    // The enum value is the receiver of equals, so a null friend property does not throw; it just
    // fails both matches and hides the company name.
    if ((UserMode.CEGS.getValuse().equals(data.getFriendProperty())) || (UserMode.LVXS.getValuse().equals(data.getFriendProperty())))
    {
      holder.setVisible(R.id.ComName, true);
      holder.setText(R.id.ComName, data.getComName());
    }
    else
    {
      // Both branches set visibility, so the row's company field depends only on this item.
      holder.setVisible(R.id.ComName, false);
    }
    holder.setText(R.id.phone, data.getFriendTel());
    holder.setText(R.id.status, data.getRegistStatus());
    holder.setText(R.id.userType, data.getFriendProperty());
  }
}
