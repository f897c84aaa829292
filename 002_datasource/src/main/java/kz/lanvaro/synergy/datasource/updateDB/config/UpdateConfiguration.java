/*
 * Binds the update configuration XML to a list of UpdateEntry objects through JAXB, each include
 * element becoming one entry. getInstance loads the file once from the classpath and caches it for
 * all later calls, whatever path they pass.
 */
package kz.lanvaro.synergy.datasource.updateDB.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "UpdateConfiguration")
@XmlType
public class UpdateConfiguration {
    private static UpdateConfiguration instance;
    private List<UpdateEntry> updateEntries = new ArrayList<>();

    @XmlElement(name = "include")
    public List<UpdateEntry> getUpdateEntries() {
        return updateEntries;
    }

    @Override
    public String toString() {
        return getUpdateEntries().toString();
    }

    public static synchronized UpdateConfiguration getInstance(String filePath) throws JAXBException {
        if (instance == null) {
            // If reading throws, instance stays null and the next call tries again.
            instance = readFromFile(filePath);
        }
        return instance;
    }

    private static UpdateConfiguration readFromFile(String filePath) throws JAXBException {
        JAXBContext context = JAXBContext.newInstance(UpdateConfiguration.class);
        // getResourceAsStream yields null for a missing resource, which makes unmarshal fail with
        // IllegalArgumentException.
        return (UpdateConfiguration) context.createUnmarshaller().unmarshal(UpdateConfiguration.class.getClassLoader().getResourceAsStream(filePath));
    }
}
