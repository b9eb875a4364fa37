package elearning.base.course.bbs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子: the topic's own post first, then its replies in the order written.
 */
public class BBSTopicUFS {

    public List<BBSPost> posts = new ArrayList<BBSPost>();

    public static class BBSPost {
        public String author;
        /** Milliseconds. */
        public long createTime;
        public String content;
    }
}
