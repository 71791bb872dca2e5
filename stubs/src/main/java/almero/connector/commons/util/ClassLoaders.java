// Stand-in for the almero platform's commons library (not served by any registry): called members only.
package almero.connector.commons.util;

import java.util.function.Supplier;

public final class ClassLoaders {

    private ClassLoaders() {
    }

    /**
     * Runs the supplier with the thread's context class loader set to the connector's, then puts the old one back.
     */
    public static <T> T fixContextClassLoader(Supplier<T> supplier) {
        final Thread thread = Thread.currentThread();
        final ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(ClassLoaders.class.getClassLoader());
        try {
            return supplier.get();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }
}
