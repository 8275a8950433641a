/*
 * Robolectric tests of the consent dialog's behavior. Each test gets a fresh ExampleActivity whose
 * onCreate has already shown the dialog, and the fields capture that dialog and its message view.
 * The tests cover the message's two link spans, blocked outside taps and back key, the agree and
 * decline buttons, and which page each link opens.
 */
package com.calbevik.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.view.dialog.PrivacyPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {
    private final ExampleActivity host = Robolectric.setupActivity(ExampleActivity.class);
    /**
     * Field initializers run in declaration order for every test instance, so the host's setup has
     * shown the dialog before this line reads it.
     */
    private final PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) ShadowDialog.getLatestDialog();
    private final TextView message = dialog.findViewById(R.id.tv_message);

    /**
     * Collects every ClickableSpan in the whole message; the cast fails unless the message text is
     * a Spanned.
     */
    private ClickableSpan[] links() {
        Spanned text = (Spanned) message.getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    @Test
    public void showsMessageWithTwoStyledLinksAndIgnoresOutsideTapsAndBackKey() {
        assertTrue(dialog.isShowing());
        assertTrue(message.getText().toString().startsWith("您点击“同意“即表示您已阅读并同意《用户协议》以及《隐私政策》"));
        ClickableSpan[] links = links();
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            TextPaint paint = new TextPaint();
            // Underline starts switched on, so the later check proves updateDrawState turns it off
            // rather than just leaving it unset.
            paint.setUnderlineText(true);
            link.updateDrawState(paint);
            assertEquals(0xFF5E99E6, paint.getColor());
            assertFalse(paint.isUnderlineText());
        }
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // The back key is sent to the dialog directly and must leave it showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeingRunsCallbackWhileShowingThenCloses() {
        // A one-element array lets the lambda record a result, because captured locals must be
        // effectively final.
        boolean[] showingInCallback = {false};
        // A second dialog on the same host is the latest dialog, so reading it inside the callback
        // shows whether it is still open when the callback runs.
        PrivacyPolicyDialog own = new PrivacyPolicyDialog(host, () -> showingInCallback[0] = ShadowDialog.getLatestDialog().isShowing());
        own.show();
        own.findViewById(R.id.btn_submit).performClick();
        assertTrue(showingInCallback[0]);
        assertFalse(own.isShowing());
        // Agreeing must leave the host running, unlike declining in the next test.
        assertFalse(host.isFinishing());
    }

    @Test
    public void decliningClosesAndFinishesHost() {
        dialog.findViewById(R.id.tv_disagree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(host.isFinishing());
    }

    @Test
    public void eachLinkOpensWebActivityWithItsUrlAndTitle() {
        String[] titles = {"《用户协议》", "《隐私政策》"};
        String[] urls = {"http://policy-02.example/prod-api/privacy/index/0240", "http://policy-01.example/prod-api/privacy/index/0239"};
        ClickableSpan[] links = links();
        // Titles and URLs are matched by span order, so the first span must open the first title
        // and address.
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(message);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // launch its own click caused.
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            // The captured intent is fed into a real WebActivity to check how it uses the title
            // and url extras.
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals(titles[i], web.getTitle().toString());
            // WebActivity has no layout, so its WebView is the first child of the content frame.
            WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
            assertNotNull(shadowOf(webView).getWebViewClient());
        }
    }
}
