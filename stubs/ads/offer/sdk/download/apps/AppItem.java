// Stand-in for the offer SDK's offer item, serving no offers from a server: its caller sets the data.
package ads.offer.sdk.download.apps;

public class AppItem
{
	private int status;

	private String packageName;

	private final AppExtraList extras = new AppExtraList();

	public int getStatus() { return status; }

	public void setStatus(int status) { this.status = status; }

	public String getPackageName() { return packageName; }

	public void setPackageName(String packageName) { this.packageName = packageName; }

	public AppExtraList getExtras() { return extras; }
}
