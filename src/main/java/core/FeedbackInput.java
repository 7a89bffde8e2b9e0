package core;

/**
 * A field of a feedback form: cleared by reset, and whose value is sent as getData.
 */
public interface FeedbackInput {
    void reset();

    boolean hasValue();

    String getData();
}
