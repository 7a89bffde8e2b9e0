package c1;

/**
 * Told of an interactive session's state as it changes.
 */
public interface SessionStateListener {
    /** The session was joined anew; what was shown of an earlier one no longer holds. */
    void onReset();

    /** A vote, known by its status, was answered on this device. */
    void onSeenAdded(int status);

    void onStateChanged(SessionState state);
}
