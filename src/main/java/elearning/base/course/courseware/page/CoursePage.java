/*
 * Menu page for the current course: it shows a grid of image-text buttons, blocks some clicks
 * behind activation or payment, and times analytics events through EventManager. On each focus it
 * first ends the event of the last clicked button. When App.currentCourse has changed, it resolves
 * the course and its children by referencePath on a worker thread, then rebuilds the grid. The
 * "course" event started in receiveFocus is ended in recycle.
 */
package elearning.base.course.courseware.page;

import android.os.Handler;

import config.Resource;

import elearning.base.common.App;
import elearning.base.common.config.features.AppConfig;
import elearning.base.common.config.features.model.ImgTextBtnInfo;
import elearning.base.course.bookshelf.ELearningManager;
import elearning.base.course.bookshelf.InsertTimesManager;
import elearning.base.course.courseware.ImgTextBtnContainer;
import elearning.base.framework.common.db.patch.DZKDPatchManager;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.ITBContainerPage;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.data.EventManager;

public class CoursePage extends ITBContainerPage {
    private static final String TITLE = "课程菜单";
    public Resource currentCourse;
    /**
     * Static, so all instances share the last clicked button; it is cleared in receiveFocus once
     * its event is ended.
     */
    static public ImgTextBtnInfo currentITB;
    public Handler handler = new Handler();

    public CoursePage(CustomActivity customActivity){
        this(customActivity, AppConfig.coursewares);
    }

    public CoursePage(CustomActivity customActivity, ImgTextBtnInfo[] resources) {
        super(customActivity, resources);
        container.setOnImgTextBtnClickListener(new ImgTextBtnContainer.OnImgTextBtnClick() {
            @Override
            public boolean onClick(ImgTextBtnInfo itb) {
				// Returning false stops the container from acting on the click, and a dialog is
				// shown instead: payment when isZgny() is true, activation otherwise.
				if (isNeedActive(itb)) {
					if (isZgny()) {
						showPaymentDialog();
					} else {
						showActiveDialog();
					}
					return false;
				} else {
					currentITB = itb;
                    if(itb.Type!=null){
                        //上传点击量
                        if(App.schoolType == App.SchoolType.ZGNY && itb.Type.equals("kcjs")) {
                            // Clicks on the "kcjs" button of ZGNY schools are counted by a
                            // background upload, so the click is not held up.
                            ThreadProvider.getInstance().scheduleTask("UploadLoginTimes", new WorkerTask() {
                                @Override
                                public void run () {
                                    InsertTimesManager.uploadClickTimes(1);
                                }
                            });
                        }
                        // The event named by the button type runs until receiveFocus ends it when
                        // this page is shown again.
                        EventManager.getInstance().startEvent(itb.Type,"courseId",App.currentCourse.id);
                    }
					return true;
				}
			}
        });
    }

	/**
	 * && binds tighter than ||, so this reads: not activated, and either (PageId 122 with
	 * isNotNeedActiveLogin) or the Xbgy homework button. Example: not activated, PageId 122,
	 * isNotNeedActiveLogin false, Text not "作业集" gives false, and the click goes through.
	 */
	private boolean isNeedActive(ImgTextBtnInfo itb){
	    return !hasActived() && (itb.PageId == 122 && App.isNotNeedActiveLogin() || isXbgyNeedActive(itb));
	}

	private boolean isXbgyNeedActive(ImgTextBtnInfo itb){
	    return "作业集".equals(itb.Text) && isXbgy();
    }

    @Override
    protected ImgTextBtnContainer initContainer(){
        return new ImgTextBtnContainer(customActivity, 2);
    }

    @Override
    protected void initTitleBar() {
        if(currentCourse != null){
            titleBarStyle = new TitleBarStyle(currentCourse.title);
            title = currentCourse.title;
        }else{
            titleBarStyle = new TitleBarStyle(TITLE);
            title = TITLE;
        }
    }

    @Override
    public void receiveFocus() {
        if(currentITB!=null){
            if(currentITB.Type!=null){
                EventManager.getInstance().endEvent(currentITB.Type);
            }
            currentITB = null;
        }
        // This is a reference comparison, so the work below runs only when App.currentCourse is a
        // different object from the one held here.
        if (currentCourse != App.currentCourse) {
            currentCourse = App.currentCourse;
            ThreadProvider.getInstance().scheduleTask(CoursePage.class.getSimpleName() + "_init", new WorkerTask() {
                @Override
                public void run() {
                    showLoadingView(null);
                    try {
                        // An entry with a referencePath is replaced by the resource loaded from
                        // that path. For children, the loaded entry is written back into its array
                        // slot.
                        if(currentCourse.referencePath!=null){
                            currentCourse = ELearningManager.loadResource(currentCourse.referencePath);
                        }
                        if(currentCourse!=null){
                            if(currentCourse.resources!=null){
                                for(int i=0;i<currentCourse.resources.length;i++){
                                    Resource res = currentCourse.resources[i];
                                    if(res!=null){
                                        if(res.referencePath!=null){
                                           res = ELearningManager.loadResource(res.referencePath);
                                           currentCourse.resources[i] = res;
                                        }
                                    }
                                }
                                if(App.schoolType == App.SchoolType.DZKD){
                                    showLoadingView("正在加载课件补丁...");
                                    DZKDPatchManager patchManager = DZKDPatchManager.getInstance(customActivity);
                                    patchManager.init();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The grid is built through handler, which is bound to the looper of the
                    // thread that created the page. hideLoadingView runs right after posting,
                    // without waiting for the build.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            container.create(title, getResArray());
                        }
                    });
                    hideLoadingView();
                }
            });
        }
        // Runs at once, not after the worker, so the title already shows the newly assigned
        // course.
        initTitleBar();
        Resource course = currentCourse;
        if (course != null) {
            EventManager.getInstance().startEvent("course","courseId",course.id);
        }
    }

    /**
     * Buttons used whenever receiveFocus rebuilds the grid; subclasses can override this.
     */
    protected ImgTextBtnInfo[] getResArray(){
        return AppConfig.coursewares;
    }

    @Override
    public void recycle(boolean isEnter) {
        super.recycle(isEnter);
        if(App.currentCourse!=null) {
            EventManager.getInstance().endEvent("course");
        }
    }
}
