/*
 * Plugs the advanced option editor into the field's configuration scheme. Its edit link points to
 * the EditAdvancedSelectListConfig action, and its configuration object is the stored option JSON.
 */
package com.galdedex.jira.advancedSelectList;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.customfields.CustomFieldType;
import com.atlassian.jira.issue.customfields.config.item.SettableOptionsConfigItem;
import com.atlassian.jira.issue.customfields.manager.OptionsManager;
import com.atlassian.jira.issue.fields.config.FieldConfig;
import com.atlassian.jira.issue.fields.layout.field.FieldLayoutItem;

public class AdvancedSelectListConfigItem extends SettableOptionsConfigItem {
    
    public AdvancedSelectListConfigItem(CustomFieldType customFieldType, OptionsManager optionsManager) {
        super(customFieldType, optionsManager);
    }

    @Override
    public String getDisplayNameKey() {
        return "com.galdedex.jira.advancedSelectList.configItem.displayName";
    }

    @Override
    public String getViewHtml(FieldConfig fieldConfig, FieldLayoutItem fieldLayoutItem) {
        // The script removes links to the standard option editor from the page and blanks the last
        // "Options:" label inside configuration scheme blocks. That leaves this item as the way to
        // edit options.
        return "<script>\n$('a[href*=\"EditCustomFieldOptions\"]').remove();$(\"[id^='configscheme']\").find(\"td.fieldLabelArea:contains('Options:')\").last().text('');    </script>";
    }

    @Override
    public String getBaseEditUrl() {
        return "EditAdvancedSelectListConfig.jspa";
    }

    @Override
    public Object getConfigurationObject(Issue issue, FieldConfig fieldConfig) {
        return AdvancedSelectListDAO.retrieveStoredValue(fieldConfig);
    }

    @Override
    public String getDisplayName() {
        return "com.galdedex.jira.advancedSelectList.configItem.displayName";
    }

    @Override
    public String getObjectKey() {
        return "advancedSelectListConfig";
    }

}
