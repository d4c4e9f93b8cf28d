/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.jira.issue.fields.rest.json.beans;

public interface JiraBaseUrls {
}
