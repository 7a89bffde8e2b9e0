package data;

/**
 * The name and picture of a profile that asked a question in an interactive session.
 */
public class ProfileInfo {
    public String name;
    public String image;
}
