/*
 * Parcelable creator that rebuilds StandardHelpScreenFragmentBundle objects through that class's
 * Parcel constructor and allocates typed arrays of the requested size when lists are unparcelled.
 */
package au.com.welvavan.evie.SharedUI.HelpScreens;

import android.os.Parcel;
import android.os.Parcelable;

class StandardHelpScreenBundleCreator
    implements Parcelable.Creator
{
    StandardHelpScreenBundleCreator()
    {
    }

    public HelpScreenFragment.StandardHelpScreenFragmentBundle createFromParcel(Parcel parcel)
    {
        return new HelpScreenFragment.StandardHelpScreenFragmentBundle(parcel);
    }

    public HelpScreenFragment.StandardHelpScreenFragmentBundle[] newArray(int size)
    {
        return new HelpScreenFragment.StandardHelpScreenFragmentBundle[size];
    }
}
