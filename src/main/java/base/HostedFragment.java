package base;

/**
 * A page hosted by a phone shell: told when another fragment replaces it and when it is shown again.
 */
public interface HostedFragment {
    void onLeave();

    void onReturn();
}
