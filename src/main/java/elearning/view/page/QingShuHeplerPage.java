/*
 * Builds the helper menu as six image-text buttons handed to ITBContainerPage, each carrying the
 * page id it opens, its label and its icon. The two subject names come from R.array.material_type,
 * so entries 0 and 1 label the review-file buttons (502, 504) and the mock-paper buttons (503,
 * 505). Subclasses can replace the title through initTitleBar.
 */
package elearning.view.page;

import com.obrario.elearningmain.R;

import elearning.base.common.config.features.model.ImgTextBtnInfo;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.ITBContainerPage;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/**
 * 青书助手: the helper's menu (news, the two exam subjects' review files and mock papers, feedback),
 * the first page of QingShuHelperActivity.
 */
public class QingShuHeplerPage extends ITBContainerPage {

    public QingShuHeplerPage(CustomActivity customActivity) {
        super(customActivity, items(customActivity));
        setFirstPage(true);
    }

    /**
     * Static because it runs as an argument to super, before the instance exists; material_type
     * needs at least two entries.
     */
    private static ImgTextBtnInfo[] items(CustomActivity customActivity) {
        String[] subjects = customActivity.getResources().getStringArray(R.array.material_type);
        return new ImgTextBtnInfo[] {
                item(401, "新闻资讯", R.drawable.itb_icon_17),
                item(502, subjects[0] + "资料", R.drawable.itb_icon_19),
                item(503, subjects[0] + "模拟", R.drawable.itb_icon_20),
                item(504, subjects[1] + "资料", R.drawable.itb_icon_19),
                item(505, subjects[1] + "模拟", R.drawable.itb_icon_20),
                item(506, "意见反馈", R.drawable.itb_icon_21)};
    }

    private static ImgTextBtnInfo item(int pageId, String text, int resIcon) {
        ImgTextBtnInfo info = new ImgTextBtnInfo();
        info.PageId = pageId;
        info.Text = text;
        info.resIcon = resIcon;
        return info;
    }

    @Override
    protected void initTitleBar() {
        // Uses the same style numbers as HelperPage's title bar; only the title text differs.
        titleBarStyle = new TitleBarStyle(5, "", 2, "青书助手", 5, "");
    }

    @Override
    public void receiveFocus() {
    }
}
