/*
 * One-method interface through which callers get the current ContentAccessToken.
 */
package com.lorranix.core.session;

public interface SessionProvider {
    ContentAccessToken getSession();
}
