/*
 * Lets the user enter an activation code, passes it to a shared login controller and updates the
 * screen from the controller's reply messages. onCreate registers mHandler with the controller and
 * a connectivity receiver, and onDestroy removes both. The activate button checks the network,
 * then builds a Bundle from cached pay info plus the code and calls activateCode. The phone link
 * swaps the form for a WebView showing bundled hint HTML, and both back and finish() swap it back
 * instead of closing. When the screen does close, it returns result code 1010 with a flag saying
 * whether activation succeeded.
 */
package elearning.base.login.active.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.common.App;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.titlebar.TitleBar;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.login.logic.LoginControler;
import elearning.base.util.ToastUtil;
import elearning.base.util.cache.UserReqCache;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.base.util.tips.TipsViewManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import payments.model.PayInfo;
import payments.page.PayInfoPage;

public class ActiveActivity extends Activity implements View.OnClickListener {

	private TitleBar mTitleBar;
	private LinearLayout loginContent;
	private EditText mActiveCode;
	private TextView mErrorMsg;
	private Button mActiveBtn;
	private Button mTryBtn;
	private TextView mPhone;
	private WebView activeWebView;
	/**
	 * Set only by the success message and then returned to the caller as the "hasActived" extra,
	 * so it stays false if the screen closes any other way.
	 */
	private boolean hasActived = false;
	private LoginControler mLoginControler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLoginControler = LoginControler
				.getInstance(getApplicationContext());
		// The handler has to be registered before any activation request is sent, or the reply
		// messages would not reach this screen.
		mLoginControler.addHandler(mHandler);
		initView();
		registerNet();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLoginControler.removeHandler(mHandler);
		// Paired with registerNet in onCreate; unregistering here keeps the receiver from
		// outliving the activity.
		unregisterReceiver(mNetworkReceiver);
	}

	private void registerNet() {
		mNetworkReceiver = new NetworkReceiver();
		IntentFilter networkActionFilter = new IntentFilter();
		networkActionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetworkReceiver, networkActionFilter);
	}

	/**
	 * Codes 2 and 4 both reset the button label from "正在激活..." back to the idle label so the user
	 * can retry, and code 2 shows the controller's text when one is attached. Any other code is
	 * ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 激活失败
			case 2:
				if (null != msg.obj) {
					mErrorMsg.setText((String) msg.obj);
				} else {
					mErrorMsg.setText("激活失败");
				}
				mActiveBtn.setText("激     活");
				break;
			// 激活出错
			case 4:
				mErrorMsg.setText("激活失败");
				mActiveBtn.setText("激     活");
				break;

			// 激活成功
			case 5:
				mErrorMsg.setText("激活成功");
				ToastUtil.toast(ActiveActivity.this, "激活成功");
				// The flag must be set before finish(), because finish() reads it into the result
				// Intent.
				hasActived = true;
				finish();
				skipToCoursePage();
				break;

			}
		}
	};
	private NetworkReceiver mNetworkReceiver;

	private void initView() {
		bindView();
		initTitleBar();
		registeListener();
	}

	private void bindView() {
		setContentView(R.layout.active);
		mTitleBar = (TitleBar) findViewById(R.id.active_titlebar);
		loginContent = (LinearLayout) findViewById(R.id.active_content);
		mActiveCode = (EditText) findViewById(R.id.et_login_activatecode);
		mErrorMsg = (TextView) findViewById(R.id.hint_textview);
		mActiveBtn = (Button) findViewById(R.id.bt_activate);
		mTryBtn = (Button) findViewById(R.id.bt_activate_try);
		mPhone = (TextView) findViewById(R.id.active_phone);

		activeWebView = (WebView) findViewById(R.id.active_hint_content);
		// The hint HTML is read from a raw resource at creation time, so the WebView is filled
		// before the phone link ever makes it visible.
		activeWebView.loadDataWithBaseURL(null, getHintQuestions(), null,
				"utf-8", null);
	}

	/**
	 * Returns null if reading fails before the buffer is converted.
	 */
	private String getHintQuestions() {
		String result = null;
		InputStream tInputStream = getResources().openRawResource(
				R.raw.active_question);
		try {
			BufferedReader tBufferedReader = new BufferedReader(
					new InputStreamReader(tInputStream, "UTF-8"));

			String tTempLine = null;
			StringBuffer tStringBuffer = new StringBuffer();
			// readLine drops line terminators, so lines are joined with nothing between them; this
			// works for HTML, where line breaks do not matter.
			while ((tTempLine = tBufferedReader.readLine()) != null) {
				tStringBuffer.append(tTempLine);
			}
			result = tStringBuffer.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	private void initTitleBar() {
		mTitleBar.updateTitleBar(new TitleBarStyle("激活"));
	}

	private void registeListener() {
		mTitleBar
				.setElementPressedListener(new TitleBar.ElementPressedListener() {

					@Override
					public void rightPressed() {
					}

					@Override
					public void leftPressed() {
						ActiveActivity.this.finish();
					}

					@Override
					public void dropPressed() {

					}

					@Override
					public void editChanged(CharSequence str) {

					}
				});
		mActiveBtn.setOnClickListener(this);
		mTryBtn.setOnClickListener(this);
		mPhone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mActiveBtn == v) {
			activate();
		} else if(v == mTryBtn){
			finish();
		} else if(v == mPhone){
			// Shows the hint page in place of the form and hides the link itself; finish() and
			// onKeyDown undo exactly these three changes.
			loginContent.setVisibility(View.GONE);
			activeWebView.setVisibility(View.VISIBLE);
			mPhone.setVisibility(View.GONE);
		}

	}

	private void activate() {
		
		// The network state is checked first, so without a connection no Bundle is built and the
		// controller is never called.
		if (!NetworkReceiver.isNetworkAvailable()) {
			showTipsDialog();
			return;
		}
		
		String activateCode = mActiveCode.getText().toString().trim();
		if (TextUtils.isEmpty(activateCode)) {
			TipsViewManager.showShortTips(ActiveActivity.this, "请输入激活码");
		} else {
			// The label change is the only sign that a request is in flight; handler codes 2 and 4
			// restore it.
			mActiveBtn.setText("正在激活...");
			Bundle bundle = initBundle(activateCode);
			mLoginControler.activateCode(bundle);
		}

	}
	
	private void showTipsDialog() {
		DialogUtil dialogUtil = new DialogUtil(ActiveActivity.this);
		dialogUtil.setMessage("网络不可用，请连接网络后再尝试登录");
		dialogUtil.setPositiveButton("关闭"); 
		dialogUtil.setDialogListener(new DialogListener() {	
			@Override
			public void positive(Dialog dialog) {
				dialog.cancel();
			}
			@Override
			public void cancel(Dialog dialog) {
			
			}
		});
		dialogUtil.showDialog();
	}

	@Override
	public void finish() {
		// While the hint page is showing, finish() only returns to the form and leaves the
		// activity open; this also applies to the calls from the title bar and from the "try"
		// button.
		if (activeWebView.getVisibility() == View.VISIBLE) {
			loginContent.setVisibility(View.VISIBLE);
			activeWebView.setVisibility(View.GONE);
			mPhone.setVisibility(View.VISIBLE);
		} else {
			Intent intent = new Intent();
			intent.putExtra("hasActived", hasActived);
			// The caller gets 1010 on every real close, and must read the "hasActived" extra to
			// tell success from cancel.
			setResult(1010, intent);
			super.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed only while the hint page is visible; otherwise the default handling
		// runs, which in turn goes through finish().
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (activeWebView.getVisibility() == View.VISIBLE)) {
			loginContent.setVisibility(View.VISIBLE);
			activeWebView.setVisibility(View.GONE);
			mPhone.setVisibility(View.VISIBLE);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	

	// 构建激活码所用的bundle
	private Bundle initBundle(String activateCode) {

		PayInfo payInfo = getCurPayInfo();
		Bundle bundle = new Bundle();

		// OrderContent and ProductName both carry the product name, and PublishedTime and
		// ExpiredTime are sent as -1. OrderTime is the current epoch milliseconds.
		bundle.putString("OrderContent", payInfo.getProductName());
		bundle.putInt("ProductId", payInfo.getProductId());

		bundle.putString("ProductName", payInfo.getProductName());
		bundle.putString("ActivateCode", activateCode);
		bundle.putLong("OrderTime", getCurrentDate());
		bundle.putLong("PublishedTime", -1);
		bundle.putLong("ExpiredTime", -1);
		bundle.putInt("FeeId", payInfo.getFeeId());
		return bundle;
	}

	/**
	 * The pay info comes from the user request cache as a JSON string, under the "ELearning" group
	 * and the "PAY_INFO" key.
	 */
	protected PayInfo getCurPayInfo() {
		String jsonString = UserReqCache
				.get("ELearning",
						"PAY_INFO");
		return parse(jsonString);
	}
	
	/**
	 * For example, {"ProductId":7,"ProductName":"X","FeeId":3} gives a PayInfo with 7, "X" and 3.
	 * If the JSON cannot be parsed, the result is null rather than a partly filled object.
	 */
	protected PayInfo parse(String jsonString) {
		PayInfo payInfo = new PayInfo();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			payInfo.setProductId(ParserJSONUtil.getInt("ProductId",jsonObject ));
			payInfo.setProductName(ParserJSONUtil.getString("ProductName",jsonObject ));
			payInfo.setFeeId(ParserJSONUtil.getInt("FeeId",jsonObject ));
		} catch (Exception e) {
			e.printStackTrace();
			payInfo = null;
		}
		return payInfo;
	}
	
	protected long getCurrentDate(){
		return System.currentTimeMillis();
	}
	
	// 仅ZGNY学校类型返回支付页的上一页
	protected void skipToCoursePage() {
		// For every school type other than ZGNY, nothing happens beyond the finish() that has
		// already run.
		if (App.SchoolType.ZGNY == App.schoolType) {
			PayInfoPage.mCustomActivity.goBackPage();
		} 
	}

}
