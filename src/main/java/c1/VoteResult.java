package c1;

/**
 * How the server took a vote on a question: counted, refused, or not reached.
 */
public enum VoteResult {
    SUCCESS, FAILED, ERROR
}
