package elearning.base.course.disscuss.model;

/**
 * The old college forum's answer to a post, read by Gson; none of its fields is read.
 */
public class SendPostResult {
}
