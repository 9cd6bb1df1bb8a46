/*
 * Login screen with account and password fields, a remember-password box and a drop-down of saved
 * accounts. onCreate wires handlers, views and listeners, loads the saved accounts and prefills
 * the first one. attemptLogin drops any earlier session, stores the trimmed account and password
 * in fields, and posts them with the client type and version to the HTTP login endpoint.
 * connectSession later reuses those same fields to log the session in. onLoginSuccess or
 * handleLoginError ends the attempt by dismissing the progress dialog and re-enabling the button.
 */
package com.torderel.iboxcamera;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.renvivo.sdk.RenvivoSession;
import com.talmetec.sdk.Analytics;
import com.squareup.okhttp.FormEncodingBuilder;
import com.torderel.iboxcamera.adapter.AccountListAdapter;
import com.torderel.iboxcamera.base.BaseActivity;
import com.torderel.iboxcamera.base.IApplication;
import com.torderel.iboxcamera.db.dao.LoginUserDao;
import com.torderel.iboxcamera.model.LoginInfoModel;
import com.torderel.iboxcamera.network.HttpClient;
import com.torderel.iboxcamera.ui.ClearEditTextView;
import com.torderel.iboxcamera.util.AppUtils;
import com.torderel.iboxcamera.util.LoadingHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LoginActivity extends BaseActivity
  implements View.OnClickListener
{
  static final String logTag = LoginActivity.class.getSimpleName();

  private RelativeLayout rootLayout;
  private ImageView logoImage;
  private ImageView usernameIcon;
  private ImageView passwordIcon;
  ClearEditTextView usernameInput;
  ClearEditTextView passwordInput;
  private CheckBox rememberPasswordBox;
  Button loginButton;
  ImageView accountListIcon;
  PopupWindow historyPopup;
  private ListView historyListView;
  AccountListAdapter historyAdapter;
  ProgressDialog progressDialog;
  Handler loginResultHandler;
  List<LoginInfoModel> loginHistory;

  /**
   * One session object shared across the app.
   */
  private RenvivoSession session = RenvivoSession.shareInstance();
  /**
   * Last state applied to the login button, so updateLoginButtonState touches the button only when
   * that state flips. It starts false, matching the button that fillLastAccount disables.
   */
  private boolean loginEnabled = false;
  private Handler sessionHandler;
  /**
   * Set by attemptLogin and read by connectSession and onLoginSuccess, so both depend on an
   * attempt having run first.
   */
  private String account;
  private String password;

  /**
   * When true, the next toggleHistoryPopup call only resets it to false and shows nothing.
   */
  boolean skipNextPopup = false;

  private void bindListeners()
  {
    // Each input gets its own text watcher, key listener and focus listener, each bound to the
    // field passed in.
    loginButton.setOnClickListener(this);
    accountListIcon.setOnClickListener(this);
    watchInput(usernameInput);
    watchInput(passwordInput);
    restrictKeyInput(usernameInput);
    restrictKeyInput(passwordInput);
    watchFocus(usernameInput);
    watchFocus(passwordInput);
  }

  private void initViews()
  {
    rootLayout = (RelativeLayout)findViewById(R.id.rl_root_login);
    logoImage = (ImageView)findViewById(R.id.iv_login_logo);
    usernameIcon = (ImageView)findViewById(R.id.iv_login_username_icon);
    passwordIcon = (ImageView)findViewById(R.id.iv_login_pwd_icon);
    accountListIcon = (ImageView)findViewById(R.id.iv_login_list);
    usernameInput = (ClearEditTextView)findViewById(R.id.et_login_username);
    passwordInput = (ClearEditTextView)findViewById(R.id.et_login_pwd);
    rememberPasswordBox = (CheckBox)findViewById(R.id.cb_remember_pwd);
    loginButton = (Button)findViewById(R.id.btn_login);
  }

  final void updateLoginButtonState()
  {
    updateFieldHighlight(usernameInput, usernameIcon, R.drawable.ic_login_account_highlighted, R.drawable.ic_login_account_normal);
    updateFieldHighlight(passwordInput, passwordIcon, R.drawable.ic_login_pwd_highlighted, R.drawable.ic_login_pwd_normal);
    boolean wasEnabled = loginEnabled;
    // For example, "bob" with an empty password gives false, and if the button was already off, no
    // call is made.
    loginEnabled = ((!usernameInput.isEmpty()) && (!passwordInput.isEmpty()));
    if (wasEnabled != loginEnabled)
      setLoginButtonEnabled(loginEnabled);
  }

  private void attemptLogin()
  {
    Analytics.trackEvent(this, "login");
    // The progress dialog is created in fillLastAccount, which onCreate runs first.
    progressDialog.show();
    setLoginButtonEnabled(false);
    // Removing the handler and logging out first keeps events from an earlier session away from
    // this attempt.
    disconnectSession();
    account = usernameInput.getText().toString().trim();
    password = passwordInput.getText().toString().trim();
    PackageInfo packageInfo = AppUtils.getPackageInfo();
    String versionName = packageInfo == null ? "" : packageInfo.versionName;
    // A null package info sends an empty client version.
    HttpClient.login(new FormEncodingBuilder().add("account", account).add("password", password).add("clientType", "android").add("clientVersion", versionName).build(), new LoginCallback(this));
  }

  final void connectSession()
  {
    // The handler is registered before Login so that the session's replies reach it.
    session.addHandler(sessionHandler);
    session.Login("d3.renvivo.net", (short)8116, account, password);
  }

  private void disconnectSession()
  {
    session.removeHandler(sessionHandler);
    session.Logout();
  }

  final void onLoginSuccess()
  {
    session.removeHandler(sessionHandler);
    LoadingHelper.dismissDialog(progressDialog);
    setLoginButtonEnabled(true);
    // commit writes the last username synchronously, before the next screen opens.
    getSharedPreferences("iboxcamera_sp", MODE_PRIVATE).edit().putString("login_username", this.account).commit();
    // With the box checked, the account, password and a millisecond-precision timestamp are saved;
    // with it unchecked, any saved entry for this account is removed.
    if (rememberPasswordBox.isChecked())
    {
      LoginInfoModel loginInfo = new LoginInfoModel();
      loginInfo.setUserId(this.account);
      loginInfo.setUserPwd(this.password);
      loginInfo.setUserLoginTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
      LoginUserDao.getInstance().saveUser(this, loginInfo);
    }
    else
    {
      LoginUserDao.getInstance().deleteUser(this, this.account);
    }
    startActivity(new Intent(this, MyCameraActivity.class));
    // Finishing keeps this screen out of the back stack behind MyCameraActivity.
    finish();
  }

  void handleLoginError(Message message)
  {
    Analytics.trackEvent(this, "loginFail");
    disconnectSession();
    String errorMessage;
    // wparam selects the kind of failure. For a login failure, lparam carries the result code,
    // which getLoginErrorMessage turns into text.
    switch (message.getData().getInt("wparam"))
    {
    case RenvivoSession.SessionNetworkFailed:
      errorMessage = getString(R.string.session_network_failed);
      break;
    case RenvivoSession.SessionLoginFailed:
      errorMessage = getLoginErrorMessage(message.getData().getInt("lparam"));
      break;
    case RenvivoSession.SessionExpire:
      errorMessage = getString(R.string.session_expire);
      break;
    default:
      errorMessage = getString(R.string.session_error_unknown);
      break;
    }
    AppUtils.showToast(errorMessage);
    LoadingHelper.dismissDialog(progressDialog);
    setLoginButtonEnabled(true);
  }

  private String getLoginErrorMessage(int errorCode)
  {
    String errorMessage;
    switch (errorCode)
    {
    case RenvivoSession.RESULT_USER_EXIST:
      errorMessage = getString(R.string.session_user_exist);
      break;
    case RenvivoSession.RESULT_PASSWORD_ERR:
      errorMessage = getString(R.string.session_password_error);
      break;
    case RenvivoSession.RESULT_MEMORY_ERROR:
    // Memory, server and database errors share one message.
    case RenvivoSession.RESULT_SSERVER_FAILED:
    case RenvivoSession.RESULT_DB_ERROR:
      errorMessage = getString(R.string.session_server_error);
      break;
    case RenvivoSession.RESULT_USER_EXPIRE:
      errorMessage = getString(R.string.session_expire);
      break;
    case RenvivoSession.RESULT_VERSION_ERROR:
      errorMessage = getString(R.string.session_error_unknown);
      break;
    case RenvivoSession.RESULT_USER_COUNT_MAX:
      errorMessage = getString(R.string.session_user_count_max);
      break;
    default:
      // Unlisted codes have their numeric value inserted into a generic message.
      errorMessage = String.format(getString(R.string.session_error_unknown_with_param), errorCode);
      break;
    }
    return errorMessage;
  }

  private void toggleHistoryPopup()
  {
    InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    // The soft keyboard is hidden first so it does not cover the drop-down.
    if (inputMethodManager.isActive())
      inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    if (this.skipNextPopup)
      this.skipNextPopup = false;
    else
    {
      // With no saved accounts, the popup is never created or shown.
      if ((loginHistory == null) || (loginHistory.size() == 0)) {
        return;
      }

      if (historyPopup == null) {
        initHistoryPopup();
      }else if (skipNextPopup) {
        historyPopup.dismiss();
        return ;
      }

      // The adapter is refreshed from loginHistory on every opening, and the list appears one
      // pixel below the username field.
      historyAdapter.setItems(loginHistory);
      historyPopup.showAsDropDown(usernameInput, 0,1);
    }
  }

  private void initHistoryPopup() {
    View loginListView = LayoutInflater.from(this).inflate(R.layout.layout_popup_login_list, null);
    historyListView = (ListView)loginListView.findViewById(R.id.lv_login_list);
    historyAdapter = new AccountListAdapter(new LoginDeviceListener(this));
    historyListView.setAdapter(historyAdapter);

    // The popup is built focusable but then set not focusable, so the input fields keep keyboard
    // focus while the list is open. The background drawable, together with outside touch, lets a
    // tap elsewhere dismiss it.
    historyPopup = new PopupWindow(loginListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    historyPopup.setFocusable(false);
    historyPopup.setBackgroundDrawable(new BitmapDrawable());
    historyPopup.setOutsideTouchable(true);
    historyPopup.setTouchInterceptor(new LoginTouchListener(this));
  }

  private void restrictKeyInput(ClearEditTextView inputView)
  {
    inputView.setKeyListener(new LoginInputKeyListener(this, inputView));
  }

  private void watchFocus(ClearEditTextView inputView)
  {
    inputView.setOnFocusChangeListener(new LoginFocusListener(this, inputView));
  }

  private void watchInput(ClearEditTextView inputView)
  {
    inputView.addTextChangedListener(new LoginInputWatcher(this, inputView));
  }

  void setLoginButtonEnabled(boolean enabled)
  {
    loginButton.setClickable(enabled);
    loginButton.setEnabled(enabled);
  }

  private void loadLoginHistory()
  {
    loginHistory = LoginUserDao.getInstance().loadAll(this);
  }

  private void updateFieldHighlight(ClearEditTextView inputView, ImageView iconView, int highlightedResId, int normalResId)
  {
    if (inputView.isEmpty())
    {
      iconView.setBackgroundResource(normalResId);
      return;
    }
    iconView.setBackgroundResource(highlightedResId);
  }

  private void fillLastAccount() {
    // The progress dialog is created here, so attemptLogin depends on this having run. The button
    // starts disabled until the input makes it valid.
    progressDialog = LoadingHelper.createDialog(this, false);
    setLoginButtonEnabled(false);
    if ((loginHistory == null) || (loginHistory.size() == 0)) {
      return;
    }
    LoginInfoModel accountModel = loginHistory.get(0);
    if (accountModel != null) {
      // Listeners are already bound by this point, so the text watchers see these setText calls.
      usernameInput.setText(accountModel.getUserId());
      passwordInput.setText(accountModel.getUserPwd());
      rememberPasswordBox.setChecked(true);
    }
  }

  void fillFromHistory(int position) {
    // Both fields are cleared first, so an out-of-range position leaves them empty.
    usernameInput.setText("");
    passwordInput.setText("");
    if (loginHistory.size() == 0) {
      // An empty history hides the drop-down icon.
      accountListIcon.setVisibility(View.GONE);
      return;
    }if ((position < 0) || (position >= loginHistory.size())) {
      return;
    }
    LoginInfoModel accountModel = loginHistory.get(position);
    if (accountModel != null) {
      usernameInput.setText(accountModel.getUserId());
      passwordInput.setText(accountModel.getUserPwd());
      historyPopup.dismiss();
    }
  }

  public void onBackPressed()
  {
    // Broadcasts the close-all action before telling the application to exit.
    Intent closeAllIntent = new Intent("action_close_all");
    sendBroadcast(closeAllIntent);
    IApplication.getInstance().exit();
    super.onBackPressed();
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.iv_login_list:
      toggleHistoryPopup();
      break;
    case R.id.btn_login:
      attemptLogin();
      break;
    default:
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    sessionHandler = new LoginEventHandler(this);
    loginResultHandler = new LoginHandler(this);
    initViews();
    bindListeners();
    // Must run before fillLastAccount, which reads the list loaded here.
    loadLoginHistory();
    fillLastAccount();
  }

  protected void onDestroy()
  {
    LoadingHelper.dismissDialog(progressDialog);
    // Dismissing and dropping the popup here keeps its window from outliving the activity.
    if (this.historyPopup != null)
    {
      this.historyPopup.dismiss();
      this.historyPopup = null;
    }
    super.onDestroy();
  }
}
