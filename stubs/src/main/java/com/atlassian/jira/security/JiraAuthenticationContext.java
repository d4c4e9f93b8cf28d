/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.jira.security;

import java.util.Locale;

public class JiraAuthenticationContext {
    /** The logged-in user's locale; outside JIRA the JVM's own. */
    public Locale getLocale() {
        return Locale.getDefault();
    }
}
