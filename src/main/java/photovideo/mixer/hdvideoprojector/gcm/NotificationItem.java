/*
 * Plain data holder for one promoted app: getters and setters with no checks, so every field stays
 * 0 or null until it is set.
 */
package photovideo.mixer.hdvideoprojector.gcm;

/** One promoted app of a push, as notified and as kept in the GCMList queue. */
public class NotificationItem {

    private int id;
    private String appName;
    private String message;
    private String iconUrl;
    private String bannerUrl;
    private String playLink;
    /**
     * Kept as text, not a number; the push JSON also carries "militime" as text, such as "60000",
     * which the tests expect to become a 60-second alarm delay.
     */
    private String militime;

    public int getId() {
        return id;
    }

    public void setId(int _id) {
        this.id = _id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String _appName) {
        this.appName = _appName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String _message) {
        this.message = _message;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String _iconUrl) {
        this.iconUrl = _iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String _bannerUrl) {
        this.bannerUrl = _bannerUrl;
    }

    public String getPlayLink() {
        return playLink;
    }

    public void setPlayLink(String _playLink) {
        this.playLink = _playLink;
    }

    public String getMilitime() {
        return militime;
    }

    public void setMilitime(String _militime) {
        this.militime = _militime;
    }
}
