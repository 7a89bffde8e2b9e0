/*
 * Writes log lines under one tag at error, debug or info level, and holds the numeric ids of
 * project texts. The ids come in blocks per screen (401 to 411, 420 to 427, 440 to 456).
 * AppConfig.getText turns an id into its decimal text and reads it from the config's "texts"
 * object, giving "" for an id the project does not define.
 */
package util;

import android.util.Log;

/**
 * The app's log, and the ids of the project texts that the code names (read through
 * {@link AppConfig#getText(int)}).
 */
public class Logger {
    /**
     * All three levels share this tag, so filtering on it shows the whole app's log.
     */
    private static final String TAG = "evie";

    // Interactive sessions
    public static final int ASKER_LABEL = 401;
    public static final int ANONYMOUS_LABEL = 402;
    public static final int AAQ_SEND_FAILED_TEXT = 403;
    public static final int DISCUSSION_SEND_FAILED_TEXT = 404;
    public static final int FIRST_SORT_ORDER_LABEL = 405;
    public static final int SECOND_SORT_ORDER_LABEL = 406;
    public static final int THIRD_SORT_ORDER_LABEL = 407;
    public static final int FOURTH_SORT_ORDER_LABEL = 408;
    public static final int ORDERED_BY_TEXT = 409;
    public static final int QUESTION_SUBMITTED_TEXT = 410;
    public static final int VOTE_ERROR_TEXT = 411;

    // Floor plan
    public static final int DIRECTIONS = 420;
    /**
     * Ids only need to be unique within the "texts" object; the gaps between blocks leave no entry
     * behind.
     */
    public static final int FROM = 421;
    public static final int GET_DIRECTIONS = 422;
    public static final int GO = 423;
    public static final int MORE_INFO = 424;
    public static final int SELECT_LOCATION = 425;
    public static final int TO = 426;
    public static final int IMAGE_ERROR_TEXT = 427;

    // Shared screens and wayfinding
    public static final int CAMERA_PERMISSION_DENIED = 440;
    public static final int CAMERA_PERMISSION_REASON = 441;
    public static final int CANCEL = 442;
    public static final int DONE = 443;
    public static final int IMAGE_LOAD_FAILED = 444;
    public static final int INVALID_CODE = 445;
    public static final int LOADING = 446;
    public static final int NEXT_STEP = 447;
    public static final int OK = 448;
    public static final int PERMISSION_TITLE = 449;
    public static final int POST_HINT = 450;
    public static final int PREVIOUS_STEP = 451;
    public static final int SCAN_ERROR = 452;
    public static final int STEP_LABEL = 453;
    public static final int STEP_OF_LABEL = 454;
    public static final int UNKNOWN_LOCATION = 455;
    public static final int WRONG_MAP_CODE = 456;

    public static void e(String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.e(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
