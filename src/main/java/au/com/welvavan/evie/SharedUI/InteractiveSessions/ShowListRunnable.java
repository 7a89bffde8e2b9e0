/*
 * Rebuilds the activity's question list on screen from its pageItems, in list order. The row for
 * each item is inflated once and kept in the activity's lookupCache under the item id, so later
 * runs reuse the same views. Only items flagged dirty are rebound, and then they are marked clean.
 * The upvote backgrounds and arrow icons are created on the first bind and shared through the
 * activity.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.welvavan.Ridge.R;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import u0.ApiConstants;
import util.AppConfig;
import util.AppPrefs;
import util.Logger;
import common.ProfileImageTransform;

import common.QuestionViewHolder;
import items.PageItem;

import android.transition.AutoTransition;
import android.transition.TransitionManager;

class ShowListRunnable implements Runnable {
    /**
     * When true, the layout changes made in this run are animated.
     */
    final boolean clearFirst;
    final InteractiveSessionActivity activity;

    ShowListRunnable(InteractiveSessionActivity activity, boolean clearFirst) {
        this.clearFirst = clearFirst;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // There is nothing to draw into until the list layout exists.
        if (this.activity.questionsLayout == null) {
            return;
        }
        if (this.clearFirst) {
            TransitionManager.beginDelayedTransition(this.activity.questionsLayout, new AutoTransition());
        }
        // All rows are detached and then added back below. Removed items drop out, the order
        // follows pageItems, and cached rows are reattached rather than inflated again.
        this.activity.questionsLayout.removeAllViews();
        for (int i = 0; i < this.activity.pageItems.size(); i++) {
            PageItem pageItem = this.activity.pageItems.get(i);
            // A new row gets only its asker prefix label here. Its name, question and count appear
            // only if the item is dirty. Inflating with attachToRoot false lets the loop add the
            // row itself.
            if (!this.activity.lookupCache.containsKey(this.activity.pageItems.get(i).getId())) {
                View row = this.activity.getLayoutInflater().inflate(R.layout.interactive_session_aaq_list_item, this.activity.questionsLayout, false);
                QuestionViewHolder holder = new QuestionViewHolder();
                holder.view = row;
                holder.asker = (TextView) row.findViewById(R.id.aaq_list_item_asker);
                holder.question = (TextView) row.findViewById(R.id.aaq_list_item_question);
                holder.upvoteCount = (TextView) row.findViewById(R.id.aaq_list_item_upvote_count);
                holder.profileIcon = (ImageView) row.findViewById(R.id.aaq_list_item_profile_icon);
                holder.upvoteIcon = (ImageView) row.findViewById(R.id.aaq_list_item_upvote_icon);
                holder.upvoteLayout = (LinearLayout) row.findViewById(R.id.aaq_list_item_upvote_layout);
                holder.asker.setText(String.format("%s:", AppConfig.getInstance(this.activity.getApplicationContext()).getLabel(Logger.ASKER_LABEL)));
                row.setOnClickListener(new ItemClickListener(this, pageItem));
                this.activity.lookupCache.put(this.activity.pageItems.get(i).getId(), holder);
            }
            if (this.activity.pageItems.get(i).isDirty()) {
                QuestionViewHolder cached = this.activity.lookupCache.get(this.activity.pageItems.get(i).getId());
                // A null or empty profile name shows the anonymous label instead.
                cached.asker.setText((pageItem.getProfileName() == null || TextUtils.isEmpty(pageItem.getProfileName())) ? AppConfig.getInstance(this.activity).getLabel(Logger.ANONYMOUS_LABEL) : pageItem.getProfileName());
                cached.question.setText(pageItem.getQuestion());
                cached.upvoteCount.setText(String.valueOf(pageItem.getUpvoteCount()));
                // With no profile image, the icon keeps whatever it showed before.
                if (!(pageItem.getProfileImage() == null || pageItem.getProfileImage() == null || TextUtils.isEmpty(pageItem.getProfileImage()))) {
                    Picasso.get().load(String.format(Locale.ENGLISH, ApiConstants.IMAGE_BASE_URL + "t_%s", AppPrefs.getEventKey(this.activity.getApplication()), pageItem.getProfileImage())).transform(new ProfileImageTransform()).placeholder(this.activity.getResources().getDrawable(R.drawable.icon_is_profile)).into(cached.profileIcon);
                }
                // These are built once; every later bind on any row reuses the same drawable
                // objects. The arrows are mutated so that tinting them leaves other users of the
                // ic_arrow_up resource unchanged.
                if (this.activity.activeDrawable == null) {
                    this.activity.activeDrawable = new GradientDrawable();
                    this.activity.activeDrawable.setColorFilter(AppConfig.getInstance(this.activity).getColor(8), PorterDuff.Mode.SRC_IN);
                    this.activity.activeDrawable.setCornerRadius(AppPrefs.dpToPx(3, this.activity.getApplication()));
                    this.activity.inactiveDrawable = new GradientDrawable();
                    this.activity.inactiveDrawable.setColorFilter(Color.parseColor("#f5f5f5"), PorterDuff.Mode.SRC_IN);
                    this.activity.inactiveDrawable.setCornerRadius(AppPrefs.dpToPx(3, this.activity.getApplication()));
                    this.activity.activeIcon = this.activity.getResources().getDrawable(R.drawable.ic_arrow_up).mutate();
                    this.activity.activeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    this.activity.inactiveIcon = this.activity.getResources().getDrawable(R.drawable.ic_arrow_up).mutate();
                    this.activity.inactiveIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                }
                // An upvoted item gets the configured colour with a white arrow and count. Other
                // items get a light grey background with a black arrow and count.
                cached.upvoteLayout.setBackground(pageItem.isUpvoted() ? this.activity.activeDrawable : this.activity.inactiveDrawable);
                cached.upvoteIcon.setBackground(pageItem.isUpvoted() ? this.activity.activeIcon : this.activity.inactiveIcon);
                cached.upvoteCount.setTextColor(pageItem.isUpvoted() ? Color.WHITE : Color.BLACK);
                // Once the flag is cleared, later runs only reattach this row until the item is
                // marked dirty again.
                this.activity.pageItems.get(i).setDirty(false);
            }
            this.activity.questionsLayout.addView(this.activity.lookupCache.get(this.activity.pageItems.get(i).getId()).view);
        }
    }
}
