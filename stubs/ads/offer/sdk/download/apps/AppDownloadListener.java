// Stand-in for the offer SDK's download listener, serving no offers from a server.
package ads.offer.sdk.download.apps;

public interface AppDownloadListener
{
	void onDownloadProgress(int pid, long progress, long size, int percent, long speed);

	void onDownloadFailed(int pid);

	void onDownloadCompleted(int pid);

	void onInstalled(int pid);
}
