/*
 * Signs a student in, makes C103 the current course and exercises the discussion managers against
 * the local server. A topic sent through DiscussSendManager must come back as the first entry of
 * PostsManager's first page. PostUpDownManager must accept one vote on a topic and refuse the same
 * vote a second time. tearDown clears the user and the course and stops the server.
 */
package elearning.base.course.disscuss.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import config.Course;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.course.disscuss.model.PostReply;
import elearning.base.course.disscuss.model.Posts;
import elearning.base.course.disscuss.model.PostsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/**
 * The course forum of the base discussion pages: a topic posted, then listed; a vote on a post.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussSendManagerTest {

    private SchoolServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        context = RuntimeEnvironment.getApplication();
        App.setApplicationContext(context);
        new AppBuildConfig(context);
        App.setCollegeUrl("edu.zalteno.jldx");
        App.setUser(context, App.getUserManager(context).getFromNetwork("2021001", "jl2021001"));
        // Only the course id is set; these tests need nothing else from the current course.
        App.currentCourse = new Course();
        App.currentCourse.id = "C103";
    }

    @After
    public void tearDown() {
        App.clearUser();
        App.currentCourse = null;
        server.stop();
    }

    @Test
    public void aPostedTopicIsListedFirst() {
        // Boolean.TRUE means the server accepted the topic; the null arguments are passed as they
        // are.
        assertEquals(Boolean.TRUE, new DiscussSendManager().getSendPostResult(0, "第二章作业", "第5题怎么做？", null, null));

        Bundle params = new Bundle();
        params.putString("PageIndex", "0");
        Posts posts = new PostsManager(context).getDataFromServer(params);
        // A totalCount of 2 counts the new topic together with the one already on the server.
        assertEquals(2, posts.totalCount);
        PostsInfo first = posts.items.get(0);
        assertEquals("第二章作业", first.title);
        assertEquals("第5题怎么做？", first.datail);
        // startsWith is used because more text may follow the poster's name.
        assertTrue(first.postName.startsWith("张明"));
        assertEquals(0, first.reNum);
    }

    @Test
    public void aStudentVotesOnAPostOnce() {
        PostUpDownManager manager = new PostUpDownManager();
        assertTrue(manager.getUpDownResult(0, 1, "TP1003"));
        // The same vote a second time returns false, and the count checked below stays at 1.
        assertFalse(manager.getUpDownResult(0, 1, "TP1003"));

        Bundle params = new Bundle();
        params.putString("TopicId", "TP1003");
        params.putInt("PageIndex", 0);
        // The first reply on the first page of TP1003 carries the vote count and whether this
        // student has agreed.
        PostReply topic = new PostsRepliesManager(context).getDataFromServer(params).replies.get(0);
        assertEquals(1, topic.upNumber);
        assertEquals(1, topic.alreadyAgreed);
    }
}
