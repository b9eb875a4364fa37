package elearning.course.common;

import elearning.base.framework.logic.ILogic;

/**
 * 课程模块接口实现
 */
public interface ICourseLogic extends ILogic {
    /** 获取在线课程 */
    public abstract void getOnlineCourses(String courseId);

    /** 总作业 */
    public abstract void getHomeworkList(String exerciseId, int level);

    /** 刷新视频链接地址 */
    public abstract void refreshVideoUrl(String linkNode, String videoNode);

    /** 退出登录时停止课程服务 */
    public abstract void stopService();
}
