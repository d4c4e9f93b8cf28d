/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.plugin;

import java.util.Map;

public class PluginInformation {
    private final Map<String, String> parameters;

    public PluginInformation(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
