/*
 * CourseLogic is a shared instance that reports results to registered Handlers. The test registers
 * a main-looper handler that copies each message into a list, calls getHomeworkList, and uses
 * next() to pump the main looper until a message arrives. The message's what is GET_HOMEWORK_LIST
 * plus the level asked for, so each level's screen can tell its own answers apart. One test loads
 * the children of an exercise; the other loads an exercise that is still being prepared.
 */
package elearning.course.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.work.homework.model.Homework;
import elearning.work.homework.model.HomeworkData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/**
 * The exercise lists of HomeworkListActivity: CourseLogic.getHomeworkList loads one level through
 * HomeworkListMng and answers the screen of that level.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseLogicHomeworkTest {

    private SchoolServer server;
    private Context context;
    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a message once handleMessage returns, so a copy is kept instead
            // of the original.
            messages.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        context = RuntimeEnvironment.getApplication();
        App.setApplicationContext(context);
        new AppBuildConfig(context);
        App.setCollegeUrl("edu.zalteno.jldx");
        App.setUser(context, App.getUserManager(context).getFromNetwork("2021001", "jl2021001"));
        // Added after sign-in and removed in tearDown. The CourseLogic instance outlives the test,
        // and a handler left behind would keep receiving later tests' messages.
        CourseLogic.getInstance(context).addHandler(handler);
    }

    @After
    public void tearDown() {
        CourseLogic.getInstance(context).removeHandler(handler);
        App.clearUser();
        server.stop();
    }

    @Test
    public void theChildrenOfAnExerciseComeToTheScreenOfTheirLevel() {
        CourseLogic.getInstance(context).getHomeworkList("EX2021-JSJ", 1);

        Message msg = next();
        // Level 1 was asked for, so what is GET_HOMEWORK_LIST + 1. A level-0 request would answer
        // with GET_HOMEWORK_LIST + 0.
        assertEquals(Constant.GET_HOMEWORK_LIST + 1, msg.what);
        List<Homework> list = ((HomeworkData) msg.obj).getList();
        assertEquals(2, list.size());
        assertEquals("EX2021-JSJ-1", list.get(0).id);
        assertEquals("计算机应用基础 第一次作业", list.get(0).title);
        assertEquals(1619798400000L, list.get(0).endTime);
        assertEquals(false, list.get(0).hasChild);
        // When a list comes back, no loading note is set.
        assertNull(((HomeworkData) msg.obj).getLoadingStr());
    }

    @Test
    public void anExerciseStillBeingPreparedGivesOnlyTheServersNote() {
        CourseLogic.getInstance(context).getHomeworkList("EX2021-MKS", 0);

        HomeworkData data = (HomeworkData) next().obj;
        // An exercise still being prepared gives no list at all, only the server's note.
        assertNull(data.getList());
        assertTrue(data.getLoadingStr().startsWith("正在解析数据"));
    }

    private Message next() {
        // Up to 200 rounds of idling the main looper plus a 20 ms sleep, about 4 s. Idling
        // delivers messages that are already posted; the sleep gives the background load time to
        // post one.
        for (int i = 0; i < 200 && messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("no answer", !messages.isEmpty());
        // Removes the oldest message, so repeated calls return messages in the order they arrived.
        return messages.remove(0);
    }
}
