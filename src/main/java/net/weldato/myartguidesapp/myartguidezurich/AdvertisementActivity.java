/*
 * Shows an advertisement screen for four seconds, then moves on to the login screen or the home
 * screen depending on the stored login state. Tapping the ad opens a website in an external viewer
 * and sets adClicked. While the flag is set the timer does nothing, and onResume clears it and
 * moves on once the user comes back. openNextScreen is the only place that navigates, and it
 * finishes this activity.
 */
package net.weldato.myartguidesapp.myartguidezurich;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import app.base.BaseActivity;
import net.weldato.myartguideapp.util.PrefsHelper;
import net.weldato.myartguideapp.util.UrlHelper;

import java.util.HashMap;

import net.weldato.myartguideapp.ui.AuthActivity;
import net.weldato.myartguideapp.ui.HomeActivity;

public final class AdvertisementActivity extends BaseActivity {

    public static final Companion companion = new Companion();
    /**
     * Maps a view id to its found View and is filled lazily by findCachedView.
     */
    private HashMap viewCache;

    // Set while the advertised website is open, so the next screen is shown on return
    private boolean adClicked;

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            Intent intent = new Intent(context, AdvertisementActivity.class);
            // Clearing the task makes the ad the root of a fresh task, so Back cannot return to
            // the screen that started it.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return intent;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    private final void openNextScreen() {
        // Also once finished: the delay still fires after a return from the website within 4 s
        if (adClicked || isFinishing()) {
            return;
        }

        Intent intent;

        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(this);

        // A user who is not logged in goes to AuthActivity, and a logged-in user goes to
        // HomeActivity.
        intent = !PrefsHelper.INSTANCE.isLoggedIn(preferences)
                ? AuthActivity.companion.createIntent(this)
                : HomeActivity.companion.createIntent(this);
        startActivity(intent);

        // Finishing right after starting the next screen keeps the ad off the back stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-argument Handler binds to the looper of the current thread, here the main thread,
        // and this post is never cancelled, which is why openNextScreen checks isFinishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                onDelayElapsed(AdvertisementActivity.this);
            }
        }, 4000L);


        ((ConstraintLayout) findCachedView(ViewIds.advertisementView ) )
                .setOnClickListener( new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Set before leaving, so a timer firing at 4 s while the website is open
                        // returns early, and a return at 10 s then moves on through onResume.
                        AdvertisementActivity.this.adClicked = true;
                        Activity activity = AdvertisementActivity.this;
                        String urlString = AdvertisementActivity.this.getString( R.string.splash_website );
                        Uri website = Uri.parse(UrlHelper.InputValidator.buildUrl(urlString));
                        activity.startActivity( new Intent( Intent.ACTION_VIEW, website ) );
                    }
                } );
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adClicked) {
            this.adClicked = false;
            this.openNextScreen();
        }
    }

    public static final void onDelayElapsed(AdvertisementActivity activity) {
        activity.openNextScreen();
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        // A null from findViewById is stored too, but it reads back as null, so a missing view is
        // searched for again on the next call.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
