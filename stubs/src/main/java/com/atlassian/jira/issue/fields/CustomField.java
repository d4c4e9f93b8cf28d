/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.jira.issue.fields;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.fields.config.FieldConfig;

/** A custom field with one field config, which holds for every issue. */
public class CustomField {
    private final String id;
    private final FieldConfig config;

    public CustomField(String id, Long fieldConfigId) {
        this.id = id;
        this.config = new FieldConfig(fieldConfigId, this);
    }

    public String getId() {
        return id;
    }

    /**
     * The issue is ignored here, while JIRA picks the config by the issue's project and issue
     * type.
     */
    public FieldConfig getRelevantConfig(Issue issue) {
        return config;
    }
}
