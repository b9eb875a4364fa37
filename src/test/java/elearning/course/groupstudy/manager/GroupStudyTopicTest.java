/*
 * Exercises a group study's topic managers against the local SchoolServer, with the same signed-in
 * student and one-term shelf as the other manager tests. board reads page 0 of group GS1001's
 * topics (20 per page) and also gives the board's categoryId. post adds a topic (Type 0, Id =
 * board id) or a reply (Type 1, Id = topic id). search looks within one board by word or by
 * poster. The main test chains these: the board id feeds the post and the searches, and the new
 * topic's id feeds the reply and the search checks.
 */
package elearning.course.groupstudy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import config.Course;
import config.Resource;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.course.groupstudy.model.GroupStudyTopicItem;
import elearning.course.groupstudy.model.GroupStudyTopicList;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** A group study's board (pages 147–150) through its managers, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class GroupStudyTopicTest {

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
        App.currentCourse = new Course();
        App.currentCourse.id = "C103";
        Resource term = new Resource();
        term.id = "2020-2";
        term.resources = new Resource[] {App.currentCourse};
        App.eLearning = new Resource();
        App.eLearning.resources = new Resource[] {term};
    }

    @After
    public void tearDown() {
        server.stop();
        App.clearUser();
        App.clearCourseDate();
    }

    private GroupStudyTopicList board() {
        Bundle bundle = new Bundle();
        bundle.putString("GroupId", "GS1001");
        bundle.putInt("ModuleTypeId", 0);
        bundle.putInt("PageSize", 20);
        bundle.putInt("PageIndex", 0);
        return new GroupStudyTopicListManager(app).getDataFromServer(bundle);
    }

    /**
     * Returns whether the server accepted the post. The two tests show false for a board that is
     * not a group study's.
     */
    private boolean post(int type, String id, String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putString("Content", content);
        bundle.putString("Id", id);
        bundle.putInt("Type", type);
        return new AddGroupStudyTopicManager(app).getDataFromServer(bundle);
    }

    private List<GroupStudyTopicItem> search(String categoryId, boolean byPoster, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("Content", content);
        // With TypeId true the search matches Content against the poster's name; with false,
        // against the topics' text.
        bundle.putBoolean("TypeId", byPoster);
        bundle.putString("CategoryId", categoryId);
        bundle.putInt("ModuleTypeId", 0);
        return new SearchTopicManager(app).getDataFromServer(bundle);
    }

    @Test
    public void aTopicCreatedAndRepliedToIsFound() {
        String categoryId = board().categoryId;
        assertTrue(post(0, categoryId, "分工", "我负责做数据透视表。"));
        // The newest topic is listed first, so index 0 is the one just created.
        GroupStudyTopicItem created = board().topicList.get(0);
        assertEquals("分工", created.title);
        assertTrue(post(1, created.id, "回复：分工", "好的，我来写结论。"));

        List<GroupStudyTopicItem> byWord = search(categoryId, false, "透视表");
        assertEquals(2, byWord.size());
        // The created topic ranks first among the word matches.
        assertEquals(created.id, byWord.get(0).id);
        // reNum counts the one reply just posted, and lastPostUser is the signed-in student who
        // posted it.
        assertEquals(1, byWord.get(0).reNum);
        assertEquals("张明", byWord.get(0).lastPostUser);

        // By poster: the seeded topic of 王芳 is not the student's.
        List<GroupStudyTopicItem> byPoster = search(categoryId, true, "张明");
        assertEquals(1, byPoster.size());
        // Only the topic the student created matches the student's name.
        assertEquals(created.id, byPoster.get(0).id);
    }

    @Test
    public void aGroupPostToTheForumIsRefused() {
        // The course forum's board is no group study's board.
        assertFalse(post(0, "FC103", "分工", "内容"));
    }
}
