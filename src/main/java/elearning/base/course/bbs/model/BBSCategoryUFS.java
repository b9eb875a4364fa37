package elearning.base.course.bbs.model;

/**
 * 论坛版块 (UFS forum category); App.currentBBSCategoryUFS holds the one chosen.
 */
public class BBSCategoryUFS {

    public String id;
    public String title;
    public String description;
    public int topicCount;
}
