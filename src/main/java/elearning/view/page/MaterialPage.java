/*
 * Shows the downloadable review files of one exam subject: category indexes R.array.material_type
 * for the title and is passed to DownloadMaterialPage's request as the Category string, so
 * category 1 sends "1".
 */
package elearning.view.page;

import android.os.Bundle;

import com.obrario.elearningmain.R;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.more.push.material.DownloadMaterialPage;

/**
 * 复习资料 of one exam subject (category 0 or 1, named by material_type): its files to download.
 */
public class MaterialPage extends DownloadMaterialPage {

    private int category;

    public MaterialPage(CustomActivity customActivity, int category) {
        super(customActivity);
        this.category = category;
        // A category outside the array's range throws ArrayIndexOutOfBoundsException here.
        title = getResources().getStringArray(R.array.material_type)[category] + "复习资料";
        titleBarStyle = new TitleBarStyle(title);
    }

    @Override
    protected Bundle getParams() {
        Bundle bundle = new Bundle();
        bundle.putString("Category", category + "");
        return bundle;
    }
}
