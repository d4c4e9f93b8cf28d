/* Stand-in for the licensing API, so that the plug-in runs outside JIRA. */
package com.atlassian.upm.api.license;

import com.atlassian.upm.api.license.entity.PluginLicense;
import com.atlassian.upm.api.util.Option;

/** Always refuses: no licence is ever defined, and nothing can set one. */
public class PluginLicenseManager {
    public Option<PluginLicense> getLicense() {
        return new Option<PluginLicense>(null);
    }
}
