/*
 * Prepares the inputs of an Android build in one pass from main: a symlink tree of the Java
 * sources, the classes of the AARs, patched AAR resources, R classes made by aapt, and a
 * properties file for Robolectric tests. The static fields base and target are set first in main,
 * and the source, aapt and output steps read them, so those steps only work after main has set
 * them. Resource patching shares static state: fixXml fills macros and lStarFormats while AARs are
 * unpacked, and runAapt reads both afterwards. writeLibraryRs reads the R.java that runAapt
 * rewrote, so the calls in main must keep their order.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The project's Android build step, run by exec-maven-plugin in generate-sources (single-file Java
 * program, no compile step). Usage: java build-tools/AndroidBuild.java <basedir>
 *
 * <ol>
 *   <li>Mirrors src/main/java into target/app-src as links, leaving out the files named in
 *       build-tools/not-yet-built.txt (the first-commit sources not yet compiled).</li>
 *   <li>Unzips each AAR's classes.jar and libs/*.jar (target/aars/&lt;scope&gt;/) into target/classes,
 *       test-scope AARs into target/test-classes.</li>
 *   <li>Copies each AAR's res/ with the fixes aapt 1 needs, runs Debian's aapt over src/main/res and
 *       them, and writes the app's R (nested classes non-final) and, for each library package, an R
 *       whose nested classes extend the app's.</li>
 *   <li>Writes com/android/tools/test_config.properties for Robolectric.</li>
 * </ol>
 */
public class AndroidBuild {
    /**
     * Used four ways: an AAR declaring this package gets no library R, it locates the app's
     * R.java, it is the superclass package of every library R nested class, and it is the custom
     * package told to Robolectric.
     */
    static final String APP_PACKAGE = "com.fenlatro.torribex";
    /**
     * Handed to aapt with -I, as the framework resources that app and library resources link
     * against.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    static Path base;
    static Path target;

    public static void main(String[] args) throws Exception {
        // With no argument the current directory is the base; normalizing removes "." and ".."
        // parts before any path is resolved against it.
        base = Path.of(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        target = base.resolve("target");
        mirrorSources();
        Path resRoot = target.resolve("aar-res");
        // Cleared before unpacking so that resources from an AAR no longer present do not reach
        // aapt.
        deleteTree(resRoot);
        List<Path> libRes = new ArrayList<>();
        // Keyed by package, so a package found in two AARs gets one generated R.
        Map<String, Path> libPackages = new LinkedHashMap<>();
        // Scopes are unpacked in this order, and class files are copied with REPLACE_EXISTING, so
        // a class present in both a compile and a runtime AAR ends up as the runtime copy; within
        // a scope, sorting by file name makes the result repeatable.
        for (String scope : new String[] {"compile", "runtime", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            Path out = target.resolve(scope.equals("test") ? "test-classes" : "classes");
            try (Stream<Path> s = Files.list(dir)) {
                for (Path aar : s.sorted().toList()) {
                    unpackAar(aar, out, resRoot, libRes, libPackages, scope.equals("test"));
                }
            }
        }
        // Must come after every AAR is unpacked, because macros from any AAR may be used in any
        // other AAR's files.
        runAapt(libRes);
        writeLibraryRs(libPackages.keySet());
        writeTestConfig();
    }

    // ---- sources ----

    static void mirrorSources() throws IOException {
        Path src = base.resolve("src/main/java");
        Path mirror = target.resolve("app-src");
        // The mirror is rebuilt from empty each run, which createSymbolicLink needs because it
        // fails when the link path already exists.
        deleteTree(mirror);
        Set<String> left = new HashSet<>();
        Path list = base.resolve("build-tools/not-yet-built.txt");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                String l = line.strip();
                // Only the first whitespace-separated token counts, so a line such as "ui/Foo.java
                // waits on X" excludes "ui/Foo.java"; blank lines and lines starting with # are
                // ignored.
                if (!l.isEmpty() && !l.startsWith("#")) left.add(l.split("\\s+")[0]);
            }
        }
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                // Separators are turned into forward slashes so that paths from the list match on
                // any platform.
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (left.contains(rel)) continue;
                Path link = mirror.resolve(rel);
                Files.createDirectories(link.getParent());
                Files.createSymbolicLink(link, f);
            }
        }
    }

    // ---- AARs ----

    static void unpackAar(Path aar, Path classesOut, Path resRoot, List<Path> libRes,
                          Map<String, Path> libPackages, boolean test) throws IOException {
        // Only a trailing ".aar" is removed, so "core-1.2.aar" gets the resource folder
        // aar-res/core-1.2.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path resOut = resRoot.resolve(name);
        String manifest = null;
        boolean hasR = false;
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Nested jars are read straight from the AAR's zip stream, positioned at the
                // current entry, with no temporary file.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unzipClasses(zin, classesOut);
                } else if (n.equals("AndroidManifest.xml")) {
                    manifest = new String(zin.readAllBytes(), StandardCharsets.UTF_8);
                } else if (n.equals("R.txt")) {
                    // An empty R.txt leaves hasR false, so that AAR gets no library R class.
                    hasR = zin.readAllBytes().length > 0;
                } else if (n.startsWith("res/") && !test) {
                    // The folder is the path between "res/" and the last slash, for example
                    // "res/values-v31/values.xml" gives "values-v31".
                    String folder = n.substring(4, n.lastIndexOf('/'));
                    if (skipFolder(folder)) continue;
                    Path p = resOut.resolve(n.substring(4));
                    Files.createDirectories(p.getParent());
                    byte[] data = zin.readAllBytes();
                    if (n.endsWith(".xml")) {
                        data = fixXml(folder, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(p, data);
                }
            }
        }
        // resOut exists only when at least one resource file was written, so an AAR with no kept
        // resources adds no -S directory.
        if (Files.isDirectory(resOut)) libRes.add(resOut);
        if (manifest != null && hasR && !test) {
            // Takes the first package attribute in the manifest text.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            if (m.find() && !m.group(1).equals(APP_PACKAGE)) libPackages.put(m.group(1), resOut);
        }
    }

    /**
     * The stream is left open on purpose: closing it would also close the AAR stream the caller is
     * still reading.
     */
    static void unzipClasses(InputStream jar, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // && binds tighter than ||, so an entry is skipped when it is a directory or lies in
            // META-INF outside META-INF/services and does not end in .kotlin_module; for example
            // "META-INF/MANIFEST.MF" is skipped and "META-INF/services/x.Y" is copied.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
                    && !n.endsWith(".kotlin_module")) continue;
            Path p = out.resolve(n);
            Files.createDirectories(p.getParent());
            Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Folders qualified -v30 and above name framework resources aapt 1's framework lacks. */
    static boolean skipFolder(String folder) {
        Matcher m = Pattern.compile("-v(\\d+)").matcher(folder);
        // Only the first -vN qualifier is read: "values-v31" gives 31 and is skipped, "values-v21"
        // is kept, and a folder with no -vN is kept.
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    /**
     * Matches only macros whose body has no '<', i.e. plain text values.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    /**
     * Shared across all AARs; a later macro with the same name replaces the earlier value.
     */
    static final Map<String, String> macros = new HashMap<>();
    static final Set<String> lStarFormats = new TreeSet<>();

    static String fixXml(String folder, String xml) {
        if (folder.startsWith("values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            Matcher mm = MACRO.matcher(xml);
            while (mm.find()) macros.put(mm.group(1), mm.group(2).strip());
            xml = MACRO.matcher(xml).replaceAll("");
            xml = inlineMacros(xml);
            // android:* attrs inside declare-styleable take no format
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            // Covers the same attributes when format comes before name, e.g. <attr format="color"
            // name="android:textColor"> becomes <attr name="android:textColor">.
            xml = xml.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            if (xml.contains("android:lStar")) {
                // Declarations are renamed to a local attribute that build_extra.xml declares, and
                // recording "float" makes runAapt write that declaration.
                xml = xml.replace("<attr name=\"android:lStar\"", "<attr name=\"android_lStar\"");
                lStarFormats.add("float");
            }
            // A dimen whose value contains % becomes a fraction item, e.g. <dimen
            // name="w">50%</dimen> becomes <item type="dimen" format="fraction"
            // name="w">50%</item>.
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%[^<]*)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        } else {
            // In layouts and other non-values XML, a quoted "@id/x" reference becomes "@+id/x", so
            // the id is created where it is used.
            xml = xml.replace("\"@id/", "\"@+id/");
            xml = inlineMacros(xml);
        }
        return xml;
    }

    static String inlineMacros(String xml) {
        if (!xml.contains("@macro/")) return xml;
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String v = macros.get(m.group(1));
            // Unknown macro names are left as written; quoteReplacement makes any $ or \ in a
            // macro body literal.
            m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group(0)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- aapt ----

    static void runAapt(List<Path> libRes) throws Exception {
        // macros may be defined in a later file than the one using them: inline again
        for (Path dir : libRes) {
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).toList()) {
                    String x = Files.readString(f);
                    // Only files still holding a macro reference are rewritten.
                    if (x.contains("@macro/")) Files.writeString(f, inlineMacros(x));
                }
            }
        }
        Path gen = target.resolve("generated-sources/r");
        // Cleared so that R.java files of packages no longer present are not compiled.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path extra = target.resolve("aar-res/_build-extra/values");
        Files.createDirectories(extra);
        StringBuilder attrs = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Written only when fixXml renamed an lStar declaration, so the renamed attribute is then
        // defined.
        if (!lStarFormats.isEmpty()) attrs.append("  <attr name=\"android_lStar\" format=\"float\"/>\n");
        attrs.append("</resources>\n");
        Files.writeString(extra.resolve("build_extra.xml"), attrs);
        Path assets = base.resolve("src/main/assets");
        Files.createDirectories(target.resolve("android"));
        // -m writes R.java under package folders in the -J directory, and --auto-add-overlay lets
        // each later -S directory add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", target.resolve("android/resources.ap_").toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        // Library resource directories follow the app's res in unpacking order, and the generated
        // extras directory comes last.
        for (Path p : libRes) cmd.addAll(List.of("-S", p.toString()));
        cmd.addAll(List.of("-S", extra.getParent().toString()));
        Process pr = new ProcessBuilder(cmd).inheritIO().start();
        // aapt output goes to this process's console through inheritIO; a nonzero exit stops the
        // build.
        if (pr.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path r = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        // Dropping final from the nested classes lets the library R classes from writeLibraryRs
        // extend them.
        Files.writeString(r, Files.readString(r).replace("public static final class", "public static class"));
    }

    static void writeLibraryRs(Set<String> packages) throws IOException {
        Path gen = target.resolve("generated-sources/r");
        String appR = Files.readString(gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java"));
        Set<String> kinds = new LinkedHashSet<>();
        // Collects the nested class names, such as string or id, in the order aapt wrote them;
        // this only matches after the rewrite in runAapt.
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(appR);
        while (m.find()) kinds.add(m.group(1));
        for (String pkg : packages) {
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String k : kinds) {
                // Each library R repeats every nested class as a subclass of the app's, so a
                // reference like lib.R.string.x reaches the app's merged field through
                // inheritance.
                sb.append("    public static final class ").append(k).append(" extends ")
                        .append(APP_PACKAGE).append(".R.").append(k).append(" {}\n");
            }
            sb.append("}\n");
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb);
        }
    }

    static void writeTestConfig() throws IOException {
        // Placed under test-classes so the file is on the test classpath as
        // com/android/tools/test_config.properties.
        Path p = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(p.getParent());
        Path assets = base.resolve("src/main/assets");
        Files.createDirectories(assets.getParent());
        Files.writeString(p, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + target.resolve("android/resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS makes a dangling symlink at p count as present, so it is still deleted.
        if (!Files.exists(p, java.nio.file.LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Deepest paths first, so each directory is empty by the time it is deleted;
            // Files.walk does not follow links by default, so mirrored source links are removed
            // without touching their targets.
            for (Path f : s.sorted((a, b) -> b.getNameCount() - a.getNameCount()).toList()) {
                try {
                    Files.delete(f);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }
}
