// Stand-in for Play services' obfuscated parcelable creator: kind 3, the only one the project
// uses, reads back a parcel.TripleStringParcel written by parcelio.ParcelWriter.
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.TripleStringParcel;

public class ParcelCreator implements Parcelable.Creator<TripleStringParcel> {
    /** kind names the parcelable type; 3 is TripleStringParcel, the only one in the project. */
    public ParcelCreator(int kind) {
    }

    @Override
    public TripleStringParcel createFromParcel(Parcel parcel) {
        parcel.readInt();
        int end = parcel.readInt() + parcel.dataPosition();
        String[] fields = new String[3];
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            // Every field is read as a string, even one with an unknown id; the library's reader
            // skips an unknown field by its stored size.
            String value = parcel.readString();
            if (id >= 1 && id <= 3)
                fields[id - 1] = value;
        }
        return new TripleStringParcel(fields[0], fields[1], fields[2]);
    }

    @Override
    public TripleStringParcel[] newArray(int size) {
        return new TripleStringParcel[size];
    }
}
