package elearning.base.common.constants;

/**
 * 页面编号的基础定义，各学校的 PageId 在此之上扩展
 */
public interface PageIdBase {

    /**
     * 课程页面编号
     */
    public interface CoursePageId {
    }
}
