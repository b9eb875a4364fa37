package elearning.base.course.courseware;

import config.Resource;

/**
 * 课件节点. A lesson of the courseware tree as the players and study records take it.
 */
public class Branch extends Resource {
    // Whether opening it starts a study record.
    public boolean needRecord;
    // Where it comes from, e.g. "online" (online video) or "url_1" (downloaded material).
    public String courseWareType;
}
