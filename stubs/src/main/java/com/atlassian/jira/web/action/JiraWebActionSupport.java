/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.jira.web.action;

public abstract class JiraWebActionSupport {
    public static final String INPUT = "input";

    protected abstract String doExecute();

    /** How JIRA runs an action once the request parameters are set; the result names the view. */
    public String execute() {
        // This runs doExecute at once, skipping the validation step JIRA's actions take first.
        return doExecute();
    }
}
