package ui;

/**
 * Receives the text a user chose.
 */
public interface StringCallback {
    void onResult(String result);
}
