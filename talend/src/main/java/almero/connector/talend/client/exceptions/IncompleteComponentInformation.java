/*
 * Unchecked IllegalArgumentException carrying only a message.
 */
package almero.connector.talend.client.exceptions;

public class IncompleteComponentInformation extends IllegalArgumentException {

    public IncompleteComponentInformation(String message) {
        super(message);
    }
}
