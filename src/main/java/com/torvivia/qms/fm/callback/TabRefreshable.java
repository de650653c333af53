/*
 * One method, called when the tab must reload; it takes no arguments and returns nothing.
 */
package com.torvivia.qms.fm.callback;

/**
 * A tab that reloads its content when the main screen asks it to (message 559).
 */
public interface TabRefreshable {
	void refresh();
}
