/*
 * Tests the start-up flow under Robolectric: the splash leads to the advertisement, which leads to
 * the sign-in screen with no session, or to home when a user signs in first.
 */
package net.weldato.myartguideapp;

import static org.junit.Assert.assertTrue;

import net.weldato.myartguideapp.ui.AuthActivity;
import net.weldato.myartguideapp.ui.HomeActivity;
import net.weldato.myartguidesapp.myartguidezurich.AdvertisementActivity;
import net.weldato.myartguidesapp.myartguidezurich.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartUpTest extends AppTest {

    /**
     * Shared first leg: after idling, the splash must be finishing, and next must give an
     * AdvertisementActivity from it.
     */
    private AdvertisementActivity splashToAdvertisement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(3000);
        assertTrue(splash.isFinishing());
        return next(splash, AdvertisementActivity.class);
    }

    @Test
    public void withoutSessionTheSplashAndAdvertisementLeadToSignIn() {
        AdvertisementActivity advertisement = splashToAdvertisement();
        idleFor(4000);
        assertTrue(advertisement.isFinishing());
        next(advertisement, AuthActivity.class);
    }

    @Test
    public void aSignedInUserGoesHome() {
        // Signs in before the splash is built, so the session exists for the whole flow.
        signInAnna();
        AdvertisementActivity advertisement = splashToAdvertisement();
        idleFor(4000);
        next(advertisement, HomeActivity.class);
    }
}
