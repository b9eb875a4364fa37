package elearning.base.course.bbs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛 (UFS forum) with its topics; App.currentBBSTopicOVUFS holds the topic chosen.
 */
public class BBSForumUFS {

    /** The number of topics the category has; topics holds one page of them. */
    public int total;
    public List<BBSTopicOverview> topics = new ArrayList<BBSTopicOverview>();

    /** 帖子概要 */
    public static class BBSTopicOverview {
        public String id;
        public String title;
        public String author;
        /** Milliseconds. */
        public long createTime;
        public int replyCount;
    }
}
