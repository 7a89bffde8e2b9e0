/*
 * Builds the rows of the project list from the loader's project lists. The filtered flag picks
 * either filteredProjects or projects, and getCount, getEntry and getView all read that same list.
 * Each row shows the name, a subtitle chosen by the loader's subtitleMode, a distance when
 * listMode is 2 and a location is known, and a thumbnail loaded by Picasso. Row colours are read
 * from the loader once, at construction.
 */
package au.com.welvavan.evie;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.welvavan.Ridge.R;

import com.squareup.picasso.Picasso;

import u0.ApiConstants;
import common.ProjectListItem;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Adapter that builds the rows of the project list.
 */
public class ProjectListAdapter extends BaseAdapter {
    /**
     * One date pattern with English month names is shared by every row's date text.
     */
    SimpleDateFormat dateFormat;
    private int distanceColour;
    /**
     * When true, every read uses loader.filteredProjects instead of loader.projects.
     */
    boolean filtered = false;
    private int headerColour;
    final Loader loader;
    private int subtitleColour;

    public ProjectListAdapter(Loader loader) {
        super();
        this.loader = loader;
        // The colours are copied into ints here, so a later colour change on the loader does not
        // reach an adapter that already exists.
        this.headerColour = loader.getColour("colourCellHeader");
        this.subtitleColour = loader.getColour("colourCellDescription");
        this.distanceColour = loader.getColour("colourCellDistance");
        this.dateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
    }

    /**
     * The position must lie within the selected list, or get throws IndexOutOfBoundsException.
     */
    public ProjectListItem getEntry(int position) {
        return (this.filtered ? this.loader.filteredProjects : this.loader.projects).get(position);
    }

    /**
     * notifyDataSetChanged makes the list query getCount again and redraw against the newly
     * selected list.
     */
    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (this.filtered ? this.loader.filteredProjects : this.loader.projects).size();
    }

    /**
     * This returns no item; rows are fetched through getEntry instead, as the click listeners do.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous project's values until they are set below; only
        // a null convertView causes a new row to be inflated.
        View view = convertView;

        //If convert view is null inflate the row layout
        if (view == null) {
            view = ((LayoutInflater) this.loader.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.list_t3lr, null);
        }

        // replace detail with data
        ProjectListItem project = (this.filtered ? this.loader.filteredProjects : this.loader.projects).get(position);

        // Title
        TextView titleView = view.findViewById(R.id.list_title);
        titleView.setText(project.name);
        titleView.setTextColor(this.headerColour);

        // Set the subtitle for the project based on the configured subtitle mode.
        TextView subtitleView = view.findViewById(R.id.list_subtitle);
        subtitleView.setTextColor(this.subtitleColour);
        // For example, mode 4 with the location "Hall A" shows "Hall A", a newline, then the
        // formatted dates. An empty location shows only the dates. Any mode not listed hides the
        // subtitle.
        switch (this.loader.subtitleMode) {
            case 1:
                subtitleView.setText(project.location);
                break;
            case 4: // Location and dates, combined with a newline when the location is set
                if (TextUtils.isEmpty(project.location)) {
                    subtitleView.setText(project.formatDates(this.dateFormat));
                } else {
                    subtitleView.setText(String.format(Locale.ENGLISH, "%s\n%s", project.location, project.formatDates(this.dateFormat)));
                }
                break;
            case 5: // Description and dates, combined with a newline when the description is set
                if (TextUtils.isEmpty(project.description)) {
                    subtitleView.setText(project.formatDates(this.dateFormat));
                } else {
                    subtitleView.setText(String.format(Locale.ENGLISH, "%s\n%s", project.description, project.formatDates(this.dateFormat)));
                }
                break;
            case 6: // Show Dates
                subtitleView.setText(project.formatDates(this.dateFormat));
                break;
            case 2:
                subtitleView.setText(project.description);
                break;
            default:
                subtitleView.setVisibility(View.GONE);
                break;
        }

        TextView distanceView = view.findViewById(R.id.list_right);
        if (this.loader.listMode == 2
                && this.loader.hasLocation) {
            // Show the distance view in kilometres.
            distanceView.setVisibility(View.VISIBLE);
            // The value is divided by 1000 as a float, so a distance of 1534 becomes 1.534 and
            // prints as "1.53 kms".
            distanceView.setText(String.format(Locale.ENGLISH, "%.2f kms", project.distance / 1000.0F));
            distanceView.setTextColor(this.distanceColour);
        } else {
            // Don't display the distance view
            distanceView.setVisibility(View.GONE);
        }

        // Load project thumbnail
        ImageView thumbnailView = view.findViewById(R.id.list_image);
        // The blank image is set first, so a recycled row does not show the previous project's
        // thumbnail while Picasso loads the new one.
        thumbnailView.setImageResource(R.drawable.blank_thumbnail);
        String imageUrl = project.imagePath;
        // The URL is imageBaseUrl joined directly to project.imagePath, with no separator added
        // between them.
        Picasso.get().load(ApiConstants.imageBaseUrl + imageUrl)
                .placeholder(R.drawable.blank_thumbnail).into(thumbnailView);
        return view;
    }
}
