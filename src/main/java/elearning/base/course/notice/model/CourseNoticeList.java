package elearning.base.course.notice.model;

import java.util.List;

/**
 * One page of notices and how many the server has in all.
 */
public class CourseNoticeList {

    private List<CourseNotice> list;
    private int total;

    public List<CourseNotice> getList() {
        return list;
    }

    public void setList(List<CourseNotice> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
