// Stand-in for Play services' obfuscated abstract safe parcelable (TripleStringParcel).
package parcelables;

import android.os.Parcelable;

public abstract class AbstractParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
