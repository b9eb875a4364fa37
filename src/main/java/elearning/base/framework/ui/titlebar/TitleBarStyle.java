package elearning.base.framework.ui.titlebar;

/**
 * What the title bar shows. Element styles: left 4 = back button, 5 = nothing; centre 2 = the
 * title text; right 5 = nothing, 7 = a text button, 8 = submit ("提交"), 9 = refresh ("刷新"),
 * 11 = sync ("同步"). A right button with no text of its own shows the style's word ("新建" for 7).
 */
public class TitleBarStyle {

    public int leftElementStyle = 4;
    public String leftElementBody;

    public int centerElementStyle = 2;
    public String centerElementBody;

    public int rightElementStyle = 5;
    public String rightElementBody;

    public TitleBarStyle(String title) {
        centerElementBody = title;
    }

    public TitleBarStyle(String title, int rightElementStyle, String rightText) {
        this(title);
        this.rightElementStyle = rightElementStyle;
        this.rightElementBody = rightText;
    }

    public TitleBarStyle(int leftElementStyle, String leftText, int centerElementStyle, String centerText,
            int rightElementStyle, String rightText) {
        this.leftElementStyle = leftElementStyle;
        this.leftElementBody = leftText;
        this.centerElementStyle = centerElementStyle;
        this.centerElementBody = centerText;
        this.rightElementStyle = rightElementStyle;
        this.rightElementBody = rightText;
    }
}
