package elearning.base.framework.logic;

import android.os.Handler;

/**
 * <strong>逻辑接口</strong><br>
 * A logic does its work on worker threads and reports to the Handlers added to it.
 */
public interface ILogic {

    void addHandler(Handler handler);

    void removeHandler(Handler handler);
}
