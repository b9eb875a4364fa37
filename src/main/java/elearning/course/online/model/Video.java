/*
 * Holds the play address of one online course video under its node id, with the duration and size
 * kept as the strings they were set to.
 */
package elearning.course.online.model;

/**
 * 在线课程视频的播放地址
 *
 */
public class Video {
	/**
	 * 节点ID
	 */
	private String nodeId;
	/**
	 * 视频地址
	 */
	private String videoUrl;
	/**
	 * 视频时长
	 */
	private String duration;
	/**
	 * 视频大小
	 */
	private String videoSize;

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
	}
}
