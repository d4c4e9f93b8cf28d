/*
 * Stores each field config's option list as JSON in an OFBiz property set, split into numbered
 * string entries, and converts between that JSON and AdvancedSelectListItem lists.
 * updateStoredValue is the write path: it parses the submitted JSON, creates, renames or removes
 * Jira options to match, writes the new ids back and replaces the stored entries.
 * retrieveStoredValue joins the entries again, getOptions parses them into a list sorted by
 * position, and getValidOptions filters that list for display. All methods are static and share
 * one property set held in a static field.
 */
package com.galdedex.jira.advancedSelectList;

import com.atlassian.jira.issue.customfields.manager.OptionsManager;
import com.atlassian.jira.issue.customfields.option.Option;
import com.atlassian.jira.issue.customfields.option.Options;
import com.atlassian.jira.issue.fields.config.FieldConfig;
import com.atlassian.jira.util.json.JSONException;
import com.atlassian.jira.util.json.JSONObject;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.module.propertyset.PropertySetManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdvancedSelectListDAO {
    private static final Logger log = LoggerFactory.getLogger(AdvancedSelectListDAO.class);


    /**
     * Set by the first getPS call and reused by every later call.
     */
    private static PropertySet propertySet;

    private static AdvancedSelectListDAO instance = null;

    /**
     * Lazily creates one shared instance; the methods are static, so they work without it.
     */
    public static AdvancedSelectListDAO getInstance()
    {
        if(instance == null) {
            instance = new AdvancedSelectListDAO();
        }
        return instance;
    }


    /**
     * Builds the property set on first use from that call's field config, using getEntityName and
     * the config id. Later calls return the same property set whatever config they pass.
     */
    public static PropertySet getPS(FieldConfig fieldConfig){
        if (propertySet==null){
            HashMap ofbizArgs = new HashMap();
            ofbizArgs.put("delegator.name", "default");
            ofbizArgs.put("entityName", getEntityName(fieldConfig));
            ofbizArgs.put("entityId", fieldConfig.getId());
            propertySet = PropertySetManager.getInstance("ofbiz", ofbizArgs);
        }
        return propertySet;
    }


    /**
     * Key prefix of the stored entries: for custom field id X and config id 42 it is
     * "X_42_validity_config", and entry n is this prefix followed by n.
     */
    public static String getEntityName(FieldConfig fieldConfig){
        return fieldConfig.getCustomField().getId()+"_"+fieldConfig.getId()+"_validity_config";
    }

    public static String retrieveStoredValue(FieldConfig fieldConfig){
        log.debug("Retrieving value for "+getEntityName(fieldConfig));
        String result = "";
        String part = "";
        int readParts = 0;
        // Reads entries 0, 1, 2… and stops at the first missing one, so a value saved in three
        // parts is rebuilt from the keys ending 0, 1 and 2. With nothing stored the result is the
        // empty string, never null.
        while (part!=null){
            part = getPS(fieldConfig).getString(getEntityName(fieldConfig) + readParts);
            readParts++;
            if (part!=null){
                result = result + part;
            }
        }
        log.info("Value retrieved "+result);
        return result;
    }
    public static String updateStoredValue(FieldConfig fieldConfig, String value, OptionsManager optionsManager){
        log.debug("Updating value of "+getEntityName(fieldConfig)+" to "+value);

        String entityName = getEntityName(fieldConfig);


        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        List<AdvancedSelectListItem> list = new ArrayList<AdvancedSelectListItem>();
        try {
            // A parse failure aborts the save before any option or stored chunk is touched.
            JsonNode rootNode = mapper.readTree(value);
            // The JSON is an object whose values are item objects; the keys are ignored, and each
            // item's order comes from its position.
            Iterator<String> it = rootNode.fieldNames();
            while (it.hasNext()){
                JsonNode obj = rootNode.get(it.next());
                AdvancedSelectListItem val = mapper.treeToValue(obj, AdvancedSelectListItem.class);
                list.add(val);

            }

        } catch(IOException e){
            log.error("Error while parsing json string "+value );
            e.printStackTrace();
            throw new IllegalArgumentException("Error while parsing json string "+value, e);
        }
        //id management
        Options options = optionsManager.getOptions(fieldConfig);


        // Ids still in this list after the loop belong to options that are absent from the
        // submitted JSON.
        List<Long> ids = new ArrayList<Long>();
        for (Option o: options){
            ids.add(o.getOptionId());
        }
        // Sequence numbers for new options start at 0 and count only the options created here, so
        // two new items get 0 and 1 whatever their positions.
        long sequence = 0;
        for (AdvancedSelectListItem item: list){
            // Items carrying the id of an existing option rename it in place.
            Option current = item.getOptionId()==null?null:options.getOptionById(item.getOptionId());
            if (current!=null){
                optionsManager.setValue(current, item.getName());
                // The Long is removed by value, not used as an index.
                ids.remove(item.getOptionId());
            } else {
                // New items, and items whose option is gone, get a fresh option whose id is written
                // back, so the saved JSON links to it.
                Option opt = optionsManager.createOption(fieldConfig, null, sequence++, item.getName());
                item.setOptionId(opt.getOptionId());
            }


        }
        // Options dropped from the JSON are removed from Jira.
        for (Long id: ids){
            options.removeOption(options.getOptionById(id));
        }

        // Serialised again, so the stored and returned JSON include the ids of the options just
        // created.
        value = convertToJSON(list);

        int j=0;

        // Old entries are removed from 0 upward until the first gap, so a shorter new value leaves
        // no stale tail parts.
        while (getPS(fieldConfig).exists(entityName+j)){
            getPS(fieldConfig).remove(entityName+j);
            j++;
        }

        //store the value in parts of at most 250 characters
        int totalCharacters = value.length();
        int savedParts = 0;
        // A 600-character value becomes the parts 0–249, 250–499 and 500–599, stored under the
        // keys ending 0, 1 and 2.
        while  (savedParts*250<totalCharacters){
            String substr = value.substring(savedParts * 250, Math.min((savedParts + 1) * 250, totalCharacters));
            getPS(fieldConfig).setString(entityName + savedParts, substr);
            savedParts++;
        }
        log.info("Value updated successfully for entityName "+getEntityName(fieldConfig));
        return value;

    }

    /**
     * Keys each item by its position minus one, so positions 1 and 2 give the keys "0" and "1",
     * and two items with the same position leave only the later one. Dates are written as
     * yyyy-MM-dd, which drops the time of day. An item whose fields throw JSONException is logged
     * and left out.
     */
    public static String convertToJSON(List<AdvancedSelectListItem> list){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        JSONObject wrapper = new JSONObject();
        for (AdvancedSelectListItem item: list){
            JSONObject obj = new JSONObject();
            try {
                obj.put("optionId",item.getOptionId())
                        .put("position",item.getPosition())
                        .put("name",item.getName())
                        .put("active",item.getActive());
                if (item.getActiveFrom()!=null){
                    obj.put("activeFrom",df.format(item.getActiveFrom()));
                }
                if (item.getActiveUntil()!=null){
                    obj.put("activeUntil",df.format(item.getActiveUntil()));
                }
                wrapper.put(String.valueOf(item.getPosition()-1),obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return wrapper.toString();
    }

    /**
     * Filters getOptions with isOptionValid and keeps the position order.
     */
    public static List<AdvancedSelectListItem> getValidOptions(FieldConfig fieldConfig){
        log.debug("Getting valid options for "+getEntityName(fieldConfig));
        List<AdvancedSelectListItem> res = new ArrayList<AdvancedSelectListItem>();
        for (AdvancedSelectListItem val: getOptions(fieldConfig)){
            if (val.isOptionValid()){
                res.add(val);
            }
        }
        log.info("Returned "+res.size() +" valid options for entityName "+getEntityName(fieldConfig));
        return res;
    }

    /**
     * Returns an empty list when nothing is stored. On a parse failure the error is logged, and
     * any items read before it are still sorted and returned.
     */
    public static List<AdvancedSelectListItem> getOptions(FieldConfig fieldConfig){

        log.debug("Getting all options for "+getEntityName(fieldConfig));

        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String json = retrieveStoredValue(fieldConfig);
        List<AdvancedSelectListItem> res = new ArrayList<AdvancedSelectListItem>();
        if (json==null||StringUtils.isEmpty(json)){
            return res;
        }

        try {
            JsonNode rootNode = mapper.readTree(json);
            Iterator<String> it = rootNode.fieldNames();
            while (it.hasNext()){
                JsonNode obj = rootNode.get(it.next());
                AdvancedSelectListItem val = mapper.treeToValue(obj, AdvancedSelectListItem.class);
                res.add(val);

            }

        } catch(IOException e){
            log.error("Error while parsing json string "+json);
            e.printStackTrace();
        }
        // Sorting needs every item to have a position, because compareTo reads it with no null
        // check.
        Collections.sort(res);
        log.info("Returned " +res.size() +" options with entityName "+getEntityName(fieldConfig));

        return res;
    }
}
