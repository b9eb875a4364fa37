package elearning.base.common.view.bbs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

/**
 * A row of a forum-style list; subclasses inflate their layout into it.
 */
public class ListViewItem extends LinearLayout {

    public ListViewItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * The background of a row of the given kind; null (this build has no skins) leaves the row's
     * own default.
     */
    protected Drawable getContentBackground(int kind) {
        return null;
    }
}
