package elearning.base.course.more.studyrecord;

import android.content.Context;

import elearning.base.course.courseware.Branch;
import elearning.base.course.more.studyrecord.model.DRecord;
import elearning.base.course.more.studyrecord.model.URecordColl;

import java.util.List;

/**
 * 学习记录操作: records made while studying a branch, kept locally, uploaded and downloaded per
 * course. App gives a default that uses the record managers; a school may set its own.
 */
public interface StudyRecordAction {

    /** Uploads the course's local records; true when the server took them (or none were left). */
    boolean uploadRecords(Context context, String courseId);

    /** Saves the record of the branch being studied. */
    void saveRecord(Context context);

    /** Replaces the course's downloaded records with the server's; true on success. */
    boolean downloadRecords(Context context, String courseId);

    /** Starts a record for a branch that is opened for study. */
    void createRecord(Branch branch);

    List<DRecord> getDRecords(Context context, String courseId);

    List<URecordColl> getURecordColls(Context context, String courseId);

    int getStudyTime(Context context, String courseId, String type);

    int getURecordCount(Context context, String courseId);

    int getDRecordCount(Context context, String courseId);
}
