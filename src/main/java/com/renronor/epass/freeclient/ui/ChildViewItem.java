/*
 * Empty marker type for items that can sit inside a group's child list.
 */
package com.renronor.epass.freeclient.ui;

public class ChildViewItem extends ArrayItem {
}
