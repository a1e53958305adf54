package yu.ac.ns.im.vturing.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A number of String utility methods.
 */
public final class StringUtils {
        /**
         * The date format of dates displayed by the application.
         */
        private static final SimpleDateFormat formatter = new SimpleDateFormat(TextManager.getProperty("date.format", "dd. MMM yyyy."));

        /**
         * Checks whether the given string is not null and not empty.
         * @param str a string to check.
         * @return true if the string is not null and not empty.
         */
        public static boolean notEmpty(String str) {
                if ((str == null) || (str.trim().equals("")) || (str.equals("null"))) {
                        return false;
                } else {
                        return true;
                }
        }

        /**
         * Checks whether the given filename has the given extension.
         * If the given filename has different extension then the
         * resulting string will have new extension appended.
         * @param fileName the filename.
         * @param ext the required extension.
         * @return the filename with the correct extension.
         */
        public static String checkExtension(String fileName, String ext) {
                if ((fileName == null) || (ext == null)) {
                        return null;
                }
                int index = fileName.lastIndexOf(ext);
                if (index == -1) {
                        return fileName + ext;
                } else {
                        int len = fileName.length();
                        int extLen = ext.length();
                        if ((index + extLen) == len) {
                                return fileName;
                        } else {
                                return fileName + ext;
                        }
                }
        }

        /**
         * Formats the given date.
         * @param date the date to format.
         * @return the formatted date.
         */
        public static String formatDate(Date date) {
                return formatter.format(date);
        }

        /**
         * Empty constructor to prevent instantiation.
         */
        private StringUtils() {
        }
}
