// Build step (run by exec-maven-plugin in generate-sources): unpacks the AARs Maven copied into
// target/aar-files (and target/aar-test-files), puts their classes on the compile path, patches their
// resources so Debian's aapt v1 reads them, and runs aapt for the app and every library package.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
    public static void main(String[] args) throws Exception {
        // args[0] is the project base folder and args[1] the Maven target folder; both are
        // required.
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path aarDir = target.resolve("aar");
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        // Main AARs go to classes and test AARs to test-classes. Only main AARs add resources and
        // R packages.
        for (String[] kind : new String[][] {{"aar-files", "classes"}, {"aar-test-files", "test-classes"}}) {
            Path src = target.resolve(kind[0]);
            if (!Files.isDirectory(src)) continue;
            List<Path> aars;
            // Sorted, so unpacking order and the order of the -S folders stay the same from run to
            // run.
            try (Stream<Path> s = Files.list(src)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                // Main and test AARs share target/aar, so two AARs with the same file name unpack
                // into one folder.
                Path out = aarDir.resolve(name);
                unzip(aar, out);
                Path classes = target.resolve(kind[1]);
                List<Path> jars = new ArrayList<>();
                if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
                // Jars under libs/ inside the AAR go on the compile path along with classes.jar.
                if (Files.isDirectory(out.resolve("libs"))) try (Stream<Path> s = Files.list(out.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                for (Path jar : jars) extractClasses(jar, classes);
                // Test AARs stop here: their resources and packages stay out of the aapt run.
                if (!kind[1].equals("classes")) continue;
                Path manifest = out.resolve("AndroidManifest.xml");
                if (Files.exists(manifest)) {
                    // Takes the first package="..." anywhere in the manifest text.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                    if (m.find()) packages.add(m.group(1));
                }
                Path res = out.resolve("res");
                // A res folder holding only empty subfolders is skipped. The patching rewrites the
                // unpacked copy in place.
                if (Files.isDirectory(res) && hasFiles(res)) { patchRes(res); resDirs.add(res); }
            }
        }
        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
            "-I", "/usr/share/android-framework-res/framework-res.apk",
            "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
            "-S", base.resolve("src/main/res").toString()));
        // Library folders follow the app's res. --auto-add-overlay lets resources that exist only
        // there be added.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // The app's own package is dropped so aapt does not write its R twice.
        packages.removeIf(p -> p.equals("com.app.gamebox"));
        // --extra-packages takes a colon-separated list. LinkedHashSet drops repeats and keeps
        // first-seen order.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", new LinkedHashSet<>(packages))); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // inheritIO sends aapt's output to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // A non-zero exit fails the build step.
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path dest = out.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the output folder, such as "../x", are
                // skipped.
                if (!dest.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(dest); continue; }
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void extractClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Manifests, signatures and module descriptors stay off the compile path.
                if (e.isDirectory() || n.startsWith("META-INF/") || n.endsWith("module-info.class")) continue;
                Path dest = classes.resolve(n).normalize();
                if (!dest.startsWith(classes)) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void patchRes(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            String text = Files.readString(f), orig = text;
            // In values* folders, <id> elements become <item type="id"> and format is dropped from
            // android: attrs, in the forms aapt v1 reads.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // The format attribute can come before or after name; this line and the next cover
                // both orders.
                text = text.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
                text = text.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            } else {
                // In other XML, @id/ becomes @+id/, so an id is created even if no values file
                // declares it.
                text = text.replace("\"@id/", "\"@+id/");
            }
            // Only files that changed are written back.
            if (!text.equals(orig)) Files.writeString(f, text);
        }
    }
}
