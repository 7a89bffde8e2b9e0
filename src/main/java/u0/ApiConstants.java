package u0;

/**
 * Every address of the event API, built from one base URL. The base is the setting
 * {@code evie.baseUrl} (a system property), http://127.0.0.1:8080/ when unset.
 */
public class ApiConstants {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static String baseUrl;
    /** Prefix of a project list image: the image's path follows. */
    public static String imageBaseUrl;
    /** Template of an event's image: the event key goes in the %s, the image's name follows. */
    public static String IMAGE_BASE_URL;

    static {
        setBaseUrl(System.getProperty("evie.baseUrl", DEFAULT_BASE_URL));
    }

    public static void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
        imageBaseUrl = baseUrl + "images/";
        IMAGE_BASE_URL = baseUrl + "images/%s/";
    }

    public static String url(String path) {
        return baseUrl + path;
    }

    public static String getAddCommentUrl() {
        return url("session/comment");
    }

    public static String getCommentDetailsUrl() {
        return url("session/comment-details");
    }

    public static String getVoteUrl() {
        return url("session/vote");
    }
}
