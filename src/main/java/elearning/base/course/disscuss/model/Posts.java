package elearning.base.course.disscuss.model;

import java.util.List;

/**
 * One page of a discussion: topics (items) or the posts of one topic (replies), and how many there
 * are in all.
 */
public class Posts {
  public List<PostsInfo> items;
  public List<PostReply> replies;
  public int totalCount;
}
