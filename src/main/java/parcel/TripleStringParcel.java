/*
 * Immutable holder of three strings that writes them into a Parcel, with one shared creator
 * instance for reading.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class TripleStringParcel extends parcelables.AbstractParcelable
{
    public final String first;
    public final String second;
    public final String third;

    public TripleStringParcel(String s, String s1, String s2)
    {
        first = s;
        second = s1;
        third = s2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The parameter variable is reused to hold the position beginHeader returns, which
        // endHeader needs to close the block around the strings written as fields 1, 2 and 3.
        i = parcelio.ParcelWriter.beginHeader(parcel, 20293);
        parcelio.ParcelWriter.writeString(parcel, 1, first);
        parcelio.ParcelWriter.writeString(parcel, 2, second);
        parcelio.ParcelWriter.writeString(parcel, 3, third);
        parcelio.ParcelWriter.endHeader(parcel, i);
    }

    public static final Parcelable.Creator<TripleStringParcel> CREATOR = new creators.ParcelCreator(3);

}
