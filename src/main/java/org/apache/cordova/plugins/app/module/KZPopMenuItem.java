/*
 * One toolbar entry: a title, a drawable resource id and an identifier.
 */
package org.apache.cordova.plugins.app.module;

public class KZPopMenuItem {
    public String id;
    public String name;
    public int iconRes;
}
