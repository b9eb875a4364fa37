package elearning.qsxt.train.framework.logic;

import android.os.Handler;

import elearning.base.framework.logic.ILogic;

/**
 * Holds the app's logics, each found by the interface it implements.
 */
public interface ILogicBuilder {

    ILogic getLogicByInterfaceClass(Class<?> interfaceClass);

    void addHandlerToAllLogics(Handler handler);

    void removeHandlerToAllLogics(Handler handler);
}
