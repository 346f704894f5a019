/*
 * Name and value pair; a top-level row shows a null or empty Value as a dash.
 */
package com.renronor.epass.freeclient.ui;

public class DataChildViewItem extends ChildViewItem {
    public final String Name;
    public final String Value;

    public DataChildViewItem(String name, String value) {
        Name = name;
        Value = value;
    }
}
