package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import org.json.JSONArray;
import org.json.JSONObject;

import network.JsonResponseTask;
import data.ProfileInfo;
import items.PageItem;

/**
 * Merges a comments response into the activity's profile map and page items, then refreshes the
 * list.
 */
class LoadCommentsTask extends JsonResponseTask {
    final InteractiveSessionActivity activity;

    LoadCommentsTask(InteractiveSessionActivity interactiveSessionActivity, String str) {
        super(str);
        this.activity = interactiveSessionActivity;
    }

    @Override // network.JsonResponseTask
    public void onResponse(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        try {
            // Any response code other than 200 leaves all state unchanged and skips the refresh.
            if (jSONObject.getInt("response") == 200) {
                JSONArray jSONArray = jSONObject.getJSONArray("questions");
                JSONArray jSONArray2 = jSONObject.getJSONArray("profiles");
                // Profiles are merged before questions so the question loop can resolve names.
                // Existing ProfileInfo objects are updated in place, so anything holding them sees
                // the new values.
                if (jSONArray2.length() > 0) {
                    int i = 0;
                    while (i < jSONArray2.length()) {
                        String string = jSONArray2.getJSONObject(i).getString("profileId");
                        if (this.activity.pendingById.containsKey(string)) {
                            this.activity.pendingById.get(string).name = jSONArray2.getJSONObject(i).getString("profileName");
                            this.activity.pendingById.get(string).image = jSONArray2.getJSONObject(i).getString("profileImage");
                        } else {
                            ProfileInfo profileInfo = new ProfileInfo();
                            profileInfo.name = jSONArray2.getJSONObject(i).getString("profileName");
                            profileInfo.image = jSONArray2.getJSONObject(i).getString("profileImage");
                            this.activity.pendingById.put(string, profileInfo);
                        }
                        i++;
                    }
                }
                if (jSONArray.length() > 0) {
                    int i2 = 0;
                    while (i2 < jSONArray.length()) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                        // Comments whose id matches no page item are ignored.
                        PageItem findPageById = this.activity.findPageById(jSONObject2.getString("commentId"));
                        if (findPageById != null) {
                            String string2 = jSONObject2.getString("profileId");
                            findPageById.setTitle(jSONObject2.getString("title"));
                            findPageById.setProfileId(string2);
                            // For an unknown profile, the item keeps its previous name and image.
                            if (this.activity.pendingById.containsKey(string2)) {
                                findPageById.setProfileName(this.activity.pendingById.get(string2).name);
                                findPageById.setProfileImage(this.activity.pendingById.get(string2).image);
                            }
                        }
                        i2++;
                    }
                }
                this.activity.refreshPageList();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
