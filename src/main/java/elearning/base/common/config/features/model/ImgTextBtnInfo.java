package elearning.base.common.config.features.model;

/**
 * One entry of a menu read from res/raw/config.xml (a tab, a "more" item, a course menu button):
 * the page it opens, its text and its icon.
 */
public class ImgTextBtnInfo {

    public int PageId;

    /**
     * The courseware category for page 109, and the name of the usage event the entry starts.
     */
    public String Type;

    public String Text;

    /**
     * The icon's drawable name as written in the config; ConfigManager turns it into resIcon.
     */
    public String ResIcon;

    public int resIcon;
}
