/*
 * Runs the login screen: it reads launch arguments, inflates either the normal or the internal
 * layout, binds views, injects the login and session presenters, and styles the form from boolean
 * and color resources. Presenters are attached in onResume and detached in onPause, and results
 * come back through the view callbacks. A login press validates both fields and then either opens
 * the server URL chooser or calls loginPresenter.login with getBaseUrl and the device token.
 * Results either update loginPermissions and keep the form, or open the main activity. baseUrl,
 * loginPermissions, deviceToken and internalMode are the state these steps share.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import br.com.zalbenia.escolaemmovimento.nomeescola.config.AppConfig;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.error.ApiException;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl.PeriodicalGCMRegisterService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.ClientsResource;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.BaseFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.navigation.FragmentNavigator;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di.ActivityModule;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.base.PresenterContract;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links.WebViewActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.addUser.AddUserActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.forgetPassword.RecoverPasswordActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.mvp.DaggerLoginComponent;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.mvp.LoginContract;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.smsLogin.SMSLoginActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.DialogFactory;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.ViewHelper;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.IconCompoundEditText;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * Acts as the view for the session presenter, the login presenter and a ViewHelper, so every
 * callback below lands on the same bound views.
 */
public class LoginFragment extends BaseFragment implements PresenterContract.SessionView, LoginContract.LoginView ,ViewHelper.ViewHelperListener {



    @BindView(R.id.login_progress)
    public ProgressBar mProgressBar;
    @BindView(R.id.login_status_message)
    public TextView mLoadingMessage;
    @BindView(R.id.login_main_view)
    public View mMainView;
    @BindView(R.id.login_status)
    public View mLoadingStatus;
    @BindView(R.id.login_form)
    public View mLoginMainLayout;
    @BindView(R.id.login_field)
    public IconCompoundEditText mLoginField;
    @BindView(R.id.login_password)
    public IconCompoundEditText mPasswordField;
    @BindView(R.id.login_back_button)
    public Button mLoginBackButton;
    @BindView(R.id.login_register_new_user)
    public Button mRegisterUser;
    @BindView(R.id.login_privacy_police)
    public Button mPrivacyPolice;
    @BindView(R.id.login_recover_password)
    public Button mRecoverPass;
    @BindView(R.id.login_sms_button)
    public Button mLoginBySmsButton;
    @BindView(R.id.login_info)
    public TextView mLoginInfo;
    @BindView(R.id.login_forget_pass_container)
    public View mForgetPassContainer;
    @BindView(R.id.login_background_image)
    public ImageView mBackgroundImage;


    /**
     * Build-time switches read from boolean resources; they only change styling and button
     * behavior in onViewCreated, openAddUser and updateRegisterButton.
     */
    @BindBool(R.bool.use_adjust_to_resize)
    public boolean mUseAdjustToResize;
    @BindBool(R.bool.use_secondary_color_status_bar)
    public boolean mUseSecondaryColorStatusBar;
    @BindBool(R.bool.show_add_user_button_as_icon)
    public boolean mShowAddUserButtonAsIcon;
    @BindBool(R.bool.use_custom_status_bar_color)
    public boolean mUseCustomStatusBarColor;
    @BindBool(R.bool.change_login_progress_bar_color)
    public boolean mChangeLoginProgressBarColor;
    @BindBool(R.bool.show_background_gradient_image)
    public boolean mShowBackgroundGradientImage;
    /**
     * When true, openAddUser replaces any permissions with fixed ones, and the register button
     * text is switched regardless of permissions.
     */
    @BindBool(R.bool.is_app_container)
    public boolean mIsAppContainer;

    private Unbinder unbinder;
    private LayoutInflater inflater;
    /**
     * Null or empty means no override; getBaseUrl then fills in the base_api_pre_login string.
     * onCreateView clears it for each new view.
     */
    private String baseUrl;
    private ViewHelper viewHelper;
    /**
     * Counts taps on the email field; reset to zero each time the URL chooser opens.
     */
    private int emailClickCount = 0;
    @Inject
    public LoginContract.LoginPresenter loginPresenter;
    @Inject
    public PresenterContract.Presenter sessionPresenter;
    /**
     * Null means no restrictions are known: SMS login stays allowed and the register button text
     * is left unchanged outside app-container mode.
     */
    private LoginPermissions loginPermissions;
    /**
     * Read once in onViewCreated and sent with each login request.
     */
    private String deviceToken;
    /**
     * Set from the EXTRA_INTERNAL_LOGIN argument; selects the internal layout and skips the
     * initial session check.
     */
    private boolean internalMode;


	/**
	 * Must run after Dagger injection, because sessionPresenter is null until then. Returns early
	 * if the fragment has no activity.
	 */
	private void initPresenter() {
		if (getActivity() == null)
			return;

        sessionPresenter.setView(this);

        sessionPresenter.setAppContainer(mIsAppContainer);

        // Internal mode skips the automatic session check, so the form is shown even if a session
        // may exist.
        if (!internalMode)
			sessionPresenter.checkSession(null, true);

	}

    /**
     * Prefills the field with getBaseUrl, which also stores the default in baseUrl if none was
     * set. Preset buttons only rewrite the field's text; nothing is stored until the dialog's
     * second callback runs.
     */
    private void showUrlDialog() {

        final View view = inflater.inflate(R.layout.login_url_choose_alert, null, false);

        EditText customUrlField = view.findViewById(R.id.edt_url_custom_login);

        customUrlField.setText(getBaseUrl());

        View.OnClickListener onClickListener = (v) -> {

            switch (v.getId()) {
                case R.id.btn_url_api:
                    customUrlField.setText(R.string.urls_api);

                    break;
                case R.id.btn_url_api_homol:
                    customUrlField.setText(R.string.urls_homol);

                    break;
                case R.id.btn_url_api_teste:
                    customUrlField.setText(R.string.urls_api_teste);

                    break;
                case R.id.btn_url_local:
                    customUrlField.setText(R.string.urls_local);

                    break;
                case R.id.btn_url_ngrok:
                    customUrlField.setText(R.string.urls_ngrok);

                    break;
            }
        };

        view.findViewById(R.id.btn_url_ngrok).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_url_local).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_url_api_teste).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_url_api_homol).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_url_api).setOnClickListener(onClickListener);

        // The first callback clears baseUrl so the next getBaseUrl falls back to the default; the
        // second stores whatever text is in the field.
        DialogFactory.createDialog(getActivity(), view, getString(R.string.app_name), null, (v) -> setBaseUrl(null), (v) -> {
            if (getActivity() == null)
                return;

            setBaseUrl(customUrlField.getText().toString());

            String basePreLoginUrl = getString(R.string.base_api_pre_login);
            // A non-empty URL that differs from the default shows a notice and changes the info
            // text. An empty field or the default URL restores the normal info text; an empty
            // field also leaves baseUrl empty until getBaseUrl refills it.
            if(!AppUtils.isNullOrEmpty(baseUrl) && !baseUrl.contentEquals(basePreLoginUrl)) {
                dialogPresenter.dismissDialogs();
                dialogPresenter.showMessage(getString(R.string.url_login_changed));

                if (mLoginInfo != null)
                    mLoginInfo.setText(R.string.url_login_changed);

            }else if (mLoginInfo != null)
                mLoginInfo.setText(R.string.login_info);

        }).show();
    }

    /**
     * In app-container mode, or with no known permissions, a LoginPermissions built from fixed
     * arguments is used so AddUserActivity always receives a non-null value.
     */
    private void openAddUser() {

        if (loginPermissions == null || mIsAppContainer)
            loginPermissions = new LoginPermissions(false, "", "");

        ClientsResource clientsResource = new ClientsResource();
        clientsResource.setLoginPermissions(loginPermissions);

        AddUserActivity.start(getActivity(), clientsResource);

    }

    /**
     * Switches the text to how_register_user only when the button is not an icon and either the
     * app is a container or loaded permissions deny adding users. Null permissions outside
     * container mode leave the text as it is.
     */
    private void updateRegisterButton() {

        if (mShowAddUserButtonAsIcon)
            return;

        if (!mIsAppContainer) {
            if (loginPermissions == null || loginPermissions.getCanAddUser())
                return;
        }

        mRegisterUser.setText(R.string.how_register_user);
    }

    private boolean isSmsLoginAllowed() {
        // Null permissions count as allowing SMS login.
        return (loginPermissions == null) ? true : loginPermissions.getAllowSmsLogin();
    }

    private void navigateToMain(ClientsResource clientsResource) {
        if (getActivity() == null)
            return;

        // Queues the periodic registration work before leaving the login screen.
        Intent intent = new Intent(getActivity(), PeriodicalGCMRegisterService.class);
        PeriodicalGCMRegisterService.enqueueWork(getActivity(), intent);

        MainBaseActivity.start(getActivity(), clientsResource.getClients(), clientsResource.getSelectedClient());

        // finishAffinity, available from API 16, also closes other activities of this task below
        // the login screen; finish still runs on older devices so at least this activity closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getActivity().finishAffinity();
        }

        getActivity().finish();
    }

    public static LoginFragment newInstance(Bundle bundle) {
        LoginFragment loginFragment= new LoginFragment();

        loginFragment.setArguments(bundle);

        return loginFragment;
    }

    /**
     * Detaches both presenters so late callbacks do not touch this view while paused. The form is
     * restored and the ViewHelper listener cleared; onResume reverses each step.
     */
    @Override
    public void onPause() {
        super.onPause();
        loginPresenter.detachView();

        sessionPresenter.setView(null);
        showLoading(false);

        viewHelper.setListener(null);
    }


    /**
     * Goes through showError with an ApiException, so unless the device is offline the code-based
     * dialogs apply instead of the generic error.
     */
    @Override
    public void onLoginRequired() {
        showError(new ApiException("", "", null));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.inflater = inflater;

        // Cleared on every view creation so values from an earlier view do not carry over.
        loginPermissions = null;
        baseUrl = null;

        if (getArguments() != null) {
            internalMode = getArguments().getBoolean(AppConfig.EXTRA_INTERNAL_LOGIN, false);
            // Unwrapped with Parceler; the result may be null if the caller passed no permissions.
            loginPermissions = Parcels.unwrap(getArguments().getParcelable(LoginActivity.EXTRA_LOGIN_PERMISSIONS));
        } else
            internalMode = false;

        View view;
        if (internalMode)
            view = inflater.inflate(R.layout.login_internal_activity, container, false);
        else
            view = inflater.inflate(R.layout.login_activity, container, false);

        // Binding comes before injection and initPresenter so the bound fields exist before the
        // presenter gets this view.
        unbinder = ButterKnife.bind(this, view);

        DaggerLoginComponent.builder()
                .activityModule(new ActivityModule(getActivity()))
                .appComponent(getAppComponent())
                .build()
                .inject(this);

        initPresenter();

        viewHelper = new ViewHelper(view);

        // Disables the disappearing animation on both containers. On API 16 and above the changing
        // animation is enabled, since that transition type needs Jelly Bean.
        setLayoutTransition(mForgetPassContainer, LayoutTransition.DISAPPEARING, false);
        setLayoutTransition(mLoginMainLayout, LayoutTransition.DISAPPEARING, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setLayoutTransition(mForgetPassContainer, LayoutTransition.CHANGING, true);
            setLayoutTransition(mLoginMainLayout, LayoutTransition.CHANGING, true);
        }

        // Hides the SMS button when the passed permissions forbid SMS login; the null check covers
        // layouts without that button.
        if (loginPermissions != null
                && !loginPermissions.getAllowSmsLogin() && mLoginBySmsButton != null)
            mLoginBySmsButton.setVisibility(View.GONE);
        
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null)
            return;

        mLoginField.setFontAwesomeIcon(R.string.fa_user);
        mPasswordField.setFontAwesomeIcon(R.string.fa_key);

        int whiteColor = ContextCompat.getColor(getActivity(), R.color.white);

        // In app-container mode the progress text and spinner turn white only on the non-internal
        // screen when the flag asks for it; otherwise the text uses the app color. The tint list
        // needs Lollipop.
        if (mIsAppContainer) {

            updateRegisterButton();

            //altera cor no app container
            if (!internalMode && mChangeLoginProgressBarColor) {

                mLoadingMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.white)));
                }

            } else {
                mLoadingMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_color_app));
            }

        }


        // Both status bar flags may be set; the custom color is applied second and then wins.
        if (mUseSecondaryColorStatusBar) {
            dialogPresenter.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.base_color_app_secondary));
        }

        if (mUseCustomStatusBarColor) {
            dialogPresenter.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.status_bar_color_login));
        }

        // Recolors backgrounds, buttons and fields for a login screen drawn on the secondary app
        // color.
        if (AppConfig.SECONDARY_COLOR_LOGIN) {

            mMainView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.base_color_app_secondary));
            mLoginMainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.base_color_app_secondary));

            mRegisterUser.setAlpha(1f);
            mRegisterUser.setBackgroundResource(R.drawable.round_shape_app_color);
            mRegisterUser.setTextColor(whiteColor);

            mPrivacyPolice.setTextColor(whiteColor);
            mRecoverPass.setTextColor(whiteColor);

            mLoginField.setBackgroundColor(whiteColor);
            mPasswordField.setBackgroundColor(whiteColor);

            mLoginField.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_color_app));
            mPasswordField.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_color_app));
        }

        // Renders the register button as a glyph: the string goes through Html.fromHtml and the
        // Font Awesome font is applied so it draws as an icon.
        if (mShowAddUserButtonAsIcon) {

            String str = getString(R.string.fa_question_circle_o);
            mRegisterUser.setText(Html.fromHtml(str));

            CalligraphyUtils.applyFontToTextView(getActivity(), mRegisterUser, "fonts/Font-Awesome.ttf");
        }

        // Without adjust-resize, the window pans so the focused field stays visible above the
        // keyboard.
        if (!mUseAdjustToResize) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Builds a bottom-to-top gradient from the two colors the dialog presenter supplies.
        if (mShowBackgroundGradientImage && mBackgroundImage != null) {
            mBackgroundImage.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{dialogPresenter.getGradientStartColor(), dialogPresenter.getGradientEndColor()}));
        }

        deviceToken = AppUtils.getDeviceToken(getActivity());
	}


    /**
     * Hands the user back to the session check; the flag is false here, while the first check from
     * initPresenter passes true.
     */
    @Override
    public void onUserReceived(User user) {
        sessionPresenter.checkSession(user, false);
	}

	@Override
	public void onContextProfileSelected(ContextProfile contextProfile) {
        showLoading(true);
		// Logs in again with the chosen profile's URL and the current field values.
		loginPresenter.login(contextProfile.getUrl(), mLoginField.getEdtTextValue(), mPasswordField.getEdtTextValue(), deviceToken, getBaseUrl());
	}

    /**
     * Permissions in the resource mean the user stays on this screen with updated permissions;
     * with no permissions the app goes straight to the main screen.
     */
    @Override
    public void onResourcesLoaded(ClientsResource clientsResource) {
        if (clientsResource.getLoginPermissions() != null) {
            loginPermissions = clientsResource.getLoginPermissions();
            showLoading(false);
            updateRegisterButton();
        } else
            navigateToMain(clientsResource);
    }


    @Override
    public void showLoading(Boolean isLoading) {
        // Any open dialog is dismissed first, so a new state never shows behind an old dialog.
        dialogPresenter.dismissDialogs();

        if (isLoading) {
            mLoginMainLayout.setVisibility(View.GONE);
            mLoadingStatus.setVisibility(View.VISIBLE);
            mLoadingMessage.setVisibility(View.VISIBLE);
            mLoadingMessage.setText(R.string.login_progress_signing_in);
        } else {
            mLoginMainLayout.setVisibility(View.VISIBLE);
            mLoadingStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Exception exception) {
        showLoading(false);

        // Being offline takes precedence over the exception's type. Null or non-API exceptions get
        // the generic error; an ApiException gets a dialog chosen by its code.
        if (!AppUtils.isConnected(getActivity())) {
            dialogPresenter.showDialog(R.string.dialog_message_no_connection, null, null);
            return;
        }

        if (exception==null || (!(exception instanceof ApiException)) ){
            dialogPresenter.showDialog(R.string.error, null, null );
        }else if(((ApiException) exception).getCode().contentEquals("ERROR_HAS_USERS_FOR_URL")){
            dialogPresenter.showDialog(R.string.error_has_users_for_url, null, null );
        }
        else{
            dialogPresenter.showDialog(R.string.error_autentication, null, null );
        }
    }

    @Override
    public void onLoginFailed(Exception e, ClientsResource clientsResource) {
        // Leaves the choice of error handling to the presenter, which may call back into
        // showError.
        loginPresenter.handleLoginError(e);
    }

    @Override
	public void onContextProfilesReceived(List<ContextProfile> profiles) {
		// Opens the profile chooser through FragmentNavigator.
		FragmentNavigator.showContextProfiles(getActivity());
	}

    @Override
    public void setSmsLoginButtonHidden(boolean hide) {

		// Hiding always applies; showing is skipped when permissions forbid SMS login.
		if (hide) {
            setViewVisibility(mLoginBySmsButton, View.GONE);
            return;
        }

        if(!isSmsLoginAllowed())
            return;


        setViewVisibility(mLoginBySmsButton, View.VISIBLE);
	}

    @Override
    public void onRequestResult(boolean isCompleted, Exception e) {
        // A completed request leaves the loading state and shows the generic error dialog; an
        // incomplete one changes nothing.
        if (isCompleted) {
            showLoading(false);
            dialogPresenter.showDialog(R.string.error, null, null);
        }
    }


    @Optional
    @OnClick(R.id.login_sms_button)
    public void onClickSmsLogin() {
        SMSLoginActivity.start(getActivity(), internalMode);
    }

    // Repeated taps open the server URL chooser
    @OnClick(R.id.login_email_edt)
    @Optional
    public void onClickLoginEmailEdt() {

        // Each tap adds one; on the ninth tap the count exceeds 8, so it resets to 0 and the
        // chooser opens.
        emailClickCount++;

        if (emailClickCount > 8) {
            emailClickCount = 0;
            showUrlDialog();
        }

    }

    /**
     * Lazily falls back to the default URL resource whenever baseUrl is null or empty, for example
     * after setBaseUrl(null).
     */
    public String getBaseUrl() {

        if (AppUtils.isNullOrEmpty(baseUrl))
            baseUrl = getString(R.string.base_api_pre_login);

        return baseUrl;
    }

    public void openPrivacyPolicy() {
        openUrl("https://privacy-policy.example/politica-de-privacidade/");
    }

    /**
     * Opens the URL inside the app's WebViewActivity, passed as the intent data.
     */
    public void openUrl(String url) {

        Intent intent = new Intent(getActivity(), WebViewActivity.class);

        intent.setData(Uri.parse(url));

        startActivity(intent);
    }

    public void onLoginClicked() {

        // Clears earlier error marks so only this attempt's problems are shown.
        mLoginField.setErrorState(false);
        mPasswordField.setErrorState(false);

        String login = mLoginField.getEdtTextValue();
        String password = mPasswordField.getEdtTextValue();

        boolean cancel = false;
        View focusView = null;

        // Check that a password was entered.
        if (TextUtils.isEmpty(password)) {
            mPasswordField.setErrorState(true);
            focusView = mPasswordField;
            cancel = true;
        }

        // The login check runs after the password check, so when both fields are empty focusView
        // ends on the login field, the first field in the form.
        if (TextUtils.isEmpty(login)) {
            mLoginField.setErrorState(true);
            focusView = mLoginField;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
            return;
        }

        // For some credentials the presenter asks for the URL chooser instead, and no login is
        // sent.
        if (loginPresenter.shouldChooseUrl(login, password))
            showUrlDialog();
        else {
            showLoading(true);
            // Null means no context profile has been chosen yet; a profile URL is sent only from
            // onContextProfileSelected.
            loginPresenter.login(null, login, password, deviceToken, getBaseUrl());
        }

    }

    public void onRecoverPasswordClicked() {
        // A configured add-user URL is opened in an external viewer; otherwise the in-app recovery
        // screen opens with the typed login.
        if (loginPermissions != null && !AppUtils.isNullOrEmpty(loginPermissions.getAddUserUrl()))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loginPermissions.getAddUserUrl())));
        else
            RecoverPasswordActivity.start(getActivity(), mLoginField.getEdtTextValue());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // onActivityResult arrives before onResume, so the login presenter is attached again here
        // before the login call that follows.
        if (requestCode == 800 && resultCode == Activity.RESULT_OK) {
            loginPresenter.attachView(this);
            onContextProfileSelected(new ContextProfile(data.getStringExtra("REQUEST_BASE_URL")));
        }
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Mirrors onPause: the same view and listener are given back to both presenters and the
     * ViewHelper.
     */
    @Override
    public void onResume() {
        super.onResume();
        sessionPresenter.setView(this);
        loginPresenter.attachView(this);
        viewHelper.setListener(this);
    }

    /**
     * One handler for the four form buttons, dispatched by view id.
     */
    @OnClick(value = {
            R.id.login_register_new_user,
            R.id.login_privacy_police,
            R.id.login_activity_button,
            R.id.login_recover_password
    })
    public void onClickViews(View view) {

        switch (view.getId()) {
            case R.id.login_activity_button:
                onLoginClicked();
                break;
            case R.id.login_register_new_user:
                openAddUser();
                break;
            case R.id.login_privacy_police:
                openPrivacyPolicy();
                break;
            case R.id.login_recover_password:
                onRecoverPasswordClicked();
                break;


        }
    }

    @Override
    public void onDialogResult(boolean isPositive, String input) {

    }
}
