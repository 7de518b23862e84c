/*
 * Robolectric tests of start-up and account handling. They cover the path from splash through
 * advertisement to auth, guest access, the recovery intent, and the log-in and sign-up forms, all
 * against AppTest's API server. The form helpers open a dialog fragment from AuthActivity, type
 * into its fields by id and press its send button. info and waitForInfo read the message dialog
 * that follows. The stored session is checked through PrefsHelper on the default preferences.
 * holdRequests lets a test leave a form before its request is answered.
 */
package net.weldato.myartguideapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Arrays;

import net.weldato.myartguideapp.ui.AuthActivity;
import net.weldato.myartguideapp.ui.HomeActivity;
import net.weldato.myartguideapp.ui.account.LoginFragment;
import net.weldato.myartguideapp.ui.account.RegisterFragment;
import net.weldato.myartguideapp.util.PrefsHelper;
import net.weldato.myartguidesapp.myartguidezurich.AdvertisementActivity;
import net.weldato.myartguidesapp.myartguidezurich.R;
import net.weldato.myartguidesapp.myartguidezurich.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AuthTest extends AppTest {
    /**
     * A Kotlin object is reached from Java through its INSTANCE field.
     */
    private static final PrefsHelper P = PrefsHelper.INSTANCE;
    /**
     * openAuth sets this field, and later tests read it to check which activity was started next.
     */
    private AuthActivity auth;

    private AuthActivity openAuth() {
        auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        return auth;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Pending main-looper work runs after the click, so any fragment or dialog the click opens
        // exists before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the auth button that opens the form, fills its fields in order and taps its send button. */
    private DialogFragment form(int button, String tag, int send, int[] fields, String... values) {
        click(openAuth(), button);
        // The tag must match the one AuthActivity uses when it shows the form.
        DialogFragment f = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag(tag);
        fill(f, send, fields, values);
        return f;
    }

    private static void fill(DialogFragment f, int send, int[] fields, String... values) {
        // Fields and values are paired by index, so values must have at least as many entries as
        // fields.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) f.requireView().findViewById(fields[i])).setText(values[i]);
        }
        f.requireView().findViewById(send).performClick();
    }

    private static final int[] LOGIN = {R.id.loginEmail, R.id.loginPassword};
    /**
     * This order matches the value order in the sign-up calls: email, password, name, surname and
     * then the repeated password.
     */
    private static final int[] SIGN_UP = {R.id.registerEmail, R.id.registerPassword, R.id.registerName,
            R.id.registerSurname, R.id.registerRepeatPassword};

    private static String info() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null once the latest dialog has been dismissed.
        return d.isShowing() ? ((TextView) d.findViewById(R.id.dialogInfoDescription)).getText().toString() : null;
    }

    /** The message shown once the request that the loader stands for is answered. */
    private static String waitForInfo(Dialog loader) {
        // A showing loader proves a request went out; the message is read only after the loader
        // closes.
        assertTrue(loader.isShowing());
        waitUntil(() -> !loader.isShowing());
        return info();
    }

    @Test
    public void aTapOnTheAdvertisementOpensTheWebsiteAndTheNextScreenOnlyOnReturn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen's timed step runs here and starts the advertisement screen, whose
        // intent is taken below.
        idleFor(3000);
        ActivityController<AdvertisementActivity> c = Robolectric.buildActivity(
                AdvertisementActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        AdvertisementActivity ad = c.get();
        click(ad, R.id.advertisementView);
        Intent web = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.example.org/art-guides", web.getDataString());
        // Leaving for the website: the activity is paused and stopped, and five seconds pass with
        // no next screen started and the activity not finishing.
        c.pause().stop();
        idleFor(5000);
        assertNull(shadowOf(ad).getNextStartedActivity());
        assertFalse(ad.isFinishing());
        // The next screen opens only when the user comes back from the website.
        c.restart().start().resume();
        assertTrue(ad.isFinishing());
        next(ad, AuthActivity.class);

        // Back from the website before the delay: the delay must not open a second screen.
        c = Robolectric.buildActivity(AdvertisementActivity.class).setup();
        click(ad = c.get(), R.id.advertisementView);
        // The website intent is discarded so that next() sees the auth screen.
        shadowOf(ad).getNextStartedActivity();
        // Pause and resume without a stop stand for a quick return from the website.
        c.pause().resume();
        next(ad, AuthActivity.class);
        idleFor(5000);
        // The pending delay must not open a second auth screen.
        assertNull(shadowOf(ad).getNextStartedActivity());
    }

    @Test
    public void aGuestGoesHomeButIsAskedToSignInOnTheNextStart() {
        // Continuing as a guest stores "GUEST", which isLoggedIn rejects.
        click(openAuth(), R.id.authContinue);
        assertEquals("GUEST", P.getUserId(prefs()));
        assertFalse(P.isLoggedIn(prefs()));
        next(auth, HomeActivity.class);
        // A fresh start shows the advertisement and, after its delay, the auth screen, because a
        // guest is not logged in.
        AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        idleFor(4000);
        next(ad, AuthActivity.class);
    }

    @Test
    public void recoverOpensTheRecoveryLink() {
        click(openAuth(), R.id.authRecover);
        Intent intent = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.org/recover", intent.getDataString());
    }

    @Test
    public void logInStoresTheUserAndThisDestinationsGuideAndGoesHome() {
        LoginFragment f = (LoginFragment) form(R.id.authLogin, "LoginFragment", R.id.loginBtn, LOGIN,
                " anna@example.com ", "secret1");
        assertTrue(f.getLoadingDialog().isShowing());
        // The test waits for the home screen to be queued before the stored values are checked.
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        next(auth, HomeActivity.class);
        assertFalse(f.getLoadingDialog().isShowing());
        // A successful log-in closes the form.
        assertFalse(f.isAdded());
        assertEquals("1", P.getUserId(prefs()));
        assertEquals("anna@example.com", P.getEmail(prefs()));
        assertEquals("secret1", P.getPassword(prefs()));
        assertEquals("12", P.getGuideId(prefs()));
        assertEquals("Anna's Zurich", P.getGuideTitle(prefs()));
        // The stored guide's article ids keep the order in which they were saved.
        assertEquals(Arrays.asList("101", "103", "202", "302"), P.loadGuideIds(prefs()));
    }

    @Test
    public void logInChecksTheFieldsAndShowsWhyItFailed() {
        LoginFragment f = (LoginFragment) form(R.id.authLogin, "LoginFragment", R.id.loginBtn, LOGIN,
                "anna@example", "secret1");
        assertEquals(auth.getString(R.string.dialog_check_fields), info());
        fill(f, R.id.loginBtn, LOGIN, "anna@example.com", "");
        assertEquals(auth.getString(R.string.dialog_check_fields), info());
        // A rejected field check never shows the loader, so no request went out.
        assertFalse(f.getLoadingDialog().isShowing());

        fill(f, R.id.loginBtn, LOGIN, "anna@example.com", "wrong");
        // The server's own error text is shown.
        assertEquals("Wrong email or password", waitForInfo(f.getLoadingDialog()));
        server.stop();
        fill(f, R.id.loginBtn, LOGIN, "anna@example.com", "secret1");
        // With the server down, the generic description message is shown instead. Nothing is
        // stored, nothing opens, and the form stays.
        assertEquals(auth.getString(R.string.dialog_description), waitForInfo(f.getLoadingDialog()));
        assertNull(P.getUserId(prefs()));
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertTrue(f.isAdded());
    }

    /** Back on the loader, then the form's back arrow, while the request is still out. */
    private static void leave(DialogFragment f) {
        // Cancelling the loader is what the back key would do.
        ShadowDialog.getLatestDialog().cancel();
        f.requireView().findViewById(R.id.toolbar_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(f.isAdded());
    }

    @Test
    public void leavingLogInOrSignUpBeforeTheAnswerSignsNobodyIn() {
        // Requests are queued, so neither form gets an answer before it is left.
        holdRequests();
        leave(form(R.id.authLogin, "LoginFragment", R.id.loginBtn, LOGIN, "anna@example.com", "secret1"));
        leave(form(R.id.authSignUp, "SignUpFragment", R.id.registerBtn, SIGN_UP,
                "carla@example.com", "secret3", "Carla", "Meier", "secret3"));
        // Each of the two forms sent exactly one request.
        assertEquals(2, held.size());
        // The answers arrive only after both forms are gone, and they must not store a user or
        // open home.
        for (Runnable request : held) {
            request.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(P.getUserId(prefs()));
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void signUpStoresTheNewUserAndGoesHome() {
        form(R.id.authSignUp, "SignUpFragment", R.id.registerBtn, SIGN_UP,
                "carla@example.com", "secret3", "Carla", "Meier", "secret3");
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        next(auth, HomeActivity.class);
        assertEquals("3", P.getUserId(prefs()));
        assertEquals("carla@example.com", P.getEmail(prefs()));
        assertEquals("secret3", P.getPassword(prefs()));
    }

    @Test
    public void signUpChecksTheFieldsAndShowsATakenEmail() {
        RegisterFragment f = (RegisterFragment) form(R.id.authSignUp, "SignUpFragment", R.id.registerBtn, SIGN_UP,
                "carla@example.com", "secret3", "Carla", "Meier", "Secret3");
        assertEquals(auth.getString(R.string.dialog_check_fields), info());
        // A surname that is only a space fails the check for a blank name.
        fill(f, R.id.registerBtn, SIGN_UP, "carla@example.com", "secret3", "Carla", " ", "secret3");
        assertEquals(auth.getString(R.string.dialog_check_fields), info());
        fill(f, R.id.registerBtn, SIGN_UP, "ben@example.com", "secret3", "Ben", "Frei", "secret3");
        // This email is already taken on the server, so the server's message is shown and nothing
        // is stored.
        assertEquals("Email already registered", waitForInfo(f.getLoadingDialog()));
        assertNull(P.getUserId(prefs()));
        assertNull(shadowOf(auth).getNextStartedActivity());
    }
}
