/*
 * Reads course notices from a local SchoolServer after a real sign-in, because the requests need
 * the user's session. The list manager takes a Bundle with the course, a page index and a page
 * size, all as strings. With a page size of 2 and 3 notices, page 0 holds the two newest and page
 * 1 holds the oldest. The detail manager takes a differently keyed Bundle and returns a single
 * notice with its HTML body.
 */
package elearning.base.course.notice.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.course.notice.model.CourseNotice;
import elearning.base.course.notice.model.CourseNoticeList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/**
 * The notices of a course page by page (CourseNoticePage) and one notice (NoticeDetailPage).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseNoticeManagerTest {

    private SchoolServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        context = RuntimeEnvironment.getApplication();
        App.setApplicationContext(context);
        new AppBuildConfig(context);
        App.setCollegeUrl("edu.zalteno.jldx");
        // Signs in against the server first; without a user the notice requests carry no session.
        App.setUser(context, App.getUserManager(context).getFromNetwork("2021001", "jl2021001"));
    }

    @After
    public void tearDown() {
        App.clearUser();
        server.stop();
    }

    @Test
    public void noticesComeNewestFirstPageByPage() {
        CourseNoticeList first = new CourseNoticeManager(context).getDataFromServer(page(0));
        // getTotal counts every notice of the course, while getList holds only this page's rows.
        assertEquals(3, first.getTotal());
        assertEquals(2, first.getList().size());
        assertEquals("NT1003", first.getList().get(0).getId());
        assertEquals("期末考试说明", first.getList().get(0).getTitle());
        assertEquals("教务办", first.getList().get(0).getPublisher());
        // The publish time comes back as epoch milliseconds, not as formatted text.
        assertEquals(1622505600000L, first.getList().get(0).getPublishTime());

        CourseNoticeList second = new CourseNoticeManager(context).getDataFromServer(page(1));
        assertEquals(1, second.getList().size());
        // Page 1 at size 2 starts at the third notice, the oldest one, so newest-first order
        // continues across the pages.
        assertEquals("NT1001", second.getList().get(0).getId());
    }

    @Test
    public void oneNoticeGivesItsTitleAndText() {
        Bundle params = new Bundle();
        // The detail request names the course under "OpenCourseId", not the "CourseId" key the
        // list request uses.
        params.putString("OpenCourseId", "C103");
        params.putString("NoticeId", "NT1002");
        CourseNotice notice = new NoticeDetailMng(context).getDataFromServer(params);

        assertEquals("课程答疑安排", notice.getTitle());
        assertEquals("<p>每周三晚19:00-20:00在课程论坛集中答疑。</p>", notice.getContent());
    }

    private static Bundle page(int index) {
        Bundle bundle = new Bundle();
        bundle.putString("CourseId", "C103");
        // Values are put as strings, so the index is joined to "" instead of being stored with
        // putInt.
        bundle.putString("PageIndex", index + "");
        bundle.putString("PageSize", "2");
        return bundle;
    }
}
