/*
 * Applies a comments response to the activity's page list. Profiles are merged into the activity's
 * profilesById map first, so questions in the same response can pick up their asker's name and
 * image. The matching page items are then updated, and the activity redraws its list.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import org.json.JSONArray;
import org.json.JSONObject;

import network.JsonResponseTask;
import data.ProfileInfo;
import items.PageItem;

class LoadCommentsTask extends JsonResponseTask {
    final InteractiveSessionActivity activity;

    LoadCommentsTask(InteractiveSessionActivity interactiveSessionActivity, String url) {
        super(url);
        this.activity = interactiveSessionActivity;
    }

    @Override // network.JsonResponseTask
    public void onResponse(JSONObject response) {
        // A null response leaves the profiles and the page items unchanged.
        if (response == null) {
            return;
        }
        try {
            // Only a response code of 200 is applied; any other code changes nothing.
            if (response.getInt("response") == 200) {
                JSONArray questions = response.getJSONArray("questions");
                JSONArray profiles = response.getJSONArray("profiles");
                if (profiles.length() > 0) {
                    int i = 0;
                    while (i < profiles.length()) {
                        String profileId = profiles.getJSONObject(i).getString("profileId");
                        // A known profile is updated in place, so anything else holding the same
                        // ProfileInfo object sees the new name and image.
                        if (this.activity.profilesById.containsKey(profileId)) {
                            this.activity.profilesById.get(profileId).name = profiles.getJSONObject(i).getString("profileName");
                            this.activity.profilesById.get(profileId).image = profiles.getJSONObject(i).getString("profileImage");
                        } else {
                            ProfileInfo profileInfo = new ProfileInfo();
                            profileInfo.name = profiles.getJSONObject(i).getString("profileName");
                            profileInfo.image = profiles.getJSONObject(i).getString("profileImage");
                            this.activity.profilesById.put(profileId, profileInfo);
                        }
                        i++;
                    }
                }
                if (questions.length() > 0) {
                    int i = 0;
                    while (i < questions.length()) {
                        JSONObject question = questions.getJSONObject(i);
                        // A question whose commentId matches no loaded page item is skipped; this
                        // response never adds items.
                        PageItem item = this.activity.findPageById(question.getString("commentId"));
                        if (item != null) {
                            String profileId = question.getString("profileId");
                            item.setTitle(question.getString("title"));
                            item.setProfileId(profileId);
                            // If the asker's profile is unknown, the item keeps its earlier name
                            // and image.
                            if (this.activity.profilesById.containsKey(profileId)) {
                                item.setProfileName(this.activity.profilesById.get(profileId).name);
                                item.setProfileImage(this.activity.profilesById.get(profileId).image);
                            }
                        }
                        i++;
                    }
                }
                this.activity.refreshPageList();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
