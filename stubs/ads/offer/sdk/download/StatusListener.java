// Stand-in for the offer SDK's status listener, serving no offers from a server.
package ads.offer.sdk.download;

public interface StatusListener
{
	void onAmountChanged(float amount);

	void onStateChanged(int state);
}
