/*
 * Wires LoginScreen's views and handlers. The constructor looks up each view by id in the inflated
 * layout, stores it in the fragment's field, and attaches a text watcher or a debouncing click
 * listener that calls the matching LoginScreen method. Each view that receives a listener is also
 * kept here so that unbind can detach it. unbind nulls the fragment's fields and removes every
 * watcher and click listener; a second call throws IllegalStateException. ButterKnife.bind in
 * LoginScreen.onCreateView creates this object after inflation, before any handler can fire.
 */
package com.dalritix.view.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements Unbinder so LoginScreen can keep this object as the result of binding and release it
 * later.
 */
public class LoginScreen_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and that null also marks the binding as already cleared.
     */
    private LoginScreen target;

    /**
     * Each watched EditText is kept together with its watcher, because removeTextChangedListener
     * needs the same watcher instance that was added.
     */
    private View etEmailAddressView;
    private TextWatcher etEmailAddressTextWatcher;
    private View etPasswordView;
    private TextWatcher etPasswordTextWatcher;
    private View etEmailSignupView;
    private TextWatcher etEmailSignupTextWatcher;
    private View etFnameSignupView;
    private TextWatcher etFnameSignupTextWatcher;
    private View etLnameSignupView;
    private TextWatcher etLnameSignupTextWatcher;
    private View etPasswordSignupView;
    private TextWatcher etPasswordSignupTextWatcher;
    /**
     * These click targets are kept only so that unbind can clear their listeners.
     */
    private View btnLoginView;
    private View btnSignupView;
    private View llSignUpView;
    private View llLoginSignView;

    /**
     * Every lookup is required, so an id missing from the layout or a view of the wrong type fails
     * here at bind time. The quoted description names the field or method involved.
     */
    public LoginScreen_ViewBinding(final LoginScreen target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_email_address, "field 'et_email_address' and method 'onEmailTextChanged'");
        // castView checks that the view is an EditText before assigning it to the fragment's
        // field.
        target.et_email_address = Utils.castView(view, R.id.et_email_address, "field 'et_email_address'", EditText.class);
        etEmailAddressView = view;
        // Only afterTextChanged forwards to the fragment, matching the AFTER_TEXT_CHANGED callback
        // declared on onEmailTextChanged; the other two methods do nothing.
        etEmailAddressTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onEmailTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etEmailAddressTextWatcher);

        // The login password follows the same pattern and forwards to onPasswordTextChanged.
        view = Utils.findRequiredView(source, R.id.et_password, "field 'et_password' and method 'onPasswordTextChanged'");
        target.et_password = Utils.castView(view, R.id.et_password, "field 'et_password'", EditText.class);
        etPasswordView = view;
        etPasswordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onPasswordTextChanged(p0);
            }
            
        };
        ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
        // The TextInputLayouts need only a typed lookup; they get no listener, so no view
        // reference is kept for them here.
        target.tilEmailAddress = Utils.findRequiredViewAsType(source, R.id.til_email_address, "field 'tilEmailAddress'", TextInputLayout.class);
        target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
        // The four sign-up EditTexts are bound the same way, each forwarding to its own
        // AFTER_TEXT_CHANGED handler in the fragment.
        view = Utils.findRequiredView(source, R.id.et_email_signup, "field 'et_email_signup' and method 'onSignupEmailTextChanged'");
        target.et_email_signup = Utils.castView(view, R.id.et_email_signup, "field 'et_email_signup'", EditText.class);
        etEmailSignupView = view;
        etEmailSignupTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onSignupEmailTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etEmailSignupTextWatcher);

        view = Utils.findRequiredView(source, R.id.et_fname_signup, "field 'et_fname_signup' and method 'onFnameTextChanged'");
        target.et_fname_signup = Utils.castView(view, R.id.et_fname_signup, "field 'et_fname_signup'", EditText.class);
        etFnameSignupView = view;
        etFnameSignupTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onFnameTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etFnameSignupTextWatcher);

        view = Utils.findRequiredView(source, R.id.et_lname_signup, "field 'et_lname_signup' and method 'onLnameTextChanged'");
        target.et_lname_signup = Utils.castView(view, R.id.et_lname_signup, "field 'et_lname_signup'", EditText.class);
        etLnameSignupView = view;
        etLnameSignupTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onLnameTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etLnameSignupTextWatcher);

        view = Utils.findRequiredView(source, R.id.et_password_signup, "field 'et_password_signup' and method 'onSignupPasswordTextChanged'");
        target.et_password_signup = Utils.castView(view, R.id.et_password_signup, "field 'et_password_signup'", EditText.class);
        etPasswordSignupView = view;
        etPasswordSignupTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onSignupPasswordTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etPasswordSignupTextWatcher);
        target.til_email_signup = Utils.findRequiredViewAsType(source, R.id.til_email_signup, "field 'til_email_signup'", TextInputLayout.class);
        target.til_password_signup = Utils.findRequiredViewAsType(source, R.id.til_password_signup, "field 'til_password_signup'", TextInputLayout.class);
        target.til_fname_signup = Utils.findRequiredViewAsType(source, R.id.til_fname_signup, "field 'til_fname_signup'", TextInputLayout.class);
        target.til_lname_signup = Utils.findRequiredViewAsType(source, R.id.til_lname_signup, "field 'til_lname_signup'", TextInputLayout.class);
        // Both panel containers are plain field bindings; LoginScreen switches their visibility.
        target.mainSignupview = Utils.findRequiredViewAsType(source, R.id.mainSignupId, "field 'mainSignupview'", RelativeLayout.class);
        target.mainloginview = Utils.findRequiredViewAsType(source, R.id.mainViewId, "field 'mainloginview'", RelativeLayout.class);

        // All four clickable views share target.onViewClicked, which tells them apart by id.
        // DebouncingOnClickListener ignores further clicks until its re-enable has run on the main
        // thread.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_signup, "method 'onViewClicked'");
        btnSignupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_sign_up, "method 'onViewClicked'");
        llSignUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_loginsign, "method 'onViewClicked'");
        llLoginSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginScreen target = this.target;
        // The field was copied to a local and is nulled on the next line, so a second unbind call
        // reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are nulled so it holds no views after unbinding; any later
        // use of them in LoginScreen throws NullPointerException.
        target.et_email_address = null;
        target.et_password = null;
        target.tilEmailAddress = null;
        target.tilPassword = null;
        target.et_email_signup = null;
        target.et_fname_signup = null;
        target.et_lname_signup = null;
        target.et_password_signup = null;
        target.til_email_signup = null;
        target.til_password_signup = null;
        target.til_fname_signup = null;
        target.til_lname_signup = null;
        target.mainSignupview = null;
        target.mainloginview = null;

        ((TextView) etEmailAddressView).removeTextChangedListener(etEmailAddressTextWatcher);
        // Each watcher is removed through the view it was added to in the constructor, and then
        // both references are dropped.
        etEmailAddressTextWatcher = null;
        etEmailAddressView = null;
        ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
        etPasswordTextWatcher = null;
        etPasswordView = null;
        ((TextView) etEmailSignupView).removeTextChangedListener(etEmailSignupTextWatcher);
        etEmailSignupTextWatcher = null;
        etEmailSignupView = null;
        ((TextView) etFnameSignupView).removeTextChangedListener(etFnameSignupTextWatcher);
        etFnameSignupTextWatcher = null;
        etFnameSignupView = null;
        ((TextView) etLnameSignupView).removeTextChangedListener(etLnameSignupTextWatcher);
        etLnameSignupTextWatcher = null;
        etLnameSignupView = null;
        ((TextView) etPasswordSignupView).removeTextChangedListener(etPasswordSignupTextWatcher);
        etPasswordSignupTextWatcher = null;
        etPasswordSignupView = null;


        // Clearing the click listeners means the views no longer reference this binding or,
        // through it, the fragment.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        btnSignupView.setOnClickListener(null);
        btnSignupView = null;
        llSignUpView.setOnClickListener(null);
        llSignUpView = null;
        llLoginSignView.setOnClickListener(null);
        llLoginSignView = null;
    }
}
