// Build step run by the pom (java source launcher, Jetifier on the class path): what the Android Gradle plugin
// would do for this app. Jetifies the AARs (SmartRefreshLayout still names android.support classes), unzips
// them, puts their classes on the class path and links the app's res/ with every AAR's res/ through Debian's
// aapt into the R classes and the resources file that Robolectric reads.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class AndroidPrep {
    /**
     * Passed to aapt with -I as the framework resources to link against. It must exist at this
     * path on the build machine.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Used in four places: as aapt's --custom-package for the generated R classes, in the path of
     * the deleted Manifest.java, as the name of the written test config file, and as a value
     * inside that file.
     */
    static final String R_PACKAGE = "com.peldevia.zheng";

    /**
     * args[0] is the project base directory, and every other path is derived under base/target.
     * The steps must run in this order: jetify, unzip the jetified copies, run aapt, delete
     * Manifest.java, then write the Robolectric config.
     */
    public static void main(String[] args) throws Exception {
        File base = new File(args[0]);
        File target = new File(base, "target");
        File classes = new File(target, "classes");
        File testClasses = new File(target, "test-classes");

        // sorted returns an empty array when target/aar is missing, so this loop and the jetify
        // step then do nothing.
        File[] aars = sorted(new File(target, "aar"));
        File jetDir = new File(target, "aar-jet");
        jetDir.mkdirs();
        Set<FileMapping> mappings = new HashSet<>();
        for (File aar : aars) {
            File out = new File(jetDir, aar.getName());
            // Only AARs whose jetified copy is missing or older than the source are mapped. A
            // rerun with unchanged AARs leaves the set empty and skips creating the Processor.
            if (!out.exists() || out.lastModified() < aar.lastModified()) {
                mappings.add(new FileMapping(aar, out));
            }
        }
        if (!mappings.isEmpty()) {
            Processor processor = Processor.Companion.createProcessor3(
                    ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null);
            // Writes a rewritten copy of each mapping's source AAR to its target file in aar-jet.
            processor.transform2(mappings, true, false);
        }

        // cmd collects aapt's arguments in order. packages collects each distinct AAR manifest
        // package in the order the files are sorted.
        List<String> cmd = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        File manifest = new File(base, "src/main/AndroidManifest.xml");
        File assets = new File(base, "src/main/assets");
        File genDir = new File(target, "generated-sources/r");
        genDir.mkdirs();
        // -f overwrites existing output, and -m writes R.java under package directories inside -J.
        cmd.add("aapt");
        cmd.add("package");
        cmd.add("-f");
        cmd.add("-m");
        cmd.add("--auto-add-overlay");
        cmd.add("-M");
        cmd.add(manifest.getPath());
        cmd.add("-I");
        cmd.add(FRAMEWORK);
        // -A is added only when the assets directory exists.
        if (assets.isDirectory()) {
            cmd.add("-A");
            cmd.add(assets.getPath());
        }
        // The app's res/ is added before any AAR res/. aapt takes the leftmost -S directory on a
        // name clash, so app resources win.
        cmd.add("-S");
        cmd.add(new File(base, "src/main/res").getPath());
        // Captures the package attribute of a manifest, for example package="a.b" gives a.b. Only
        // the first match is used.
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        // Reads the jetified copies, not the originals, so both classes and res come from the
        // rewritten AARs.
        for (File aar : sorted(jetDir)) {
            // For example, foo-1.0.aar unpacks into target/aar-x/foo-1.0.
            File dir = new File(target, "aar-x/" + aar.getName().replace(".aar", ""));
            // Existing files are overwritten, but files left from an older version of the AAR stay
            // in place.
            unzip(aar, dir);
            extractJars(dir, classes);
            File res = new File(dir, "res");
            // Only a non-empty res directory is passed to aapt.
            if (res.isDirectory() && res.list().length > 0) {
                cmd.add("-S");
                cmd.add(res.getPath());
            }
            // Every AAR needs an AndroidManifest.xml. If one is missing, readAllBytes throws and
            // the build stops.
            Matcher m = pkg.matcher(new String(Files.readAllBytes(new File(dir, "AndroidManifest.xml").toPath()), "UTF-8"));
            if (m.find() && !packages.contains(m.group(1))) {
                packages.add(m.group(1));
            }
        }
        // Test AARs are neither jetified nor linked for resources; their classes only go into
        // test-classes.
        for (File aar : sorted(new File(target, "aar-test"))) {
            File dir = new File(target, "aar-x-test/" + aar.getName().replace(".aar", ""));
            unzip(aar, dir);
            extractJars(dir, testClasses);
        }
        cmd.add("--extra-packages");
        // Colon-separated, for example [a.b, c.d] becomes "a.b:c.d", so aapt also writes an R
        // class in each listed package.
        cmd.add(String.join(":", packages));
        cmd.add("--custom-package");
        cmd.add(R_PACKAGE);
        cmd.add("-J");
        cmd.add(genDir.getPath());
        cmd.add("-F");
        cmd.add(new File(target, "resources.ap_").getPath());
        // inheritIO sends aapt's output to the build log. A nonzero exit throws before the test
        // config is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // the first commit holds its own com.peldevia.zheng.Manifest in place of the one aapt writes
        new File(genDir, R_PACKAGE.replace('.', '/') + "/Manifest.java").delete();

        // Robolectric loads com/android/tools/test_config.properties from the test class path.
        // Absolute paths keep it working from any working directory.
        File config = new File(testClasses, "com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        String text = "android_resource_apk=" + new File(target, "resources.ap_").getAbsolutePath() + "\n"
                + "android_merged_manifest=" + manifest.getAbsolutePath() + "\n"
                + "android_custom_package=" + R_PACKAGE + "\n";
        Files.write(config.toPath(), text.getBytes("UTF-8"));
    }

    /**
     * Returns only .aar files. listFiles gives null for a missing or unreadable directory, which
     * becomes an empty array. The sort is by path name, which keeps the aapt argument order
     * stable.
     */
    static File[] sorted(File dir) {
        File[] files = dir.listFiles((d, n) -> n.endsWith(".aar"));
        if (files == null) {
            return new File[0];
        }
        java.util.Arrays.sort(files);
        return files;
    }

    /**
     * Parent directories are created for each file because an archive may list a file without its
     * directory entry. Existing files are replaced.
     */
    static void unzip(File zip, File dir) throws IOException {
        try (ZipFile z = new ZipFile(zip)) {
            for (ZipEntry e : java.util.Collections.list(z.entries())) {
                File out = new File(dir, e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = z.getInputStream(e)) {
                    Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void extractJars(File aarDir, File into) throws IOException {
        List<File> jars = new ArrayList<>();
        jars.add(new File(aarDir, "classes.jar"));
        File[] libs = new File(aarDir, "libs").listFiles((d, n) -> n.endsWith(".jar"));
        if (libs != null) {
            jars.addAll(java.util.Arrays.asList(libs));
        }
        for (File jar : jars) {
            if (!jar.exists()) {
                continue;
            }
            try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    // Entries under META-INF/ are skipped, so the jars' manifests and service
                    // files do not end up in the class output.
                    if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                        continue;
                    }
                    File out = new File(into, e.getName());
                    out.getParentFile().mkdirs();
                    try (FileOutputStream o = new FileOutputStream(out)) {
                        // transferTo copies only the current entry, because ZipInputStream ends
                        // input at the entry boundary.
                        in.transferTo(o);
                    }
                }
            }
        }
    }
}
