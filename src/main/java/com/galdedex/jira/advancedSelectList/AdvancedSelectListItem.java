/*
 * Data holder for one list entry: Jira option id, 1-based position, display name, activity mode
 * and optional date bounds. It is the JSON and XML shape of stored and transferred items.
 * isOptionValid decides from the mode and the bounds whether the entry is offered today, and
 * compareTo orders entries by position.
 */
package com.galdedex.jira.advancedSelectList;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.joda.time.DateTime;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class AdvancedSelectListItem implements Comparable<AdvancedSelectListItem>{

    @XmlElement private Long optionId;
    @XmlElement private Integer position;
    @XmlElement private String name;
    @XmlElement private String active;
    @XmlElement private Date activeFrom;
    @XmlElement private Date activeUntil;



    /**
     * Used by Jackson when treeToValue builds items from the stored JSON.
     */
    private AdvancedSelectListItem(){};

    public AdvancedSelectListItem (String value){
        this.name = value;
    }

    public AdvancedSelectListItem(Long id, Integer position, String name, String active, Date activeFrom, Date activeUntil){
        this.optionId = id;
        this.position = position;
        this.name = name;
        this.active = active;
        this.activeFrom = activeFrom;
        this.activeUntil = activeUntil;
    }


    public Long getOptionId() {
        return optionId;
    }

    public void setOptionId(Long optionId) {
        this.optionId = optionId;
    }



    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public Date getActiveFrom() {
        return activeFrom;
    }

    public void setActiveFrom(Date activeFrom) {
        this.activeFrom = activeFrom;
    }

    public Date getActiveUntil() {
        return activeUntil;
    }

    public void setActiveUntil(Date activeUntil) {
        this.activeUntil = activeUntil;
    }

    @JsonIgnore
    public Boolean isOptionValid(){
        String activity = this.active;
        if (activity==null){
            //not set
            return false;
        }
        if (activity.equals("date")){
            if (activeFrom==null&&activeUntil==null){
                return false;
            } else {
                DateTime today = new DateTime().withTimeAtStartOfDay();
                DateTime validFrom = activeFrom==null?null:new DateTime(activeFrom).withTimeAtStartOfDay();
                DateTime validUntil = activeUntil==null?null:new DateTime(activeUntil).withTimeAtStartOfDay();
                if (validFrom!=null&&validFrom.isAfter(today)){
                    return false;
                }
                if (validUntil!=null&&validUntil.isBefore(today)){
                    return false;
                }
                return true;
            }
        }
        if (activity.equals("true")||activity.equals("yes")){
            //valid
            return true;
        }

        return false;
    }

    /**
     * Both positions must be non-null; lower positions sort first.
     */
    public int compareTo(AdvancedSelectListItem o) {
        return this.getPosition().compareTo(o.getPosition());
    }
}
