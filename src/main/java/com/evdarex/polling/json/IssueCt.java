/*
 * A count for one code within one application, bound by JAXB as a root element whose three values
 * are XML attributes.
 */
package com.evdarex.polling.json;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class IssueCt implements Serializable {

	private static final long serialVersionUID = 1844024503127619271L;

	private String appId;
	
	private String code;
	
	private BigDecimal ct;
	
	/**
	 * JAXB needs this no-argument constructor to build instances when unmarshalling.
	 */
	public IssueCt() {}
	
	public IssueCt( String appId, String code, BigDecimal ct )
	{
		this.appId = appId;
		this.code = code;
		this.ct = ct;
	}
	
	/**
	 * The annotations sit on the getters, so JAXB binds through the get/set pairs.
	 */
	@XmlAttribute
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	@XmlAttribute
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	@XmlAttribute
	public BigDecimal getCt() {
		return ct;
	}
	public void setCt(BigDecimal ct) {
		this.ct = ct;
	}
	
	
}
