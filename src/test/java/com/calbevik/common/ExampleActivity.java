/*
 * Host activity that puts up the privacy dialog during creation and toasts when the user agrees.
 */
package com.calbevik.common;

import android.os.Bundle;
import android.widget.Toast;

import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.view.dialog.PrivacyPolicyDialog;

/**
 * Example consumer, not part of the library: asks for consent when it starts.
 */
public class ExampleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown inside onCreate, so ShadowDialog.getLatestDialog finds it as soon as
        // setup returns.
        new PrivacyPolicyDialog(this, () -> Toast.makeText(this, "已同意", Toast.LENGTH_SHORT).show()).show();
    }
}
