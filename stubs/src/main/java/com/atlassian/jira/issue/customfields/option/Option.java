/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.jira.issue.customfields.option;

public class Option {
    private final Long optionId;
    private String value;

    public Option(Long optionId, String value) {
        this.optionId = optionId;
        this.value = value;
    }

    public Long getOptionId() {
        return optionId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
