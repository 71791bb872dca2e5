// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.jdk;

import java.util.Iterator;

import almero.connector.source.SourceItem;
import almero.connector.spi.DatastorageConnector;

/**
 * A connector that collects its items itself.
 */
public abstract class JCustomItemCollect implements DatastorageConnector {

    /**
     * @return the items of one synchronization
     */
    public abstract Iterator<SourceItem> doSync();
}
