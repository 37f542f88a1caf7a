package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import org.omg.CORBA.ORB;

/**
 * Helper class that initializes an {@link org.omg.CORBA.ORB} object.
 */
public final class OrbHelper {
    /**
     * {@link org.omg.CORBA.ORB} instance that is used to establish a CORBA
     * communication with other entities.
     */
    private static ORB orb;

    /**
     * Constructor for OrbHelper.
     */
    private OrbHelper() {
    }

    /**
     * May run once per loaded class; a second call throws IllegalStateException.
     */
    public static void initOrb(String[] args) {
        if (orb != null) throw new IllegalStateException("ORB already created");

        Properties props = new Properties();
        // settings for read timeouts
        props.setProperty("com.sun.CORBA.transport.ORBTCPReadTimeouts",
                "100:60000:180000:20");

        // orb is assigned only after ORB.init returns, so an init that throws leaves it null and
        // allows another attempt.
        orb = ORB.init(args, props);
    }

    @SuppressWarnings("unchecked")
    public static Object narrowObject(Class caller, String reference)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Calls the static narrow(org.omg.CORBA.Object) method of caller by reflection. initOrb
        // must have run first, or orb is null.
        return caller.getMethod("narrow", new Class[] { org.omg.CORBA.Object.class })
                .invoke(null, new Object[] {orb.string_to_object(reference)});
    }
}
