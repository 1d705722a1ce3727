/*
 * Opens the multi-image selector with the camera entry shown, for up to maxNum images, and returns
 * the result to the calling Activity's onActivityResult under code.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PictureSelect {
    /**
     * 启用多图选择，可配置选择数量
     *
     * @param context   context
     * @param code      onActivityResult回调code
     * @param maxNum 最多选择数量，为1时单选
     */
    public static void startPhotoSelect(Context context, int code, int maxNum) {
        // Non-Activity contexts are silently ignored, since startActivityForResult needs an
        // Activity.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, MultiImageSelectorActivity.class);
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxNum);
            // Exactly 1 selects single mode; zero, negative or larger counts use multi mode.
            if (maxNum > 0 && maxNum == 1) {
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
            } else {
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
            }
            ((Activity) context).startActivityForResult(intent, code);
        }
    }
}
