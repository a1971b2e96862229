package com.torneno.about.collectors;

import com.torneno.common.topology.AppianTopologyLocator;
import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.util.FluentDictionary;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Returns the topology file as a list of lines, with kafka/zookeeper sections removed and host
 * names replaced by placeholders.
 */
public class TopologyInfoCollector {
    private static final Logger LOG = Logger.getLogger(TopologyInfoCollector.class);
    public static final String TOPOLOGY_FILE_CONTENTS_KEY = "topologyFileContents";

    /**
     * Read or open failures propagate as IOException.
     */
    public Value<Dictionary> collect() throws IOException {
        LOG.debug("Collecting Data Source About Information");
        String sanitizedContents;
        try (InputStream topologyStream = Files.newInputStream(AppianTopologyLocator.getAppianTopologyFilePath())){
            // This overload decodes the stream with the platform default charset.
            String rawFileContents = IOUtils.toString(topologyStream);
            sanitizedContents =  sanitizeTopologyFile(rawFileContents).toString();
        }

        // Splitting on runs of CR/LF drops blank lines. Only a leading line break can still
        // produce an empty first element.
        String[] topologyFileContents = sanitizedContents.split("[\\r\\n]+");

        FluentDictionary dictionary = FluentDictionary.create();
        dictionary.put(TOPOLOGY_FILE_CONTENTS_KEY, Type.LIST_OF_STRING.valueOf(topologyFileContents));
        return dictionary.toValue();
    }

    // Replaces each distinct host value with a numbered placeholder
    private StringBuffer sanitizeTopologyFile(String rawFileContents) {
        String filteredFileContents = filterUnnecessaryTags(rawFileContents);
        // The reluctant group stops at the first closing quote, so each host attribute is matched
        // separately.
        Pattern p = Pattern.compile("host=\"(.*?)\"");
        Matcher m = p.matcher(filteredFileContents);
        StringBuffer sb = new StringBuffer();
        Map<String, Integer> hostmap = Maps.newHashMap();
        // AtomicInteger lets the lambda below bump a counter that must be effectively final.
        final AtomicInteger count = new AtomicInteger(1);

        while (m.find()) {
            // Ids follow first appearance and start at 1. host="a", host="b", host="a" become
            // HOST_1, HOST_2, HOST_1.
            int currId = hostmap.computeIfAbsent(m.group(1), rawHost -> count.getAndIncrement());
            // The replacement holds only literal text and an integer, so no $ or \ needs escaping
            // for appendReplacement.
            m.appendReplacement(sb, "host=\"HOST_" + currId + "\"");
        }
        m.appendTail(sb);

        return sb;
    }

    // Removes the kafkaCluster and zookeeperCluster sections from the topology contents
    private String filterUnnecessaryTags(String rawFileContents) {
        // The match starts at the line break before the opening tag's line. Because (.|\n)*? is
        // reluctant, each match ends at the first closing tag after it, so sections between the
        // two are kept.
        return rawFileContents.replaceAll("\n.*<(kafkaCluster|zookeeperCluster)>(.|\n)*?</(kafkaCluster|zookeeperCluster)>", "");
    }
}
