/*
 * Checks AcademyInfoManager's paged news list against a SchoolServer, logged in as student 2021001
 * for each test. setUp builds the app config, sets the college URL, fetches the user from the
 * network and copies EventManager's qyffId into App.qyffId. tearDown stops the server, clears the
 * user and resets qyffId to -1 so no later test inherits them. page() packs TypeId and a
 * zero-based PageIndex, both as strings, into a Bundle for getDataFromServer.
 */
package elearning.base.more.push.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.more.news.model.News;
import elearning.data.EventManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import schoolserver.SchoolServer;

/** The news list page's data: the study centre's news of one type, 20 a page, newest first. */
@RunWith(RobolectricTestRunner.class)
public class AcademyInfoManagerTest {

    private SchoolServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        app = RuntimeEnvironment.getApplication();
        new AppBuildConfig(app);
        App.setApplicationContext(app);
        App.setCollegeUrl("edu.zalteno.jldx");
        App.setUser(app, App.getUserManager(app).getFromNetwork("2021001", "jl2021001"));
        // As LoginControler does after login.
        App.qyffId = EventManager.getInstance(app).getQyffId();
    }

    @After
    public void tearDown() {
        server.stop();
        App.clearUser();
        App.qyffId = -1;
    }

    private List<News> page(String typeId, int pageIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("TypeId", typeId);
        bundle.putString("PageIndex", "" + pageIndex);
        return new AcademyInfoManager(app).getDataFromServer(bundle);
    }

    @Test
    public void newsOfOneTypeComesPageByPageNewestFirst() {
        List<News> first = page("1", 0);
        List<News> second = page("1", 1);
        assertEquals(20, first.size());
        // 22 notices for the student's centre; the other centre's notice is not among them.
        assertEquals(2, second.size());
        // A page past the end yields an empty list, not null; null is kept for the rejected reader
        // in the other test.
        assertEquals(0, page("1", 2).size());

        List<News> all = new ArrayList<News>(first);
        all.addAll(second);
        Set<String> ids = new HashSet<String>();
        long last = Long.MAX_VALUE;
        for (News news : all) {
            assertEquals("1", news.typeId);
            // createTime must never rise across both pages, so newest-first holds across the page
            // boundary too; starting last at Long.MAX_VALUE lets the first item pass.
            assertTrue(news.createTime <= last);
            last = news.createTime;
            ids.add(news.id);
        }
        // Collecting ids in a set shows the two pages share no item: 22 distinct ids from 20 + 2
        // entries.
        assertEquals(22, ids.size());
        assertEquals("关于学籍信息核对的通知（补充）", first.get(0).title);
        // The newest notice is 21 days (21 × 86400 seconds) after the base count, in seconds like
        // createTime.
        assertEquals(1614556800L + 21 * 86400, first.get(0).createTime);

        List<News> centreNews = page("2", 0);
        assertEquals(3, centreNews.size());
        assertEquals("长春学习中心", centreNews.get(0).managerName);
    }

    @Test
    public void anUnknownReaderGetsNoList() {
        // Overriding qyffId with 1 makes the manager return null rather than a list.
        App.qyffId = 1;
        assertNull(page("1", 0));
    }
}
