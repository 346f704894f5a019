/*
 * Holds the message the adapter shows in the warning row layout.
 */
package com.renronor.epass.freeclient.ui;

public class ErrorChildViewItem extends ChildViewItem {
    public final String Message;

    public ErrorChildViewItem(String message) {
        Message = message;
    }
}
