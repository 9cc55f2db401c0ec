/*
 * Immutable triple whose fields are package-private, so only code in the model package can read
 * them.
 */
package com.aldevia.yuezican.model;

/** One line of an offer's detail. */
public class DetailItem {
    final int type;
    final String title;
    final String content;

    public DetailItem(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }
}
