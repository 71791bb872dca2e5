/*
 * Builds a graph of a job's components in which each node lists the nodes before and after it,
 * with a visited flag for walks over the graph.
 */
package almero.connector.talend.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A component of a job, linked to the components before (parents) and after (children) it.
 */
public class JobTreeNode {

    private final String name;
    private final List<JobTreeNode> parents = new ArrayList<>();
    private final List<JobTreeNode> children = new ArrayList<>();
    /**
     * Starts false and changes only through setVisited, so a second walk over the same nodes must
     * clear it first.
     */
    private boolean visited;

    public JobTreeNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<JobTreeNode> getParents() {
        return Collections.unmodifiableList(parents);
    }

    public List<JobTreeNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /**
     * Links one way only: keeping the graph consistent needs both child.addParent(p) and
     * p.addChild(child).
     */
    public void addParent(JobTreeNode parent) {
        parents.add(parent);
    }

    public void addChild(JobTreeNode child) {
        children.add(child);
    }

    public boolean isVisited() {
        return visited;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }
}
