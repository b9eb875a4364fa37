/*
 * Holds a fetched notice's title and its body, which the detail page renders as HTML.
 */
package elearning.course.guide.model;

public class CourseNoticeDetail
{

    public String title;
    public String content;

}
