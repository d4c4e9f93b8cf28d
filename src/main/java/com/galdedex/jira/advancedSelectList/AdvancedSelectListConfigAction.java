/*
 * Backs the configuration screen for one field config. doExecute takes the option JSON either from
 * the submitted optionList or from storage, and seeds it from Jira's existing options when it is
 * empty. It then passes any non-empty list to AdvancedSelectListDAO.updateStoredValue, which syncs
 * the Jira options and rewrites storage. The form binds fieldConfigId and optionList through
 * setters before doExecute runs, and getFieldConfig resolves the config from the id on first use.
 * After the run, the getters expose the stored JSON, the licence state, the user's locale and
 * whether this request was a save.
 */
package com.galdedex.jira.advancedSelectList;

import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.issue.customfields.manager.OptionsManager;
import com.atlassian.jira.issue.customfields.option.Option;
import com.atlassian.jira.issue.customfields.option.Options;
import com.atlassian.jira.issue.fields.config.FieldConfig;
import com.atlassian.jira.issue.fields.config.manager.FieldConfigManager;
import com.atlassian.jira.web.action.JiraWebActionSupport;
import com.atlassian.plugin.Plugin;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.PluginLicense;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Scanned
public class AdvancedSelectListConfigAction extends JiraWebActionSupport {


    private static final Logger log = LoggerFactory.getLogger(AdvancedSelectListConfigAction .class);

    @ComponentImport
    private PluginLicenseManager pluginLicenseManager;

    @ComponentImport
    private final OptionsManager optionsManager;


    private Long fieldConfigId;

    private FieldConfig fieldConfig;

    private String optionList;

    private String locale;

    private Boolean licenceOK;


    private Boolean saving;

    @Inject
    public AdvancedSelectListConfigAction(PluginLicenseManager pluginLicenseManager, OptionsManager optionsManager) {
        this.pluginLicenseManager = pluginLicenseManager;
        this.optionsManager = optionsManager;
    }

    @Override
    protected String doExecute(){

        log.debug("doExecute method started");
        // A submitted optionList marks the request as a save; a plain view arrives with it null.
        saving=(optionList!=null);
        fieldConfig = getFieldConfig(); //this call will set the field config
        // On a view the stored JSON is loaded, and an empty string stands for nothing saved.
        if (optionList==null){
            optionList = AdvancedSelectListDAO.retrieveStoredValue(fieldConfig);
            if (optionList==null) {
                optionList = "";
            }

        }
        // When nothing is stored yet but Jira already has options, they become items with
        // positions 1, 2, 3… in Jira's order, each active "true". Three options A, B and C
        // therefore get positions 1 to 3, keyed "0", "1" and "2" in the JSON.
        if (optionList.isEmpty()&&optionsManager.getOptions(fieldConfig)!=null&&!optionsManager.getOptions(fieldConfig).isEmpty()){
            Options options = optionsManager.getOptions(fieldConfig);
            List<AdvancedSelectListItem> newList = new ArrayList<AdvancedSelectListItem>();
            int pos=1;
            for (Option o: options){
                AdvancedSelectListItem item = new AdvancedSelectListItem(o.getOptionId(), pos++, o.getValue(),"true",null,null);
                newList.add(item);
            }
            optionList = AdvancedSelectListDAO.convertToJSON(newList);
        }
        // This runs on views too, so every visit re-syncs the options and rewrites the stored
        // parts; the returned JSON carries the ids of any newly created options.
        if (!optionList.isEmpty()){
            optionList = AdvancedSelectListDAO.updateStoredValue(getFieldConfig(), optionList, optionsManager);
        }
        licenceOK = isLicenceOK();
        locale=ComponentAccessor.getJiraAuthenticationContext().getLocale().toString();
        // Always returns INPUT, so the same form is shown after a view and after a save.
        return INPUT;
    }

    /**
     * Resolves the config from fieldConfigId only while none is set; a config already set, or a
     * null id, is returned as it is.
     */
    private FieldConfig getFieldConfig(){
        if (fieldConfig==null&&fieldConfigId!=null){
            FieldConfigManager fieldConfigManager = ComponentAccessor.getComponent( FieldConfigManager.class);
            fieldConfig = fieldConfigManager.getFieldConfig(fieldConfigId);
        }

        return fieldConfig;
    }


    public String getOptionList() {
        return optionList;
    }

    public void setOptionList(String optionList) {
        this.optionList = optionList;
    }

    public Long getFieldConfigId() {
        return fieldConfigId;
    }

    public void setFieldConfigId(Long fieldConfigId) {
        this.fieldConfigId = fieldConfigId;
    }

    public void setFieldConfig(FieldConfig fieldConfig) {
        this.fieldConfig = fieldConfig;
    }

    /**
     * Licensing applies only when the plugin parameter atlassian-licensing-enabled parses as true.
     * In that case a licence must be defined and must carry no error.
     */
    private Boolean isLicenceOK(){
        Plugin plugin = ComponentAccessor.getPluginAccessor().getPlugin("com.galdedex.jira.advancedSelectList");
        Map params = plugin.getPluginInformation().getParameters();
        String s = params.get("atlassian-licensing-enabled").toString();
        Boolean licensingEnabled = Boolean.parseBoolean(s);
        log.debug("Licensing enabled: "+licensingEnabled);
        if (!licensingEnabled){
            return true;
        }  else {
            if (pluginLicenseManager.getLicense().isDefined()){
                PluginLicense pluginLicense = pluginLicenseManager.getLicense().get();
                log.debug("License is defined - license error "+pluginLicense.getError().isDefined());
                return !pluginLicense.getError().isDefined();
            } else {
                log.debug("No license is defined");
                return false;
            }
        }
    }

    public void setLicenceOK(Boolean licenceOK) {
        this.licenceOK = licenceOK;
    }

    public Boolean getLicenceOK() {
        return licenceOK;
    }


    public Boolean getSaving() {
        return saving;
    }

    public void setSaving(Boolean saving) {
        this.saving = saving;
    }



}
