/*
 * The UI wrangler TableColumnInfo uses when it is given none.
 */
package com.torrazo.ui.widgets.systemtable;

public class DefaultUiWrangler implements IUiWrangler {
}
