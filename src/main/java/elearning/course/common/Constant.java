package elearning.course.common;

/**
 * 自增handler ID -- 课程模块
 */
public interface Constant
{
    /**
     * Online模块id从28673开始
     */
    public int BASE_ONLINE = 28672;

    /** 在线课程 */
    public int GET_ONLINE_MESSAGE = BASE_ONLINE + 1;

    /** 视频刷新地址 */
    public int REFRESH_URL = BASE_ONLINE + 2;

    /**
     * 作业模块id从32769开始
     */
    public int BASE_HOMEWORK = 32768;

    /** 作业列表 */
    public int GET_HOMEWORK_LIST = BASE_HOMEWORK + 2;
}
