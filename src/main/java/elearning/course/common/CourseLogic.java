/*
 * Serves course data requests as a process-wide singleton: each public method queues a WorkerTask
 * through asynReq under a string tag, and the task builds a manager for that request, fetches its
 * result and hands it to sendMessage with an ID from Constant. The Context given to the first
 * getInstance call is kept for every later request, since later calls return the existing instance
 * unchanged.
 */
package elearning.course.common;

import android.content.Context;
import android.os.Bundle;

import elearning.base.util.cryption.MD5Util;
import elearning.base.util.thread.WorkerTask;
import elearning.course.online.manager.OnlineManager;
import elearning.course.online.manager.RefreshUrlManager;
import elearning.base.framework.logic.BaseLogic;
import elearning.work.homework.manager.HomeworkListMng;

/**
 * 课程模块逻辑实现
 */
public class CourseLogic extends BaseLogic implements ICourseLogic {

    private static CourseLogic mInstance = null;

    private Context context;

    private CourseLogic(Context c) {
        context = c;
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized CourseLogic getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CourseLogic(context);
        }
        return mInstance;
    }

    @Override
    public void getOnlineCourses(final String courseId) {
        asynReq("getOnlineCourses_" + courseId, new WorkerTask() {

            @Override
            public void run() {
                OnlineManager mManager = new OnlineManager(context, courseId);
                sendMessage(Constant.GET_ONLINE_MESSAGE, mManager.getDataServerPriority(null));
            }
        });
    }

    @Override
    public void getHomeworkList(final String exerciseId, final int level) {
        asynReq("getOnlineCourses_" + MD5Util.getMD5String(exerciseId), new WorkerTask()
        {
            @Override
            public void run() {

                // The message ID encodes the level: with GET_HOMEWORK_LIST at 32770, level 1 is
                // sent as 32771, so receivers must add the same level to tell results apart.
                int handlerId = Constant.GET_HOMEWORK_LIST + level;

                Bundle data = new Bundle();
                data.putString("ExerciseId", exerciseId);
                HomeworkListMng homeworkListMng = new HomeworkListMng(context,
                        MD5Util.getMD5String(exerciseId));
                sendMessage(handlerId, homeworkListMng.getDataServerPriority(data));
            }
        });
    }

    @Override
    public void refreshVideoUrl(final String linkNode, final String videoNode)
    {
        // The tag joins MD5 hashes of both nodes and is passed both to asynReq and to
        // RefreshUrlManager.
        final String tag = "refreshVideoUrl_" + MD5Util.getMD5String(linkNode)
                + "_" + MD5Util.getMD5String(videoNode);

        asynReq(tag, new WorkerTask()
        {

            @Override
            public void run()
            {
                Bundle args = new Bundle();
                args.putString("LinkNode", linkNode);
                args.putString("VideoNode", videoNode);
                // Unlike the other two requests, this one calls getDataFromServer on its manager.
                sendMessage(Constant.REFRESH_URL, new RefreshUrlManager(context, tag).getDataFromServer(args));
            }
        });
    }

    /**
     * Nothing to stop: the course logic runs no service and keeps no courses, and its requests end
     * by themselves.
     */
    @Override
    public void stopService() {
    }
}
