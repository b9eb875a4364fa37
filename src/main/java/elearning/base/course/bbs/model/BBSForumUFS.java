package elearning.base.course.bbs.model;

/**
 * 论坛 (UFS forum) with its topics; App.currentBBSTopicOVUFS holds the topic chosen.
 */
public class BBSForumUFS {

    /** 帖子概要 */
    public static class BBSTopicOverview {
    }
}
