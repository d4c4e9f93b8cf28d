/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.jira.issue.customfields.option;

import java.util.ArrayList;

/** A field config's options as kept by the OptionsManager, so a removal lasts. */
public class Options extends ArrayList<Option> {
    public Option getOptionById(Long optionId) {
        for (Option o : this) {
            if (o.getOptionId().equals(optionId)) {
                return o;
            }
        }
        return null;
    }

    public void removeOption(Option option) {
        remove(option);
    }
}
