/*
 * Callback that a catalogue row uses to ask its host for a fresh play address for one node.
 */
package elearning.course.online.listener;

/**
 * 刷新地址事件监听
 *
 */
public interface IRefreshListener {

	void refreshVideoUrl(String linkNode, String videoNode);

}
