// Stand-in for AndroidX core's ContentInfoCompat, wrapping the platform ContentInfo.
package content;

import wrappers.ClientWrapper;

public class ContentData {
    public ContentData(ClientWrapper wrapper) {
    }
}
