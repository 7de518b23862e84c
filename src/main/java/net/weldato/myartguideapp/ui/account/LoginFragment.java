/*
 * Runs the login dialog. initView injects the API service and shared preferences, makes the back
 * button dismiss, builds a loading dialog and sets a login click handler. The handler validates
 * email and password, sends them through the service on an IO thread and handles the reply on the
 * main thread. If the first result has a non-zero code, it stores the user and a matching guide in
 * shared preferences, opens HomeActivity and closes the dialog; code 0 shows the server's message.
 * A failed call or invalid fields show a fixed message, and onDestroyView disposes the pending
 * request.
 */
package net.weldato.myartguideapp.ui.account;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import timber.log.Timber;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.resources2.Ids;
import app.resources2.Layouts;
import app.resources2.StringResources;
import app.api.ApiService;
import app.model.Guide;
import app.model.LoginResult;
import app.base.BaseDialogFragment;
import app.di.AppComponentHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import net.weldato.myartguideapp.ui.HomeActivity;
import net.weldato.myartguideapp.util.PrefsHelper;
import net.weldato.myartguideapp.util.UrlHelper;
import net.weldato.myartguideapp.view.AppDialogs;

/**
 * Relies on its two public fields being filled by the injector before any click handler runs; the
 * getters below enforce that by throwing.
 */
public final class LoginFragment extends BaseDialogFragment {

    /**
     * Public so LoginFragmentInjector can assign it; read only through getService, which throws
     * while it is still null.
     */
    public ApiService service;

    /**
     * Same injection rule as service; read through getSharedPrefs when the user and guide are
     * saved.
     */
    public SharedPreferences sharedPrefs;

    /**
     * Built once in initView and reused: shown before each request and dismissed in both the
     * result callback and the error callback.
     */
    private Dialog loadingDialog;

    /**
     * Subscription of the most recent login request, replaced on every valid click and disposed
     * when the view is destroyed.
     */
    private Disposable disposable;

    private HashMap viewCache;

    @Override
    public int getLayoutId() {
        return Layouts.fragment_login;
    }

    /**
     * The null check covers a cache map that was never created, in which case clearing does
     * nothing.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void initView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Injection comes first because the click handler later calls getService and
        // getSharedPrefs, which throw if these fields were never set.
        AppComponentHolder.Companion.getAppComponent().injectLoginFragment(this);
        ((ImageButton) view.findViewById(Ids.toolbar_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                LoginFragment.this.dismiss();
            }
        });
        AppDialogs.Companion companion = AppDialogs.Companion;
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The loader is created here, before any click can happen, so the handler can treat
        // getLoadingDialog as non-null.
        this.loadingDialog = companion.showLoader(activity, StringResources.dialog_loading);
        ((Button) view.findViewById(Ids.loginBtn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View clickedView) {
                EditText emailField = (EditText) view.findViewById(Ids.loginEmail);
                Intrinsics.checkNotNullExpressionValue(emailField, "view.loginEmail");
                // The email field goes through prepareInput before its text is read again for
                // validation and for the request, so both see the field after that step.
                UrlHelper.InputValidator.prepareInput(emailField);
                EditText emailCheckField = (EditText) view.findViewById(Ids.loginEmail);
                Intrinsics.checkNotNullExpressionValue(emailCheckField, "view.loginEmail");
                // Email is checked before password; if either check fails, control falls out of
                // both ifs to the check-fields message at the end of the handler.
                if (UrlHelper.InputValidator.isValidEmail(emailCheckField.getText().toString())) {
                    EditText passwordCheckField = (EditText) view.findViewById(Ids.loginPassword);
                    Intrinsics.checkNotNullExpressionValue(passwordCheckField, "view.loginPassword");
                    if (UrlHelper.InputValidator.isValidPassword(passwordCheckField.getText().toString())) {
                        Dialog loadingDialog = LoginFragment.this.getLoadingDialog();
                        Intrinsics.checkNotNull(loadingDialog);
                        loadingDialog.show();
                        ApiService service = LoginFragment.this.getService();
                        EditText emailInput = (EditText) view.findViewById(Ids.loginEmail);
                        Intrinsics.checkNotNullExpressionValue(emailInput, "view.loginEmail");
                        String email = emailInput.getText().toString();
                        EditText passwordInput = (EditText) view.findViewById(Ids.loginPassword);
                        Intrinsics.checkNotNullExpressionValue(passwordInput, "view.loginPassword");
                        // The call is subscribed on the IO scheduler and observed on the Android
                        // main thread, so both callbacks may touch dialogs and start activities;
                        // the returned Disposable is kept for onDestroyView.
                        LoginFragment.this.disposable = ApiService.ArticleServiceCompanion.login$default(service, null, null, email, passwordInput.getText().toString(), 3, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<LoginResult>>() {

                            @Override
                            public final void accept(List<LoginResult> list) {
                                // Dismissing before any branch closes the loader on every reply,
                                // including a null or empty list, which then shows nothing
                                // further.
                                Dialog loadingDialog = LoginFragment.this.getLoadingDialog();
                                Intrinsics.checkNotNull(loadingDialog);
                                loadingDialog.dismiss();
                                if (list != null && (!list.isEmpty())) {
                                    // Only the first result is consulted; any non-zero code takes
                                    // the success path, and code 0 drops to the message dialog
                                    // below.
                                    if (list.get(0).getCode() != 0) {
                                        SharedPreferences preferences = LoginFragment.this.getSharedPrefs();
                                        String userId = list.get(0).getUserId();
                                        // A success reply without a user id throws a
                                        // NullPointerException here, before anything is saved.
                                        Intrinsics.checkNotNull(userId);
                                        // Email and password are read from the fields again when
                                        // the reply arrives, not taken from the values that were
                                        // sent.
                                        PrefsHelper.INSTANCE.saveUser(preferences, userId, ((EditText) view.findViewById(Ids.loginEmail)).getText().toString(), ((EditText) view.findViewById(Ids.loginPassword)).getText().toString());
                                        // Store the first guide that belongs to this app's destination
                                        Iterator<Guide> it = list.get(0).getGuides().iterator();
                                        // The loop stops at the first guide whose destination
                                        // matches, or when the guides run out; with no match no
                                        // guide is saved and the home screen still opens.
                                        while (true) {
                                            if (!it.hasNext()) {
                                                break;
                                            }
                                            Guide next = it.next();
                                            // The match ignores case, so a destination id "ab"
                                            // equals a guide destination "AB".
                                            if (StringsKt.equals(LoginFragment.this.getString(StringResources.destination_id), next.getDestId(), true)) {
                                                String guideId = next.getGuideId();
                                                // A null guide id is stored as an empty string;
                                                // title and articles are passed on as they come.
                                                PrefsHelper.INSTANCE.saveGuide(LoginFragment.this.getSharedPrefs(), guideId == null ? "" : guideId, next.getTitle(), next.getArticles());
                                                break;
                                            }
                                        }
                                        LoginFragment loginFragment = LoginFragment.this;
                                        HomeActivity.Companion activityLauncher = HomeActivity.companion;
                                        FragmentActivity activity = loginFragment.requireActivity();
                                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                        // The home activity is started from the hosting activity
                                        // before this dialog dismisses itself.
                                        loginFragment.startActivity(activityLauncher.createIntent(activity));
                                        LoginFragment.this.dismiss();
                                        return;
                                    }
                                    // Code 0 reaches here: the server's message is shown, and a
                                    // null message throws instead.
                                    AppDialogs.Companion companion = AppDialogs.Companion;
                                    FragmentActivity activity = LoginFragment.this.requireActivity();
                                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                    int dialog_attention = StringResources.dialog_attention;
                                    String message = list.get(0).getMessage();
                                    Intrinsics.checkNotNull(message);
                                    companion.showInfo(activity, dialog_attention, message);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable error) {
                                // A failed request is logged and the loader is closed, then a
                                // fixed description message is shown rather than any server text.
                                Timber.e(error);
                                Dialog loadingDialog = LoginFragment.this.getLoadingDialog();
                                Intrinsics.checkNotNull(loadingDialog);
                                loadingDialog.dismiss();
                                AppDialogs.Companion companion = AppDialogs.Companion;
                                FragmentActivity activity = LoginFragment.this.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                int dialog_attention = StringResources.dialog_attention;
                                String message = LoginFragment.this.getString(StringResources.dialog_description);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.dialog_description)");
                                companion.showInfo(activity, dialog_attention, message);
                            }
                        });
                        return;
                    }
                }
                // Reached only when email or password validation fails, because the request path
                // returns early.
                AppDialogs.Companion companion = AppDialogs.Companion;
                FragmentActivity activity = LoginFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                int dialog_attention = StringResources.dialog_attention;
                String message = LoginFragment.this.getString(StringResources.dialog_check_fields);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.dialog_check_fields)");
                companion.showInfo(activity, dialog_attention, message);
            }
        });
    }

    /**
     * Set in initView; callers assert it is non-null before use.
     */
    public final Dialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Throws UninitializedPropertyAccessException naming the field if injection has not happened;
     * the throw null after it is never reached.
     */
    public final ApiService getService() {
        ApiService service = this.service;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
            throw null;
        }
        return service;
    }

    /**
     * Same guard as getService, applied to the shared preferences field.
     */
    public final SharedPreferences getSharedPrefs() {
        SharedPreferences sharedPrefs = this.sharedPrefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
            throw null;
        }
        return sharedPrefs;
    }

    @Override
    public void onDestroyView() {
        // The base class teardown runs first, then the view cache is cleared and any pending
        // request is disposed.
        super.onDestroyView();
        clearViewCache();
        // A request still running is dropped, so its answer cannot reach a detached fragment.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
