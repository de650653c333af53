/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.torvivia.qms.fm.util;

class EmptyHolder {
}
