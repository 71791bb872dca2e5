package almero.connector.talend.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import almero.connector.talend.client.xml.Connection;

/**
 * Simple job export tree builder
 */
public class JobTree {

    /**
     * Find root nodes based on connection links
     *
     * @param connectionList list of connections
     * @return list of root nodes
     */
    public static List<JobTreeNode> parseConnections(List<Connection> connectionList) {
        // Keyed by name, so every connection naming a node shares one instance.
        final Map<String, JobTreeNode> seenNodes = new HashMap<>();
        // "TABLE" links are excluded from the tree
        connectionList.stream().filter(connection -> !"TABLE".equals(connection.getConnectorName())).forEach(connection -> {
            // Both ends must exist before linking below.
            seenNodes.computeIfAbsent(connection.getInput(), JobTreeNode::new);
            seenNodes.computeIfAbsent(connection.getOutput(), JobTreeNode::new);
            seenNodes.get(connection.getInput()).addChild(seenNodes.get(connection.getOutput()));
            seenNodes.get(connection.getOutput()).addParent(seenNodes.get(connection.getInput()));
        });
        // Roots are nodes with no incoming link, returned in HashMap order, which is unspecified;
        // nodes that sit only on cycles never appear, and empty input gives an empty list.
        return seenNodes.values().stream().filter(node -> node.getParents().isEmpty()).collect(Collectors.toList());
    }
}
