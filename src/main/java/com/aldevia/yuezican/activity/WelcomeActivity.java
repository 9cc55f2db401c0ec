/*
 * Only a static field, shared process-wide, with no activity behaviour of its own.
 */
package com.aldevia.yuezican.activity;

import ads.offer.sdk.download.apps.AppItem;

/** Holds the offer that GameAppDetailActivity shows. */
public class WelcomeActivity
{
	public static AppItem currentApp;
}
