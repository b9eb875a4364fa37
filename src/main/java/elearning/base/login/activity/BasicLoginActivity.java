/*
 * Runs the sign-in screen: it fills the username and password for the school that matches the
 * app's package, validates input and passes credentials to a shared login controller. Results come
 * back as numbered messages on mHandler, which the activity registers with the controller in
 * onCreate and removes in onDestroy. A failed order lookup keeps the login form; a found order
 * swaps it for an activation-code form, whose code is sent with that order's details. Help pages
 * in two web views can replace the form, and back or the title bar's left element unwinds these
 * layers one at a time.
 */
package elearning.base.login.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.framework.common.connection.http.ResponseError;
import elearning.base.framework.common.network.NetworkStateReceiver;
import elearning.base.framework.ui.ElearningActivity;
import elearning.base.framework.ui.titlebar.TitleBar;
import elearning.base.framework.ui.titlebar.TitleBar.ElementPressedListener;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.login.logic.ILoginControler;
import elearning.base.login.logic.LoginControler;
import elearning.base.login.model.School;
import elearning.base.login.model.School.UserLoginInfo;
import elearning.base.util.SchoolUtil;
import elearning.base.util.ToastUtil;
import elearning.base.util.cache.GlobalCache;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;
import elearning.base.util.tips.TipsViewManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import payments.model.PayInfo;

/**
 * The activity is the controller's listener only between onCreate and onDestroy, so messages sent
 * after destruction do not reach these views.
 */
public class BasicLoginActivity extends ElearningActivity {

    protected LinearLayout mChooseSchoolContainer;
    protected ListView mChooseSchoolListview;
    protected RelativeLayout mLoginContainer;

    private TextView mHint;
    protected EditText mUserName;
    private EditText mPassword;
    protected Button mLoginBtn;
    private Button mActivateBtn;
    private EditText mActivateCode;
    private TextView mTryBtn;
    private TextView mLoginFailedMsg;
    private TitleBar titleBar;
    private LinearLayout loginContent;
    private RelativeLayout passwordContainer;
    private ImageView mPasswordSwitch;
    /**
     * True while the password is masked; only passwordSwitch changes it, and the eye icon always
     * passes its negation.
     */
    private boolean isHidePassword = true;
    private TextView hintText;
    private WebView loginWebView;
    private WebView activeWebView;

    // 登录是否是激活界面
    private boolean isActiving = false;
    /**
     * Set to null in onDestroy, so any call that reaches the controller after destruction would
     * fail.
     */
    private ILoginControler mLoginControler;
    protected School mSchool;

    private NetworkStateReceiver mNetworkStateReceiver;
    /**
     * Stays null until message 3 brings an order; initBundle reads it, so activation depends on
     * that message having arrived with a non-null order.
     */
    private PayInfo payInfo = null;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so these
     * view updates run on the UI thread even when the controller posts from elsewhere.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes as handled here: 0 login failed, 1 login succeeded, 2 toast text in obj, 3
            // order lookup result in obj, 4 activation failed, 5 activation succeeded.
            switch (msg.what) {
                case 0:
                    // For the TJDX school type a non-empty remark is preferred; otherwise the
                    // error info is shown, with a fixed failure text when that is empty too.
                    if (App.schoolType == App.SchoolType.TJDX && !TextUtils.isEmpty(ResponseError.getRemark())) {
                        showLoginMsg(ResponseError.getRemark());
                    } else if (TextUtils.isEmpty(ResponseError.getErrorInfo())) {
                        showLoginMsg("登录失败");
                    } else {
                        showLoginMsg(ResponseError.getErrorInfo());
                    }
                    // Undoes what login() did before the request: the button text is reset and it
                    // is made clickable again.
                    mLoginBtn.setText("登  录");
                    mLoginBtn.setClickable(true);
                    break;
                case 1:
                    // 登录成功
                    mLoginBtn.setText("登录成功");
                    loginSuccess();
                    break;
                case 2:
                    ToastUtil.toast(BasicLoginActivity.this, (String) msg.obj);
                    break;
                case 3:
                    // 获取订单信息，没有订单时无法激活
                    payInfo = (PayInfo) msg.obj;
                    if (payInfo == null) {
                        // Still on the login form: the message goes where it shows and the login
                        // button that login() disabled is given back.
                        showLoginMsg("缺少订单信息,暂时无法激活,请稍后重试");
                        mActivateBtn.setText("激     活");
                        mLoginBtn.setText("登  录");
                        mLoginBtn.setClickable(true);
                    } else {
                        // gotoActive resets the login button itself, so both branches leave it
                        // usable.
                        gotoActive();
                    }
                    break;
                case 4:
                    // 商品激活接口激活失败
                    mHint.setText("激活失败");
                    mActivateBtn.setText("激     活");
                    break;
                case 5:
                    // 商品激活
                    mHint.setText("激活成功");
                    // 登录成功，跳转
                    loginSuccess();
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: backAction closes a web view or leaves the activation form
        // first, and only when it has nothing to close is the user cleared and the activity
        // finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backAction()) {
                App.user = null;
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate so the window already has it when
        // content is laid out.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // getInstance is given the application context, so the shared controller keeps no
        // reference to this activity beyond the handler.
        mLoginControler = LoginControler.getInstance(this.getApplicationContext());
        // The handler is added before initView so no result sent during set-up is missed.
        mLoginControler.addHandler(mHandler);
        initView();
        registerNet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoginControler.removeHandler(mHandler);
        mLoginControler = null;
        // Pairs with registerNet in onCreate; the receiver must be registered exactly once for
        // this call to succeed.
        unregisterReceiver(mNetworkStateReceiver);
    }

    /**
     * Called once an order exists: the login button is restored before its row is hidden, so it
     * works again if the user backs out to the login form.
     */
    protected void gotoActive() {
        mLoginBtn.setText("登  录");
        mLoginBtn.setClickable(true);
        showActivateView();
    }

    /**
     * Returns true when it consumed the press, checked in order: an open help page is closed
     * first, then the activation form gives way to the login form.
     */
    protected boolean backAction() {
        if (loginWebView.getVisibility() == View.VISIBLE || activeWebView.getVisibility() == View.VISIBLE) {
            hideWebview();
            return true;
        }
        if (isActiving) {
            showLoginView();
            return true;
        }
        return false;
    }

    protected void loginSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * setListener runs before initLogin, so the username watcher is already active when
     * setNameAndPwd fills the fields; that is why setNameAndPwd must set the password after the
     * username.
     */
    protected void initData() {
        initLoginInfo();
        // Each web view is loaded once here with the HTML text from its raw resource; later they
        // are only shown or hidden.
        loginWebView.loadDataWithBaseURL(null, getHintQuestions(false), null, "UTF-8", null);
        activeWebView.loadDataWithBaseURL(null, getHintQuestions(true), null, "utf-8", null);
        setListener();
        initLogin();
    }

    /**
     * Trial is offered only for the ZSDX school type; it decides whether the try button appears on
     * the activation form.
     */
    protected boolean isSupportTrial() {
        return App.schoolType == App.SchoolType.ZSDX;
    }

    /**
     * The package name must appear in the all_school_url array; its position is used as the index
     * into the school list.
     */
    protected void initLogin() {
        showLoginView(true);
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.all_school_url));
        int index = list.indexOf(getPackageName());
        chooseSchool(index, false);
    }

    /**
     * The left element style depends on whether the login form itself is showing, so every method
     * that changes isActiving or the web view state calls this again.
     */
    protected void updateSchooleName(String schoolName) {
        // 更新标题
        TitleBarStyle titleBarStyle = new TitleBarStyle(schoolName + "  登录");
        if (isLoginViewShow()) {
            titleBarStyle.leftElementStyle = 5;
        } else {
            titleBarStyle.leftElementStyle = 4;
        }
        titleBar.updateTitleBar(titleBarStyle);
    }

    protected boolean isLoginViewShow() {
        // False while either the activation form or a help web view is showing, since both hide
        // loginContent or set isActiving.
        return loginContent.getVisibility() == View.VISIBLE && !isActiving;
    }

    protected void showLoginView(boolean bool) {
        // The school chooser and the login container are mutually exclusive; true shows the login
        // container.
        mChooseSchoolContainer.setVisibility(bool ? View.GONE : View.VISIBLE);
        mLoginContainer.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    protected void chooseSchool(int index, boolean empty) {
        // The same index picks the school from the all_school array and its login info, so both
        // arrays must list schools in the same order.
        mSchool = SchoolUtil.getSchoolList(this, R.array.all_school).get(index);
        UserLoginInfo loginInfo = mSchool.getLoginInfo(index);
        // The college URL is set globally here, before any login request is made.
        App.setCollegeUrl(loginInfo.getUrl());
        setNameAndPwd(loginInfo);
        updateSchooleName(mSchool.getSchoolName());
    }

    protected void initView() {
        setContentView(R.layout.login);
        findView();
        initData();
    }

    private void initLoginInfo() {
        // When the build marks login info as not editable, the fields keep whatever setNameAndPwd
        // puts in them.
        if (!AppBuildConfig.LOGIN_INFO_EDITABLE) {
            mUserName.setEnabled(false);
            mPassword.setEnabled(false);
        }
        showLoginMsg("");
    }

    protected void findView() {
        mLoginContainer = (RelativeLayout) findViewById(R.id.login_parent);
        titleBar = (TitleBar) findViewById(R.id.login_titlebar);
        mUserName = (EditText) findViewById(R.id.login_content_id1);
        passwordContainer = (RelativeLayout) findViewById(R.id.login_password_container);
        mPasswordSwitch = (ImageView) findViewById(R.id.password_switch);
        mPassword = (EditText) findViewById(R.id.login_content_id2);
        mHint = (TextView) findViewById(R.id.hint_textview);
        mLoginFailedMsg = (TextView) findViewById(R.id.error_msg);
        mLoginBtn = (Button) findViewById(R.id.login_content_enter);
        mActivateCode = (EditText) findViewById(R.id.et_login_activatecode);
        mActivateBtn = (Button) findViewById(R.id.bt_login_activatecode);
        mTryBtn = (TextView) findViewById(R.id.bt_activate_try);
        mChooseSchoolContainer = (LinearLayout) findViewById(R.id.choose_school_container);
        mChooseSchoolListview = (ListView) findViewById(R.id.choose_school_listview);
        hintText = (TextView) findViewById(R.id.login_hint);
        loginContent = (LinearLayout) findViewById(R.id.login_content);
        loginWebView = (WebView) findViewById(R.id.login_hint_content);
        activeWebView = (WebView) findViewById(R.id.active_hint_content);
    }

    private void showLoginMsg(String msg) {
        mLoginFailedMsg.setText(msg);
    }

    private void showActivateView() {
        isActiving = true;
        mUserName.setVisibility(View.GONE);
        passwordContainer.setVisibility(View.GONE);
        mLoginFailedMsg.setVisibility(View.GONE);
        mLoginBtn.setVisibility(View.GONE);
        mActivateCode.setVisibility(View.VISIBLE);
        mActivateBtn.setVisibility(View.VISIBLE);
        mHint.setVisibility(View.VISIBLE);
        // The try button is shown only for schools with trial, but it is made clickable and
        // recoloured in every case, since setListener left it unclickable.
        if (isSupportTrial()) {
            mTryBtn.setVisibility(View.VISIBLE);
        }
        mTryBtn.setTextColor(getResources().getColor(R.color.black));
        mTryBtn.setClickable(true);
        hintText.setText("获取激活码");
        updateSchooleName(mSchool.getSchoolName());
    }

    /**
     * Reverses showActivateView, clearing isActiving first so updateSchooleName picks the
     * login-form title style.
     */
    private void showLoginView() {
        isActiving = false;
        mUserName.setVisibility(View.VISIBLE);
        passwordContainer.setVisibility(View.VISIBLE);
        mLoginFailedMsg.setVisibility(View.VISIBLE);
        mLoginBtn.setVisibility(View.VISIBLE);
        mActivateCode.setVisibility(View.GONE);
        mActivateBtn.setVisibility(View.GONE);
        mHint.setVisibility(View.GONE);
        mTryBtn.setVisibility(View.GONE);
        hintText.setText("登陆不了？");
        updateSchooleName(mSchool.getSchoolName());
    }

    private void registerNet() {
        mNetworkStateReceiver = new NetworkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkStateReceiver, filter);
    }

    /**
     * The username watcher empties the password on every change, so editing the name always forces
     * a new password entry.
     */
    private void setListener() {
        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 用户名改变时清空密码
                mPassword.setText("");
            }
        });
        mPasswordSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password is left untouched, so the icon and masking change only when
                // there is text to show or hide.
                if (mPassword.getText().toString().equals("")) {
                    return;
                }
                passwordSwitch(!isHidePassword);
            }
        });
        mLoginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                login();
            }
        });
        mActivateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                activate();
            }
        });
        mTryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The try button skips activation and goes straight to the main screen.
                loginSuccess();
            }
        });
        hintText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Which help page opens depends on isActiving; the try button is hidden as well on
                // the activation side so it does not sit over the page.
                if (!isActiving) {
                    loginContent.setVisibility(View.GONE);
                    loginWebView.setVisibility(View.VISIBLE);
                    hintText.setVisibility(View.GONE);
                    updateSchooleName(mSchool.getSchoolName());
                } else {
                    loginContent.setVisibility(View.GONE);
                    activeWebView.setVisibility(View.VISIBLE);
                    hintText.setVisibility(View.GONE);
                    mTryBtn.setVisibility(View.GONE);
                    updateSchooleName(mSchool.getSchoolName());
                }

            }
        });

        titleBar.setElementPressedListener(new ElementPressedListener() {
            @Override
            public void rightPressed() {

            }

            @Override
            public void leftPressed() {
                // The result is ignored here, so unlike the back key this element never finishes
                // the activity.
                backAction();
            }

            @Override
            public void dropPressed() {

            }

            @Override
            public void editChanged(CharSequence s) {

            }
        });
        // Kept unclickable until showActivateView enables it.
        mTryBtn.setClickable(false);
    }

    /**
     * true masks the password, false shows it; the cursor is moved to the end because changing the
     * transformation method resets the selection.
     */
    protected void passwordSwitch(boolean bool) {
        if (bool) {
            mPasswordSwitch.setImageResource(R.drawable.check_password_unselect);
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mPasswordSwitch.setImageResource(R.drawable.check_password_select);
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        mPassword.setSelection(mPassword.getText().length());
        isHidePassword = bool;
        mPassword.postInvalidate();
    }

    private void hideWebview() {
        loginContent.setVisibility(View.VISIBLE);
        loginWebView.setVisibility(View.GONE);
        activeWebView.setVisibility(View.GONE);
        // The try button comes back only on the activation form and only where trial is supported,
        // matching showActivateView.
        if (isActiving && isSupportTrial()) {
            mTryBtn.setVisibility(View.VISIBLE);
        }
        hintText.setVisibility(View.VISIBLE);
        updateSchooleName(mSchool.getSchoolName());
    }

    /**
     * Lines are joined with no separator, so line breaks in the raw file are dropped; on any read
     * error it returns null after printing the trace, and the stream is always closed in finally.
     */
    private String getHintQuestions(boolean isAc) {
        InputStream is = getResources().openRawResource(isAc ? R.raw.active_question : R.raw.login_question);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String oneline;
            StringBuffer buffer = new StringBuffer();
            while ((oneline = reader.readLine()) != null) {
                buffer.append(oneline);
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike login, the button is not disabled here; only its text changes until message 4 or 5
     * arrives.
     */
    private void activate() {
        if (isNetError()) {
            showTipsDialog();
            return;
        }
        // The code is trimmed, so a code of only spaces counts as empty and triggers the tip
        // instead of a request.
        String code = mActivateCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            TipsViewManager.showShortTips(this, "请输入激活码");
        } else {
            mActivateBtn.setText("正在激活...");
            Bundle bundle = initBundle(code);
            mLoginControler.activateCode(bundle);
        }
    }

    private boolean isNetError() {
        // A state of 0 from the receiver counts as no network; the receiver is registered for
        // connectivity changes in registerNet.
        return mNetworkStateReceiver.getNetworkState() == 0;
    }

    private void login() {
        // 防止重复点击
        mLoginBtn.setClickable(false);
        if (isNetError()) {
            showTipsDialog();
            mLoginBtn.setClickable(true);
            return;
        }
        showLoginMsg("");
        String name, pw;
        name = mUserName.getText().toString().trim();
        // Both fields are trimmed, so a password of only spaces is reported as missing.
        pw = mPassword.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            showLoginMsg(this.getString(R.string.login_msg));
            mLoginBtn.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(pw)) {
            mLoginBtn.setClickable(true);
            showLoginMsg("请输入密码");
            return;
        }
        // 已停用的帐号
        if (name.equals("W100000000000000")) {
            showLoginMsg("该帐号已停用，请使用弘成帐号登录。详情请联系学习中心。");
            mLoginBtn.setClickable(true);
            return;
        }
        mLoginBtn.setText("正在登陆...");
        mLoginControler.login(name, pw);
    }

    /**
     * Values cached under LOGIN_ID and LOGIN_PWD win; the school defaults are used only when both
     * are empty and the build enables them, so a cached name with an empty password stays as is.
     */
    protected void setNameAndPwd(UserLoginInfo loginInfo) {
        String username = GlobalCache.getString("LOGIN_ID", "");
        String pw = GlobalCache.getString("LOGIN_PWD", "");
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(pw) && AppBuildConfig.LOGIN_INFO_DEFAULT) {
            username = loginInfo.getUserName();
            pw = loginInfo.getPassWord();
        }
        mUserName.setText(username);
        mPassword.setText(pw);
    }

    private void showTipsDialog() {
        DialogUtil dialog = new DialogUtil(this);
        dialog.setMessage("网络不可用，请连接网络后再尝试登录");
        dialog.setPositiveButton("关闭");
        dialog.setDialogListener(new DialogListener() {

            @Override
            public void positive(Dialog d) {
                d.cancel();
            }

            @Override
            public void cancel(Dialog d) {

            }
        });
        dialog.showDialog();
    }

    /**
     * Product name fills both OrderContent and ProductName; the order time is the current time in
     * milliseconds, while published and expired times are sent as -1.
     */
    protected Bundle initBundle(String code) {
        Bundle b = new Bundle();
        b.putString("OrderContent", payInfo.getProductName());
        b.putInt("ProductId", payInfo.getProductId());
        b.putString("ProductName", payInfo.getProductName());
        b.putString("ActivateCode", code);
        b.putLong("OrderTime", getCurrentDate());
        b.putLong("PublishedTime", -1);
        b.putLong("ExpiredTime", -1);
        b.putInt("FeeId", payInfo.getFeeId());
        return b;
    }

    /**
     * Kept as an overridable method so the order time placed in initBundle comes from one place.
     */
    protected long getCurrentDate() {
        return System.currentTimeMillis();
    }

}
