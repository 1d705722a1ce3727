/*
 * Maps message codes to LoopView actions: 1000 redraws, 2000 runs LoopView.smoothScroll and 3000
 * calls itemSelected, and every message then reaches the base Handler. Because 1000 is tested in a
 * separate if, each code triggers at most one action.
 */
package com.belsalin.lanshui.ui.widget.wheelview3d;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
  final LoopView loopview;

  MessageHandler(LoopView loopView) {
    this.loopview=loopView;
  }

  public final void handleMessage(Message paramMessage) {
	  if(paramMessage.what==1000)
      {
			  loopview.invalidate();
      }
      if(paramMessage.what==2000)
      {
    	  LoopView.smoothScroll(loopview);
      }
      else if(paramMessage.what==3000)
      {
    	  loopview.itemSelected();
      }
    super.handleMessage(paramMessage);
  }
}
