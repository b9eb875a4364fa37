package elearning.base.course.more.studyrecord.model;

/**
 * 下载的学习记录: the server's totals of the uploaded records of one branch.
 */
public class DRecord {
    public String nid;
    public String type;
    /** ms */
    public long duration;
    public int studyTimes;
}
