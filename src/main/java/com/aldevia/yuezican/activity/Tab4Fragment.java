/*
 * Reuses Tab2Fragment's list and reload, changing only the id source to the application's
 * favoriteIds and the flag sent to the recipe screen.
 */
package com.aldevia.yuezican.activity;

import java.util.List;

/**
 * 收藏 tab: the recipe list narrowed to the favourites, opened without the 收藏 button.
 */
public class Tab4Fragment extends Tab2Fragment {
    @Override
    protected List<Integer> menuIds(YueZiCanApplication app) {
        return app.favoriteIds;
    }

    @Override
    protected boolean canAddFavorite() {
        return false;
    }
}
