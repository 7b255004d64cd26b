/*
 * Checks the privacy dialog that MainActivity adds under the tag "protocol". It shows the asset
 * page, and back closes it without storing agreement. 同意 stores "1", so the next launch skips the
 * dialog, and the help icon shows it again. Each launch reads the stored value afresh, so the
 * three phases must run in this order within one test.
 */
package com.vellatra.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private static final String URL = "file:///android_asset/private_data.html";

    private static ProtocolDialog dialog(MainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("protocol");
        // A fragment that is found but no longer added counts as closed, so the helper returns
        // null after a dismissal.
        return fragment != null && fragment.isAdded() ? (ProtocolDialog) fragment : null;
    }

    @Test
    public void dialogShowsUntilAcceptedAndAgainFromHelp() throws Exception {
        MainActivity activity = Backend.launchMain();
        ProtocolDialog dialog = dialog(activity);
        assertEquals(URL, shadowOf((WebView) dialog.requireView().findViewById(R.id.wvProtocol)).getLastLoadedUrl());
        // back dismisses without storing
        dialog.requireDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(activity));
        // The default comes back because back stored nothing.
        assertEquals("0", SPUtil.INSTANCE.get(activity, "app_private_protocol", "0"));

        activity = Backend.launchMain();
        dialog = dialog(activity);
        dialog.requireView().findViewById(R.id.btnProtocol_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", SPUtil.INSTANCE.get(activity, "app_private_protocol", "0"));
        assertNull(dialog(activity));

        activity = Backend.launchMain();
        assertNull(dialog(activity));
        activity.findViewById(R.id.ivMain_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(URL, dialog(activity).requireArguments().getString("url"));
    }
}
