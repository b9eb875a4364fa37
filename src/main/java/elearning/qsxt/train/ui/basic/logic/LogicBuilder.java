/*
 * A lazily built singleton that registers the course logic under ICourseLogic, so callers fetch it
 * with getLogicByInterfaceClass(ICourseLogic.class).
 */
package elearning.qsxt.train.ui.basic.logic;

import android.content.Context;

import elearning.course.common.CourseLogic;
import elearning.course.common.ICourseLogic;
import elearning.qsxt.train.framework.logic.BaseLogicBuilder;

/**
 * The app's logics: the course logic (online courses, exercise lists).
 */
public class LogicBuilder extends BaseLogicBuilder {

    private static LogicBuilder instance;

    private LogicBuilder(Context context) {
        registerLogic(ICourseLogic.class, CourseLogic.getInstance(context));
    }

    /**
     * Synchronized so two threads cannot build two instances; the first caller's context is the
     * one used, later ones are ignored.
     */
    public static synchronized LogicBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new LogicBuilder(context);
        }
        return instance;
    }
}
