// Stand-in for the offer SDK's offer detail, serving no offers from a server: its caller sets the data.
package ads.offer.sdk.download.apps;

public class AppDetail extends AppItem
{
	private int id;

	private String title, name, versionName, size, content, link, iconUrl, url;

	private String[] screenshotUrls = new String[0];

	public int getId() { return id; }

	public void setId(int id) { this.id = id; }

	public String getTitle() { return title; }

	public void setTitle(String title) { this.title = title; }

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public String getVersionName() { return versionName; }

	public void setVersionName(String versionName) { this.versionName = versionName; }

	public String getSize() { return size; }

	public void setSize(String size) { this.size = size; }

	public String getContent() { return content; }

	public void setContent(String content) { this.content = content; }

	public String getLink() { return link; }

	public void setLink(String link) { this.link = link; }

	public String getIconUrl() { return iconUrl; }

	public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

	public String[] getScreenshotUrls() { return screenshotUrls; }

	public void setScreenshotUrls(String... screenshotUrls) { this.screenshotUrls = screenshotUrls; }

	public String getUrl() { return url; }

	public void setUrl(String url) { this.url = url; }
}
