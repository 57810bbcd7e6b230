/*
 * Pass-through screen opened from a push notification: it forwards the Push_Url extra to
 * MainActivity, or an empty string when that extra is absent or empty, and then closes itself.
 */
package com.jaltavo.loadh5;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * 极光推送回调的空Activity
 */
public class BlankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getIntent().getExtras();
        Log.i("hhh---","bundle:" + bundle);
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("Push_Url"))) {
            MainActivity.companion.show(this, bundle.getString("Push_Url"));
        }else{
            MainActivity.companion.show(this,"");
        }

        // Finishing right away means this blank screen does not stay in the back stack.
        finish();
    }
}
