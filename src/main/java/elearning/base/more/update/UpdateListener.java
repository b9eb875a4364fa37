package elearning.base.more.update;

/**
 * What a version check ended in (called on the main thread).
 */
public interface UpdateListener {

	/** The installed version is the latest. */
	void updateSuccess();

	/** The latest version could not be asked for. */
	void updateFail();

	/** The user declined the newer version. */
	void updateCancel();
}
