/*
 * Drives the plug-in through Example's helpers. It checks four things: opening the list editor
 * takes over the field's options, saving a submitted JSON list brings the options into line and
 * stores the list, issue edit offers only items valid today in position order, and the activity
 * rules. Each test runs Example.setUp first with its own config id, because setUp replaces the
 * components registered by any earlier test.
 */
package com.galdedex.jira.advancedSelectList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.atlassian.jira.issue.customfields.manager.OptionsManager;
import com.atlassian.jira.issue.customfields.option.Option;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.fields.config.FieldConfig;
import com.atlassian.jira.issue.fields.config.FieldConfigItemType;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.Test;

public class AdvancedSelectListTest {

    private final OptionsManager optionsManager = new OptionsManager();

    /** Items as "optionId:position:name:active", in position order. */
    private static String describe(List<AdvancedSelectListItem> items) {
        // Each item adds a trailing space that trim removes, so an empty list gives an empty
        // string.
        String result = "";
        for (AdvancedSelectListItem item : items) {
            result += item.getOptionId() + ":" + item.getPosition() + ":" + item.getName() + ":" + item.getActive() + " ";
        }
        return result.trim();
    }

    @Test
    public void editorFirstOpenTakesOverTheFieldsOptions() {
        FieldConfig fieldConfig = Example.setUp("customfield_1", 1L, optionsManager, "Red,Green").getRelevantConfig(Example.ISSUE);
        List<Option> options = optionsManager.getOptions(fieldConfig);
        AdvancedSelectListConfigAction action = Example.openEditor(optionsManager, 1L, null);

        // The two options come over in order, numbered from 1 and active as "true".
        assertEquals(options.get(0).getOptionId() + ":1:Red:true " + options.get(1).getOptionId() + ":2:Green:true",
                describe(AdvancedSelectListDAO.getOptions(fieldConfig)));
        assertEquals(AdvancedSelectListDAO.retrieveStoredValue(fieldConfig), action.getOptionList());
        // The stub licence manager never holds a licence, so the editor renders a licence notice
        // and no form.
        assertFalse(action.getLicenceOK());
        String page = Example.renderEditor(action);
        assertTrue(page.contains("licence"));
        assertFalse(page.contains("<form"));
    }

    @Test
    public void editorSaveSyncsTheOptionsAndStoresTheListInChunks() {
        FieldConfig fieldConfig = Example.setUp("customfield_2", 2L, optionsManager, "Red,Green,Blue").getRelevantConfig(Example.ISSUE);
        List<Option> options = optionsManager.getOptions(fieldConfig);
        Long red = options.get(0).getOptionId();
        Long green = options.get(1).getOptionId();
        // Zero padded to width 300 gives a 300-character name, which pushes the stored list past
        // 250 characters.
        String longName = String.format("%0300d", 0);

        // Red is renamed, Yellow has no optionId and so is new, green gets the long name and goes
        // inactive, and Blue is left out.
        AdvancedSelectListConfigAction action = Example.openEditor(optionsManager, 2L, "{\"0\":{\"optionId\":" + red
                + ",\"name\":\"Crimson\",\"active\":\"true\",\"position\":1},\"1\":{\"name\":\"Yellow\",\"active\":\"yes\",\"position\":2},"
                + "\"2\":{\"optionId\":" + green + ",\"name\":\"" + longName + "\",\"active\":\"no\",\"position\":3}}");
        // The stub returns the very Options object it keeps, so this list already shows Blue gone
        // and Yellow at index 2.
        Long yellow = options.get(2).getOptionId();
        assertTrue(action.getSaving());
        // Field options keep creation order, so Yellow comes last even though its item sits at
        // position 2.
        assertEquals(red + "=Crimson " + green + "=" + longName + " " + yellow + "=Yellow", Example.describeOptions(optionsManager, fieldConfig));
        assertEquals(red + ":1:Crimson:true " + yellow + ":2:Yellow:yes " + green + ":3:" + longName + ":no",
                describe(AdvancedSelectListDAO.getOptions(fieldConfig)));
        assertTrue(action.getOptionList().contains("\"optionId\":" + yellow));
        assertTrue(action.getOptionList().length() > 250);
        assertEquals(action.getOptionList(), AdvancedSelectListDAO.retrieveStoredValue(fieldConfig));

        // Leaving green and Yellow out of a save removes both options and renames red back.
        action = Example.openEditor(optionsManager, 2L, "{\"0\":{\"optionId\":" + red + ",\"name\":\"Red\",\"active\":\"no\",\"position\":1}}");
        assertEquals(red + "=Red", Example.describeOptions(optionsManager, fieldConfig));
        assertEquals(action.getOptionList(), AdvancedSelectListDAO.retrieveStoredValue(fieldConfig));

        // An empty submission rebuilds the items from the one remaining option, so red's "no" from
        // the last save reads "true" again.
        Example.openEditor(optionsManager, 2L, "");
        assertEquals(red + ":1:Red:true", describe(AdvancedSelectListDAO.getOptions(fieldConfig)));

        // A cut-off JSON list throws IllegalArgumentException and changes neither the options nor
        // the stored items.
        assertThrows(IllegalArgumentException.class, () -> Example.openEditor(optionsManager, 2L, "{\"0\":{\"name\":"));
        assertEquals(red + "=Red", Example.describeOptions(optionsManager, fieldConfig));
        assertEquals(red + ":1:Red:true", describe(AdvancedSelectListDAO.getOptions(fieldConfig)));
    }

    @Test
    public void issueEditOffersOnlyTodaysValidItemsInPositionOrder() {
        CustomField field = Example.setUp("customfield_3", 3L, optionsManager, "A,B,C");
        FieldConfig fieldConfig = field.getRelevantConfig(Example.ISSUE);
        List<Option> options = optionsManager.getOptions(fieldConfig);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new DateTime().toDate());
        // Keys run 2, 1, 0 against positions 3, 2, 1, so any order seen must come from position; B
        // is inactive and A is active by date from today.
        AdvancedSelectListConfigAction action = Example.openEditor(optionsManager, 3L, "{\"2\":{\"optionId\":"
                + options.get(1).getOptionId() + ",\"name\":\"B\",\"active\":\"false\",\"position\":3},\"1\":{\"optionId\":"
                + options.get(0).getOptionId() + ",\"name\":\"A\",\"active\":\"date\",\"activeFrom\":\"" + today + "\",\"position\":2},"
                + "\"0\":{\"optionId\":" + options.get(2).getOptionId() + ",\"name\":\"C\",\"active\":\"yes\",\"position\":1}}");
        AdvancedSelectListCustomField fieldType = new AdvancedSelectListCustomField(null, optionsManager, null, null);

        Map<String, Object> parameters = fieldType.getVelocityParameters(Example.ISSUE, field, null);
        @SuppressWarnings("unchecked")
        List<AdvancedSelectListItem> offered = (List<AdvancedSelectListItem>) parameters.get("options");
        // B, marked "false", is left out, and C at position 1 comes first.
        assertEquals(options.get(2).getOptionId() + ":1:C:yes " + options.get(0).getOptionId() + ":2:A:date", describe(offered));
        parameters.put("customField", field);
        // The template needs the field and the current value; A's id as the value must render A's
        // option selected.
        parameters.put("value", options.get(0).getOptionId());
        assertTrue(Example.render("templates/edit-advanced-select-list.vm", parameters)
                .contains("<option value=\"" + options.get(0).getOptionId() + "\" selected=\"selected\">A</option>"));

        List<FieldConfigItemType> items = fieldType.getConfigurationItemTypes();
        // The plug-in's config item is taken as the last one listed, and its configuration object
        // is the stored list string.
        assertEquals(action.getOptionList(), items.get(items.size() - 1).getConfigurationObject(Example.ISSUE, fieldConfig));
    }

    private static boolean valid(String active, DateTime from, DateTime until) {
        return new AdvancedSelectListItem(1L, 1, "x", active, from == null ? null : from.toDate(), until == null ? null : until.toDate()).isOptionValid();
    }

    /**
     * Rules traced: "true" and "yes" pass, null and "no" fail, and "date" needs a bound; tomorrow
     * as start or yesterday as end fails, while today passes as either.
     */
    @Test
    public void activityRules() {
        DateTime today = new DateTime();
        assertTrue(valid("true", null, null));
        assertTrue(valid("yes", null, null));
        assertFalse(valid(null, null, null));
        assertFalse(valid("no", null, null));
        assertFalse(valid("date", null, null));
        assertFalse(valid("date", today.plusDays(1), null));
        assertFalse(valid("date", null, today.minusDays(1)));
        assertTrue(valid("date", today, null));
        assertTrue(valid("date", null, today));
    }
}
