/*
 * Defines six string technical-metadata keys describing a job: name, id, objective, version,
 * creation date and last modification date. Each is bound to a fixed UUID and display label;
 * TalendConnectorFactory declares all six on the connector, and TalendConnector.doSync fills each
 * from the parsed job for every source item.
 */
package almero.connector.talend;

import java.util.UUID;

import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceTechnicalMetadata;

public final class TalendConnectorMetadata {

    public static final StringSourceTechnicalMetadata TALEND_JOB_NAME = ConnectorBuilders.stringData(
            UUID.fromString("32123821-4bcf-41a6-9bb5-a3937c8ed981"),
            "Job name");

    public static final StringSourceTechnicalMetadata TALEND_JOB_ID = ConnectorBuilders.stringData(
            UUID.fromString("9cd11969-6026-4f94-af87-22a28134b939"),
            "Job ID");

    public static final StringSourceTechnicalMetadata TALEND_JOB_OBJECTIVE = ConnectorBuilders.stringData(
            UUID.fromString("f92fe8e0-6ff6-4016-b1ef-69a154233006"),
            "Job objective");

    public static final StringSourceTechnicalMetadata TALEND_JOB_VERSION = ConnectorBuilders.stringData(
            UUID.fromString("2fd3aa4f-a505-4fb6-9fcd-083d4c7814b1"),
            "Job version");

    /**
     * Filled with the ISO-8601 text from display, or null when the stored date does not match the
     * expected pattern.
     */
    public static final StringSourceTechnicalMetadata TALEND_JOB_CREATION_DATE = ConnectorBuilders.stringData(
            UUID.fromString("199af822-06d3-4588-b3f0-5702c50e1ed9"),
            "Job creation date");

    public static final StringSourceTechnicalMetadata TALEND_JOB_LAST_MODIFICATION_DATE = ConnectorBuilders.stringData(
            UUID.fromString("aab8ac84-6871-45a4-92a9-dbaa3cf0ef23"),
            "Job last modification date");
}
