/*
 * Holds one page of a board's topics together with the board's name, id, moderator and total post
 * count.
 */
package elearning.course.groupstudy.model;

import java.util.List;

public class GroupStudyTopicList {

	/** 板块名称 **/
	public String categoryName;

	/** 板块ID **/
	public String categoryId;

	/** 板主名称 **/
	public String boardMaster;

	/** 话题List **/
	public List<GroupStudyTopicItem> topicList;

	/** 帖子总数 **/
	public int total;

}
