package elearning.data;

/**
 * Tells whether a qyff id (the user's id at the collection server) can be used: App starts with
 * -1 and logging out sets 0; the server gives ids from 1.
 */
public class QyffIdfManager {

    public static boolean isAvailable(int qyffId) {
        return qyffId > 0;
    }
}
