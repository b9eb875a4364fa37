package elearning.base.login.model;

/**
 * 用户. What the app reads of the signed-in user whatever the school.
 */
public interface IUser {

    String getId();

    String getStudyNumber();

    String getLoginId();

    String getCollegeSesstionKey();

    String getUFSSesstionKey();

    String getName();

    String getPassword();
}
