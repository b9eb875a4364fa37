/*
 * Keeps each student answer for this variant's homework in the base class's key/value cache, keyed
 * by question id. It restores those answers into loaded content and uploads all of them in one
 * JSON post. save stores {"Sequence": id, "Answer": answer}, getCache reads "Answer" back, and
 * upload gathers the same stored objects into "StudentAnswers". The cache is cleared only after
 * the server replies OK.
 */
package elearning.base.course.homework.whdx.manager;

import android.content.Context;

import elearning.base.common.App;
import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.model.BaseHomework;
import elearning.base.course.homework.base.model.item.BaseHomeworkContent;
import elearning.base.course.homework.base.model.question.BaseQuestion;
import elearning.base.course.homework.whdx.url.WHDX_HomeworkUrlHelper;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WHDX_HomeworkCacheManager extends BaseHomeworkCacheManager {

    public WHDX_HomeworkCacheManager(Context context, String courseId, String homeworkId) {
        super(context, courseId, homeworkId);
    }

    @Override
    public BaseHomeworkContent getCache(BaseHomeworkContent homeworkContent) {
        // Any exception, such as a malformed cached string or null questions, ends the loop
        // without an error. Questions restored before that point keep their answers, and the
        // content is still returned.
        try {
            for(int i=0;i<homeworkContent.questions.length;i++){
                BaseQuestion question = homeworkContent.questions[i];
                String answerJson = get(question.id);
                // Entries stored as an empty string are skipped, so the question keeps its current
                // answer.
                if ( !answerJson.equals("") ){
                    JSONObject jsonObject = new JSONObject(answerJson);
                    // If "Answer" is missing, optString falls back to null, so studentAnswer
                    // becomes null.
                    question.studentAnswer = jsonObject.optString("Answer", null);
                }
            }
        } catch (Exception e) {
        }
        return homeworkContent;
    }

    @Override
    public void save(BaseQuestion question) {
        JSONObject jsonObject = initStudentAnswerJsonObject(question);
        // A null object happens only if building it threw. The entry is then deleted, so an older
        // answer is not kept.
        if (jsonObject != null) {
            save(question.id, jsonObject.toString());
        } else {
            delete(question.id);
        }
    }

    @Override
    public boolean upload(BaseHomework homework) {
        boolean result = false;
        JSONObject jsonObject = initUploadJsonObject(homework);
        if (jsonObject != null) {
            CSInteraction connection = CSInteraction.getInstance();
            ResponseInfo response = connection.post(WHDX_HomeworkUrlHelper.getUploadExamAnswersUrl(), new UFSParams(UFSParams.ParamType.JSON_UTF8, jsonObject.toString()));
            // The cache is cleared only on an OK response, so after a failed upload the answers
            // remain for a later try.
            if (response.isResponseOK()) {
                clear();
                result = true;
            }
        }
        return result;
    }
    
    private JSONObject initUploadJsonObject(BaseHomework homework){
    	JSONObject result = null;
        // When logged out this returns null, and upload then reports false without sending
        // anything.
        if(App.isLogout())
        	return result;
            try {
                result = new JSONObject();
                result.put("TaskBatch", homework.id);
                result.put("SessionKey", App.user.getCollegeSesstionKey());
                result.put("CourseId", courseId);
                JSONArray groupJsonArray = new JSONArray();
                // Only questions that have a cached entry are included, so unanswered questions
                // are left out of the upload.
                List<JSONObject> list = initQuestionJsonArray(homework.content.questions);
                for(JSONObject obj : list) groupJsonArray.put(obj);
                result.put("StudentAnswers", groupJsonArray);
            } catch (Exception e) {
                result = null;
            }
        return result;
    }
    
    private List<JSONObject> initQuestionJsonArray(BaseQuestion[] questions){
    	List<JSONObject> result = new ArrayList<JSONObject>();
        // A malformed cached string stops collection at that question. Entries gathered before it
        // are still uploaded.
        try {
            for(int j=0;j<questions.length;j++){
            	BaseQuestion question = questions[j];
                JSONObject temp = null;
                String json = get(question.id);
                if ( !json.equals("") ){
                    temp = new JSONObject(json);
                }
                if (temp != null) result.add(temp);
            }
        } catch (Exception e) {
        }
        return result;
    }
    

    private JSONObject initStudentAnswerJsonObject(BaseQuestion question){
    	JSONObject result = null;
        try {
            result = new JSONObject();
            // The "Sequence" key holds the question id.
            result.put("Sequence", question.id);
            result.put("Answer", question.studentAnswer);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

}
