// Stand-in for the banner ad SDK's banner size type.
package net.testin.android.br;

public enum hnakxe {
	FIT_SCREEN
}
