/*
 * Base for per-homework cache handling, where each homework type's subclass overrides the hook
 * methods getCache, save(BaseQuestion), uploadContent and upload. The final helpers store, read,
 * count and remove named string entries in UserReqCache, all under the one TAG held by the
 * instance. The default hooks do nothing useful: getCache returns its argument unchanged,
 * uploadContent returns null and upload returns false.
 */
package elearning.base.course.homework.base.manager;

import android.content.Context;

import elearning.base.course.homework.base.model.BaseHomework;
import elearning.base.course.homework.base.model.item.BaseHomeworkContent;
import elearning.base.course.homework.base.model.question.BaseQuestion;
import elearning.base.util.cache.UserReqCache;

/**
 * 不同的作业类型继承此类处理各种类型的缓存逻辑处理
 */
public abstract class BaseHomeworkCacheManager {

    public Context context;

    public String courseId;

    public String homeworkId;

    private String TAG;

    public BaseHomeworkCacheManager(Context context, String courseId, String homeworkId) {
        this.context = context;
        this.courseId = courseId;
        this.homeworkId = homeworkId;
        // Slashes in homeworkId become "|". For example, course "c1" and homework "a/b" give TAG
        // "BaseHomeworkCacheManager|c1|a|b".
        this.TAG = BaseHomeworkCacheManager.class.getSimpleName() + "|" + courseId + "|"
                + homeworkId.replace("/", "|");
    }

    public BaseHomeworkCacheManager(Context context, String courseId, String homeworkId, String TAG) {
        this.context = context;
        this.courseId = courseId;
        this.homeworkId = homeworkId;
        // A caller-supplied TAG lets a subclass choose its own cache namespace instead of the
        // derived one.
        this.TAG = TAG;
    }

    public BaseHomeworkContent getCache(BaseHomeworkContent content) {
        return content;
    }

    public void save(BaseQuestion question) {

    }

    /**
     * 上传前先处理缓存
     */
    public BaseHomework uploadContent(BaseHomework homework) {
        return null;
    }

    /**
     * 缓存里是否有未上传的数据 true: 表示有未上传的数据
     */
    public boolean upload(BaseHomework homework) {
        return false;
    }

    /**
     * 缓存的作业条目
     */
    public final int getCacheSize() {
        return UserReqCache.getSize(TAG);
    }

    /**
     * 是否有缓存
     */
    public boolean hasCache() {
        // True whenever UserReqCache reports a non-zero entry count for this TAG.
        return getCacheSize() != 0;
    }

	/*
     * 存入缓存
	 */

    public final void save(String name, String content) {
        UserReqCache.put(TAG, name, content);
    }

    /**
     * 删除缓存
     */
    public final void clear() {
        // Removes every entry under this TAG, while delete drops only the one named entry.
        UserReqCache.clearCache(TAG);
    }

    /**
     * 删除单个缓存
     */
    public final void delete(String name) {
        UserReqCache.removeCache(TAG, name);
    }

    /**
     * 获取缓存
     */
    public final String get(String name) {
        return UserReqCache.get(TAG, name, "");
    }

}
