// Stand-in for the offer SDK's offer extra, serving no offers from a server.
package ads.offer.sdk.download.apps;

public class AppExtra
{
	private final int type;

	private final String title;

	private final String content;

	public AppExtra(int type, String title, String content)
	{
		this.type = type;
		this.title = title;
		this.content = content;
	}

	public int getType() { return type; }

	public String getTitle() { return title; }

	public String getContent() { return content; }
}
