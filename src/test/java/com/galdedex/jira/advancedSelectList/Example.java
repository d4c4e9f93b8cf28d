/*
 * Plays JIRA's part around the plug-in, for the tests and for a run from the command line. setUp
 * fills one field config with options and registers the stub components in ComponentAccessor's
 * static map. Each call therefore replaces what an earlier call registered, and the
 * FieldConfigManager then knows only the newest config. openEditor and render act on that setup,
 * with a new config action per call, executed after its values are set, and a fresh Velocity
 * engine per template. main chains them, saving args[1] when given and printing each stage.
 */
package com.galdedex.jira.advancedSelectList;

import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.customfields.manager.OptionsManager;
import com.atlassian.jira.issue.customfields.option.Option;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.fields.config.FieldConfig;
import com.atlassian.jira.issue.fields.config.FieldConfigItemType;
import com.atlassian.jira.issue.fields.config.manager.FieldConfigManager;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.plugin.PluginAccessor;
import com.atlassian.upm.api.license.PluginLicenseManager;

import java.io.StringWriter;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Does JIRA's part: sets up a field with options, opens the list editor, saves a submitted list and
 * renders the field on an issue. Arguments: the existing option names, comma-separated, and
 * optionally a list to submit.
 */
public class Example {

    /**
     * The stub field returns its one config for any issue, so this empty issue serves for every
     * lookup.
     */
    static final Issue ISSUE = new Issue() {
    };

    /**
     * A custom field whose one config holds the named options, with the components the plug-in asks
     * JIRA for registered.
     */
    static CustomField setUp(String fieldId, Long fieldConfigId, OptionsManager optionsManager, String names) {
        CustomField field = new CustomField(fieldId, fieldConfigId);
        FieldConfig fieldConfig = field.getRelevantConfig(ISSUE);
        long sequence = 0;
        // Names are split on commas and trimmed, so "Red, Green" gives Red and Green; an empty
        // string still gives one option with an empty name.
        for (String name : names.split(",")) {
            optionsManager.createOption(fieldConfig, null, sequence++, name.trim());
        }
        ComponentAccessor.register(FieldConfigManager.class, new FieldConfigManager(fieldConfig));
        ComponentAccessor.register(PluginAccessor.class, new PluginAccessor());
        ComponentAccessor.register(JiraAuthenticationContext.class, new JiraAuthenticationContext());
        return field;
    }

    /** Runs the editor action as a request to EditAdvancedSelectListConfig.jspa would. */
    static AdvancedSelectListConfigAction openEditor(OptionsManager optionsManager, Long fieldConfigId, String optionList) {
        // A new action per call, so nothing carries over between opens except the OptionsManager
        // and the stored list.
        AdvancedSelectListConfigAction action = new AdvancedSelectListConfigAction(new PluginLicenseManager(), optionsManager);
        action.setFieldConfigId(fieldConfigId);
        action.setOptionList(optionList);
        action.execute();
        return action;
    }

    static String render(String template, Map<String, Object> parameters) {
        VelocityEngine engine = new VelocityEngine();
        // Templates are found on the classpath by path, such as
        // templates/edit-advanced-select-list.vm.
        engine.setProperty("resource.loaders", "class");
        engine.setProperty("resource.loader.class.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
        StringWriter out = new StringWriter();
        engine.getTemplate(template).merge(new VelocityContext(parameters), out);
        return out.toString();
    }

    static String renderEditor(AdvancedSelectListConfigAction action) {
        // The editor template sees only the action, under the name "action".
        return render("templates/edit-advanced-select-list-config.vm", Collections.<String, Object>singletonMap("action", action));
    }

    /** The field config's options as "id=value", space-separated. */
    static String describeOptions(OptionsManager optionsManager, FieldConfig fieldConfig) {
        String result = "";
        for (Option option : optionsManager.getOptions(fieldConfig)) {
            result += option.getOptionId() + "=" + option.getValue() + " ";
        }
        return result.trim();
    }

    public static void main(String[] args) {
        OptionsManager optionsManager = new OptionsManager();
        // With no arguments, the field gets one option with an empty name.
        CustomField field = setUp("customfield_10000", 10100L, optionsManager, args.length > 0 ? args[0] : "");
        FieldConfig fieldConfig = field.getRelevantConfig(ISSUE);
        AdvancedSelectListCustomField fieldType = new AdvancedSelectListCustomField(null, optionsManager, null, null);
        List<FieldConfigItemType> items = fieldType.getConfigurationItemTypes();
        // The plug-in's config item is taken as the last one listed.
        FieldConfigItemType item = items.get(items.size() - 1);
        // The display name comes from the advancedSelectList resource bundle; a missing key throws
        // MissingResourceException.
        System.out.println("Config item: " + ResourceBundle.getBundle("advancedSelectList").getString(item.getDisplayNameKey())
                + ", edit link " + item.getBaseEditUrl() + "?fieldConfigId=" + fieldConfig.getId());

        AdvancedSelectListConfigAction action = openEditor(optionsManager, fieldConfig.getId(), null);
        System.out.println("Editor page:\n" + renderEditor(action));
        System.out.println("Stored list: " + item.getConfigurationObject(ISSUE, fieldConfig));

        // A second argument is submitted as the list to save, and the page, stored list and
        // options are printed again.
        if (args.length > 1) {
            action = openEditor(optionsManager, fieldConfig.getId(), args[1]);
            System.out.println("Editor page after saving:\n" + renderEditor(action));
            System.out.println("Stored list: " + item.getConfigurationObject(ISSUE, fieldConfig));
            System.out.println("Field options: " + describeOptions(optionsManager, fieldConfig));
        }

        Map<String, Object> parameters = fieldType.getVelocityParameters(ISSUE, field, null);
        // Unlike the test, no current value is put in, only the field.
        parameters.put("customField", field);
        System.out.println("Issue edit:\n" + render("templates/edit-advanced-select-list.vm", parameters));
    }
}
