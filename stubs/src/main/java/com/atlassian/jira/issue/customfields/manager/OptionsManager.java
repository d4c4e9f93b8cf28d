/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.jira.issue.customfields.manager;

import com.atlassian.jira.issue.customfields.option.Option;
import com.atlassian.jira.issue.customfields.option.Options;
import com.atlassian.jira.issue.fields.config.FieldConfig;

import java.util.HashMap;
import java.util.Map;

/** Keeps each field config's options in memory, where JIRA keeps them in its database. */
public class OptionsManager {
    private final Map<Long, Options> options = new HashMap<Long, Options>();
    private long nextId = 10000;

    public Options getOptions(FieldConfig fieldConfig) {
        if (!options.containsKey(fieldConfig.getId())) {
            options.put(fieldConfig.getId(), new Options());
        }
        return options.get(fieldConfig.getId());
    }

    public void setValue(Option option, String value) {
        option.setValue(value);
    }

    /**
     * Parent and sequence are ignored here, while JIRA stores both with the option.
     */
    public Option createOption(FieldConfig fieldConfig, Long parentOptionId, Long sequence, String value) {
        Option option = new Option(nextId++, value);
        getOptions(fieldConfig).add(option);
        return option;
    }
}
