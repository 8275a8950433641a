/*
 * A plain Activity base that adds one helper for starting another activity of this app with a
 * bundle of extras.
 */
package com.calbevik.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The activity that hosts the library's dialogs.
 */
public class BaseActivity extends Activity {

    /**
     * Starts the given activity with the bundle as its extras.
     */
    public void toClass(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
