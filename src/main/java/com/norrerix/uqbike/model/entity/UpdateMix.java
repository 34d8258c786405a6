/*
 * Builds the update check result from two XML HTTP bodies. The body constructor turns each body
 * into a flat map of leaf elements through readLeaves, then converts the values into one Update
 * and one Description. The Parcel path rebuilds the same two nested objects in a fixed order, so
 * the result can travel in an Intent or a Bundle. Missing tags give 0 for numbers and null for
 * strings. Text that is not a number in version or forceUpdate makes the constructor throw
 * NumberFormatException.
 */
package com.norrerix.uqbike.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The update check result: the version file and the description file, both XML, zipped by
 * UpdateManager with UpdateMix::new.
 * Version file: {@code <update><version>INT</version><forceUpdate>0|1</forceUpdate>
 * <url>APK URL</url><imageUrl>optional</imageUrl></update>}.
 * Description file: {@code <explain><description>TEXT</description></explain>}.
 */
public class UpdateMix implements Parcelable {

    /**
     * Never null after either constructor, which writeToParcel relies on.
     */
    private Update update;
    private Description description;

    /**
     * Reads and closes both bodies. A malformed file fails the zip with the parser's exception.
     */
    public UpdateMix(ResponseBody version, ResponseBody description) throws IOException, XmlPullParserException {
        // The version body is read fully, and closed, before the description body is read.
        Map<String, String> v = readLeaves(version);
        Map<String, String> d = readLeaves(description);
        // Example: leaves version="3", forceUpdate="1", url set and imageUrl="" give Update(3, 1,
        // url, null).
        this.update = new Update(parseInt(v.get("version")), parseInt(v.get("forceUpdate")),
                v.get("url"), emptyToNull(v.get("imageUrl")));
        // A description file without a description tag gives a Description holding null.
        this.description = new Description(d.get("description"));
    }

    /**
     * Reads update, then description, the order writeToParcel writes them.
     */
    protected UpdateMix(Parcel in) {
        // Each nested Parcel constructor consumes exactly the values its writeToParcel wrote, so
        // update must be read before description.
        update = new Update(in);
        description = new Description(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        update.writeToParcel(dest, flags);
        description.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateMix> CREATOR = new Creator<UpdateMix>() {
        @Override
        public UpdateMix createFromParcel(Parcel in) {
            return new UpdateMix(in);
        }

        @Override
        public UpdateMix[] newArray(int size) {
            return new UpdateMix[size];
        }
    };

    public Update getUpdate() {
        return update;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * Text of every element that has no child element, by tag name (one level of nesting is all
     * the two files have).
     */
    private static Map<String, String> readLeaves(ResponseBody body) throws IOException, XmlPullParserException {
        // A repeated tag name keeps only the text of its last occurrence, since put replaces the
        // earlier value.
        Map<String, String> leaves = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The parser pulls characters straight from the body stream, so the body can be read
            // only once.
            parser.setInput(body.charStream());
            String tag = null;
            StringBuilder text = new StringBuilder();
            // Walks every event until END_DOCUMENT. tag holds the element currently open, and text
            // collects its character data.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    // A new start tag throws away text gathered for its parent, so only innermost
                    // elements keep text.
                    text.setLength(0);
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    // Example: for <update><version>3</version></update>, closing version matches
                    // and stores "3". Closing update then finds tag null and stores nothing.
                    if (parser.getName().equals(tag)) {
                        leaves.put(tag, text.toString().trim());
                    }
                    tag = null;
                }
            }
        } finally {
            // Runs on success and on parser failure, so both bodies are always released.
            body.close();
        }
        return leaves;
    }

    /**
     * A missing number reads 0, so a file without a version never triggers an update.
     */
    private static int parseInt(String s) {
        // Example: "12" gives 12, and null or "" gives 0.
        return s == null || s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    /**
     * An empty imageUrl means no image, so the text dialog is used.
     */
    private static String emptyToNull(String s) {
        // Maps both a missing tag and an empty <imageUrl/> to null.
        return s == null || s.isEmpty() ? null : s;
    }

    /**
     * Version data from the version file. The Parcel form is int, int, string, string in field
     * order.
     */
    public static class Update implements Parcelable {
        private int version;
        private int forceUpdate;
        private String url;
        private String imageUrl;

        public Update(int version, int forceUpdate, String url, String imageUrl) {
            this.version = version;
            this.forceUpdate = forceUpdate;
            this.url = url;
            this.imageUrl = imageUrl;
        }

        /**
         * Reads version, forceUpdate, url, then imageUrl, matching writeToParcel.
         */
        protected Update(Parcel in) {
            version = in.readInt();
            forceUpdate = in.readInt();
            url = in.readString();
            imageUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(version);
            dest.writeInt(forceUpdate);
            dest.writeString(url);
            dest.writeString(imageUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Update> CREATOR = new Creator<Update>() {
            @Override
            public Update createFromParcel(Parcel in) {
                return new Update(in);
            }

            @Override
            public Update[] newArray(int size) {
                return new Update[size];
            }
        };

        public int getVersion() {
            return version;
        }

        /**
         * 1 means the update is forced.
         */
        public int getForceUpdate() {
            return forceUpdate;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Null when the version file has no image.
         */
        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * Wraps the single description text, which may be null, and parcels it as one string.
     */
    public static class Description implements Parcelable {
        private String description;

        public Description(String description) {
            this.description = description;
        }

        protected Description(Parcel in) {
            description = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(description);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Description> CREATOR = new Creator<Description>() {
            @Override
            public Description createFromParcel(Parcel in) {
                return new Description(in);
            }

            @Override
            public Description[] newArray(int size) {
                return new Description[size];
            }
        };

        public String getDescription() {
            return description;
        }
    }
}
