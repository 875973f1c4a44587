// Stand-in for Play services' obfuscated parcel writer (TripleStringParcel.writeToParcel): an
// object is a header (id, then the body length) followed by fields, each an id and its value.
package parcelio;

import android.os.Parcel;

public final class ParcelWriter {
    /** Writes the id and a length to be filled in; returns where the body starts. */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeString(Parcel parcel, int id, String value) {
        parcel.writeInt(id);
        parcel.writeString(value);
    }

    /** Fills in the body length of the header whose body starts at start. */
    public static void endHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
