/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.jira.issue.fields.config;

import com.atlassian.jira.issue.fields.CustomField;

public class FieldConfig {
    private final Long id;
    private final CustomField customField;

    public FieldConfig(Long id, CustomField customField) {
        this.id = id;
        this.customField = customField;
    }

    public Long getId() {
        return id;
    }

    public CustomField getCustomField() {
        return customField;
    }
}
