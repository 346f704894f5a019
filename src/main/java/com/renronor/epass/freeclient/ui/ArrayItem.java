/*
 * Empty base type for every row the adapter can display.
 */
package com.renronor.epass.freeclient.ui;

public class ArrayItem {
}
