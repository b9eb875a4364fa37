/*
 * Holds the string keys this homework module uses for intent bundles and for JSON request and
 * response fields, plus the integer question-type codes and the two answer flags that the
 * controller and managers switch on.
 */
package elearning.work.homework.constant;

public interface HomeworkConstant {
    static final String BUNDLE_COURSE_ID = "CourseId";
    static final String BUNDLE_EXERCISE_ID = "ExerciseId";
    static final String BUNDLE_HOMEWORK_LEVEL = "Level";


    /**
     * JSON field names shared by request building in HomeworkCacheMng and response parsing in the
     * managers; keys such as Data and QuestionGroups are read from both the detail reply and the
     * submit reply.
     */
    public static interface SaveConstant {
        static final String SESSION_KEY = "SessionKey";
        static final String ID = "Id";
        static final String NAME = "Name";
        static final String SCORE = "Score";
        static final String EXERCISE_ID = "ExerciseId";
        static final String GET_SCORE = "GetScore";
        static final String TOPIC = "Topic";
        static final String STUDENT_ANSWER = "StudentAnswer";
        static final String CURRENT_RESULT = "CurrentResult";
        static final String ANSWER = "Answer";
        static final String ANSWERS = "Answers";
        static final String TYPE = "Type";
        static final String TEST_SUM = "TestSum";
        static final String QUESTIONS = "Questions";
        static final String OPTION = "Option";
        static final String DATA = "Data";
        static final String TRYING_TIMES_INFO = "TryingTimesInfo";
        static final String QUESTIONGROUPS = "QuestionGroups";

        static final String ANSWER_PAPER_RECORD_ID = "AnswerPaperRecordId";
        static final String ARRANGEMENT_ID = "ArrangementId";
        static final String STUDENT_TEST_ACTIVITY_SCORE_ID = "StudentTestActivityScoreId";
        static final String IP_ADDRESS = "IPAddress";

        static final String SEQUENCE = "Sequence";
        static final String SUB_QUESTIONS = "SubQuestions";

    }

    /**
     * The shown code compares these codes with == in switch statements, not as bit masks; a code
     * outside this set gets no view, no upload entry and no cached answer.
     */
    public static interface QuestionType {
        /**
         * 单选
         */
        static final int SINGLE = 1;
        /**
         * 多选
         */
        static final int MULTI = 2;
        /**
         * 判断
         */
        static final int JUDGEMENT = 4;
        /**
         * 填空题
         */
        static final int GAPFILLING = 8;

        /**
         * 完型填空
         */
        static final int CLOZE_FILLING = 9;

        /**
         *阅读理解
         */
        static final int COMPREHENSION = 10;
    }

    public static interface AnswerConstant {
        static final String RIGHT = "1";
        static final String WRONG = "2";
    }

}
