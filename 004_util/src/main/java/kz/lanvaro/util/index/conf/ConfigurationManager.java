package kz.lanvaro.util.index.conf;

import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common utility class for configuration readings
 */
public class ConfigurationManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigurationManager.class);

    /**
     * Read configuration from file
     *
     * @param <T>         configuration class
     * @param configFile  configuration file path
     * @param configClass configuration class instance
     * @return configurations
     * @throws JAXBException raised if configuration parsing exception occured
     * @throws IOException   raised if file reading exception occurred
     */
    public static <T> T readConfiguration(String configFile, Class<T> configClass) throws JAXBException, IOException {
        // The stream is closed on both success and failure. A missing file surfaces as
        // FileNotFoundException, which is an IOException.
        try (FileInputStream in = new FileInputStream(configFile)) {
            // A new JAXBContext is built on every call, so each read pays the context setup cost
            // again.
            JAXBContext context = JAXBContext.newInstance(configClass);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            T configuration = (T) unmarshaller.unmarshal(in);
            return configuration;
        }
    }

}
