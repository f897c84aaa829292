/*
 * Starts one embedded Elasticsearch node per JVM, bound to loopback and in single-node discovery,
 * and points the shared ElasticConfiguration at its HTTP port. The node is built only on the first
 * call, but every call rewrites a temporary XML configuration with the node's URL and reads it
 * again, so test classes may call start in any order.
 */
package kz.lanvaro.util.index.elastic;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner;

import kz.lanvaro.util.index.conf.ElasticConfiguration;

/**
 * One embedded Elasticsearch 6.8 node for the whole test run; ElasticConfiguration points at it.
 */
public final class ElasticTestNode {

    /**
     * Created lazily under the class lock and kept for the rest of the JVM; the shutdown hook
     * closes it and removes its data.
     */
    private static ElasticsearchClusterRunner runner;

    private ElasticTestNode() {
    }

    public static synchronized ElasticsearchClusterRunner start() throws IOException {
        if (runner == null) {
            File base = Files.createTempDirectory("es-node").toFile();
            runner = new ElasticsearchClusterRunner();
            runner.onBuild((number, settings) -> settings.put("http.host", "127.0.0.1")
                    .put("transport.host", "127.0.0.1")
                    .put("discovery.type", "single-node"));
            runner.build(ElasticsearchClusterRunner.newConfigs().numOfNode(1).basePath(base.getAbsolutePath()).clusterName("lanvaro-test").disableESLogger());
            // Waits for at least yellow health so the first test does not reach an unready node.
            runner.ensureYellow();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    runner.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                runner.clean();
            }));
        }
        // http.port is not set above, so it is read back from the running node's settings.
        String port = runner.node().settings().get("http.port");
        File config = File.createTempFile("elastic", ".xml");
        config.deleteOnExit();
        String xml = "<configuration xmlns=\"http://www.lanvaro.kz/xml/ns/ai\"><url>http://127.0.0.1:" + port
                + "/</url></configuration>";
        Files.write(config.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        // Runs on every call, not only the first, so getInstance always reflects this node after
        // start returns.
        ElasticConfiguration.readConfiguration(config.getAbsolutePath());
        return runner;
    }
}
