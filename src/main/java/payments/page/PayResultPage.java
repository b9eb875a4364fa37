package payments.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obrario.elearningmain.R;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.login.logic.LoginControler;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

/**
 * Shows the payment outcome. On failure it lets the user ask the server again for the order's
 * status.
 */
public class PayResultPage extends Page {

    private RelativeLayout mSuccessContainer;

    private RelativeLayout mFailureContainer;

    private Button mBackBtn;

    private Button mCheckBtn;

    private LoginControler mLoginControler;

    /**
     * state true shows success and false shows failure.
     */
    public PayResultPage(CustomActivity activity, boolean state) {
        super(activity);

        mLoginControler = LoginControler.getInstance(activity.getApplicationContext());
        // Receives the results of checkOrderStatus() so the view can switch in place.
        mLoginControler.addHandler(mHandler);

        initTitle();
        initView();
        initData(state);
        initEvent();
    }

    private void initData(boolean state) {
        updateView(state);
    }

    private void initEvent() {
        mBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtn(v);
            }
        });
        mCheckBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtn(v);
            }
        });
    }

    /**
     * Back closes this page and then the order page, via PayInfoPage's activity. Keep this order.
     */
    private void onClickBtn(View v) {
        if (v == mBackBtn){
            onBackKeyDown();
            skipPayInfoPage();
        }else {
            checkOrderStatus();
        }
    }

    public void checkOrderStatus() {
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            @Override
            public void run() {
                showLoadingView("正在确认支付结果,请稍后...");
                Bundle bundle = new Bundle();
                // Relies on the static order number set when PayInfoPage created the order.
                bundle.putString("OrderNum", PayInfoPage.orderNum);
                mLoginControler.checkOrderStatus(bundle);
            }
        });
    }

    public void updateView(boolean state) {
        // Hides everything first, so going from failure to success doesn't leave the check button
        // visible.
        setContainerGone();
        if (state){
            mSuccessContainer.setVisibility(View.VISIBLE);
            mBackBtn.setVisibility(View.VISIBLE);
        }else {
            mFailureContainer.setVisibility(View.VISIBLE);
            mBackBtn.setVisibility(View.VISIBLE);
            mCheckBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        LayoutInflater.from(customActivity).inflate(R.layout.payresult_page,this);

        mSuccessContainer = (RelativeLayout) findViewById(R.id.success_Info);
        mFailureContainer = (RelativeLayout) findViewById(R.id.failure_Info);
        mBackBtn = (Button) findViewById(R.id.back_button);
        mCheckBtn = (Button) findViewById(R.id.check_button);
    }

    private void setContainerGone() {
        mSuccessContainer.setVisibility(View.GONE);
        mFailureContainer.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.GONE);
        mCheckBtn.setVisibility(View.GONE);
    }


    public void initTitle() {
        title = "支付结果";
        titleBarStyle = new TitleBarStyle(title);
    }

    @Override
    public boolean onBackKeyDown() {
        customActivity.goBackPage();
        return true;
    }

    @Override
    public void receiveFocus() {
        // The page is cached: shown again after a close, it listens again.
        mLoginControler.addHandler(mHandler);
    }

    @Override
    public void recycle(boolean isEnter) {
        if (!isEnter) {
            mLoginControler.removeHandler(mHandler);
        }
    }

    protected void skipPayInfoPage() {
        PayInfoPage.mCustomActivity.goBackPage();
    }

    /**
     * 6 means paid and 7 means still unpaid. Any other code still hides the loading view so it
     * cannot stay on screen.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    updateView(true);
                    hideLoadingView();
                    break;
                case 7:
                    updateView(false);
                    hideLoadingView();
                    break;
                default:
                    hideLoadingView();
                    break;
            }
        }
    };
}
