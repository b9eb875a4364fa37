package elearning.base.course.disscuss.model;

/**
 * One post of a topic (the topic itself first, then its replies).
 */
public class PostReply {
  public String id;
  public String title;
  public String detail;
  public String userName;
  public String createdTime;
  public int upNumber;
  public int alreadyAgreed;
}
