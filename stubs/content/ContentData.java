// Stand-in for AndroidX core's ContentInfoCompat, wrapping the platform ContentInfo.
package content;

import wrappers.ClientWrapper;

public class ContentData {
    public final ClientWrapper wrapper;

    public ContentData(ClientWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
