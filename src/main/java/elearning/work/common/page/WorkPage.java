/*
 * Shows the function area of the work page and wires its two text buttons to the first two entries
 * of AppConfig.affairs, each opening the page named by that entry's PageId.
 */
package elearning.work.common.page;

import android.view.View;
import android.widget.TextView;

import edu.zalteno.jldx.R;

import elearning.base.common.config.features.AppConfig;
import elearning.base.common.config.features.model.ImgTextBtnInfo;
import elearning.base.eduwork.MyEduWorkPage;
import elearning.base.framework.ui.CustomActivity;

public class WorkPage extends MyEduWorkPage {

    public WorkPage(CustomActivity activity) {
        super(activity);
    }

    @Override
    protected void initFuction() {
        findViewById(R.id.function_container).setVisibility(View.VISIBLE);
        TextView download = (TextView)findViewById(R.id.download);
        TextView homework = (TextView)findViewById(R.id.homework);
        // Index 0 goes to the download button and index 1 to the homework button, so affairs needs
        // at least two entries or an ArrayIndexOutOfBoundsException is thrown.
        ImgTextBtnInfo[] infos = AppConfig.affairs;
        initView(download, infos[0]);
        initView(homework, infos[1]);
    }

    private void initView(TextView textView, final ImgTextBtnInfo info) {
        textView.setText(info.Text);
        // The icon takes the top slot, above the text, at its intrinsic size; the 0 arguments
        // leave the other three sides empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, info.resIcon, 0, 0);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customActivity.openNewPage(info.PageId);
            }
        });
    }
}
