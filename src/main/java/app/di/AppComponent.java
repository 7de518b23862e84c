/*
 * Declares the injection entry points, one method per screen type, each filling that object's
 * dependency fields. AppComponentImpl implements it, and an activity or fragment must be passed in
 * before its code reads any injected field.
 */
package app.di;

import android.content.Context;

import net.weldato.myartguideapp.ui.AgendaActivity;
import net.weldato.myartguideapp.ui.AuthActivity;
import net.weldato.myartguideapp.ui.CommonDetailsActivity;
import net.weldato.myartguideapp.ui.CommonListActivity;
import net.weldato.myartguideapp.ui.CommonListFragment;
import net.weldato.myartguideapp.ui.CommonListTabActivity;
import net.weldato.myartguideapp.ui.CommonMapFragment;
import net.weldato.myartguideapp.ui.HomeActivity;
import net.weldato.myartguideapp.ui.MyGuideActivity;
import net.weldato.myartguideapp.ui.account.LoginFragment;
import net.weldato.myartguideapp.ui.account.RegisterFragment;

public interface AppComponent {
    void injectAgendaActivity(AgendaActivity activity);

    void injectAuthActivity(AuthActivity activity);

    void injectCommonDetailsActivity(CommonDetailsActivity activity);

    void injectCommonListActivity(CommonListActivity activity);

    void injectCommonListTabActivity(CommonListTabActivity activity);

    void injectCommonMapFragment(CommonMapFragment mapFragment);

    void injectLoginFragment(LoginFragment loginFragment);

    void injectCommonListFragment(CommonListFragment listFragment);

    /**
     * AppComponentImpl implements this as an empty method, so nothing is injected into the
     * Context.
     */
    void injectContext(Context context);

    void injectHomeActivity(HomeActivity homeActivity);

    void injectRegisterFragment(RegisterFragment registerFragment);

    void injectMyGuideActivity(MyGuideActivity activity);

}
