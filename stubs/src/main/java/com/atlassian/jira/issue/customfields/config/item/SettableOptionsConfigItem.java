/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.jira.issue.customfields.config.item;

import com.atlassian.jira.issue.customfields.CustomFieldType;
import com.atlassian.jira.issue.customfields.manager.OptionsManager;
import com.atlassian.jira.issue.fields.config.FieldConfigItemType;

public abstract class SettableOptionsConfigItem implements FieldConfigItemType {
    /**
     * Both arguments are ignored here, while JIRA's item keeps them to show the field's options.
     */
    public SettableOptionsConfigItem(CustomFieldType customFieldType, OptionsManager optionsManager) {
    }
}
