/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.jira.issue.fields.config.manager;

import com.atlassian.jira.issue.fields.config.FieldConfig;

import java.util.HashMap;
import java.util.Map;

public class FieldConfigManager {
    private final Map<Long, FieldConfig> configs = new HashMap<Long, FieldConfig>();

    public FieldConfigManager(FieldConfig... fieldConfigs) {
        for (FieldConfig config : fieldConfigs) {
            configs.put(config.getId(), config);
        }
    }

    public FieldConfig getFieldConfig(Long id) {
        return configs.get(id);
    }
}
