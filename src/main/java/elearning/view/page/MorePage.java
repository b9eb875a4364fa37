/*
 * Shows the buttons configured in AppConfig.more as a first-level page and decides what a tap on
 * each one does. The click listener set in the constructor can stop two fixed items for users who
 * have not activated, showing a payment or an activation dialog instead. A tap on the item with
 * PageId 401 starts the "news" event, and receiveFocus ends that same event when the page regains
 * focus with that item current, so the two calls form a start/end pair.
 */
package elearning.view.page;

import elearning.base.common.App;
import elearning.base.common.config.features.AppConfig;
import elearning.base.common.config.features.model.ImgTextBtnInfo;
import elearning.base.course.courseware.ImgTextBtnContainer;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.ITBContainerPage;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.data.EventManager;

public class MorePage extends ITBContainerPage {


    public MorePage(CustomActivity activity) {
        super(activity, AppConfig.more);

        setFirstPage(true);
        container.setOnImgTextBtnClickListener(new ImgTextBtnContainer.OnImgTextBtnClick() {
            @Override
            public boolean onClick(ImgTextBtnInfo model) {
                // A stopped item returns false after its dialog, unlike the true returned for
                // every other item, and never reaches the event switch below.
                if (isNeedActive(model)) {
                    if (isZgny()) {
                        showPaymentDialog();
                    } else {
                        showActiveDialog();
                    }
                    return false;
                }

                switch (model.PageId) {
                    case 401:
                        EventManager.getInstance().startEvent("news",
                                null, null);
                        break;

                    default:
                        break;
                }

                return true;
            }
        });
    }

    /**
     * All three conditions must hold: the user has not activated, the button text equals one of
     * the two names in isUnifiedExam, and App.isNotNeedActiveLogin() is true.
     */
    private boolean isNeedActive(ImgTextBtnInfo item) {
        return !hasActived() && isUnifiedExam(item.Text) && App.isNotNeedActiveLogin();
    }

    private boolean isUnifiedExam(String itemName) {
        return "统考助手".equals(itemName) || "青书统考".equals(itemName);
    }

    @Override
    protected void initTitleBar() {
        titleBarStyle = new TitleBarStyle(5, "",
                2, "更多", 5, "");
        isMorePage = true;
    }

    @Override
    public void receiveFocus() {
        ImgTextBtnInfo currITB = container.getCurrentITB();
        if (currITB != null) {
            switch (currITB.PageId) {
                case 401:
                    EventManager.getInstance().endEvent("news");
                    break;
                default:
                    break;
            }
        }
    }
}
