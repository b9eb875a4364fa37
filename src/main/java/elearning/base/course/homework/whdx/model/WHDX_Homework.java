package elearning.base.course.homework.whdx.model;

import elearning.base.course.homework.base.model.BaseHomework;

/**
 * A WHDX homework (a task batch of a course); it keeps the base fields only.
 */
public class WHDX_Homework extends BaseHomework {
}
