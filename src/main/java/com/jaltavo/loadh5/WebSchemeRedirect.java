/*
 * Registers each Route except NONE in a static UriMatcher under the app authority, keyed by the
 * route's ordinal. The ordinal a match returns therefore maps back to its Route through
 * Route.values().
 */
package com.jaltavo.loadh5;

import android.content.UriMatcher;

import com.jaltavo.loadh5.util.NoProguard;

import java.util.regex.Pattern;

public final class WebSchemeRedirect implements NoProguard {
    private static String OPENURL_AUTHORITY = "app";
    public static final Companion Companion = new Companion();
    /**
     * Captures the run of digits after a slash; for example, "/42" gives group 1 = "42".
     */
    private static final Pattern ID_PATTERN = Pattern.compile("/(\\d+)");
    private static final UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // every route except NONE is registered under its ordinal
        for (Route route : Route.values()) {
            if (route != Route.NONE) {
                WebSchemeRedirect.registerUri(route.getAuthority(), route.getPath(), route.ordinal());
            }
        }
    }

    private static void registerUri(String authority, String path, int ordinal) {
        // The leading slash is stripped before registration, so "/main" is registered as "main".
        // MAIN then matches a URI with authority app and path /main.
        if (path != null && path.charAt(0) == '/') {
            path = path.substring(1);
        }
        URI_MATCHER.addURI(authority, path, ordinal);
    }

    private WebSchemeRedirect() {

    }

    public enum Route {
        NONE(null),
        MAIN("/main");


        private final String authority;
        private final String path;

        Route(String path) {
            // A null path becomes "", so NONE has an empty path; it is never registered.
            this.path = null != path ? path : "";
            // Every route takes the same authority, "app", from the outer class's static field.
            this.authority = OPENURL_AUTHORITY;
        }


        public String getPath() {
            return this.path;
        }

        public String getAuthority() {
            return this.authority;
        }

    }


    public static final class Companion {
        private Companion() {
        }
    }

}
