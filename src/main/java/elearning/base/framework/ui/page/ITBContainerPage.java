package elearning.base.framework.ui.page;

import android.app.Dialog;
import android.widget.ScrollView;

import elearning.base.common.App;
import elearning.base.common.config.features.model.ImgTextBtnInfo;
import elearning.base.course.courseware.ImgTextBtnContainer;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.util.cache.UserReqCache;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;

/**
 * A page that is a grid of menu buttons (config entries); a tapped button opens its page. Subclasses
 * set the title in initTitleBar and may gate buttons behind activation or payment.
 */
public abstract class ITBContainerPage extends Page {

    protected ImgTextBtnContainer container;

    /**
     * Set by the "more" page; its grid has three columns.
     */
    protected boolean isMorePage = false;

    public ITBContainerPage(CustomActivity customActivity, ImgTextBtnInfo[] items) {
        super(customActivity);
        initTitleBar();
        container = initContainer();
        ScrollView scrollView = new ScrollView(customActivity);
        scrollView.setFillViewport(true);
        scrollView.addView(container);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.create(title, items);
    }

    protected ImgTextBtnContainer initContainer() {
        return new ImgTextBtnContainer(customActivity, isMorePage ? 3 : 2);
    }

    protected abstract void initTitleBar();

    /**
     * The activation flag that LoginControler stores for the user.
     */
    protected boolean hasActived() {
        return UserReqCache.getBoolean("ELearning", "isActivated");
    }

    protected boolean isZgny() {
        return App.schoolType == App.SchoolType.ZGNY;
    }

    protected boolean isXbgy() {
        return App.schoolType == App.SchoolType.XBGY;
    }

    /**
     * Offers the payment page (8001) for a feature that needs payment.
     */
    protected void showPaymentDialog() {
        DialogUtil dialogUtil = new DialogUtil(customActivity);
        dialogUtil.setMessage("该功能需要购买后使用，是否现在购买？");
        dialogUtil.setPositiveButton("去购买");
        dialogUtil.setCancelButton("取消");
        dialogUtil.setDialogListener(new DialogListener() {
            @Override
            public void positive(Dialog dialog) {
                dialog.cancel();
                customActivity.openNewPage(8001);
            }

            @Override
            public void cancel(Dialog dialog) {
                dialog.cancel();
            }
        });
        dialogUtil.showDialog();
    }

    /**
     * Offers the activation screen for a feature that needs activation.
     */
    protected void showActiveDialog() {
        DialogUtil dialogUtil = new DialogUtil(customActivity);
        dialogUtil.setMessage("该功能需要激活后使用，是否现在激活？");
        dialogUtil.setPositiveButton("去激活");
        dialogUtil.setCancelButton("取消");
        dialogUtil.setDialogListener(new DialogListener() {
            @Override
            public void positive(Dialog dialog) {
                dialog.cancel();
                customActivity.gotoActiveActivity();
            }

            @Override
            public void cancel(Dialog dialog) {
                dialog.cancel();
            }
        });
        dialogUtil.showDialog();
    }
}
