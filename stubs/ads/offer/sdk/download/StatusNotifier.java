// Stand-in for the offer SDK's status notifier, serving no offers from a server: it reports nothing.
package ads.offer.sdk.download;

import android.content.Context;

public class StatusNotifier
{
	private static final StatusNotifier instance = new StatusNotifier();

	public static StatusNotifier getInstance(Context context)
	{
		return instance;
	}

	public void addListener(StatusListener listener)
	{}

	public void removeListener(StatusListener listener)
	{}
}
