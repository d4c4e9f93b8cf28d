/*
 * Transfer wrapper that serialises a list of items as a root element "message" holding them under
 * "list", with field access so binding needs no getters.
 */
package com.galdedex.jira.advancedSelectList;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "message")
@XmlAccessorType(XmlAccessType.FIELD)
public class AdvancedSelectListRESTModel {

    @XmlElement(name = "list")
    private List<AdvancedSelectListItem> values;

    public AdvancedSelectListRESTModel()
    {

    }

    public AdvancedSelectListRESTModel(List<AdvancedSelectListItem> values){
        this.values = values;
    }

    public List<AdvancedSelectListItem> getValues() {
        return values;
    }

    public void setValues(List<AdvancedSelectListItem> values) {
        this.values = values;
    }
}
