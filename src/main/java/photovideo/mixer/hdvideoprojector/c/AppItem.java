/*
 * Mutable holder for one promoted app. AppLoader.parseApps fills it from the application_name,
 * application_link and icon_link keys of a server entry, and every field stays null until set.
 */
package photovideo.mixer.hdvideoprojector.c;

public class AppItem {

    private String appName;
    private String link;
    private String iconLink;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String _appName) {
        this.appName = _appName;
    }


    public String getLink() {
        return link;
    }

    public void setLink(String _link) {
        this.link = _link;
    }


    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String _iconLink) {
        this.iconLink = _iconLink;
    }

}
