/*
 * Stand-in for the app's gateway and portal servers (tests and the start command only): the
 * stand-in's data, loaded from stubs/server/data.json (and the data-*.json files beside it, one per
 * area, whose top-level keys are added) and then kept in memory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The data file's JSON object, changed in memory by the interfaces (the file itself is never
 * written). Lock on the store while reading or changing it: requests run on several threads.
 */
public class DataStore {
    /** System property naming another data file. */
    public static final String PROPERTY = "stubs.server.data";

    private final JsonObject root;
    private final File filesDir;

    private DataStore(JsonObject root, File filesDir) {
        this.root = root;
        this.filesDir = filesDir;
    }

    static DataStore load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            File dir = file.getAbsoluteFile().getParentFile();
            File[] parts = dir.listFiles((d, name) -> name.startsWith("data-") && name.endsWith(".json"));
            for (File part : parts == null ? new File[0] : parts) {
                try (Reader partReader = Files.newBufferedReader(part.toPath(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(partReader).getAsJsonObject().entrySet()
                            .forEach(e -> root.add(e.getKey(), e.getValue()));
                }
            }
            return new DataStore(root, new File(dir, "files"));
        }
    }

    /**
     * The property's file, else stubs/server/data.json under the working directory (Maven runs
     * tests in the project folder), else the same file found upwards from these classes.
     */
    static File defaultFile() throws IOException {
        String named = System.getProperty(PROPERTY);
        if (named != null && !named.isEmpty()) {
            return new File(named);
        }
        File file = new File(System.getProperty("user.dir"), "stubs/server/data.json");
        if (file.isFile()) {
            return file;
        }
        try {
            File dir = new File(DataStore.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                file = new File(dir, "stubs/server/data.json");
                if (file.isFile()) {
                    return file;
                }
            }
        } catch (URISyntaxException | RuntimeException e) {
            // fall through to the error below
        }
        throw new IOException("stubs/server/data.json not found; set -D" + PROPERTY);
    }

    /** The whole data object. */
    public JsonObject root() {
        return root;
    }

    /** The array under a top-level key, created empty when absent. */
    public JsonArray array(String key) {
        if (!root.has(key) || !root.get(key).isJsonArray()) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }

    /** Folder of the files served under /files/ (stubs/server/files). */
    File filesDir() {
        return filesDir;
    }
}
