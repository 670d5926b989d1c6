/*
 * Ordered menu entries; KZToolBar uses each entry's position as its item id.
 */
package org.apache.cordova.plugins.app.module;

import java.util.List;

public class KZPopMenu {
    public List<KZPopMenuItem> menus;
}
