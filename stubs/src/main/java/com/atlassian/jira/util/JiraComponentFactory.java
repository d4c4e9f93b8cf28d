/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.jira.util;

public class JiraComponentFactory {
    private static final JiraComponentFactory instance = new JiraComponentFactory();

    public static JiraComponentFactory getInstance() {
        return instance;
    }
}
