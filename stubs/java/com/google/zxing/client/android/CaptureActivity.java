// Stand-in for com.google.zxing.client.android.CaptureActivity (the zxing Android camera scanner is
// not served by any registry). There is no camera: the "scanned" text comes from setNextScan(..)
// (used by the next scan only) or else from the system property "lanshui.scan". With a text it
// answers result code 818 with the String extra "rawResult"; without one RESULT_CANCELED. It closes
// at once.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    private static String nextScan;

    /** Test hook: the text the next scan reads (null clears it). */
    public static synchronized void setNextScan(String rawResult) {
        nextScan = rawResult;
    }

    private static synchronized String takeScan() {
        String scan = nextScan;
        nextScan = null;
        return scan != null ? scan : System.getProperty("lanshui.scan");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String rawResult = takeScan();
        if (rawResult != null) {
            Intent data = new Intent();
            data.putExtra("rawResult", rawResult);
            setResult(818, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
