/*
 * A guide material item that reuses every CourseNotice field and behaviour unchanged.
 */
package elearning.course.guide.model;

import elearning.base.course.notice.model.CourseNotice;

public class CourseGuide extends CourseNotice
{

}
