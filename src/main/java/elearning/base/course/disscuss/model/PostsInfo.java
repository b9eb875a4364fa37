/*
 * Plain fields of one forum topic, filled from the server and shown by DiscussPage: title with
 * pinned/new tags, poster, times and counts.
 */
package elearning.base.course.disscuss.model;

/**
 * A topic as the topic list shows it.
 */
public class PostsInfo {
  public String id;
  public String title;
  public String datail;
  public String postName;
  public String createdTime;
  public String lastReplyName;
  public String lastReplyTime;
  public String topicUrl;
  public int reNum;
  public int click;
  public boolean isTop;
  public boolean isNew;
  public boolean isAlreadyAgreed;
}
