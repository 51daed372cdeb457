/*
 * Checks the privacy dialog shown after the splash step on a first run. It covers the dialog's
 * title, its two clickable links and that a second request from Unity adds no dialog. It also
 * checks that agreeing stores "true" under YSZC so the next start shows nothing, and that
 * disagreeing finishes the activity and kills the process.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gagex.android.SUBARU3.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;

/** The privacy dialog on a first run and when Unity asks for it. */
public class PrivacyTest extends AppHarness {

    /**
     * Returns null if no dialog with a tv_title view appears within settle's 2 s.
     */
    private static Dialog firstRun(UnityPlayerActivity2 activity) throws Exception {
        AppStart.passSplash(activity);
        AppStart.settle(() -> AppStart.privacyDialog() != null);
        return AppStart.privacyDialog();
    }

    /**
     * A text search also matches views that merely contain the label, such as the content text, so
     * only Buttons are clicked.
     */
    private static void click(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (view instanceof Button)
                view.performClick();
    }

    @Test
    public void firstRunShowsOneDialogWhoseLinksOpenABrowser() throws Exception {
        UnityPlayerActivity2 activity = AppStart.launch(new Intent()).get();
        Dialog dialog = firstRun(activity);
        assertTrue(dialog.isShowing());
        // Not cancelable: back or an outside touch cannot dismiss the dialog without a choice.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("星禾隐私政策及用户协议", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        assertTrue(text.toString().contains("《隐私政策》"));
        // The links are expected as plain ClickableSpans, not URLSpans, so opening a page is up to
        // the span's own onClick.
        assertEquals(0, text.getSpans(0, text.length(), URLSpan.class).length);
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        // Robolectric records the started intent instead of opening a browser, so the VIEW action
        // and its data can be checked.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.com/agreement.html"), browser.getData());

        int shown = ShadowDialog.getShownDialogs().size();
        UnityPlayerActivity2.showYSZC();
        // This settle only ends early if a new dialog appears; running out its 2 s with the count
        // unchanged is what shows that showYSZC added none.
        AppStart.settle(() -> ShadowDialog.getShownDialogs().size() > shown);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void agreeIsStoredAndTheNextStartShowsNoDialog() throws Exception {
        Dialog dialog = firstRun(AppStart.launch(new Intent()).get());
        click(dialog, "同意并继续");
        assertFalse(dialog.isShowing());
        assertEquals("true", UnityPlayerActivity2.GetLocalSMRZData("YSZC"));

        UnityPlayerActivity2 next = AppStart.launch(new Intent()).get();
        AppStart.passSplash(next);
        // Waiting for isShowingYSZC to turn true lets a late dialog show up; the flag staying
        // false for the full 2 s is the pass.
        AppStart.settle(() -> next.isShowingYSZC);
        assertFalse(next.isShowingYSZC);
    }

    @Test
    public void disagreeEndsTheApp() throws Exception {
        UnityPlayerActivity2 activity = AppStart.launch(new Intent()).get();
        click(firstRun(activity), "不同意");
        assertTrue(activity.isFinishing());
        // ShadowProcess records the killProcess call instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
