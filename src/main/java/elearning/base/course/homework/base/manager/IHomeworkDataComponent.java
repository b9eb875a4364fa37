/*
 * Hands out the managers of one homework type: the list manager needs no id, while the content,
 * answer and cache managers are per homework id.
 */
package elearning.base.course.homework.base.manager;

/**
 * The managers of one homework type.
 */
public interface IHomeworkDataComponent {

	BaseHomeworkManager getHomeworkManager();

	BaseHomeworkContentManager getHomeworkContentManager(String homeworkId);

	BaseHomeworkAnswerManager getHomeworkAnswerManager(String homeworkId);

	BaseHomeworkCacheManager getCacheManager(String homeworkId);
}
