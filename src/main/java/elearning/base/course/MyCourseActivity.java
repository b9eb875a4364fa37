/*
 * Hosts the course pages and turns numeric task ids into Page instances through initPage, opening
 * task 101 (MyCoursePage) first. While it lives, a broadcast receiver watches external storage
 * events. Mount, share and removal events update CourseFactory's mount state and make the course
 * list reload each course view. Both finish and onDestroy unregister that receiver, so the second
 * call fails and its exception is swallowed. finish also tells the study analysis page, if it was
 * ever opened, to stop downloading and drop its cache.
 */
package elearning.base.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import config.CourseFactory;

import ebook.page.EBookPage;

import elearning.base.common.App;
import elearning.base.course.courseware.page.CoursePage;
import elearning.base.course.courseware.page.CourseStudyAnalysisPage;
import elearning.base.course.courseware.page.QSXTCoursewarePage;
import elearning.base.course.disscuss.page.DiscussDetailPage;
import elearning.base.course.disscuss.page.DiscussPage;
import elearning.base.course.disscuss.page.DiscussReplyPage;
import elearning.base.course.homework.base.view.page.BaseHomeworkListPage;
import elearning.base.course.matetial.CourseDownloadMaterialPage;
import elearning.base.course.more.coursestatus.CourseSchedulePage;
import elearning.base.course.more.estimate.CourseEstimatePage;
import elearning.base.course.more.onlinescore.CourseOnlineScorePage;
import elearning.base.course.more.survey.SurveyPage;
import elearning.base.course.more.teacherpj.TeacherPJPage;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;

import payments.page.PayInfoPage;
import payments.page.PayResultPage;

/**
 * 我的课程页面
 */
public class MyCourseActivity extends CustomActivity {

	/**
	 * Created and registered once in onCreate. It is unregistered by whichever of finish or
	 * onDestroy runs first.
	 */
	private BroadcastReceiver mExternalStorageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 监听SD卡挂载和卸载
		if (mExternalStorageReceiver == null) {
			// Built only when no receiver exists yet, so it is registered at most once per
			// instance. finish() or onDestroy() unregisters it.
			mExternalStorageReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = null;
					String path = null;
					// The path comes from the intent's data URI. Media broadcasts carry the mount
					// point as a file URI, which matches the "file" scheme in the filter.
					if (intent != null && intent.getAction() != null) {
						action = intent.getAction();
						Uri data = intent.getData();
						path = data.getPath();
					}
					if (action != null) {
						// Mounted, shared, and removed or bad-removal events run the same three
						// steps: report the action and path to CourseFactory, fetch page 101, and
						// reload its course views. A checking event is received but does nothing.
						if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
							CourseFactory.getInstance(MyCourseActivity.this).changedMountState(action, path);
							// The cast holds because initPage builds MyCoursePage for id 101, the
							// page opened in onCreate.
							MyCoursePage myCoursePage = (MyCoursePage) getPageFromMap(101);
							myCoursePage.callCourseViewLoad();
						} else if (action.equals(Intent.ACTION_MEDIA_CHECKING)) {

						} else if (action.equals(Intent.ACTION_MEDIA_SHARED)) {
							CourseFactory.getInstance(MyCourseActivity.this).changedMountState(action, path);
							MyCoursePage myCoursePage = (MyCoursePage) getPageFromMap(101);
							myCoursePage.callCourseViewLoad();
						} else if (action.equals(Intent.ACTION_MEDIA_REMOVED) || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
							CourseFactory.getInstance(MyCourseActivity.this).changedMountState(action, path);
							MyCoursePage myCoursePage = (MyCoursePage) getPageFromMap(101);
							myCoursePage.callCourseViewLoad();
						}

					}

				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_CHECKING);
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addAction(Intent.ACTION_MEDIA_SHARED);
			filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			// An IntentFilter with no data scheme matches only intents that carry no data. Media
			// broadcasts carry a file URI, so without this line none of the listed actions would
			// arrive.
			filter.addDataScheme("file");
			registerReceiver(mExternalStorageReceiver, filter);
		}

		// 默认加载自己的课程
		openNewPage(101);
	}

	/**
	 * Factory for every page this activity can open; each call builds a new instance. Ids 8002 and
	 * 8003 both build PayResultPage, with true and false respectively. Any unmatched id returns
	 * null. For example, task 150 under App.SchoolType.QSXT skips the assignment and also returns
	 * null.
	 */
	@Override
	public Page initPage(int task, CustomActivity activity) {
		Page newPage = null;

		switch (task) {
			case 101:
				newPage = new MyCoursePage(activity);
				break;
			case 102:
				newPage = new CoursePage(activity);
				break;
			case 109:
				newPage = new CourseStudyAnalysisPage(activity);
				break;
			case 110:
				newPage = new CourseSchedulePage(activity);
				break;
			case 111:
				newPage = new CourseOnlineScorePage(activity);
				break;
			case 121:
				newPage = new BaseHomeworkListPage(activity);
				break;
			case 122:
				newPage = new EBookPage(activity);
				break;
			case 133:
				newPage = new TeacherPJPage(activity);
				break;
			case 135:
				newPage = new CourseEstimatePage(activity);
				break;
			case 136:
				newPage = new SurveyPage(activity);
				break;
			case 137:
				newPage = new QSXTCoursewarePage(activity);
				break;
			case 150:
				// The discussion list is not built for the QSXT school type.
				if (App.SchoolType.QSXT != App.schoolType)
					newPage = new DiscussPage(activity);
				break;
			case 151:
				newPage = new DiscussDetailPage(activity);
				break;
			case 153:
				newPage = new DiscussReplyPage(activity);
				break;
			case 160:
				newPage = new CourseDownloadMaterialPage(activity);
				break;
			case 8001:
				newPage = new PayInfoPage(activity);
				break;
			case 8002:
				newPage = new PayResultPage(activity, true);
				break;
			case 8003:
				newPage = new PayResultPage(activity, false);
				break;
		}

		return newPage;
	}

	/**
	 * finish usually runs first and has already unregistered the receiver. Unregistering it again
	 * throws IllegalArgumentException, which the empty catch absorbs.
	 */
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(mExternalStorageReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		try {
			unregisterReceiver(mExternalStorageReceiver);
		} catch (Exception e) {
		}
		
		// getPageFromMap returns null when task 109 was never opened, so cleanup runs only for a
		// study analysis page that exists. Both calls are made with a null argument.
		CourseStudyAnalysisPage page = (CourseStudyAnalysisPage)getPageFromMap(109);
		if(page != null){
			page.stopDownload(null);
			page.removeCache(null);
		}
		
	}
}
