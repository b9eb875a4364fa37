/*
 * Key names shared by the online-course managers, used both as posted parameter names and as field
 * names read from server replies, so each value must match the server's spelling exactly.
 */
package elearning.course.online.constant;

public interface OnlineConstant {

	String SESSION_KEY = "SessionKey";
	
	String SEMESTER_ID = "SemesterId";
	
	String COURSE_ID = "CourseId";
	
	String DATA = "Data";
	
	String NODE_ID = "NodeId";
	
	String CONTENT_URL = "ContentUrl";
	
	String NODE_NAME = "NodeName";
	
	String DURATION = "Duration";
	
	String LEVEL = "Level";
	
	String PARENT_ID = "ParentId";
	
	String LINK_NODE = "LinkNode";
	
	String VIDEO_NODE = "VideoNode";
	
	String VIDEO_URL = "VideoUrl";
	
	String VIDEO_SIZE = "VideoSize";
}
