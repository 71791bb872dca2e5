/*
 * Holds a two-part job version and orders versions by major number, then by minor number, both
 * compared as integers.
 */
package almero.connector.talend.client.xml;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

/**
 * Version of a job, as in its file names: {@code major.minor}, compared as numbers.
 */
public class JobVersion implements Comparable<JobVersion> {

    /**
     * Numeric order matters here: for 1.10 against 1.9 the majors tie, then minor 10 beats 9, so
     * 1.10 is later, whereas comparing the text would put 1.9 last.
     */
    private static final Comparator<JobVersion> ORDER = Comparator.comparingInt(JobVersion::getMajorVersion)
            .thenComparingInt(JobVersion::getMinorVersion);

    private final int majorVersion;
    private final int minorVersion;

    public JobVersion(int majorVersion, int minorVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    @Override
    public int compareTo(@NotNull JobVersion other) {
        return ORDER.compare(this, other);
    }
}
