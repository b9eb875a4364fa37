package elearning.base.course.more.studyrecord.model;

/**
 * 本地学习记录汇总: the local records of one branch not uploaded yet, added up.
 */
public class URecordColl {
    public String nid;
    /** ms */
    public long duration;
    public int studyTimes;
}
