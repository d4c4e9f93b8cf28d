/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.jira.issue.customfields.searchers;

import com.atlassian.jira.util.JiraComponentFactory;
import com.atlassian.jira.util.JiraComponentLocator;

public class MultiSelectSearcher {
    public MultiSelectSearcher(JiraComponentLocator componentLocator, JiraComponentFactory componentFactory) {
    }
}
