// Stand-in for ShareSDK's Platform (cn.sharesdk, not served by any registry): the target a share
// goes to, and the parameters it gets. Here the only target is Android's share chooser.
package cn.sharesdk.framework;

public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Keeps only four parameters; the library's ShareParams carries many more, such as a URL, an
     * image URL and a share type.
     */
    public static class ShareParams {
        private String text;
        private String title;
        private String titleUrl;
        private String imagePath;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
