/*
 * Scans a directory tree of job exports and turns each job into a data-process source item. doSync
 * drives the pipeline: getGreatestVersions picks the highest-versioned .item file per job,
 * getProcessTypeList parses it with its sibling .properties file and applies the name filter, and
 * fromProcessTypeToDataProcess copies the job properties and derives input and output references
 * from the job's components and connection tree. The XML mapper, filter and reference builder are
 * set once in the constructor and shared by every sync.
 */
package almero.connector.talend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.DateUtil;
import almero.connector.commons.util.StringUtil;
import almero.connector.commons.zeepath.ZeePaths;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.JCustomItemCollect;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.libs.time.TimeKeeper;
import almero.connector.source.InternItemReference;
import almero.connector.source.SourceItem;
import almero.connector.talend.client.ComponentType;
import almero.connector.talend.client.TalendDataProcess;
import almero.connector.talend.client.exceptions.IncompleteComponentInformation;
import almero.connector.talend.client.xml.Component;
import almero.connector.talend.client.xml.JobProperty;
import almero.connector.talend.client.xml.JobVersion;
import almero.connector.talend.client.xml.Parameter;
import almero.connector.talend.client.xml.ProcessType;
import almero.connector.talend.client.xml.XMIProperty;
import almero.connector.talend.util.ComponentReferences;
import almero.connector.talend.util.InternReferenceBuilder;
import almero.connector.talend.util.JobTree;
import almero.connector.talend.util.JobTreeNode;

public class TalendConnector extends JCustomItemCollect {

    private static final SimpleLogger log = SimpleLogger.of(TalendConnector.class);

    private final String connectionCode;
    private final Path dirPath;

    /**
     * Configured context names in priority order; null or empty means only each job's default
     * context is searched for parameters.
     */
    @Nullable private final List<String> contextNames;
    private final ObjectMapper mapper;
    private final TalendFilter talendFilter;
    private final InternReferenceBuilder internReferenceBuilder;

    public TalendConnector(@NotNull final String connectionCode,
                           @NotNull Path dirPath,
                           @Nullable final List<String> contextNames,
                           @NotNull final TalendFilter talendFilter,
                           @NotNull final InternReferenceBuilder internReferenceBuilder) throws ParserConfigurationException {
        this.connectionCode = connectionCode;
        this.dirPath = dirPath;
        this.contextNames = contextNames;
        // Unknown XML elements and attributes are ignored, so job files holding more than
        // ProcessType and XMIProperty map still parse instead of failing the whole file.
        this.mapper = new XmlMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        this.talendFilter = talendFilter;
        this.internReferenceBuilder = internReferenceBuilder;
    }


    @Override
    public Iterator<SourceItem> doSync() {
        TracingContext ctx = TracingContext.synchronize(connectionCode);
        Instant startTime = Instant.now();
        log.entry("talend_scan_and_parse_directory_start")
                .context(ctx)
                .info();
        // Runs before the try below, so an exception escaping the scan or parse step is not turned
        // into an empty result by that catch.
        final List<ProcessType> processTypeList = getProcessTypeList(ctx);
        log.entry("talend_scan_and_parse_directory_success")
                .context(ctx)
                .info();

        // The stream is lazy: conversion and item building only run when it is collected inside
        // the try, so any exception they throw reaches the catch.
        final Stream<SourceItem> sourceItems = processTypeList
                .stream()
                .map(processType -> fromProcessTypeToDataProcess(processType, ctx))
                .map(talendDataProcess -> {
                    final PropertyValueMap technicalMetaData = PropertyValueMap.create()
                            .put(TalendConnectorMetadata.TALEND_JOB_ID, talendDataProcess.getId())
                            .put(TalendConnectorMetadata.TALEND_JOB_NAME, talendDataProcess.getName())
                            .put(TalendConnectorMetadata.TALEND_JOB_CREATION_DATE, talendDataProcess.getDateCreation())
                            .put(TalendConnectorMetadata.TALEND_JOB_LAST_MODIFICATION_DATE, talendDataProcess.getDateLastModification())
                            .put(TalendConnectorMetadata.TALEND_JOB_VERSION, talendDataProcess.getVersion())
                            .put(TalendConnectorMetadata.TALEND_JOB_OBJECTIVE, talendDataProcess.getObjectif());

                    // The job id is the single segment of the native path, and the process is
                    // named after the job name read from the properties file.
                    return ConnectorBuilders.sourceProcess(talendDataProcess.getName())
                            .nativePath(ZeePaths.nativePath(Collections.singletonList(talendDataProcess.getId())))
                            .itemReferenceIn(talendDataProcess.getInputItemReferences())
                            .itemReferenceOut(talendDataProcess.getOutputItemReferences())
                            .markdownDescription(talendDataProcess.getDescription())
                            .technicalMetadata(technicalMetaData)
                            .updateTime(TimeKeeper.now())
                            .build();
                });

        try {
            // AtomicLong is a mutable counter the lambdas can capture, since captured locals must
            // be effectively final.
            final AtomicLong count = new AtomicLong();
            final Stream<SourceItem> items = sourceItems.peek(__ -> count.incrementAndGet())
                    .peek(
                            sourceItem -> log.entry("talend_synchronization_source_item")
                                    .context(ctx)
                                    .with("source_item", sourceItem)
                                    .debug())
                    .onClose(
                            () -> log.entry("talend_synchronization_done")
                                    .context(ctx)
                                    .startTime(startTime)
                                    .with("item_count", count.get())
                                    .info());
            // Read here, so that a failure is caught below, and closed to log the count
            final List<SourceItem> itemList = items.collect(Collectors.toList());
            // Fires the onClose handler that logs the item count; on the failure path close is
            // never called, so only the failure entry is logged.
            items.close();
            return itemList.iterator();
        } catch (Exception e) {
            log.entry("talend_synchronization_failed")
                    .context(ctx)
                    .startTime(startTime)
                    .error(e);
            // One failing job discards every job of this sync, because the whole list is collected
            // before anything is returned.
            return Collections.emptyIterator();
        }
    }

    /**
     * Parses each latest-version job file and keeps only those with both an id and a name whose
     * name passes the filter. Every rejection, whether unparsed, incomplete or filtered out,
     * becomes null inside the lambda and is dropped by the nonNull filter, so one bad job never
     * stops the others.
     */
    private List<ProcessType> getProcessTypeList(final TracingContext ctx) {
        final Stream<Path> greatestVersionsPaths = getGreatestVersions(ctx);
        return greatestVersionsPaths
                .map(file -> {
                    try {
                        final ProcessType processType = parse(ctx, file, ProcessType.class);
                        if (processType == null) {
                            log.entry("job_item_not_parsed")
                                    .context(ctx)
                                    .debug();
                            // Thrown only to jump to the catch below, which maps it to null.
                            throw new IncompleteComponentInformation("job_item_not_parsed");
                        }
                        // The properties file beside the item file carries the job id, name,
                        // version, description and dates that the rest of the connector reads.
                        processType.setXmiProperty(parse(ctx, getPropertiesFromItem(file), XMIProperty.class));
                        if (processType.getXmiProperty() == null) {
                            log.entry("job_properties_not_parsed")
                                    .with("job", processType)
                                    .context(ctx)
                                    .debug();
                            throw new IncompleteComponentInformation("jobId_or_jobName_not_parsed");
                        }
                        final JobProperty jobProperty = processType.getXmiProperty().getJobProperty();
                        if(jobProperty.getId() == null || jobProperty.getNom() == null){
                            log.entry("job_properties_uncomplete")
                                    .with("jobProperties", jobProperty)
                                    .context(ctx)
                                    .debug();
                            throw new IncompleteComponentInformation("jobId_or_jobName_not_complete");
                        }
                        // Filtering uses the job name from the properties file, not the file name.
                        return talendFilter.matches(jobProperty.getNom()) ? processType : null;
                    } catch (IncompleteComponentInformation e) {
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Walks dirPath and keeps, per job, the highest version seen, then rebuilds each winner's file
     * path. The key is the full path minus its last underscore segment, so versions of one job in
     * the same folder collapse while same-named jobs in different folders stay apart. Example:
     * load_0.1.item and load_0.2.item in one folder give key .../load with version 0.2, rebuilt as
     * .../load_0.2.item.
     */
    private Stream<Path> getGreatestVersions(final TracingContext ctx) {
        final Map<String, JobVersion> lastVersionByFile = new HashMap<>();
        try {
            Files.walkFileTree(dirPath, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
                    final String filePath = file.toString();

                    // Any non-directory whose full path contains .item anywhere is treated as a
                    // job version file.
                    if (!Files.isDirectory(file) && filePath.contains(".item")) {
                        final String jobName = getJobNameFromFileName(filePath);
                        final JobVersion jobVersion = getJobVersionFromFileName(filePath);

                        // The first version seen for a job is stored; a later one replaces it only
                        // when compareTo ranks the stored one lower, so equal versions keep the
                        // file visited first.
                        if (lastVersionByFile.get(jobName) == null) {
                            lastVersionByFile.put(jobName, jobVersion);
                        } else if (lastVersionByFile.get(jobName).compareTo(jobVersion) < 0) {
                            lastVersionByFile.put(jobName, jobVersion);
                        }
                    }

                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFileFailed(Path path, IOException exc) {
                    log.entry("talend_failed_to_visit_path")
                            .with("path", path)
                            .context(ctx)
                            .error(exc);
                    // Unreadable entries are logged and skipped so the walk continues with the
                    // rest of the tree.
                    return FileVisitResult.CONTINUE;
                }
            });
        } catch (IOException e) {
            // A walk failure still returns whatever versions were collected before it.
            log.entry("talend_dir_content_listing_error")
                    .with("path", dirPath)
                    .context(ctx)
                    .error(e);
        }


        return lastVersionByFile.keySet().stream().map(filePath -> {
            final JobVersion jobVersion = lastVersionByFile.get(filePath);
            // The suffix is rebuilt from the parsed integers: major 0 and minor 2 give _0.2.item
            // appended to the job key.
            final String versionString = jobVersion.getMajorVersion() + "." + jobVersion.getMinorVersion();
            return Paths.get(filePath + "_" + versionString + ".item");
        });
    }

    private Path getPropertiesFromItem(final Path jobContent) {
        final Path fileName = jobContent.getFileName();
        assert Objects.nonNull(fileName);
        // Only the trailing extension is swapped, job names may contain "item"
        return Paths.get(String.valueOf(jobContent.getParent()), fileName.toString().replaceAll("item$", "properties"));
    }

    /**
     * Takes the text after the last underscore, strips .item and splits on dots: .../load_1.3.item
     * gives segment 1.3.item, then major 1 and minor 3. Only the first two dot parts are read.
     */
    private JobVersion getJobVersionFromFileName(final String fileName) {
        final String[] fileSegments = fileName.split("_");
        final List<String> version = Arrays.asList(fileSegments[fileSegments.length-1].replace(".item", "").split("\\."));
        return new JobVersion(Integer.parseInt(version.get(0)), Integer.parseInt(version.get(1)));
    }

    /**
     * Removes the last underscore segment together with its underscore, so earlier underscores
     * stay: .../my_job_1.3.item gives .../my_job, the same key for every version of that job.
     */
    private String getJobNameFromFileName(final String fileName) {
        final String[] fileSegments = fileName.split("_");
        return fileName.replace("_" + fileSegments[fileSegments.length-1], "");
    }

    /**
     * Deserializes the file as valueType with the shared XML mapper; a missing or malformed file
     * is logged as a warning and yields null, which getProcessTypeList treats as an incomplete
     * job.
     */
    private <T> T parse(final TracingContext ctx, final Path file, final Class<T> valueType) {
        log
                .entry("talend_client_parse")
                .context(ctx)
                .with("file", file)
                .with("class", valueType.getSimpleName())
                .info();
        try {
            return mapper.readValue(file.toFile(), valueType);
        } catch (IOException e) {
            log
                    .entry("talend_client_parse_failed")
                    .context(ctx)
                    .with("file", file)
                    .with("class", valueType)
                    .warn();
            return null;
        }
    }

    /**
     * Copies job properties into a TalendDataProcess and then adds its item references. Expects
     * the XMI property set and checked by getProcessTypeList, as doSync only passes jobs that
     * survived those checks.
     */
    public TalendDataProcess fromProcessTypeToDataProcess(final ProcessType processType, final TracingContext ctx) {
        final TalendDataProcess.TalendDataProcessBuilder builder = TalendDataProcess.builder();
        final JobProperty jobProperty = processType.getXmiProperty().getJobProperty();
        // Created per call because SimpleDateFormat holds mutable parse state; when parsing, the z
        // pattern accepts zone names as well as RFC 822 offsets.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");

        // Only created_date and modified_date entries are read; other properties are ignored, and
        // a missing entry means that date is never passed to the builder.
        jobProperty.getPropertiesList().forEach(it -> {
            if ("created_date".equals(it.getName())) {
                builder.dateCreation(display(sdf, it.getValue()));
            }
            if ("modified_date".equals(it.getName())) {
                builder.dateLastModification(display(sdf, it.getValue()));
            }
        });

        builder.description(jobProperty.getDescription());
        builder.id(jobProperty.getId());
        builder.name(jobProperty.getNom());
        builder.objectif(jobProperty.getObjectif());
        builder.version(jobProperty.getVersion());

        final TalendDataProcess talendDataProcess = new TalendDataProcess(builder);

        return setInternItemReference(ctx, talendDataProcess, processType);
    }

    /**
     * @return the date as ISO-8601 text, null when it does not match the format
     */
    @Nullable
    private static String display(final SimpleDateFormat sdf, final String date) {
        // The ParsePosition overload returns null on a mismatch instead of throwing, and accepts
        // text that has trailing characters after a matching prefix.
        final Date parsed = sdf.parse(date, new ParsePosition(0));
        return parsed == null ? null : DateUtil.display(parsed.toInstant());
    }

    /**
     * Resolves each supported component to its references, then walks every connection tree from
     * its entry points and registers the net inputs and outputs on the process. resolveNode finds
     * a component only when its key equals the tree node name. Context parameters are recomputed
     * for every component, and two components with the same key make toMap throw
     * IllegalStateException, which the catch in doSync turns into an empty sync.
     */
    private TalendDataProcess setInternItemReference(final TracingContext ctx,
                                                     @NotNull final TalendDataProcess talendDataProcess,
                                                     final ProcessType processType) {
        // Collect resolved components for one pass access
        final Map<String, ComponentReferences> resolvedComponents = processType.getComponentList()
                .stream()
                .filter(component -> ComponentType.contains(component.getType()))
                .map(component -> toReference(ctx, processType, component, getContextParameters(ctx, processType)))
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(ComponentReferences::getKey, Function.identity()));

        // Traverse JobTree to extract inputs & ouputs
        for (final JobTreeNode entryPoint : JobTree.parseConnections(processType.getConnectionList())) {
            // Fresh sets per entry point, but node visited flags persist, so a parent already
            // resolved from an earlier entry point is not walked again through the parent branch.
            final Set<InternItemReference> inputs = new HashSet<>();
            final Set<InternItemReference> outputs = new HashSet<>();

            resolveNode(inputs, outputs, entryPoint, resolvedComponents);

            // Register the collected sources & targets on the data process
            inputs.forEach(talendDataProcess::addInputItemReferences);
            outputs.forEach(talendDataProcess::addOutputItemReferences);
        }

        return talendDataProcess;
    }

    /**
     * Chooses one context: configured names are tried in order, then the job's default, and
     * limit(1) keeps the first one the job defines. Example: names Prod,Dev with default Default
     * on a job defining Dev and Default yield Dev's parameters. No match gives an empty map;
     * duplicate parameter names make toMap throw IllegalStateException.
     */
    private Map<String, String> getContextParameters(final TracingContext ctx,
                                                     final ProcessType processType) {
        /*
         * Determining ConTextParameter from both the selected Context in TalendConnectorConfig
         * and the default defined in processType from TalendProject
         */
        final List<String> contexts = new ArrayList<>();
        if (contextNames != null && !contextNames.isEmpty()) {
            contexts.addAll(contextNames);
        }
        if (StringUtil.nonEmpty(processType.getDefaultContext())) {
            contexts.add(processType.getDefaultContext());
        }

        return contexts
                .stream()
                .flatMap(name -> processType.getContextList().stream().filter(context -> name.equals(context.getName())))
                .limit(1)
                .peek(context ->
                        log.entry("talend_context_found")
                                .context(ctx)
                                .with("context_name", context.getName())
                                .with("total_parameters", context.getParameters().size())
                                .debug())
                .flatMap(context -> context.getParameters().stream())
                .collect(Collectors.toMap(Parameter::getName, Parameter::getValue));
    }

    /**
     * Any builder exception is logged and mapped to null, so one unresolvable component is left
     * out instead of failing the job.
     */
    private @Nullable ComponentReferences toReference(final TracingContext ctx,
                                                      final ProcessType processType,
                                                      final Component component,
                                                      final Map<String, String> contextParameters) {
        try {
            return internReferenceBuilder.buildReferences(ctx, processType, component, contextParameters);
        } catch (Exception e) {
            log.entry("talend_data_process_building_failed")
                    .with("component", component.getType())
                    .context(ctx)
                    .error(e);
            return null;
        }
    }

    /**
     * Depth-first walk visiting unvisited parents first, then the node, then its children,
     * accumulating references into inputs and outputs. A reference cancels its opposite: an input
     * already in outputs is removed from outputs, else added to inputs, and the reverse for
     * outputs. Example: A writes table T and its child B reads T; after A, outputs holds T, and at
     * B T is removed, so the intermediate T ends up as neither input nor output.
     */
    private void resolveNode(final Set<InternItemReference> inputs,
                             final Set<InternItemReference> outputs,
                             final JobTreeNode node,
                             final Map<String, ComponentReferences> resolvedComponents) {
        final Set<InternItemReference> nodeIn = new HashSet<>();
        final Set<InternItemReference> nodeOut = new HashSet<>();

        /* Walk tree through parents first */
        if (!node.getParents().isEmpty()) {
            for (final JobTreeNode parent : node.getParents()) {
                if (!parent.isVisited()) {
                    // Parent subtrees fill the local nodeIn and nodeOut, which are merged into the
                    // caller's sets just below and again at the end.
                    resolveNode(nodeIn, nodeOut, parent, resolvedComponents);
                }
            }
            inputs.addAll(nodeIn);
            outputs.addAll(nodeOut);
        }

        if (resolvedComponents.containsKey(node.getName())) {
            final ComponentReferences references = resolvedComponents.get(node.getName());

            if (references.getInputs() != null) {
                references.getInputs().forEach(it -> {
                    if (outputs.contains(it)) {
                        outputs.remove(it);
                    } else {
                        inputs.add(it);
                    }
                });
            }

            if (references.getOutputs() != null) {
                references.getOutputs().forEach(it -> {
                    if (inputs.contains(it)) {
                        inputs.remove(it);
                    } else {
                        outputs.add(it);
                    }
                });
            }
        }

        // Marked before the children so a child walking its parents skips this node instead of
        // recursing back into it.
        node.setVisited(true);

        if (!node.getChildren().isEmpty()) {
            for (final JobTreeNode child : node.getChildren()) {
                resolveNode(inputs, outputs, child, resolvedComponents);
            }
        }

        // Merged again after the children, which puts back any parent reference that the
        // cancellation at this node or its children had removed.
        inputs.addAll(nodeIn);
        outputs.addAll(nodeOut);
    }
}
