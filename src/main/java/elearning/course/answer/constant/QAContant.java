/*
 * Parameter names and a page size shared by the question and answer requests; the string values
 * are the names the server receives.
 */
package elearning.course.answer.constant;

public interface QAContant {

    interface AddQuestionConstant {
        String SESSION_KEY = "SessionKey";
        String TITLE = "Title";
        String BODY = "Body";
        String KEY = "Key";
        String COURSE_ID = "CourseId";
        String SEMESTER_ID = "SemesterId";
    }

    interface QuestionListConstant {
        /**
         * QuestionListMng sends this as the text "10", so each list page asks for ten questions.
         */
        int PAGE_SIZE = 10;
    }
    interface AddAnswerConstant {
        String SESSION_KEY = "SessionKey";
        String TITLE = "Title";
        String BODY = "Body";
        /**
         * Has the same "QAId" value as AnswerConstant.QUESTION_ANSWER_ID.
         */
        String QA_ID = "QAId";
        String COURSE_ID = "CourseId";
        String OPEN_COURSE_ID = "OpenCourseId";
    }

    interface AnswerConstant {
        String SESSION_KEY = "SessionKey";
        String OPEN_COURSE_ID = "OpenCourseId";
        String QUESTION_ANSWER_ID = "QAId";
    }
}
