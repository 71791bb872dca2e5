/*
 * Root binding for an XMI document in the xmi namespace. It holds the job property read from its
 * Property element in the TalendProperties namespace; ProcessType keeps one in its xmiProperty
 * field.
 */
package almero.connector.talend.client.xml;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@JacksonXmlRootElement(namespace = "xmi", localName = "XMI")
public class XMIProperty {

    @JacksonXmlProperty(namespace = "TalendProperties", localName = "Property")
    private JobProperty jobProperty;

    //region accessor
    @SuppressFBWarnings
    public void setJobProperty(JobProperty jobProperty) {
        this.jobProperty = jobProperty;
    }

    @SuppressFBWarnings
    public JobProperty getJobProperty() {
        return jobProperty;
    }
    //endregion
}
