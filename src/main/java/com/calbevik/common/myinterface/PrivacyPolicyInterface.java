/*
 * Callback the dialog runs when the user presses agree.
 */
package com.calbevik.common.myinterface;

/**
 * The consent callback that the library's caller hands to PrivacyPolicyDialog.
 */
public interface PrivacyPolicyInterface {
    void onPrivacyPolicy();
}
