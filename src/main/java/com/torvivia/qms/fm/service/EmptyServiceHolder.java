/*
 * Empty package-private class with only a no-argument constructor and no state.
 */
package com.torvivia.qms.fm.service;

class EmptyServiceHolder {

    EmptyServiceHolder() {
    }
}
