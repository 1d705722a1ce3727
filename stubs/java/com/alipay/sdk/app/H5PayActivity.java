// Stand-in for com.alipay.sdk.app.H5PayActivity (the Alipay SDK is not served by any registry): the
// SDK's web pay screen, which the app only checks for with instanceof. Nothing opens it here.
package com.alipay.sdk.app;

import android.app.Activity;

public class H5PayActivity extends Activity {
}
