/**
 * Puts every element of these configuration classes in one qualified namespace. With access type
 * NONE, only properties that carry explicit JAXB annotations are mapped.
 */
@XmlSchema(namespace = "http://www.lanvaro.kz/xml/ns/ai", xmlns = @XmlNs(prefix = "xsd", namespaceURI = "http://www.w3.org/2001/XMLSchema"), elementFormDefault = XmlNsForm.QUALIFIED, attributeFormDefault = XmlNsForm.UNQUALIFIED)
@XmlAccessorType(XmlAccessType.NONE)
package kz.lanvaro.util.index.conf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
