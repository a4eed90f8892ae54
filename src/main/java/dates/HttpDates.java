/*
 * One shared TimeZone for GMT, looked up once when the class loads.
 */
package dates;

import java.util.TimeZone;

/** HTTP dates are always given in GMT. */
public final class HttpDates {
    public static final TimeZone gmtZone = TimeZone.getTimeZone("GMT");
}
