/*
 * Binds request options from JAX-RS form fields of the same name: expiration, the multicast and
 * batch flags, an after-date and after-sequence, a fix request id and a fix option. Every getter
 * except getExpiration is marked as a JAXB attribute. Only fixOption is converted, from text to a
 * FixType; all other values are stored as received.
 */
package com.evdarex.polling.rest;

import com.evdarex.polling.enums.FixType;

import java.util.Date;

import javax.ws.rs.FormParam;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class RequestForm {

	private Integer expiration;
	private String multicastFlag;
	private String batchOverride;
	private Date afterDate;
	private String afterSequence;
	private String fixRequestId;
	private FixType fixOption;
	
	public Integer getExpiration() {
		return expiration;
	}
	
	@FormParam(value="expiration")
	public void setExpiration(Integer expiration) {
		this.expiration = expiration;
	}
	
	@XmlAttribute
	public String getMulticastFlag() {
		return multicastFlag;
	}
	
	@FormParam(value="multicastFlag")
	public void setMulticastFlag(String multicastFlag) {
		this.multicastFlag = multicastFlag;
	}
	
	@XmlAttribute
	public String getBatchOverride() {
		return batchOverride;
	}
	
	@FormParam(value="batchOverride")
	public void setBatchOverride(String batchOverride) {
		this.batchOverride = batchOverride;
	}
	
	@XmlAttribute
	public Date getAfterDate() {
		return afterDate;
	}
	
	@FormParam(value="afterDate")
	public void setAfterDate(Date afterDate) {
		this.afterDate = afterDate;
	}
	
	@XmlAttribute
	public String getAfterSequence() {
		return afterSequence;
	}
	
	@FormParam(value="afterSequence")
	public void setAfterSequence(String afterSequence) {
		this.afterSequence = afterSequence;
	}
	
	@XmlAttribute
	public String getFixRequestId() {
		return fixRequestId;
	}
	
	@FormParam(value="fixRequestId")
	public void setFixRequestId(String fixRequestId) {
		this.fixRequestId = fixRequestId;
	}

	@XmlAttribute
	public FixType getFixOption() {
		return fixOption;
	}

	@FormParam(value="fixOption")
	public void setFixOption(String fixOption) {
		// Null or empty text clears the option instead of reaching the enum lookup.
		if(fixOption == null || fixOption.equals("")){
			this.fixOption = null;
		}else{
			// The text is lowercased before the lookup, so only FixType constants whose names are
			// all lower case can match. Text that matches none makes valueOf throw
			// IllegalArgumentException.
			this.fixOption = FixType.valueOf(fixOption.toLowerCase());
		}
	}
}
