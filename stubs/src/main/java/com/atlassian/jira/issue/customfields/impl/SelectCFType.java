/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.jira.issue.customfields.impl;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.customfields.CustomFieldType;
import com.atlassian.jira.issue.customfields.manager.GenericConfigManager;
import com.atlassian.jira.issue.customfields.manager.OptionsManager;
import com.atlassian.jira.issue.customfields.persistence.CustomFieldValuePersister;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.fields.config.FieldConfigItemType;
import com.atlassian.jira.issue.fields.layout.field.FieldLayoutItem;
import com.atlassian.jira.issue.fields.rest.json.beans.JiraBaseUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCFType implements CustomFieldType {
    public SelectCFType(CustomFieldValuePersister customFieldValuePersister, OptionsManager optionsManager,
            GenericConfigManager genericConfigManager, JiraBaseUrls jiraBaseUrls) {
    }

    public Map<String, Object> getVelocityParameters(Issue issue, CustomField field, FieldLayoutItem fieldLayoutItem) {
        return new HashMap<String, Object>();
    }

    /**
     * An empty list in this stub, whereas JIRA's SelectCFType lists its built-in config items,
     * such as the options and the default value.
     */
    public List<FieldConfigItemType> getConfigurationItemTypes() {
        return new ArrayList<FieldConfigItemType>();
    }
}
