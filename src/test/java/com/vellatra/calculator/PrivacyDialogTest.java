package com.vellatra.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private static final String URL = "file:///android_asset/private_data.html";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ProtocolDialog dialog(MainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("protocol");
        return fragment != null && fragment.isAdded() ? (ProtocolDialog) fragment : null;
    }

    @Test
    public void dialogShowsUntilAcceptedAndAgainFromHelp() {
        MainActivity activity = launch();
        ProtocolDialog dialog = dialog(activity);
        assertEquals(URL, shadowOf((WebView) dialog.requireView().findViewById(R.id.wvProtocol)).getLastLoadedUrl());
        // back dismisses without storing
        dialog.requireDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(activity));
        assertEquals("0", SPUtil.INSTANCE.get(activity, "app_private_protocol", "0"));

        activity = launch();
        dialog = dialog(activity);
        dialog.requireView().findViewById(R.id.btnProtocol_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", SPUtil.INSTANCE.get(activity, "app_private_protocol", "0"));
        assertNull(dialog(activity));

        activity = launch();
        assertNull(dialog(activity));
        activity.findViewById(R.id.ivMain_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(URL, dialog(activity).requireArguments().getString("url"));
    }
}
