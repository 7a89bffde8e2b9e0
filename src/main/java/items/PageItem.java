package items;

/**
 * A question of an interactive session as its list shows it: the server's id, vote count and
 * this device's vote, the question text and the asker's profile. The setters that change what a
 * row shows mark the item dirty, so the list binds its row again.
 */
public class PageItem {
    private String id;
    private String title;
    private int voteCount;
    private boolean voted;
    private boolean pending;
    private boolean dirty = true;
    private String profileId;
    private String profileName;
    private String profileImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Items are named by their id, which the server hands out in the order questions came in. */
    public String getName() {
        return id;
    }

    /** Items are grouped by their vote count. */
    public int getGroup() {
        return voteCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public int getUpvoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        dirty |= this.voteCount != voteCount;
        this.voteCount = voteCount;
    }

    public boolean isVoted() {
        return voted;
    }

    public boolean isUpvoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        dirty |= this.voted != voted;
        this.voted = voted;
    }

    /** True while a vote of this device is on its way to the server. */
    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public String getQuestion() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        dirty = true;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
        dirty = true;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
        dirty = true;
    }

    /** The asker's picture as the session state names it: the profile image. */
    public void setImage(String image) {
        setProfileImage(image);
    }
}
