package elearning.base.course.more.studyrecord.model;

/**
 * 本地学习记录: one study of a branch, kept locally until it is uploaded.
 */
public class URecord {
    /** Row id in the local database; 0 before it is saved. */
    public long id;
    public String courseId;
    /** 知识点(branch) id */
    public String nid;
    /** courseware type of the branch, e.g. "online" */
    public String type;
    /** start of the study, ms */
    public long startTime;
    /** ms */
    public long duration;
}
