package payments.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obrario.elearningmain.R;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.login.logic.LoginControler;
import elearning.base.util.ListUtil;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.List;

import payments.constant.PaymentConstant;
import payments.manager.AddOrderInfoManager;
import payments.manager.PayInfoManager;
import payments.model.PayInfo;
import payments.model.PayResult;
import payments.model.PayType;
import payments.model.ResultInfo;

/**
 * 订单信息页：展示订单并选择支付方式（支付宝、微信、激活码）
 */
public class PayInfoPage extends Page {

    /**
     * Selected pay type. Ids match PayType.getTypeId(): 0 Alipay, 2 activation code, 3 WeChat. -1
     * means nothing can be paid. The value is also sent as OrderType.
     */
    private int curPayType = -1;

    /**
     * Static so that PayResultPage can re-query the same order. It is set only when an order is
     * created (message 1000 path does not touch it).
     */
    protected static String orderNum;

    private String thirdPartyPayInfo;

    /**
     * Static so that PayResultPage.skipPayInfoPage() can pop this page from its own activity.
     */
    public static CustomActivity mCustomActivity;

    private List<PayInfo> payInfoList;

    private PayInfo curPayInfo;

    private RelativeLayout mPaymentContainer;

    private TextView mOrderName;

    private TextView mOrderAmount;

    private LinearLayout mAlipayContainer;

    private LinearLayout mCodeContainer;

    private LinearLayout mWechatContainer;

    private ImageView mSelectAlipay;

    private ImageView mSelectCode;

    private ImageView mSelectWechat;

    private Button mPaymentBtn;

    /**
     * Worker tasks post here so that views are updated on this handler's thread. Message codes:
     * 1000 means order info loaded, 1001 means order created, 1002 means the Alipay SDK returned.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // A null or empty list both land here. The page cannot proceed, so the dialog
                    // leads back.
                    if (ListUtil.isEmpty(payInfoList)) {
                        customActivity.showTipsDialogWithGoBack("缺少订单信息,暂时无法支付,请稍后重试...", PayInfoPage.this);
                        break;
                    }
                    //判断是否已支付
                    if (payInfoList.get(0).isPaid()) {
                        mLoginControler.saveIsActivated(true);
                        ToastUtil.toast(customActivity,"检测订单已支付~");
                        onBackKeyDown();
                        break;
                    }
                    showViewWithData();
                    break;
                case 1001:
                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    if (resultInfo != null) {
                        //去支付宝支付
                        orderNum = resultInfo.getOrderNum();
                        thirdPartyPayInfo = resultInfo.getThirdPartyPayInfo();
                        pay();
                    } else {
                        ToastUtil.toast(customActivity, "创建订单失败，请稍后重试...");
                        // onClickBtn() disabled the button; re-enable it so the user can retry.
                        mPaymentBtn.setEnabled(true);
                    }
                    break;
                case 1002:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only "6001" is treated as a user cancel. Every other status, including
                    // failures, is settled by asking the server.
                    if (TextUtils.equals(resultStatus, "6001")){
                        ToastUtil.toast(customActivity, "您已取消支付,请及时完成支付...");
                    }else {
                        checkOrderStatus();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Registered with LoginControler to receive order status results. 6 opens the success page, 7
     * opens the failure page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    showPayResultView(true);
                    hideLoadingView();
                    break;
                case 7:
                    showPayResultView(false);
                    hideLoadingView();
                    break;
                default:
                    break;
            }
        }
    };

    private LoginControler mLoginControler;

    public PayInfoPage(CustomActivity activity) {
        super(activity);
        needCache = false; // 不缓存此页面
        mCustomActivity = activity;
        mLoginControler = LoginControler.getInstance(activity.getApplicationContext());
        mLoginControler.addHandler(mHandler);

        // Views must exist before data loading posts 1000 and before listeners are attached.
        initTitle();
        initView();
        initPayInfoData();
        initEvent();
    }

    private void initEvent() {
        mSelectAlipay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImgBtn(v);
            }
        });

        mSelectCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImgBtn(v);
            }
        });

        mSelectWechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImgBtn(v);
            }
        });

        mPaymentBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtn();
            }
        });
    }

    /**
     * Clears every mark first, so exactly one option shows as chosen.
     */
    private void onClickImgBtn(View v) {
        setImgUnselected();
        if (v == mSelectAlipay){
            curPayType = 0;
        }
        if (v == mSelectWechat){
            curPayType = 3;
        }
        if (v == mSelectCode){
            curPayType = 2;
        }
        showChooseByCurPayType();
        mPaymentBtn.setEnabled(true);
    }

    /**
     * Disabled to block duplicate orders while a request is in flight. Paths that end here
     * re-enable it. The activation path relies on receiveFocus() instead.
     */
    private void onClickBtn() {
        mPaymentBtn.setEnabled(false);
        switch (curPayType){
            case 0://支付宝支付
                initAddOrderData();
                break;
            case 2://激活
                customActivity.gotoActiveActivity();
                break;
            case 3://微信支付
                ToastUtil.toast(customActivity, "暂不支持微信支付");
                mPaymentBtn.setEnabled(true);
                break;
            default:
                mPaymentBtn.setEnabled(true);
                break;
        }
    }

    private void setImgUnselected() {
        mSelectAlipay.setImageResource(R.drawable.payment_choose_s);
        mSelectWechat.setImageResource(R.drawable.payment_choose_s);
        mSelectCode.setImageResource(R.drawable.payment_choose_s);
    }

    /**
     * Runs on a worker thread. The result reaches the UI only through message 1000.
     */
    private void initPayInfoData() {
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            @Override
            public void run() {
                showLoadingView(null);
                payInfoList = (List<PayInfo>) getPayInfoManager().getDataFromServer(null);
                handler.sendEmptyMessage(1000);
                hideLoadingView();
            }
        });
    }

    /**
     * 获取订单支付结果
     */
    public void checkOrderStatus() {
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            @Override
            public void run() {
                showLoadingView("正在确认支付结果,请稍后...");
                Bundle bundle = new Bundle();
                bundle.putString("OrderNum", orderNum);
                mLoginControler.checkOrderStatus(bundle);
            }
        });
    }

    public void showPayResultView(boolean result) {
        customActivity.openNewPage(getPayResultPageId(result));
    }

    public void showViewWithData() {
        mPaymentContainer.setVisibility(View.VISIBLE);
        // Only the first PayInfo is ever shown or ordered.
        if (payInfoList.size() == 0) {
            return;
        }

        curPayInfo = payInfoList.get(0);
        mOrderName.setText(curPayInfo.getProductName());
        mOrderAmount.setText("¥ " + getPriceWithDecimal(curPayInfo.getActualPrice()));
        //判断支付通道是否能进行支付
        if (ListUtil.isEmpty(curPayInfo.getPayTypeList())) {
            mPaymentBtn.setText("无法支付");
            curPayType = -1;
        } else {
            for (PayType payType : curPayInfo.getPayTypeList()) {
                if (payType.getTypeId() == 0) {
                    mAlipayContainer.setVisibility(View.VISIBLE);
                }
                if (payType.getTypeId() == 3) {
                    mWechatContainer.setVisibility(View.VISIBLE);
                }
                if (payType.getTypeId() == 2) {
                    mCodeContainer.setVisibility(View.VISIBLE);
                }
            }
            // Defaults to the first listed type. An id other than 0, 2 or 3 shows "无法支付", and
            // clicking does nothing but re-enable the button.
            curPayType = curPayInfo.getPayTypeList().get(0).getTypeId();
            showChooseByCurPayType();
        }
    }

    private void showChooseByCurPayType() {
        switch (curPayType){
            case 0://支付宝支付
                mSelectAlipay.setImageResource(R.drawable.payment_choose_n);
                mPaymentBtn.setText(getPriceWithDecimal(curPayInfo.getActualPrice()) + "元 确认支付");
                break;
            case 2://激活
                mSelectCode.setImageResource(R.drawable.payment_choose_n);
                mPaymentBtn.setText("去激活");
                break;
            case 3://微信支付
                mSelectWechat.setImageResource(R.drawable.payment_choose_n);
                mPaymentBtn.setText(getPriceWithDecimal(curPayInfo.getActualPrice()) + "元 确认支付");
                break;
            default:
                mPaymentBtn.setText("无法支付");
                break;
        }
    }

    /**
     * Drops the decimals for whole prices. For example, 30.0 gives "30" and 29.9 gives "29.90".
     */
    private String getPriceWithDecimal(double price) {
        int tempInt = (int) price;
        return price == tempInt ? tempInt + "" : String.format("%.2f", price);
    }

    private void initView() {
        LayoutInflater.from(customActivity).inflate(R.layout.payinfo_page, this);

        mPaymentContainer = (RelativeLayout) findViewById(R.id.payment_container);
        mOrderName = (TextView) findViewById(R.id.order_name);
        mOrderAmount = (TextView) findViewById(R.id.order_amount);
        mAlipayContainer = (LinearLayout) findViewById(R.id.payment_alipay);
        mCodeContainer = (LinearLayout) findViewById(R.id.payment_code);
        mWechatContainer = (LinearLayout) findViewById(R.id.payment_wechat);
        mSelectAlipay = (ImageView) findViewById(R.id.select_alipay);
        mSelectCode = (ImageView) findViewById(R.id.select_code);
        mSelectWechat = (ImageView) findViewById(R.id.select_wechat);
        mPaymentBtn = (Button) findViewById(R.id.payment_button);
    }

    public void initTitle() {
        title = "订单信息";
        titleBarStyle = new TitleBarStyle(title);
    }

    @Override
    public boolean onBackKeyDown() {
        customActivity.goBackPage();
        return true;
    }

    @Override
    public void receiveFocus() {
        // Re-enabled whenever the page regains focus, for example after returning from activation
        // or the result page.
        mPaymentBtn.setEnabled(true);
    }

    @Override
    public void recycle(boolean isEnter) {
        // A closed order page is not opened again (it is not cached), so its handler goes.
        if (!isEnter) {
            mLoginControler.removeHandler(mHandler);
        }
    }

    /**
     * A new manager is created on each call. It is protected so subclasses can supply their own.
     */
    protected PayInfoManager getPayInfoManager() {
        return new PayInfoManager(customActivity);
    }

    /**
     * Page ids: 8002 is the success result page and 8003 is the failure result page.
     */
    protected int getPayResultPageId(boolean state) {
        return state ? 8002 : 8003;
    }

    private void initAddOrderData() {
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            @Override
            public void run() {
                showLoadingView("正在创建订单,请稍后...");
                Bundle bundle = initBundle();
                ResultInfo resultInfo = getAddOrderInfoManager().getDataFromServer(bundle);
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = resultInfo;
                handler.sendMessage(msg);
                hideLoadingView();
            }
        });
    }

    /**
     * Request for creating an order. The original price goes in as TotalAmount. The actual price
     * is used for receipt, buyer and invoice amounts. Fields this page doesn't know are sent empty
     * or as -1.
     */
    private Bundle initBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("OrderContent", curPayInfo.getProductName());
        bundle.putInt("ProductId", curPayInfo.getProductId());
        bundle.putString("ProductName", curPayInfo.getProductName());
        bundle.putString("ExternalId", "");
        bundle.putString("ExternalUserId", "");
        bundle.putDouble("TotalAmount", curPayInfo.getOriginPrice());
        bundle.putDouble("ReceiptAmount", curPayInfo.getActualPrice());
        bundle.putDouble("DiscountAmount", PaymentConstant.DefinedConstant.NO_DATA_AMOUNT);
        bundle.putDouble("BuyerPayAmount", curPayInfo.getActualPrice());
        bundle.putDouble("BuyerDiscountAmount", PaymentConstant.DefinedConstant.NO_DATA_AMOUNT);
        bundle.putDouble("InvoiceAmount", curPayInfo.getActualPrice());
        bundle.putString("PayeeAccount", "");
        bundle.putString("PayeeName", "");
        // Only reached from the Alipay path, so this is 0.
        bundle.putInt("OrderType", curPayType);
        bundle.putLong("OrderTime", getCurrentDate());
        bundle.putLong("PublishedTime", -1);
        bundle.putLong("ExpiredTime", -1);
        bundle.putInt("FeeId", curPayInfo.getFeeId());
        return bundle;
    }

    /**
     * Epoch milliseconds. It is protected so it can be overridden.
     */
    protected long getCurrentDate() {
        return System.currentTimeMillis();
    }

    protected AddOrderInfoManager getAddOrderInfoManager() {
        return new AddOrderInfoManager(customActivity);
    }

    /**
     * PayTask.pay() blocks until the Alipay flow ends, so it runs on its own thread. The raw
     * result string is posted as 1002 and parsed on the handler's thread.
     */
    public void pay() {
        try {
            // Captured once, so the thread uses the pay info from the order just created.
            final String payInfo = thirdPartyPayInfo;
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(customActivity);
                    String result = alipay.pay(payInfo);
                    Message msg = new Message();
                    msg.what = 1002;//支付宝sdk返回结果
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
