/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.plugin;

public class Plugin {
    private final PluginInformation pluginInformation;

    public Plugin(PluginInformation pluginInformation) {
        this.pluginInformation = pluginInformation;
    }

    public PluginInformation getPluginInformation() {
        return pluginInformation;
    }
}
