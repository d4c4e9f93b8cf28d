/* Stand-in for the licensing API, so that the plug-in runs outside JIRA. */
package com.atlassian.upm.api.license.entity;

import com.atlassian.upm.api.util.Option;

public interface PluginLicense {
    Option<String> getError();
}
