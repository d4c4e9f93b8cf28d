/*
 * Searcher for the field that reuses Jira's multi-select searcher, built with a new component
 * locator and the shared component factory, and marked as sortable.
 */
package com.galdedex.jira.advancedSelectList;

import com.atlassian.jira.issue.customfields.SortableCustomFieldSearcher;
import com.atlassian.jira.issue.customfields.searchers.MultiSelectSearcher;
import com.atlassian.jira.util.JiraComponentFactory;
import com.atlassian.jira.util.JiraComponentLocator;

public class AdvancedSelectListSearcher extends MultiSelectSearcher implements SortableCustomFieldSearcher{



    public AdvancedSelectListSearcher() {
        super(new JiraComponentLocator(), JiraComponentFactory.getInstance());
     }

}
