import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Build helper: copies the sources that are in the build into one folder for Kotlin and javac.
 * Every .kt and .java file under the given source roots goes in, except those named in the
 * held-out list (one repo-relative path a line; blank lines and lines starting with # are skipped).
 * Prints how many files go in and how many are held out.
 *
 * Usage: java SourceSelect.java <repo-dir> <held-out-file> <out-dir> <root>...
 */
public class SourceSelect {
    public static void main(String[] args) throws IOException {
        Path repo = Paths.get(args[0]).toAbsolutePath().normalize();
        Set<String> held = new HashSet<>();
        Path list = repo.resolve(args[1]);
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) held.add(line);
            }
        }
        Path out = Paths.get(args[2]);
        if (Files.exists(out)) {
            try (Stream<Path> s = Files.walk(out)) {
                for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
            }
        }
        Files.createDirectories(out);
        int copied = 0;
        for (int i = 3; i < args.length; i++) {
            Path root = repo.resolve(args[i]);
            if (!Files.isDirectory(root)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) {
                files = s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java"))
                        .collect(Collectors.toList());
            }
            for (Path f : files) {
                String rel = repo.relativize(f).toString().replace(File.separatorChar, '/');
                if (held.contains(rel)) continue;
                Path target = out.resolve(root.relativize(f));
                Files.createDirectories(target.getParent());
                Files.copy(f, target);
                copied++;
            }
        }
        System.out.println("sources in the build: " + copied + ", held out: " + held.size());
    }
}
