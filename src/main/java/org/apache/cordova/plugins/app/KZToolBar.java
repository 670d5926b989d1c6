/*
 * Toolbar that fills its menu from a KZPopMenu and passes each clicked item's matching entry to a
 * listener.
 */
package org.apache.cordova.plugins.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

import org.apache.cordova.plugins.app.module.KZPopMenu;
import org.apache.cordova.plugins.app.module.KZPopMenuItem;

public class KZToolBar extends Toolbar {
    public interface KZToolbarListener {
        void onKZPopupMenuItemClicked(KZPopMenuItem item);
    }

    public KZToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPopMenu(final KZPopMenu menu, final KZToolbarListener listener) {
        for (int i = 0; i < menu.menus.size(); i++) {
            // Each item's id and order equal its list index, so the third entry gets id 2; the
            // click handler maps that id back through menus.get.
            getMenu().add(0, i, i, menu.menus.get(i).name).setIcon(menu.menus.get(i).iconRes);
        }
        setOnMenuItemClickListener(item -> {
            listener.onKZPopupMenuItemClicked(menu.menus.get(item.getItemId()));
            return true;
        });
    }
}
