/*
 * Entry screen that offers four choices: continue as a guest, log in, sign up, or recover an
 * account. Continuing as a guest stores a placeholder user through PrefsHelper with the injected
 * preferences and then opens HomeActivity. Login and sign-up open their own dialog fragments.
 * Recovery opens a link taken from the string resources in whichever app handles it. The companion
 * builds either a plain Intent or one that replaces the whole task with this screen.
 */
package net.weldato.myartguideapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.resources2.Ids;
import app.resources2.Layouts;
import app.resources2.StringResources;
import app.base.BaseActivity;
import app.di.AppComponentHolder;
import net.weldato.myartguideapp.util.PrefsHelper;
import net.weldato.myartguideapp.ui.account.LoginFragment;
import net.weldato.myartguideapp.ui.account.RegisterFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AuthActivity extends BaseActivity {

    public static final Companion companion = new Companion(null);

    /**
     * Injected in onCreate; getSharedPreferences throws UninitializedPropertyAccessException when
     * it is read before that.
     */
    public SharedPreferences sharedPreferences;

    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any listener is set, because the guest button reads
        // sharedPreferences.
        AppComponentHolder.Companion.getAppComponent().injectAuthActivity(this);
        ((Button) findCachedView(Ids.authContinue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Saves the user name GUEST with two empty values, then opens the home screen with
                // this activity still on the back stack.
                PrefsHelper.INSTANCE.saveUser(AuthActivity.this.getSharedPreferences(), "GUEST", "", "");
                Activity activity = AuthActivity.this;
                activity.startActivity(HomeActivity.companion.createIntent(activity));
            }
        });
        ((Button) findCachedView(Ids.authLogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Each fragment is shown as a dialog under its own tag in the support fragment
                // manager.
                new LoginFragment().show(AuthActivity.this.getSupportFragmentManager(), "LoginFragment");
            }
        });
        ((Button) findCachedView(Ids.authSignUp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                new RegisterFragment().show(AuthActivity.this.getSupportFragmentManager(), "SignUpFragment");
            }
        });
        ((Button) findCachedView(Ids.authRecover)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Opens the recovery link with ACTION_VIEW; if no installed app handles it,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AuthActivity.this.getString(StringResources.link_recover)));
                AuthActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Looks each id up once and keeps the view; a lookup that finds nothing is stored as null, so
     * it is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(Integer.valueOf(id));
        if (findViewById == null) {
            findViewById = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), findViewById);
        }
        return findViewById;
    }

    public final SharedPreferences getSharedPreferences() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        }
        return sharedPreferences;
    }

    @Override
    public int getLayoutId() {
        return Layouts.activity_auth;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, AuthActivity.class);
        }

        /**
         * With NEW_TASK plus CLEAR_TASK, every activity in the task is finished and this screen
         * becomes the only one.
         */
        public final Intent createClearTaskIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, AuthActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return intent;
        }
    }
}
