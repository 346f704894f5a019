/*
 * Expandable header with an optional value and a child list that starts empty. addChild appends
 * data children in call order; error children can be added through Items directly.
 */
package com.renronor.epass.freeclient.ui;

import java.util.ArrayList;
import java.util.List;

public class GroupViewItem extends ArrayItem {
    public final String Name;
    public final String Value;
    public final List<ChildViewItem> Items;

    public GroupViewItem(String name, String value) {
        Name = name;
        Value = value;
        Items = new ArrayList<>();
    }

    public void addChild(String name, String value) {
        Items.add(new DataChildViewItem(name, value));
    }
}
