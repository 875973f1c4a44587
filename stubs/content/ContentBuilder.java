// Stand-in for AndroidX core's obfuscated ContentInfoCompat.BuilderCompat.
package content;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    void setContentUri(Uri uri);

    void setExtras(Bundle extras);

    void setFlags(int flags);

    ContentData build();
}
