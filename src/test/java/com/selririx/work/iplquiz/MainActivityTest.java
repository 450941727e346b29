/*
 * Robolectric tests of the launcher screen: each one builds MainActivity, clicks a view and reads
 * the intent that the shadow activity recorded as started. Where Start goes depends on whether a
 * network is active and on the question number saved under "num" in the "qnumber" preferences.
 * saveProgress writes that number, and SecondActivityTest reuses it along with tapStart.
 */
package com.selririx.work.iplquiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher, taps Start and returns the intent it sent. */
    static Intent tapStart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button1).performClick();
        // getNextStartedActivity returns the recorded intent without running its target, so
        // callers can inspect it or pass it to Robolectric.buildActivity.
        return shadowOf(main).getNextStartedActivity();
    }

    static void saveProgress(int num) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the number is stored before any activity built
        // afterwards reads it; mode 0 is MODE_PRIVATE.
        app.getSharedPreferences("qnumber", 0).edit().putInt("num", num).commit();
    }

    @Test
    public void startWithNetworkOpensQuiz() {
        assertEquals(SecondActivity.class.getName(), tapStart().getComponent().getClassName());
    }

    @Test
    public void startAfterLastQuestionOpensEndScreen() {
        // With 115 saved, Start skips the quiz and opens popup directly.
        saveProgress(115);
        assertEquals(popup.class.getName(), tapStart().getComponent().getClassName());
    }

    @Test
    public void startWithoutNetworkSendsToWifiSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the app see no connection, so Start sends the Wi-Fi
        // settings action and shows a toast instead of opening the quiz.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, tapStart().getAction());
        assertEquals("Please Connect to the INTERNET", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOpensPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pp).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https", intent.getData().getScheme());
    }
}
