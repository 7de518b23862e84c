/*
 * Runs the sign-up dialog. initView injects the API service and shared preferences, makes the back
 * button dismiss, builds a loading dialog and sets a register click handler. The handler checks
 * email, password, name and surname, and checks that the repeated password matches. It then sends
 * the four values through the service on an IO thread and handles the reply on the main thread. If
 * the first result has a non-zero code, it stores the user id, email and password in shared
 * preferences, opens HomeActivity and closes the dialog; code 0 shows the server's message. A
 * failed call or any failed check shows a fixed message, and onDestroyView disposes the pending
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
import java.util.List;

import app.resources2.Ids;
import app.resources2.Layouts;
import app.resources2.StringResources;
import app.api.ApiService;
import app.model.SignUpResult;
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
 * Relies on its two public fields being filled by RegisterFragmentInjector before the register
 * button is used; the getters below throw otherwise.
 */
public final class RegisterFragment extends BaseDialogFragment {

    /**
     * Public so the injector can assign it; read only through getService, which throws while it is
     * still null.
     */
    public ApiService service;

    /**
     * Same injection rule as service; read through getSharedPrefs when a successful sign-up is
     * stored.
     */
    public SharedPreferences sharedPrefs;

    /**
     * Created once in initView, shown before each request and dismissed by both the result
     * callback and the error callback.
     */
    private Dialog loadingDialog;

    /**
     * Subscription of the most recent sign-up request, replaced on every valid click and disposed
     * in onDestroyView.
     */
    private Disposable disposable;

    private HashMap viewCache;

    @Override
    public int getLayoutId() {
        return Layouts.fragment_register;
    }

    /**
     * The null check covers a cache map that was never created, in which case there is nothing to
     * clear.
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
        // Injection must precede the click handler, since that handler calls getService and
        // getSharedPrefs, which throw on unset fields.
        AppComponentHolder.Companion.getAppComponent().injectRegisterFragment(this);
        ((ImageButton) view.findViewById(Ids.toolbar_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                RegisterFragment.this.dismiss();
            }
        });
        AppDialogs.Companion companion = AppDialogs.Companion;
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The loader exists before any click, which is why the handler can assert getLoadingDialog
        // is non-null.
        this.loadingDialog = companion.showLoader(activity, StringResources.dialog_loading);
        ((Button) view.findViewById(Ids.registerBtn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View clickedView) {
                EditText emailField = (EditText) view.findViewById(Ids.registerEmail);
                Intrinsics.checkNotNullExpressionValue(emailField, "view.registerEmail");
                // The email field goes through prepareInput before its text is read again for
                // validation and for the request.
                UrlHelper.InputValidator.prepareInput(emailField);
                EditText emailCheckField = (EditText) view.findViewById(Ids.registerEmail);
                Intrinsics.checkNotNullExpressionValue(emailCheckField, "view.registerEmail");
                // Checks run in the order email, password, name, surname, repeated password; the
                // first failure skips the rest and falls through every nested if to the
                // check-fields message.
                if (UrlHelper.InputValidator.isValidEmail(emailCheckField.getText().toString())) {
                    EditText passwordCheckField = (EditText) view.findViewById(Ids.registerPassword);
                    Intrinsics.checkNotNullExpressionValue(passwordCheckField, "view.registerPassword");
                    if (UrlHelper.InputValidator.isValidPassword(passwordCheckField.getText().toString())) {
                        EditText nameCheckField = (EditText) view.findViewById(Ids.registerName);
                        Intrinsics.checkNotNullExpressionValue(nameCheckField, "view.registerName");
                        // Name and surname are judged by the same isValidName rule.
                        if (UrlHelper.InputValidator.isValidName(nameCheckField.getText().toString())) {
                            EditText surnameCheckField = (EditText) view.findViewById(Ids.registerSurname);
                            Intrinsics.checkNotNullExpressionValue(surnameCheckField, "view.registerSurname");
                            if (UrlHelper.InputValidator.isValidName(surnameCheckField.getText().toString())) {
                                EditText passwordField = (EditText) view.findViewById(Ids.registerPassword);
                                Intrinsics.checkNotNullExpressionValue(passwordField, "view.registerPassword");
                                String passwordText = passwordField.getText().toString();
                                EditText repeatPasswordField = (EditText) view.findViewById(Ids.registerRepeatPassword);
                                Intrinsics.checkNotNullExpressionValue(repeatPasswordField, "view.registerRepeatPassword");
                                // The repeat must match exactly, case included: "Secret1" against
                                // "secret1" fails and shows the check-fields message.
                                if (StringsKt.equals(passwordText, repeatPasswordField.getText().toString(), false)) {
                                    Dialog loadingDialog = RegisterFragment.this.getLoadingDialog();
                                    Intrinsics.checkNotNull(loadingDialog);
                                    // The loader appears only once every check has passed, just
                                    // before the request is sent.
                                    loadingDialog.show();
                                    ApiService service = RegisterFragment.this.getService();
                                    EditText emailInput = (EditText) view.findViewById(Ids.registerEmail);
                                    Intrinsics.checkNotNullExpressionValue(emailInput, "view.registerEmail");
                                    String email = emailInput.getText().toString();
                                    EditText passwordInput = (EditText) view.findViewById(Ids.registerPassword);
                                    Intrinsics.checkNotNullExpressionValue(passwordInput, "view.registerPassword");
                                    String password = passwordInput.getText().toString();
                                    EditText nameInput = (EditText) view.findViewById(Ids.registerName);
                                    Intrinsics.checkNotNullExpressionValue(nameInput, "view.registerName");
                                    String name = nameInput.getText().toString();
                                    EditText surnameInput = (EditText) view.findViewById(Ids.registerSurname);
                                    Intrinsics.checkNotNullExpressionValue(surnameInput, "view.registerSurname");
                                    // Email, password, name and surname are captured as strings
                                    // here; the request runs on the IO scheduler and its callbacks
                                    // on the Android main thread, and the Disposable is kept for
                                    // onDestroyView.
                                    RegisterFragment.this.disposable = ApiService.ArticleServiceCompanion.signUp$default(service, null, null, email, password, name, surnameInput.getText().toString(), 3, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<SignUpResult>>() {

                                        @Override
                                        public final void accept(List<SignUpResult> list) {
                                            // Dismissing first closes the loader on every reply; a
                                            // null or empty list then shows nothing further.
                                            Dialog loadingDialog = RegisterFragment.this.getLoadingDialog();
                                            Intrinsics.checkNotNull(loadingDialog);
                                            loadingDialog.dismiss();
                                            if (list != null && (!list.isEmpty())) {
                                                // Only the first result is read; any non-zero code
                                                // counts as success, and code 0 falls to the message
                                                // dialog below.
                                                if (list.get(0).getCode() != 0) {
                                                    SharedPreferences preferences = RegisterFragment.this.getSharedPrefs();
                                                    String userId = list.get(0).getUserId();
                                                    // A success reply without a user id throws a
                                                    // NullPointerException here, before anything is
                                                    // saved.
                                                    Intrinsics.checkNotNull(userId);
                                                    // Email and password are re-read from the fields
                                                    // when the reply arrives; unlike login, no guide is
                                                    // stored before the home screen opens.
                                                    PrefsHelper.INSTANCE.saveUser(preferences, userId, ((EditText) view.findViewById(Ids.registerEmail)).getText().toString(), ((EditText) view.findViewById(Ids.registerPassword)).getText().toString());
                                                    RegisterFragment registerFragment = RegisterFragment.this;
                                                    HomeActivity.Companion activityLauncher = HomeActivity.companion;
                                                    FragmentActivity activity = registerFragment.requireActivity();
                                                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                                    // The home activity is started from the hosting
                                                    // activity before this dialog dismisses itself and
                                                    // returns.
                                                    registerFragment.startActivity(activityLauncher.createIntent(activity));
                                                    RegisterFragment.this.dismiss();
                                                    return;
                                                }
                                                // Code 0 reaches here and shows the server's
                                                // message; a null message throws instead.
                                                AppDialogs.Companion companion = AppDialogs.Companion;
                                                FragmentActivity activity = RegisterFragment.this.requireActivity();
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
                                            // A failed request is logged and the loader is closed,
                                            // then a fixed description message is shown instead of
                                            // any server text.
                                            Timber.e(error);
                                            Dialog loadingDialog = RegisterFragment.this.getLoadingDialog();
                                            Intrinsics.checkNotNull(loadingDialog);
                                            loadingDialog.dismiss();
                                            AppDialogs.Companion companion = AppDialogs.Companion;
                                            FragmentActivity activity = RegisterFragment.this.requireActivity();
                                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                            int dialog_attention = StringResources.dialog_attention;
                                            String message = RegisterFragment.this.getString(StringResources.dialog_description);
                                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.dialog_description)");
                                            companion.showInfo(activity, dialog_attention, message);
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when a field check fails, because the request path returns early.
                AppDialogs.Companion companion = AppDialogs.Companion;
                FragmentActivity activity = RegisterFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                int dialog_attention = StringResources.dialog_attention;
                String message = RegisterFragment.this.getString(StringResources.dialog_check_fields);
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
     * Same guard as getService, for the shared preferences field.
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
