package yu.ac.ns.im.vturing.utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * A utility class providing easy access to the application
 * text resources.
 * <br><font color="red"><b>Note:</b></font> first place the file 'text.properties'
 * into the jar file and then place in the same folder as the jar file <b>a copy</b>
 * of the same file.
 */
public final class TextManager {
        /**
         * A collection of String properties.
         */
        private static Properties props;

        /**
         * Gets the text associated with the given key.
         * @param key the key for searched text.
         * @return the text associated with the given key or null.
         */
        public static String getProperty(String key) {
                if (props == null) {
                        loadProperties();
                }
                return props.getProperty(key);
        }

        /**
         * Gets the text associated with the given key.
         * @param key the key for the searched text.
         * @param defl the default text to use.
         * @return the text associated with the given key or default text.
         */
        public static String getProperty(String key, String defl) {
                if (props == null) {
                        loadProperties();
                }
                return props.getProperty(key, defl);
        }

        /**
         * Sets the property with the given key to given value.
         * @param key the key for property to set.
         * @param value the value of the property.
         */
        public static void setProperty(String key, String value) {
                if (props == null) {
                        loadProperties();
                }
                props.setProperty(key, value);
        }

        /**
         * Loads properties from the text.properties file.
         */
        private static void loadProperties() {
                props = new Properties();
                try {
                        FileInputStream in = new FileInputStream(new File("text.properties"));
                        try {
                                props.load(in);
                        } finally {
                                in.close();
                        }
                } catch (Exception ex) {
                        // attempt to load it from jar:
                        try {
                                props.load(TextManager.class.getResourceAsStream("/text.properties"));
                        } catch (Exception ex2) {
                        }
                }
        }

        /**
         * Empty private constructor to prevent instantiation.
         */
        private TextManager() {
        }
}
