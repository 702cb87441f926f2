/*
 * Build helper for the Maven build (JDK only, run as a single-file program by exec-maven-plugin).
 *
 *   java tools/AndroidBuild.java all <basedir> <framework-res.apk> <compile-aars> <test-aars>
 *
 * 1. classes:   unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs
 *               into target/test-classes), since Maven puts no AAR on a class path.
 * 2. sources:   copies src/main/java into target/generated-sources/app, leaving out the files
 *               named in excluded-sources.txt (the build's one exclusion list).
 * 3. resources: unpacks the AARs' res/ and assets/, pins every id of the committed R.java files
 *               (public.xml), stubs the entries that no res/ defines yet (visibly: MISSING ...),
 *               runs Debian's aapt, checks the ids, writes the libraries' R classes from their
 *               R.txt and Robolectric's test_config.properties.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * All steps share static state: main sets base, target and android before anything else runs, and
 * scanRes fills defined, styleNames and plusIds, which resources then reads to build the pins,
 * stubs and id lists passed to aapt.
 */
public class AndroidBuild {
    /**
     * base is made absolute in main so that base.relativize in copySources gives paths such as
     * "src/main/java/x/Y.java", the form used in excluded-sources.txt.
     */
    static Path base, target, android;

    public static void main(String[] args) throws Exception {
        // args[0], the "all" verb, is never read; args[1] and args[2] are required, while the AAR
        // lists in args[3] and args[4] may be absent and then count as empty.
        base = Paths.get(args[1]).toAbsolutePath();
        target = base.resolve("target");
        android = target.resolve("android");
        String frameworkRes = args[2];
        List<Path> aars = paths(args.length > 3 ? args[3] : "");
        List<Path> testAars = paths(args.length > 4 ? args[4] : "");
        // An AAR named in both lists is unpacked only into target/classes; for example, compile
        // [a, b] and test [b, c] leave the test list as [c].
        testAars.removeAll(aars);
        explodeClasses(aars, target.resolve("classes"));
        explodeClasses(testAars, target.resolve("test-classes"));
        copySources();
        resources(aars, frameworkRes);
    }

    static List<Path> paths(String s) {
        List<Path> out = new ArrayList<>();
        // Splitting uses the platform path separator, and blank pieces are dropped, so "" gives an
        // empty list and "a.aar::b.aar" gives two paths.
        for (String p : s.split(File.pathSeparator)) if (!p.isBlank()) out.add(Paths.get(p.trim()));
        return out;
    }

    static String aarName(Path aar) {
        // Only a trailing ".aar" is cut, so "core-1.0.aar" gives "core-1.0"; this becomes the
        // AAR's directory under target/android/aars, so two AARs with the same file name share one
        // directory.
        return aar.getFileName().toString().replaceAll("\\.aar$", "");
    }

    // ---- 1. classes ------------------------------------------------------------------------
    static void explodeClasses(List<Path> aars, Path out) throws IOException {
        Files.createDirectories(out);
        Path stamp = out.resolve(".aar-classes");
        // The stamp stores the list's toString, so a second run with the same list of paths
        // returns at once; the comparison looks at the path text, not at the archives' contents.
        String key = aars.toString();
        if (Files.exists(stamp) && Files.readString(stamp).equals(key)) return;
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Only the AAR's classes.jar and the jars under libs/ are opened; everything
                    // else in the archive is handled in step 3 or ignored.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // The inner jar is read as a stream straight from the outer archive, so
                        // nothing is extracted to a temporary file.
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                                String cn = c.getName();
                                // Every jar carries its own manifest and may carry
                                // module-info.class; both are skipped so they cannot overwrite one
                                // another in the shared output directory.
                                if (c.isDirectory() || cn.equals("META-INF/MANIFEST.MF") || cn.endsWith("module-info.class")) continue;
                                Path dest = out.resolve(cn);
                                Files.createDirectories(dest.getParent());
                                // Files.copy reads from the ZipInputStream only to the end of the
                                // current entry; REPLACE_EXISTING means that when two jars hold
                                // the same class, the one unpacked last wins.
                                Files.copy(jar, dest, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
            }
        }
        // The stamp is written only after every AAR has unpacked without an exception, so a failed
        // run is redone in full next time.
        Files.writeString(stamp, key);
    }

    // ---- 2. sources ------------------------------------------------------------------------
    static void copySources() throws IOException {
        Path src = base.resolve("src/main/java");
        Path out = target.resolve("generated-sources/app");
        Set<String> excluded = new HashSet<>();
        for (String line : Files.readAllLines(base.resolve("excluded-sources.txt"))) {
            // A '#' starts a comment anywhere on the line, so "src/main/java/x/Y.java # reason"
            // gives the entry "src/main/java/x/Y.java".
            String l = line.replaceAll("#.*", "").trim();
            if (!l.isEmpty()) {
                // An entry that points at no existing file stops the build, so the exclusion list
                // cannot silently go stale.
                if (!Files.exists(base.resolve(l))) throw new IllegalStateException("excluded-sources.txt names a missing file: " + l);
                excluded.add(l);
            }
        }
        // The output tree is wiped first so that a file newly added to the list disappears; the
        // plain copy at the end of this method depends on this, because it does not replace
        // existing files.
        deleteTree(out);
        // no class of a file that is now left out may linger from an earlier compile
        for (String pkg : List.of("com/obvovan", "com/example", "org/jetbrains/anko", "com/google/firebase"))
            deleteTree(target.resolve("classes").resolve(pkg));
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // The path is taken relative to base rather than src, and backslashes become '/',
                // so entries match the list on every platform.
                String rel = base.relativize(f).toString().replace('\\', '/');
                if (excluded.contains(rel)) continue;
                Path dest = out.resolve(src.relativize(f));
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // In reverse order a child path sorts before its parent directory, so each directory
            // is already empty by the time it is deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }

    // ---- 3. resources ----------------------------------------------------------------------
    static final Pattern R_FIELD = Pattern.compile("public static (?:final )?int (\\w+) = (-?\\d+|0x[0-9a-fA-F]+);");
    /**
     * A match marks the start of a nested class in R.java and becomes the current resource type
     * for the field lines that follow.
     */
    static final Pattern R_CLASS = Pattern.compile("static final class (\\w+)");
    /**
     * Dots are allowed so that names such as "@+id/a.b" are caught whole.
     */
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([\\w.]+)");

    /** type -> name -> where it is defined */
    static Map<String, Set<String>> defined = new TreeMap<>();
    /**
     * The dotted style names seen in res, used to map R.java's underscored field names back to the
     * real names.
     */
    static Set<String> styleNames = new TreeSet<>();
    /**
     * Ids declared inline with @+id/ in layout, menu and xml files, which have no values entry of
     * their own.
     */
    static Set<String> plusIds = new TreeSet<>();

    /**
     * Names are kept in a TreeSet, so the "first" name used to pin a type further down is the
     * alphabetically smallest one.
     */
    static void define(String type, String name) {
        defined.computeIfAbsent(type, k -> new TreeSet<>()).add(name);
    }

    /**
     * A type that was never seen gives false rather than a null lookup.
     */
    static boolean isDefined(String type, String name) {
        return defined.getOrDefault(type, Set.of()).contains(name);
    }

    /**
     * The order matters: unpack and rewrite the AARs' res, scan all res, read the pins, write the
     * pin and stub XML, run aapt, verify ids against its R.txt, then write the library R classes
     * and the test config.
     */
    static void resources(List<Path> aars, String frameworkRes) throws Exception {
        Path aarDir = android.resolve("aars");
        // The whole target/android tree is rebuilt, so aars, assets and pins from earlier runs
        // never linger.
        deleteTree(android);
        Files.createDirectories(aarDir);
        Path assets = android.resolve("assets");
        Files.createDirectories(assets);
        // App assets go in first, and AAR assets are copied later with REPLACE_EXISTING, so an AAR
        // file with the same path overwrites the app's.
        if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), assets);

        // unpack the AARs' res/, assets/, R.txt and package
        List<Path> resDirs = new ArrayList<>();
        // The map is keyed by library package; each value is a list because several AARs may
        // declare one package, and their R.txt files are merged later.
        Map<String, List<Path>> libraryRTxt = new TreeMap<>();
        for (Path aar : aars) {
            Path dir = aarDir.resolve(aarName(aar));
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    Path dest = null;
                    // res/ and R.txt keep their archive paths under the AAR's directory, while
                    // assets lose the 7-character "assets/" prefix and merge into the shared
                    // assets directory.
                    if (n.startsWith("res/") || n.equals("R.txt")) dest = dir.resolve(n);
                    else if (n.startsWith("assets/")) dest = assets.resolve(n.substring(7));
                    else if (n.equals("AndroidManifest.xml")) {
                        // The package is found by a regex over the manifest's text, decoded as
                        // UTF-8.
                        String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher pm = Pattern.compile("package=\"([\\w.]+)\"").matcher(m);
                        if (pm.find()) pkg = pm.group(1);
                    }
                    if (dest != null) {
                        Files.createDirectories(dest.getParent());
                        Files.copy(zip.getInputStream(e), dest, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                // The rewrite runs before scanRes and before aapt, so both see the
                // aapt1-compatible forms.
                rewriteAapt2Forms(dir.resolve("res"));
                resDirs.add(dir.resolve("res"));
            }
            // Library R classes are generated only for AARs that have both a package and an R.txt.
            if (pkg != null && Files.exists(dir.resolve("R.txt")))
                libraryRTxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(dir.resolve("R.txt"));
        }
        Path appRes = base.resolve("src/main/res");
        List<Path> allRes = new ArrayList<>();
        if (Files.isDirectory(appRes)) allRes.add(appRes);
        allRes.addAll(resDirs);
        // App res is scanned along with every AAR's res, so defined holds every name that any -S
        // directory given to aapt will provide.
        for (Path r : allRes) scanRes(r);

        // the committed R classes: type -> name -> id
        Map<String, Map<String, Integer>> pins = new TreeMap<>();
        Set<String> appPackages = new TreeSet<>();
        try (Stream<Path> s = Files.walk(base.resolve("src/main/java"))) {
            for (Path f : (Iterable<Path>) s.filter(p -> p.getFileName().toString().equals("R.java"))::iterator) {
                String text = Files.readString(f);
                // A file named R.java without "final class R" in its text is not read for pins.
                if (!text.contains("final class R")) continue;
                Matcher pk = Pattern.compile("package ([\\w.]+);").matcher(text);
                if (pk.find()) appPackages.add(pk.group(1));
                String type = null;
                for (String line : text.split("\n")) {
                    Matcher c = R_CLASS.matcher(line);
                    // A class line only switches the current type; fields that appear before any
                    // class line are ignored, because type is still null.
                    if (c.find()) { type = c.group(1); continue; }
                    Matcher fm = R_FIELD.matcher(line);
                    // styleable is skipped because its int fields are attribute indexes within an
                    // array, not resource ids.
                    if (type != null && fm.find() && !type.equals("styleable")) {
                        // Integer.decode accepts decimal, negative and 0x hex text, for example
                        // "0x7f0a0003".
                        int id = Integer.decode(fm.group(2));
                        Integer old = pins.computeIfAbsent(type, k -> new TreeMap<>()).put(fm.group(1), id);
                        // The same type and name in two committed R.java files must carry one id;
                        // otherwise the build stops.
                        if (old != null && old != id) throw new IllegalStateException("R." + type + "." + fm.group(1) + " has two ids");
                    }
                }
            }
        }
        // aapt1 insists that type 0x01 is attr: anim (0x01 in R.java) moves to a free type id
        Map<String, Integer> anims = pins.remove("anim");
        Set<Integer> usedTypes = new TreeSet<>();
        // The type byte sits in bits 16 to 23 of an id, so 0x7f0a0003 contributes 0x0a.
        for (Map<String, Integer> m : pins.values()) for (int id : m.values()) usedTypes.add((id >> 16) & 0xff);

        // res-pins is one more res directory handed to aapt with -S; it holds public.xml, the
        // stubs and the id declarations.
        Path pinDir = android.resolve("res-pins/values");
        Files.createDirectories(pinDir);
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder stubs = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        List<String> stubbed = new ArrayList<>();
        for (var te : pins.entrySet()) {
            String type = te.getKey();
            for (var ne : te.getValue().entrySet()) {
                String name = ne.getKey();
                String real = name;
                // An R.java field such as "Theme_App" is mapped to the scanned style "Theme.App"
                // when the two match once dots become underscores; if nothing matches, the field
                // name is used as it stands.
                if (type.equals("style")) real = styleNames.stream().filter(s -> s.replace('.', '_').equals(name)).findFirst().orElse(name);
                // An id counts as present if a values file declares it or a layout, menu or xml
                // file adds it with @+id/.
                boolean has = isDefined(type, real) || (type.equals("id") && plusIds.contains(real));
                // Ids are never stubbed; instead, every pinned id is declared in zz_layout_ids.xml
                // on the next line.
                if (!has && !type.equals("id")) {
                    stubbed.add(type + "/" + real);
                    stubs.append("  ").append(stub(type, real)).append('\n');
                }
                if (type.equals("id")) ids.append("  <item type=\"id\" name=\"").append(real).append("\"/>\n");
                // Every pinned name gets a public entry with its committed id, whether it is real
                // or stubbed.
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, real, ne.getValue()));
            }
        }
        // every type must be pinned, or aapt puts an unpinned one at 0x01 and aborts
        int next = 2;
        // Type ids are handed out from 2 upward, skipping every type byte already used by a pin;
        // styleable is skipped because it is not a resource type with ids of its own.
        for (String type : defined.keySet()) {
            if (pins.containsKey(type) || type.equals("styleable")) continue;
            while (usedTypes.contains(next)) next++;
            usedTypes.add(next);
            // A single public entry at entry index 0 is enough to fix the type id of an unpinned
            // type.
            String first = defined.get(type).iterator().next();
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", type, first, next));
        }
        // Inline @+id/ names that R.java does not pin are declared here as well, so every inline
        // id has an item declaration.
        for (String id : plusIds) if (!pins.getOrDefault("id", Map.of()).containsKey(id)) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        pub.append("</resources>\n");
        stubs.append("</resources>\n");
        ids.append("</resources>\n");
        Files.writeString(pinDir.resolve("public.xml"), pub);
        Files.writeString(pinDir.resolve("zz_stubs.xml"), stubs);
        Files.writeString(pinDir.resolve("zz_layout_ids.xml"), ids);
        // The list of stubbed type/name pairs is written for inspection, one per line.
        Files.write(android.resolve("stubbed-resources.txt"), stubbed);

        // --non-constant-id, together with the throwaway --custom-package, means aapt's own Java
        // output is never used; --output-text-symbols writes the R.txt that is read right after
        // aapt runs.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "--non-constant-id", "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-A", assets.toString(), "-F", android.resolve("resources.ap_").toString(),
                "-J", android.resolve("r-aapt").toString(), "--custom-package", "zz.aapt.unused",
                "--output-text-symbols", android.toString()));
        Files.createDirectories(android.resolve("r-aapt"));
        // The app's res is passed first, then the pins, then each AAR's res; --auto-add-overlay
        // allows entries from later directories that earlier ones lack.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        cmd.add("-S"); cmd.add(android.resolve("res-pins").toString());
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // inheritIO sends aapt's output straight into the build log, and any non-zero exit stops
        // the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // check the pinned ids against the compiled table
        Map<String, String> table = new HashMap<>();      // "type name" -> value text
        for (String line : Files.readAllLines(android.resolve("R.txt"))) {
            // R.txt lines look like "int id foo 0x7f0a0001"; the split limit of 4 keeps an array
            // value such as "{ 0x1, 0x2 }" in one piece.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) table.put(parts[1] + " " + parts[2], parts[3]);
        }
        List<String> wrong = new ArrayList<>();
        for (var te : pins.entrySet())
            for (var ne : te.getValue().entrySet()) {
                String v = table.get(te.getKey() + " " + ne.getKey());
                // A pin that is missing from aapt's table or has a different value is collected,
                // so all mismatches are reported together in one exception.
                if (v == null || Integer.decode(v) != (int) ne.getValue()) wrong.add(te.getKey() + "/" + ne.getKey() + " = " + v + ", R.java " + ne.getValue());
            }
        if (!wrong.isEmpty()) throw new IllegalStateException("ids differ from the committed R.java:\n" + String.join("\n", wrong));
        if (anims != null) System.out.println("[android] R.anim ids can't be kept by aapt1 (type 0x01 must be attr): " + anims.keySet());
        System.out.println("[android] " + pins.values().stream().mapToInt(Map::size).sum() + " R.java ids verified, "
                + stubbed.size() + " stubbed (target/android/stubbed-resources.txt)");

        // the libraries' R classes, from their own R.txt with the values of the full table
        Path rOut = target.resolve("generated-sources/android-r");
        deleteTree(rOut);
        List<String> missingLib = new ArrayList<>();
        for (var le : libraryRTxt.entrySet()) {
            String pkg = le.getKey();
            // Packages that already have a committed R.java in the app are skipped, so the same R
            // class is not generated a second time.
            if (appPackages.contains(pkg)) continue;
            Map<String, Map<String, String>> fields = new TreeMap<>();
            for (Path rtxt : le.getValue())
                for (String line : Files.readAllLines(rtxt)) {
                    String[] parts = line.split(" ", 4);
                    if (parts.length < 4) continue;
                    boolean array = parts[0].equals("int[]");
                    String v = table.get(parts[1] + " " + parts[2]);
                    // Values come from the app's full table, not from the library's own R.txt; a
                    // symbol missing from the table gets 0 or an empty array and is recorded.
                    if (v == null) { missingLib.add(pkg + ".R." + parts[1] + "." + parts[2]); v = array ? "{ }" : "0"; }
                    // When several R.txt files share a package, they merge into one class, and a
                    // later line overwrites an earlier one with the same type and name.
                    fields.computeIfAbsent(parts[1], k -> new TreeMap<>()).put(parts[2], (array ? "int[] " : "int ") + parts[2] + " = " + v);
                }
            StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (var fe : fields.entrySet()) {
                java.append("  public static final class ").append(fe.getKey()).append(" {\n");
                // The fields are static but not final, so Java never inlines their values as
                // compile-time constants.
                for (String f : fe.getValue().values()) java.append("    public static ").append(f).append(";\n");
                java.append("  }\n");
            }
            java.append("}\n");
            Path f = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, java);
        }
        // The file is written even when empty, so a previous run's list never lingers.
        Files.write(android.resolve("missing-library-symbols.txt"), missingLib);

        // The file is placed under test-classes so that it is on the test class path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + android.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=com.obvovan.ptouch.designandprint2\n"
                + "android_merged_assets=" + assets + "\n");
    }

    static String stub(String type, String name) {
        switch (type) {
            case "string": return "<string name=\"" + name + "\">MISSING string/" + name + "</string>";
            case "color": return "<color name=\"" + name + "\">#FFFF00FF</color>";
            case "drawable": return "<drawable name=\"" + name + "\">#FFFF00FF</drawable>";
            case "dimen": return "<dimen name=\"" + name + "\">1dp</dimen>";
            case "bool": return "<bool name=\"" + name + "\">false</bool>";
            case "integer": return "<integer name=\"" + name + "\">0</integer>";
            case "array": return "<string-array name=\"" + name + "\"><item>MISSING array/" + name + "</item></string-array>";
            // The broad format lets the stub attr accept a value of any kind wherever it is used.
            case "attr": return "<attr name=\"" + name + "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>";
            case "style": return "<style name=\"" + name + "\"/>";
            default: return "<item type=\"" + type + "\" name=\"" + name + "\">@null</item>";
        }
    }

    /**
     * These are the tags whose tag name is also the resource type; other array tags and item, id
     * and declare-styleable are handled separately below.
     */
    static final Set<String> VALUE_TAGS = Set.of("string", "color", "dimen", "bool", "integer", "fraction", "plurals", "style", "attr", "drawable");

    static void scanRes(Path res) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            for (Path dir : dirs) {
                if (!Files.isDirectory(dir)) continue;
                // Qualifiers are cut off at the first '-', so "values-v21" gives "values" and
                // "drawable-hdpi" gives "drawable".
                String dtype = dir.getFileName().toString().split("-")[0];
                try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
                    for (Path f : files) {
                        String fn = f.getFileName().toString();
                        if (dtype.equals("values")) {
                            if (!fn.endsWith(".xml")) continue;
                            Element root = dbf.newDocumentBuilder().parse(f.toFile()).getDocumentElement();
                            // Only the direct children of the root element are examined; nested
                            // elements such as style items are not definitions.
                            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                                if (!(n instanceof Element)) continue;
                                Element e = (Element) n;
                                String tag = e.getTagName(), name = e.getAttribute("name");
                                // Elements without a name attribute, including those whose name is
                                // an empty string, define nothing.
                                if (name.isEmpty()) continue;
                                if (VALUE_TAGS.contains(tag)) define(tag, name);
                                else if (tag.endsWith("array")) define("array", name);
                                else if (tag.equals("item")) define(e.getAttribute("type"), name);
                                else if (tag.equals("id")) define("id", name);
                                else if (tag.equals("declare-styleable")) {
                                    define("styleable", name);
                                    NodeList attrs = e.getElementsByTagName("attr");
                                    for (int i = 0; i < attrs.getLength(); i++) {
                                        String an = ((Element) attrs.item(i)).getAttribute("name");
                                        // Attributes declared inside a styleable also define app
                                        // attrs, except the ones with the android: prefix, which
                                        // the framework supplies.
                                        if (!an.startsWith("android:")) define("attr", an);
                                    }
                                }
                                // A style is recorded both in defined and in styleNames, which is
                                // used to map underscored R.java names back to the dotted ones.
                                if (tag.equals("style")) styleNames.add(name);
                            }
                        } else {
                            // A file-based resource is named after the file up to its first dot,
                            // so "ic_x.9.png" gives drawable "ic_x".
                            define(dtype, fn.replaceAll("\\..*$", ""));
                            // Inline ids are found with a regex over the raw text, so an @+id/
                            // inside an XML comment is also counted.
                            if (fn.endsWith(".xml") && (dtype.equals("layout") || dtype.equals("menu") || dtype.equals("xml"))) {
                                Matcher m = PLUS_ID.matcher(Files.readString(f));
                                while (m.find()) plusIds.add(m.group(1));
                            }
                        }
                    }
                }
            }
        }
    }

    /** aapt2-only value forms that aapt1 rejects. */
    static void rewriteAapt2Forms(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files whose parent directory name starts with "values" are rewritten.
            for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml")
                    && p.getParent().getFileName().toString().startsWith("values"))::iterator) {
                String text = Files.readString(f);
                // <id name="x"/> and an empty <id></id> both become <item type="id" name="x"/>,
                // and the format attribute is removed from android: attr references in either
                // attribute order.
                String out = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                        .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
                // A file is rewritten only when something changed.
                if (!out.equals(text)) Files.writeString(f, out);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // The relative layout under from is kept, and files already at the destination are
                // replaced.
                Path dest = to.resolve(from.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
