/**
 * Puts the configuration elements in the package's XML namespace while leaving attributes such as
 * updateId unprefixed, and with access type NONE binds only members that carry explicit JAXB
 * annotations.
 */
@XmlSchema(namespace = "http://www.lanvaro.kz/xml/ns/db", xmlns = @XmlNs(prefix = "xsd", namespaceURI = "http://www.w3.org/2001/XMLSchema"), elementFormDefault = XmlNsForm.QUALIFIED, attributeFormDefault = XmlNsForm.UNQUALIFIED)
@XmlAccessorType(XmlAccessType.NONE)
package kz.lanvaro.synergy.datasource.updateDB.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
