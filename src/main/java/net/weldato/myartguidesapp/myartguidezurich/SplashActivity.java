/*
 * Shows the splash layout for three seconds, then opens the advertisement if the
 * show_advertisement resource is true, and otherwise the login or home screen based on the stored
 * login state. The delay is posted on one handler field, so onStop can cancel it and onRestart can
 * post it again; navigateNext finishes the splash.
 */
package net.weldato.myartguidesapp.myartguidezurich;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.preference.PreferenceManager;

import app.base.BaseActivity;
import net.weldato.myartguideapp.util.PrefsHelper;

import net.weldato.myartguideapp.ui.AuthActivity;
import net.weldato.myartguideapp.ui.HomeActivity;

public final class SplashActivity extends BaseActivity {

    /** Holds the delay, so that leaving the splash can cancel it. */
    private final Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                onDelayElapsed(SplashActivity.this);
            }
        }, 3000L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the splash (Back or Home) cancels the delay, so it cannot bring the app back.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        // For example, pressing Home at 1 s cancels the delay, and returning at 20 s posts a full
        // new 3 s delay, so the splash moves on at 23 s.
        super.onRestart();
        // Back on the splash: the delay starts again.
        handler.postDelayed(this::navigateNext, 3000L);
    }

    public static final void onDelayElapsed(SplashActivity activity) {
        activity.navigateNext();
    }

    private final void navigateNext() {
        Intent intent;

        // When this is true, the advertisement screen makes the login check itself after its own
        // delay.
        if (this.getResources().getBoolean(R.bool.show_advertisement)) {
            intent = AdvertisementActivity.companion.createIntent(this);
        } else {
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(this);

            intent = !PrefsHelper.INSTANCE.isLoggedIn(preferences)
                    ? AuthActivity.companion.createIntent(this)
                    : HomeActivity.companion.createIntent(this);
        }

        startActivity(intent);

        // Finishing keeps the splash off the back stack of the screen just started.
        finish();
    }
}
