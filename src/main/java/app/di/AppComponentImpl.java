/*
 * Implements AppComponent by wiring factory providers built from PreferencesModule and
 * NetworkModule, then copying their products into each screen through that screen's Injector
 * helper. Builder collects both modules, and build() hands them to the private constructor, which
 * sets up every provider once in initialize. The SharedPreferences, base URL, cache max age and
 * ApiService providers are wrapped in DoubleCheck, so each value is made on its first get() and
 * reused for the component's lifetime, while the logger provider is not. Every public inject
 * method delegates to a private method that reads the providers and returns its argument.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import app.api.ApiService;

import net.weldato.myartguideapp.ui.AgendaActivity;
import net.weldato.myartguideapp.ui.AgendaActivityInjector;
import net.weldato.myartguideapp.ui.AuthActivity;
import net.weldato.myartguideapp.ui.AuthActivityInjector;
import net.weldato.myartguideapp.ui.CommonDetailsActivity;
import net.weldato.myartguideapp.ui.CommonDetailsActivityInjector;
import net.weldato.myartguideapp.ui.CommonListActivity;
import net.weldato.myartguideapp.ui.CommonListActivityInjector;
import net.weldato.myartguideapp.ui.CommonListFragment;
import net.weldato.myartguideapp.ui.CommonListFragmentInjector;
import net.weldato.myartguideapp.ui.CommonListTabActivity;
import net.weldato.myartguideapp.ui.CommonListTabActivityInjector;
import net.weldato.myartguideapp.ui.CommonMapFragment;
import net.weldato.myartguideapp.ui.CommonMapFragmentInjector;
import net.weldato.myartguideapp.ui.HomeActivity;
import net.weldato.myartguideapp.ui.HomeActivityInjector;
import net.weldato.myartguideapp.ui.MyGuideActivity;
import net.weldato.myartguideapp.ui.MyGuideActivityInjector;
import net.weldato.myartguideapp.ui.account.LoginFragment;
import net.weldato.myartguideapp.ui.account.LoginFragmentInjector;
import net.weldato.myartguideapp.ui.account.RegisterFragment;
import net.weldato.myartguideapp.ui.account.RegisterFragmentInjector;

public final class AppComponentImpl implements AppComponent {
    /**
     * Assigned only in initialize; after the first get() every call returns the same
     * SharedPreferences.
     */
    private Provider<SharedPreferences> preferencesProvider;
    private Provider<String> baseUrlProvider;
    private Provider<Long> cacheMaxAgeProvider;
    /**
     * Not memoized, so each get() makes a new interceptor, but only the first ApiService build
     * reads it, because apiServiceProvider is memoized.
     */
    private Provider<HttpLoggingInterceptor> loggerProvider;
    /**
     * Built lazily by the first injection that needs it, so that injection pays for constructing
     * OkHttp and Retrofit on the calling thread.
     */
    private Provider<ApiService> apiServiceProvider;

    /**
     * Reached only through Builder.build(), which has already checked that both modules were set.
     */
    private AppComponentImpl(PreferencesModule preferencesModuleParam, NetworkModule networkModuleParam) {
        this.initialize(preferencesModuleParam, networkModuleParam);
    }

    public static AppComponentImpl.Builder builder() {
        return new AppComponentImpl.Builder();
    }

    /**
     * DoubleCheck.provider wraps a factory so that concurrent first calls still produce a single
     * instance, using double-checked locking.
     */
    private void initialize(final PreferencesModule preferencesModuleParam, final NetworkModule networkModuleParam) {
        this.preferencesProvider = DoubleCheck.provider(PreferencesFactory.create(preferencesModuleParam));
        this.baseUrlProvider = DoubleCheck.provider(BaseUrlFactory.create(networkModuleParam));
        this.cacheMaxAgeProvider = DoubleCheck.provider(CacheMaxAgeFactory.create(networkModuleParam));
        this.loggerProvider = LoggerFactory.create(networkModuleParam);
        // apiServiceProvider must be assigned last: ApiServiceFactory captures the provider
        // references passed here, so creating it before the three fields above were set would
        // store nulls and its get() would throw.
        this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(networkModuleParam, this.baseUrlProvider, this.cacheMaxAgeProvider, this.loggerProvider));
    }

    /**
     * Each inject…Members method fetches only what that screen takes; AgendaActivity, for example,
     * gets the preferences and then the ApiService as its repository. Both come from memoized
     * providers, so every screen shares the same two instances.
     */
    private AgendaActivity injectAgendaMembers(AgendaActivity activity) {
        AgendaActivityInjector.injectPreferences(activity, this.preferencesProvider.get());
        AgendaActivityInjector.injectRepository(activity, this.apiServiceProvider.get());
        return activity;
    }

    private AuthActivity injectAuthMembers(AuthActivity activity) {
        AuthActivityInjector.injectPreferences(activity, this.preferencesProvider.get());
        return activity;
    }

    private CommonDetailsActivity injectCommonDetailsMembers(CommonDetailsActivity activity) {
        CommonDetailsActivityInjector.injectRepository(activity, this.apiServiceProvider.get());
        CommonDetailsActivityInjector.injectPreferences(activity, this.preferencesProvider.get());
        return activity;
    }

    private CommonListActivity injectCommonListMembers(CommonListActivity activity) {
        CommonListActivityInjector.injectRepository(activity, this.apiServiceProvider.get());
        return activity;
    }

    private CommonListFragment injectCommonListFragmentMembers(CommonListFragment fragment) {
        CommonListFragmentInjector.injectPreferences(fragment, this.preferencesProvider.get());
        CommonListFragmentInjector.injectRepository(fragment, this.apiServiceProvider.get());
        return fragment;
    }

    private CommonListTabActivity injectCommonListTabMembers(CommonListTabActivity activity) {
        CommonListTabActivityInjector.injectRepository(activity, this.apiServiceProvider.get());
        return activity;
    }

    private CommonMapFragment injectCommonMapFragmentMembers(CommonMapFragment fragment) {
        CommonMapFragmentInjector.injectPreferences(fragment, this.preferencesProvider.get());
        CommonMapFragmentInjector.injectRepository(fragment, this.apiServiceProvider.get());
        return fragment;
    }

    private HomeActivity injectHomeMembers(HomeActivity activity) {
        HomeActivityInjector.injectPreferences(activity, this.preferencesProvider.get());
        return activity;
    }

    /**
     * Login and register fragments take the ApiService under the name service and the preferences
     * under sharedPrefs.
     */
    private LoginFragment injectLoginMembers(LoginFragment fragment) {
        LoginFragmentInjector.injectService(fragment, this.apiServiceProvider.get());
        LoginFragmentInjector.injectSharedPrefs(fragment, this.preferencesProvider.get());
        return fragment;
    }

    private MyGuideActivity injectMyGuideMembers(MyGuideActivity activity) {
        MyGuideActivityInjector.injectPreferences(activity, this.preferencesProvider.get());
        MyGuideActivityInjector.injectRepository(activity, this.apiServiceProvider.get());
        return activity;
    }

    private RegisterFragment injectRegisterMembers(RegisterFragment fragment) {
        RegisterFragmentInjector.injectService(fragment, this.apiServiceProvider.get());
        RegisterFragmentInjector.injectSharedPrefs(fragment, this.preferencesProvider.get());
        return fragment;
    }

    /**
     * Public entry points map one-to-one onto the private methods and ignore the returned object;
     * no null check happens here before the Injector helpers are called.
     */
    @Override
    public void injectMyGuideActivity(MyGuideActivity activity) {
        injectMyGuideMembers(activity);
    }

    @Override
    public void injectAgendaActivity(AgendaActivity activity) {
        this.injectAgendaMembers(activity);
    }

    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
        injectHomeMembers(homeActivity);
    }

    @Override
    public void injectCommonListTabActivity(CommonListTabActivity activity) {
        this.injectCommonListTabMembers(activity);
    }

    @Override
    public void injectLoginFragment(LoginFragment fragment) {
        this.injectLoginMembers(fragment);
    }

    @Override
    public void injectRegisterFragment(RegisterFragment fragment) {
        this.injectRegisterMembers(fragment);
    }

    /**
     * No members are injected into a Context, so a call here changes nothing.
     */
    @Override
    public void injectContext(Context context) {
    }

    @Override
    public void injectAuthActivity(AuthActivity activity) {
        this.injectAuthMembers(activity);
    }

    @Override
    public void injectCommonListActivity(CommonListActivity activity) {
        this.injectCommonListMembers(activity);
    }

    @Override
    public void injectCommonMapFragment(CommonMapFragment fragment) {
        this.injectCommonMapFragmentMembers(fragment);
    }

    @Override
    public void injectCommonDetailsActivity(CommonDetailsActivity activity) {
        this.injectCommonDetailsMembers(activity);
    }

    @Override
    public void injectCommonListFragment(CommonListFragment fragment) {
        this.injectCommonListFragmentMembers(fragment);
    }

    /**
     * Both modules are required; calling a setter twice keeps the last value.
     */
    public static final class Builder {
        private PreferencesModule preferencesModule;
        private NetworkModule networkModule;

        private Builder() {
        }

        public AppComponentImpl.Builder preferencesModule(PreferencesModule preferencesModule) {
            // checkNotNull throws NullPointerException at once when null is passed, rather than
            // later in build().
            this.preferencesModule = Preconditions.checkNotNull(preferencesModule);
            return this;
        }

        public AppComponentImpl.Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        /**
         * Throws IllegalStateException naming the missing module class if either setter was never
         * called. Each call creates a separate component with its own memoized providers, so two
         * builds give two ApiService instances.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(this.preferencesModule, PreferencesModule.class);
            Preconditions.checkBuilderRequirement(this.networkModule, NetworkModule.class);
            return new AppComponentImpl(this.preferencesModule, this.networkModule);
        }
    }
}
