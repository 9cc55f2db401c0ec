/*
 * Treats a successful package manager lookup as proof that a package is installed, and opens a url
 * by sending a VIEW intent.
 */
package om.xlink.yuezican.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Install state of a package, and opening links. */
public class AppInstallUtil
{
	public static boolean isInstalled(Context context, String packageName)
	{
		try {
			// Flags 0 fetch only basic info; the only thing that matters is whether the lookup
			// throws.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openLink(Context context, String url)
	{
		// Without FLAG_ACTIVITY_NEW_TASK, this needs an activity context to start from.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
