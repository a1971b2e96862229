/*
 * Checks how the topology collector reads the file named by topology.file. One test covers the
 * lines it returns, with host names masked; the other covers the error raised when the file is
 * absent.
 */
package com.torneno.about.collectors;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torneno.about.HostSettings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TopologyInfoCollectorTest {
  @TempDir
  Path folder;

  @AfterEach
  void clearSettings() {
    HostSettings.clear();
  }

  /**
   * A fresh collector on each call reads the property at that moment and returns the lines as a
   * string array under topologyFileContents.
   */
  private String[] collect() throws IOException {
    return (String[]) new TopologyInfoCollector().collect().getValue().get("topologyFileContents").getValue();
  }

  @Test
  void numbersHostsByFirstAppearanceDropsKafkaAndZookeeperSectionsAndBlankLines() throws IOException {
    // Trace: the blank line and the kafkaCluster and zookeeperCluster sections are dropped before
    // numbering. The first host becomes HOST_1, the second HOST_2, and the search server HOST_3
    // rather than HOST_4. The data server repeats the first host and gets HOST_1 again.
    Path topology = Files.writeString(folder.resolve("topology.xml"), String.join("\n",
        "<topology>",
        "  <server host=\"a.example.com\"/>",
        "",
        "  <server host=\"b.example.com\"/>",
        "  <kafkaCluster>",
        "    <broker host=\"k.example.com\"/>",
        "  </kafkaCluster>",
        "  <search-cluster>",
        "    <search-server host=\"s.example.com\"/>",
        "  </search-cluster>",
        "  <zookeeperCluster>",
        "    <zookeeper host=\"z.example.com\"/>",
        "  </zookeeperCluster>",
        "  <data-server host=\"a.example.com\"/>",
        "</topology>"));
    HostSettings.set("topology.file", topology.toString());

    assertArrayEquals(new String[] {
        "<topology>",
        "  <server host=\"HOST_1\"/>",
        "  <server host=\"HOST_2\"/>",
        "  <search-cluster>",
        "    <search-server host=\"HOST_3\"/>",
        "  </search-cluster>",
        "  <data-server host=\"HOST_1\"/>",
        "</topology>"}, collect());
  }

  @Test
  void aMissingTopologyFileRaisesIoException() {
    // Unlike the export, which goes on without topology, the collector itself lets the IOException
    // out.
    HostSettings.set("topology.file", folder.resolve("missing.xml").toString());
    assertThrows(IOException.class, this::collect);
  }
}
