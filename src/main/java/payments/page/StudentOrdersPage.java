/*
 * Lists the student's orders on a page that reloads them from the server each time it gains focus.
 * receiveFocus runs the fetch on a worker thread through StudentOrdersManager, stores the result
 * in orderList and signals the handler. The handler clears the container and adds one
 * StudentOrderElementView per order. When there is nothing to show it opens a go-back tips dialog
 * instead, whose text depends on whether the network is available.
 */
package payments.page;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obrario.elearningmain.R;

import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ListUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.List;

import payments.manager.StudentOrdersManager;
import payments.model.StudentOrderItem;
import payments.view.StudentOrderElementView;

/**
 * 我的订单：学员的订单列表，每次进入页面时从服务器加载
 */
public class StudentOrdersPage extends Page {

    /**
     * Shared between the worker task, which replaces it on each focus, and the handler, which
     * reads it after message 0.
     */
    private List<StudentOrderItem> orderList;

    private LinearLayout mOrdersContainer;

    /**
     * 0: the orders are loaded (the list is null when loading failed).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clearing first means a second visit shows only the fresh result, not the fresh
            // result appended to the last one.
            mOrdersContainer.removeAllViews();
            if (ListUtil.isEmpty(orderList)) {
                customActivity.showTipsDialogWithGoBack(NetworkReceiver.isNetworkAvailable()
                        ? "暂无订单信息,请稍后重试..." : "网络状态异常，请稍后尝试！", StudentOrdersPage.this);
                return;
            }
            for (StudentOrderItem item : orderList) {
                mOrdersContainer.addView(new StudentOrderElementView(customActivity, item));
            }
        }
    };

    public StudentOrdersPage(CustomActivity activity) {
        super(activity);
        title = "我的订单";
        titleBarStyle = new TitleBarStyle(title);
        LayoutInflater.from(customActivity).inflate(R.layout.my_orders_view, this);
        mOrdersContainer = (LinearLayout) findViewById(R.id.my_orders_container);
    }

    @Override
    public void receiveFocus() {
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            @Override
            public void run() {
                showLoadingView(null);
                orderList = new StudentOrdersManager(customActivity).getDataFromServer(null);
                handler.sendEmptyMessage(0);
                hideLoadingView();
            }
        });
    }
}
