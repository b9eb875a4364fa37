/*
 * Holds one node of an online course's catalogue, either a chapter heading or a video, together
 * with the study record it inherits from StudyRecord; nodes link to their parent through parentId
 * and sit at a depth given by level.
 */
package elearning.course.online.model;

/**
 * 在线课程目录的一个节点：章节标题（没有内容地址）或一个视频，带着学习记录
 *
 */
public class CourseCatalogue extends StudyRecord {
	/**
	 * 节点ID
	 */
	private String nodeId;
	/**
	 * 节点名称
	 */
	private String nodeName;
	/**
	 * 内容地址，章节标题为空
	 */
	private String contentUrl;
	/**
	 * 层级，从1开始
	 */
	private int level;
	/**
	 * 视频时长（秒）
	 */
	private long duration;
	/**
	 * 父节点ID
	 */
	private String parentId;
	/**
	 * 下载到本地的文件路径
	 */
	private String filePath;

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * A chapter heading has no content address, so callers can tell a heading from a video by this
	 * value.
	 */
	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Seconds held as a long, whereas Video keeps its duration as a string.
	 */
	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
