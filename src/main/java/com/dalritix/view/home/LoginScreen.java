/*
 * Runs a two-panel sign-in and sign-up form and sends each form as a GraphQL mutation through
 * DalritixApiClient, showing and hiding the progress overlay on HomeActivity.instance. ButterKnife
 * binds the views in onCreateView and releases them in onDestroy, so the view fields can be used
 * only between those two calls. A button tap checks the inputs in order and stops at the first
 * empty or malformed field with an inline error, which that field's text watcher clears once it
 * holds text again. A successful sign-in stores the returned access token, then registers the
 * notification token with a second service before handing over to HomeActivity.setProfile. A
 * successful sign-up only swaps back to the login panel.
 */
package com.dalritix.view.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.dalritix.R;
import com.dalritix.retrofit.DalritixApiClient;
import com.dalritix.util.UserCredentials;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose view fields are filled by LoginScreen_ViewBinding; they are null before
 * onCreateView binds them and again after onDestroy unbinds them.
 */
public class LoginScreen extends Fragment {
    /**
     * Set in onCreateView and used in onDestroy, so onCreateView must have run before the fragment
     * is destroyed.
     */
    private Unbinder unbinder;

    /**
     * Login panel inputs; each EditText sits inside a TextInputLayout that displays its validation
     * error.
     */
    @BindView(R.id.et_email_address)
    EditText et_email_address;
    @BindView(R.id.til_email_address)
    TextInputLayout tilEmailAddress;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.til_password)
    TextInputLayout tilPassword;

    /**
     * Sign-up panel inputs; resetMutationData checks them in the order first name, last name,
     * email, password.
     */
    @BindView(R.id.et_email_signup)
    EditText et_email_signup;
    @BindView(R.id.et_fname_signup)
    EditText et_fname_signup;
    @BindView(R.id.et_lname_signup)
    EditText et_lname_signup;
    @BindView(R.id.et_password_signup)
    EditText et_password_signup;
    @BindView(R.id.til_email_signup)
    TextInputLayout til_email_signup;
    @BindView(R.id.til_password_signup)
    TextInputLayout til_password_signup;
    @BindView(R.id.til_fname_signup)
    TextInputLayout til_fname_signup;
    @BindView(R.id.til_lname_signup)
    TextInputLayout til_lname_signup;
    /**
     * onViewClicked and a successful sign-up show one of these two containers and hide the other.
     */
    @BindView(R.id.mainSignupId)
    RelativeLayout mainSignupview;
    @BindView(R.id.mainViewId)
    RelativeLayout mainloginview;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.act_login, container, false);
        // Binding fills every @BindView field and attaches the text watchers and click handlers;
        // the returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // HomeActivity.instance can be null, so every use of it in this class is guarded.
        if (HomeActivity.instance != null) {
            // Clears any progress overlay still showing when this form appears.
            HomeActivity.instance.rl_progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Removes every watcher and click listener and nulls the bound view fields, so no view
        // field may be touched after this point.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Runs after each edit of the login email; any non-empty text clears the error set by
     * setmutationData, while emptying the field leaves the current state unchanged.
     */
    @OnTextChanged(value = R.id.et_email_address, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEmailTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            // Disabling the error also removes the space TextInputLayout reserves for the error
            // text, so the field returns to its normal height.
            tilEmailAddress.setErrorEnabled(false);
            tilEmailAddress.setError(null);
        }
    }

    /**
     * Same rule for the login password: the error clears as soon as one character is present.
     */
    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPasswordTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            tilPassword.setErrorEnabled(false);
            tilPassword.setError(null);
        }
    }

    /**
     * The four sign-up watchers from here on apply the same rule, each to its own TextInputLayout.
     */
    @OnTextChanged(value = R.id.et_email_signup, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSignupEmailTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            til_email_signup.setErrorEnabled(false);
            til_email_signup.setError(null);
        }
    }

    @OnTextChanged(value = R.id.et_password_signup, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSignupPasswordTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            til_password_signup.setErrorEnabled(false);
            til_password_signup.setError(null);
        }
    }

    @OnTextChanged(value = R.id.et_fname_signup, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onFnameTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            til_fname_signup.setErrorEnabled(false);
            til_fname_signup.setError(null);
        }
    }

    @OnTextChanged(value = R.id.et_lname_signup, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onLnameTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            til_lname_signup.setErrorEnabled(false);
            til_lname_signup.setError(null);
        }
    }


    /**
     * One handler serves all four clickable views and tells them apart by id; the binding class
     * wraps each one in a debouncing listener, so a rapid second tap is ignored.
     */
    @OnClick({R.id.btn_login, R.id.btn_signup, R.id.ll_sign_up, R.id.ll_loginsign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login: {
                // requireNonNull throws at once if getText() returns null, before any validation
                // runs.
                String email = Objects.requireNonNull(et_email_address.getText()).toString();
                String password = Objects.requireNonNull(et_password.getText()).toString();
                setmutationData(email, password);
            }
            break;
            case R.id.btn_signup: {
                String email = Objects.requireNonNull(et_email_signup.getText()).toString();
                String fname = Objects.requireNonNull(et_fname_signup.getText()).toString();
                String lname = Objects.requireNonNull(et_lname_signup.getText()).toString();
                String password = Objects.requireNonNull(et_password_signup.getText()).toString();
                // Arguments are passed as first name, last name, email, password to match
                // resetMutationData's parameter order.
                resetMutationData(fname,lname,email, password);
            }
            break;
            // ll_loginsign returns to the login panel and ll_sign_up opens the sign-up panel;
            // neither clears the fields or their errors.
            case R.id.ll_loginsign: {
                mainloginview.setVisibility(View.VISIBLE);
                mainSignupview.setVisibility(View.GONE);
            }
            break;
            case R.id.ll_sign_up: {
                mainloginview.setVisibility(View.GONE);
                mainSignupview.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    // Escapes a value so it can be placed inside a GraphQL string literal.
    private static String escapeGraphQl(String value) {
        // Backslashes must be doubled before quotes are escaped. For example, a"b\c becomes
        // a\"b\\c. In the reverse order the result would be a\\"b\\c, where the backslash added
        // for the quote is doubled and the quote then closes the string early.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Each failed check sets one error and returns, so a tap reports only the first failing field.
     * An error from an earlier tap stays visible until that field's watcher clears it.
     */
    private void setmutationData(String email, String password) {
        if (TextUtils.isEmpty(email)) {
            tilEmailAddress.setErrorEnabled(true);
            tilEmailAddress.setError("The Email field is required.");
            return;
        }

        // Android's built-in Patterns.EMAIL_ADDRESS must match the whole value, so text without an
        // @ and a domain part fails here.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            tilEmailAddress.setErrorEnabled(true);
            tilEmailAddress.setError("The Email field must contain a valid email address.");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            tilPassword.setErrorEnabled(true);
            tilPassword.setError("The Password field is required.");
            return;
        }

        // The overlay is shown only after every check passes, so a rejected form never leaves it
        // visible.
        if (HomeActivity.instance != null) {
            HomeActivity.instance.rl_progress.setVisibility(View.VISIBLE);
        }
        // User input is spliced into the query text, so both values go through escapeGraphQl. The
        // selection asks for the token and its expiry on success and for customerUserErrors
        // otherwise.
        String mutationText = "mutation{customerAccessTokenCreate(input:{email:\"" + escapeGraphQl(email) + "\",password:\"" + escapeGraphQl(password) + "\"}){customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}}";
        // The body is raw GraphQL rather than JSON, which matches the application/graphql content
        // type passed to the call.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/graphql"), mutationText);
        // Both mutations use the same queryStorefront call; only the request body differs.
        Call<JsonObject> call = DalritixApiClient.getDalritixServiceInstance().queryStorefront("YOUR_STOREFRONT_ACCESS_TOKEN", "application/json", "application/graphql", requestBody);
        // Retrofit runs the request in the background and delivers the callbacks on the main
        // thread, so they may touch views, but only while the fragment is still attached.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Path read: data, then customerAccessTokenCreate, then customerAccessToken. A
                // JSON null customerAccessToken fails isJsonObject and falls through to the error
                // branch. Once the form has been left, only the overlay is hidden.
                if (response != null && isAdded()) {
                    if (response.body() != null) {
                        JsonObject responseJson = response.body();

                        // A reply whose data is missing or is not an object, such as one carrying
                        // only a top-level errors array, hides the overlay and shows no message.
                        if (responseJson != null && responseJson.get("data") != null && responseJson.get("data").isJsonObject()) {
                            JsonObject dataJson = responseJson.get("data").getAsJsonObject();
                            if (dataJson != null) {
                                // A JSON null customerAccessTokenCreate also ends the flow with
                                // only the overlay hidden.
                                if (dataJson.get("customerAccessTokenCreate") != null && !dataJson.get("customerAccessTokenCreate").isJsonNull()) {
                                    JsonObject customerAccessTokenCreateJson = dataJson.get("customerAccessTokenCreate").getAsJsonObject();
                                    if (customerAccessTokenCreateJson.get("customerAccessToken") != null && customerAccessTokenCreateJson.get("customerAccessToken").isJsonObject()) {
                                        // customerAccessToken is expected to hold accessToken as a
                                        // string.
                                        String accessToken = customerAccessTokenCreateJson.getAsJsonObject("customerAccessToken").get("accessToken").getAsString();
                                        // The token is saved before device registration starts,
                                        // and the overlay stays visible until the
                                        // sendTokenToServer callback hides it.
                                        UserCredentials.setUserToken(requireContext(), accessToken);
                                        sendTokenToServer(email);
                                    } else {
                                        if (HomeActivity.instance != null) {
                                            HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                                        }
                                        if (customerAccessTokenCreateJson.get("customerUserErrors") != null && customerAccessTokenCreateJson.get("customerUserErrors").isJsonArray()) {
                                            JsonArray jsonArRes = customerAccessTokenCreateJson.get("customerUserErrors").getAsJsonArray();
                                            // Only the first user error is shown; an empty array
                                            // hides the overlay with no toast.
                                            if (jsonArRes.size() > 0) {
                                                JsonObject resJsonObj = jsonArRes.get(0).getAsJsonObject();
                                                String message = resJsonObj.get("message").getAsString();
                                                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                } else if (HomeActivity.instance != null) {
                                    HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (HomeActivity.instance != null) {
                                HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (HomeActivity.instance != null) {
                            HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (HomeActivity.instance != null) {
                        HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or parse failure hides the overlay and shows the user no message.
                if (HomeActivity.instance != null) {
                    HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Follows setmutationData for sign-up: five checks in field order where the first failure
     * wins, then a customerCreate mutation. No token is stored, and success only returns the user
     * to the login panel.
     */
    private void resetMutationData(String fname,String lname,String email,String password) {
        if (TextUtils.isEmpty(fname)) {
            til_fname_signup.setErrorEnabled(true);
            til_fname_signup.setError("The First Name field is required.");
            return;
        }

        if (TextUtils.isEmpty(lname)) {
            til_lname_signup.setErrorEnabled(true);
            til_lname_signup.setError("The Last Name field is required.");
            return;
        }

        if (TextUtils.isEmpty(email)) {
            til_email_signup.setErrorEnabled(true);
            til_email_signup.setError("The Email field is required.");
            return;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            til_email_signup.setErrorEnabled(true);
            til_email_signup.setError("The Email field must contain a valid email address.");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            til_password_signup.setErrorEnabled(true);
            til_password_signup.setError("The Password field is required.");
            return;
        }

        if (HomeActivity.instance != null) {
            HomeActivity.instance.rl_progress.setVisibility(View.VISIBLE);
        }
        // The customer fields are requested only so that success can be detected; their values are
        // never read.
        String mutationText = "mutation{customerCreate(input:{firstName:\""+escapeGraphQl(fname)+"\",lastName:\""+escapeGraphQl(lname)+"\",email:\"" + escapeGraphQl(email) + "\",password:\"" + escapeGraphQl(password) + "\"}){customer{firstName,lastName,email,createdAt},customerUserErrors{code,field,message}}}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/graphql"), mutationText);
        Call<JsonObject> call = DalritixApiClient.getDalritixServiceInstance().queryStorefront("YOUR_STOREFRONT_ACCESS_TOKEN", "application/json", "application/graphql", requestBody);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Once the form has been left, only the overlay is hidden.
                if (response != null && isAdded()) {
                    if (response.body() != null) {
                        JsonObject responseJson = response.body();

                        if (responseJson != null && responseJson.get("data") != null && responseJson.get("data").isJsonObject()) {
                            JsonObject dataJson = responseJson.get("data").getAsJsonObject();
                            if (dataJson != null) {
                                if (dataJson.get("customerCreate") != null && !dataJson.get("customerCreate").isJsonNull()) {
                                    JsonObject customerAccessTokenCreateJson = dataJson.get("customerCreate").getAsJsonObject();
                                    if (customerAccessTokenCreateJson.get("customer") != null && customerAccessTokenCreateJson.get("customer").isJsonObject()) {
                                        // On success the screen swaps back to the login panel, and
                                        // the sign-up fields keep their text.
                                        mainloginview.setVisibility(View.VISIBLE);
                                        mainSignupview.setVisibility(View.GONE);
                                        Toast.makeText(requireContext(), "Account created successfully", Toast.LENGTH_SHORT).show();
                                    }else {
                                         // Only the first customerUserErrors message is shown; a
                                         // customer that is absent or null with an empty error
                                         // array produces no toast.
                                         if (customerAccessTokenCreateJson.get("customerUserErrors") != null && customerAccessTokenCreateJson.get("customerUserErrors").isJsonArray()) {
                                            JsonArray jsonArRes = customerAccessTokenCreateJson.get("customerUserErrors").getAsJsonArray();
                                            if (jsonArRes.size() > 0) {
                                                JsonObject resJsonObj = jsonArRes.get(0).getAsJsonObject();
                                                String message = resJsonObj.get("message").getAsString();
                                                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }else {
                                    // A null customerCreate is reported by reading the first
                                    // message of the top-level errors array.
                                    JsonArray jsonArRes = responseJson.get("errors").getAsJsonArray();
                                    JsonObject resJsonObj = jsonArRes.get(0).getAsJsonObject();
                                    Toast.makeText(requireContext(), resJsonObj.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // When data is missing or not an object, the first message of the
                            // top-level errors array is shown instead.
                            JsonArray jsonArRes = responseJson.get("errors").getAsJsonArray();
                            JsonObject resJsonObj = jsonArRes.get(0).getAsJsonObject();
                            Toast.makeText(requireContext(), resJsonObj.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } 
                // Unlike the login callback, this hides the overlay once after every response,
                // including when the fragment is no longer attached.
                if (HomeActivity.instance != null) {
                    HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (HomeActivity.instance != null) {
                    HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs only after a sign-in token has been saved and completes that flow. It sends the saved
     * notification token and the signed-in email to the second service, then hides the overlay
     * and, if the fragment is still attached, calls HomeActivity.setProfile.
     */
    private void sendTokenToServer(String emailId) {
        Call<JsonObject> call = DalritixApiClient.getServerServiceInstance().registerDeviceToken(UserCredentials.getUserNotificationToken(requireContext()), "2", emailId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The overlay is hidden first, so it clears even when the fragment has already
                // been detached.
                if (HomeActivity.instance != null) {
                    HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                }
                // The logged-in flag is set only for an HTTP success whose body has a status field
                // equal to true. Any other reply leaves the flag unchanged, and execution still
                // continues to the toast below.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().has("status")) {

                        boolean isSuccess = response.body().get("status").getAsBoolean();
                        // The isAdded check guards requireContext, which throws once the fragment
                        // is detached.
                        if (isSuccess && isAdded()) {
                            UserCredentials.setUserIsLogged(requireContext(), true);
                        }
                    }
                }
                // The toast and profile switch run whether or not registration succeeded; the
                // access token was already saved before this call.
                if (isAdded() && HomeActivity.instance != null) {
                    Toast.makeText(requireContext(), "Account Login successfully", Toast.LENGTH_SHORT).show();
                    HomeActivity.instance.setProfile();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (HomeActivity.instance != null) {
                    HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                }
                // The same toast and setProfile call as in onResponse run here, so a failed
                // registration still leaves the sign-in screen but never sets the logged-in flag.
                if (isAdded() && HomeActivity.instance != null) {
                    Toast.makeText(requireContext(), "Account Login successfully", Toast.LENGTH_SHORT).show();
                    HomeActivity.instance.setProfile();
                }
            }
        });
    }
}
