/*
 * Builds the course-study menu from the current course's courseware resources. Only resources
 * whose Category is a key of COURSEWARE_TITLE_MAP get a button, labelled from the map. The list is
 * rebuilt on every focus, after the event of the previously clicked button is ended. Buttons sit
 * in a scrolling ImgTextBtnContainer that fills the page.
 */
package elearning.base.course.courseware.page;

import android.widget.RelativeLayout;
import android.widget.ScrollView;

import config.Course;
import config.Resource;

import elearning.base.common.App;
import elearning.base.common.config.features.model.ImgTextBtnInfo;
import elearning.base.common.config.features.parse.ConfigManager;
import elearning.base.course.courseware.ImgTextBtnContainer;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.data.EventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 课程学习
 * 
 */
public class QSXTCoursewarePage extends Page {
	public ImgTextBtnContainer container;
	public ImgTextBtnInfo currentITB;
	private ScrollView mScrollView;
	/**
	 * Anonymous HashMap subclass filled in an instance initializer, hence the serialVersionUID.
	 * Some keys share a label, such as "jsjj" and "jsjs", or "dzja" and "ebook".
	 */
	private static HashMap<String,String> COURSEWARE_TITLE_MAP = new HashMap<String,String>(){

		private static final long serialVersionUID = -1643449468434384723L;

		{
			put("jbxx", "基本信息");
			put("ssdg", "实施大纲");
			put("kcjs", "课程讲授");
            put("xtjj", "习题讲解");
            put("kcjj", "课程讲解");
			put("kcsj", "课程实践");
            put("spjj", "视频讲解");
			put("jxdg", "教学大纲");
			put("dzja", "电子教案");
			put("kcfd", "课程辅导");
			put("xxjd", "学习进度");
			put("zhcs", "综合测试");
			put("zct", "自测题");
			put("ksdg", "考试大纲");
			put("zxzd", "自学指导");
			put("xxjy", "学习建议");
			put("jsjj", "教师简介");
			put("xxzn", "学习指南");
			put("xxzd", "学习重点");
			put("cksm", "参考书目");
			put("skjh", "授课计划");
			put("kcdx", "课程导学");
			put("kqfd", "考前辅导");
			put("stk", "试题库");
			put("kcnr", "课程内容");
			put("jsjs", "教师简介");
			put("ktjs", "课程介绍");
			put("ckzl", "参考资料");
			put("mnst", "模拟试题");
            put("kcgy", "教学概要");
            put("alfx", "案例分析");
            put("resouse", "资源库");
            put("ebook", "电子教案");
            put("test", "练习题");
            put("kcxx_web", "课程信息");
            put("kcfd_video", "视频课件(辅导)");
            put("kcjs_video", "视频课件(全版)");
            put("kcjj_video", "视频课件(简版)");
            put("bjjx_web", "网页课件");
            put("kqcc","考前冲刺");
            put("ztjj","真题讲解");
		}
	};

	public QSXTCoursewarePage(CustomActivity customActivity) {
		super(customActivity);
		title = "课程学习";
		titleBarStyle = new TitleBarStyle(title);
		container = new ImgTextBtnContainer(customActivity, 2);
		// A click is always allowed. It records the button and starts the event for its type,
		// which receiveFocus ends when the page is shown again.
		container.setOnImgTextBtnClickListener(new ImgTextBtnContainer.OnImgTextBtnClick() {
			@Override
			public boolean onClick(ImgTextBtnInfo itb) {
				currentITB = itb;
                if(itb.Type!=null){
                    EventManager.getInstance().startEvent(itb.Type,"courseId",App.currentCourse.id);
                }
				return true;
			}
		});
        // 以可滑动的方式加载ImageTextButton
        mScrollView = new ScrollView(customActivity);
        mScrollView.addView(container);
        mScrollView.setVerticalScrollBarEnabled(false);
        // setFillViewport stretches the container to the scroll view's height when its content is
        // shorter.
        mScrollView.setFillViewport(true);
        RelativeLayout.LayoutParams lpLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(mScrollView, lpLayoutParams);
	}

	@Override
	public void receiveFocus() {
        if(currentITB!=null){
            if(currentITB.Type!=null){
                EventManager.getInstance().endEvent(currentITB.Type);
            }
            currentITB = null;
        }
		List<ImgTextBtnInfo> coursewares = new ArrayList<ImgTextBtnInfo>();
		// Expects App.currentCourse to be set. Without coursewares, an empty grid is created.
		if (Course.hasCourseware(App.currentCourse.resources)) {
		    Resource[] cs = App.currentCourse.getCoursewareResources();
			for (int i = 0; i < cs.length; i++) {
				String type = cs[i].getParam("Category");
				if (COURSEWARE_TITLE_MAP.containsKey(type)) {
					ImgTextBtnInfo itb = new ImgTextBtnInfo();
					itb.PageId = 109;
					itb.Type = type;
					itb.Text = COURSEWARE_TITLE_MAP.get(itb.Type);
					// The icon index follows the position in cs, not in the filtered list. If
					// cs[0] has an unmapped Category, cs[1] gets "itb_icon_2".
					itb.ResIcon = "itb_icon_" + (i + 1);
					// The returned object is used, not the one filled in above.
					itb = ConfigManager.generateImgTextBtnInfo(itb);
					coursewares.add(itb);
				}
			}
		}
		container.create(title, coursewares.toArray(new ImgTextBtnInfo[coursewares.size()]));
	}
}
