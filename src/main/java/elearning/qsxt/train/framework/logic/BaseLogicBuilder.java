package elearning.qsxt.train.framework.logic;

import android.os.Handler;

import elearning.base.framework.logic.ILogic;

import java.util.HashMap;
import java.util.Map;

/**
 * The logics registered by a subclass, keyed by their interface. A screen's Handler added to all of
 * them gets every logic's messages.
 */
public abstract class BaseLogicBuilder implements ILogicBuilder {

    private final Map<Class<?>, ILogic> logics = new HashMap<Class<?>, ILogic>();

    protected void registerLogic(Class<?> interfaceClass, ILogic logic) {
        logics.put(interfaceClass, logic);
    }

    @Override
    public ILogic getLogicByInterfaceClass(Class<?> interfaceClass) {
        return logics.get(interfaceClass);
    }

    @Override
    public void addHandlerToAllLogics(Handler handler) {
        for (ILogic logic : logics.values()) {
            logic.addHandler(handler);
        }
    }

    @Override
    public void removeHandlerToAllLogics(Handler handler) {
        for (ILogic logic : logics.values()) {
            logic.removeHandler(handler);
        }
    }
}
