// Stand-in for an obfuscated Mobile Ads SDK writer of a JSON request body.
package report;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonBodyWriter {
    void writeRequestBody(JsonWriter writer) throws IOException;
}
