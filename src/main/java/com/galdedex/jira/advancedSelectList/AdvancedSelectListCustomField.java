/*
 * Select custom field type that renders only the options valid today. For an issue, it reads the
 * stored option JSON of the issue's relevant field config and hands the valid items to the
 * templates as "options". Values are kept in the unlimited-text column type.
 * AdvancedSelectListConfigItem is added to the configuration items, so the field's scheme links to
 * the advanced editor.
 */
package com.galdedex.jira.advancedSelectList;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.customfields.impl.SelectCFType;
import com.atlassian.jira.issue.customfields.manager.GenericConfigManager;
import com.atlassian.jira.issue.customfields.manager.OptionsManager;
import com.atlassian.jira.issue.customfields.persistence.CustomFieldValuePersister;
import com.atlassian.jira.issue.customfields.persistence.PersistenceFieldType;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.fields.config.FieldConfig;
import com.atlassian.jira.issue.fields.config.FieldConfigItemType;
import com.atlassian.jira.issue.fields.layout.field.FieldLayoutItem;
import com.atlassian.jira.issue.fields.rest.json.beans.JiraBaseUrls;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Scanned
public class AdvancedSelectListCustomField extends SelectCFType {

    private static final Logger log = LoggerFactory.getLogger(AdvancedSelectListCustomField.class);

    @ComponentImport
    private final OptionsManager optionsManager;

    @ComponentImport
    private final CustomFieldValuePersister persister;

    @ComponentImport
    private final GenericConfigManager genericConfigManager;

    @ComponentImport
    private final JiraBaseUrls jiraBaseUrls;

    private static final PersistenceFieldType DB_TYPE = PersistenceFieldType.TYPE_UNLIMITED_TEXT;


    @Inject
    public AdvancedSelectListCustomField(CustomFieldValuePersister customFieldValuePersister, OptionsManager optionsManager, GenericConfigManager genericConfigManager, JiraBaseUrls jiraBaseUrls) {
        super(customFieldValuePersister, optionsManager, genericConfigManager, jiraBaseUrls);

        this.optionsManager=optionsManager;
        this.persister=customFieldValuePersister;
        this.genericConfigManager=genericConfigManager;
        this.jiraBaseUrls=jiraBaseUrls;
    }

    @Override
    public Map<String, Object> getVelocityParameters(Issue issue, CustomField field, FieldLayoutItem fieldLayoutItem) {
        Map<String, Object> map =  super.getVelocityParameters(issue, field, fieldLayoutItem);
        // Without an issue, the base parameters are returned with no "options" entry.
        if (issue == null) return map;

        // Kept local, as concurrent renders of different issues share this field type instance.
        FieldConfig fieldConfig = field.getRelevantConfig(issue);

        // Only items passing isOptionValid on today's date are offered. An item that expired
        // yesterday therefore drops out of the list, while its Jira option is not deleted.
        map.put("options", AdvancedSelectListDAO.getValidOptions(fieldConfig));

        log.info("getVelocityParameters loaded successfully");

        return map;

    }


    /**
     * Tells the persister to keep values in the unlimited-text column type.
     */
    protected PersistenceFieldType getDatabaseType()
    {
        return DB_TYPE;
    }

    @Override
    public List<FieldConfigItemType> getConfigurationItemTypes() {
        // Appends to the list the base class returns, so its items are kept and the advanced
        // editor entry comes after them.
        List<FieldConfigItemType> configurationItemTypes = super.getConfigurationItemTypes();
        configurationItemTypes.add(new AdvancedSelectListConfigItem(this, optionsManager));
        return configurationItemTypes;
    }

}
