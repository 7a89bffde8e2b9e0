/*
 * Shows one help page from a parcelable bundle. fromJson turns a config "help" array into page
 * bundles. newInstance stores a bundle under "page" in the fragment's arguments. onCreateView
 * reads it back to set the title, text and optional image. The image name is resolved under the
 * stored project's image directory.
 */
package au.com.welvavan.evie.SharedUI.HelpScreens;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

import au.com.welvavan.Ridge.R;
import core.ImageUtils;
import util.AppPrefs;

/**
 * One help page: a title, an image from the stored project and a text, taken from its bundle.
 */
public class HelpScreenFragment extends Fragment
{
    /**
     * What a help page shows; travels to HelpScreenActivity in the "help_data" list.
     */
    public static abstract class HelpScreenFragmentBundle implements Parcelable
    {
        /**
         * image is null when the page has no picture.
         */
        final String title, text, image;

        HelpScreenFragmentBundle(String title, String text, String image)
        {
            this.title = title;
            this.text = text;
            this.image = image;
        }

        public int describeContents()
        {
            return 0;
        }

        /**
         * The write order (title, text, image) must match the read order in the Parcel
         * constructor, or the fields come back swapped.
         */
        public void writeToParcel(Parcel parcel, int flags)
        {
            parcel.writeString(title);
            parcel.writeString(text);
            parcel.writeString(image);
        }
    }

    /**
     * The plain help page bundle.
     */
    public static class StandardHelpScreenFragmentBundle extends HelpScreenFragmentBundle
    {
        /**
         * Android uses this creator to rebuild a bundle from a Parcel.
         */
        public static final Parcelable.Creator CREATOR = new StandardHelpScreenBundleCreator();

        public StandardHelpScreenFragmentBundle(String title, String text, String image)
        {
            super(title, text, image);
        }

        StandardHelpScreenFragmentBundle(Parcel parcel)
        {
            this(parcel.readString(), parcel.readString(), parcel.readString());
        }
    }

    /** The pages of a config "help" section: objects with title, text and an optional image file. */
    public static ArrayList<HelpScreenFragmentBundle> fromJson(JSONArray pages)
    {
        ArrayList<HelpScreenFragmentBundle> list = new ArrayList<>();
        // A null array gives an empty list.
        for (int i = 0; pages != null && i < pages.length(); i++)
        {
            JSONObject page = pages.optJSONObject(i);
            // A missing title or text becomes an empty string. A missing image stays null, so
            // onCreateView skips the picture.
            list.add(new StandardHelpScreenFragmentBundle(page.optString("title"), page.optString("text"), page.optString("image", null)));
        }
        return list;
    }

    public static HelpScreenFragment newInstance(HelpScreenFragmentBundle bundle)
    {
        HelpScreenFragment fragment = new HelpScreenFragment();
        Bundle args = new Bundle();
        // Stored under "page", the key onCreateView reads back.
        args.putParcelable("page", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        HelpScreenFragmentBundle page = requireArguments().getParcelable("page");
        View view = inflater.inflate(R.layout.help_screen_page, container, false);
        ((TextView) view.findViewById(R.id.help_title)).setText(page.title);
        ((TextView) view.findViewById(R.id.help_text)).setText(page.text);
        // With no image name, the image view keeps whatever the layout gives it.
        if (page.image != null)
        {
            ((ImageView) view.findViewById(R.id.help_image)).setImageBitmap(
                    ImageUtils.loadBitmap(getContext(), new File(AppPrefs.getImageDir(getContext()), page.image).getPath()));
        }
        return view;
    }
}
