// Stand-in for the dashcam device: its SD card, a real folder whose files are listed, served and deleted.
package dashcam;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The card is the folder root (one per family, under --sd). Paths are relative to it, with '/'.
 * A file's time is its modification time. Sizes are real; the capacity is a fixed 32 GiB.
 */
final class Card {
    static final long TOTAL = 32L << 30;
    final Path root;
    boolean inserted = true;
    boolean full;

    Card(Path root) {
        this.root = root.toAbsolutePath().normalize();
    }

    /** Writes the sample files (path to time) when the card holds no file yet. */
    void ensure(Map<String, LocalDateTime> samples) throws IOException {
        Files.createDirectories(root);
        try (Stream<Path> s = Files.walk(root)) {
            if (s.anyMatch(Files::isRegularFile)) {
                return;
            }
        }
        samples.forEach(this::create);
    }

    /** Writes a small valid file for the name's type (JPEG for .JPG/.THM, MP4 box header for videos). */
    Path create(String rel, LocalDateTime time) {
        try {
            Path p = root.resolve(rel).normalize();
            Files.createDirectories(p.getParent());
            Files.write(p, content(p.getFileName().toString()));
            Files.setLastModifiedTime(p, FileTime.from(time.atZone(ZoneId.systemDefault()).toInstant()));
            return p;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The file at rel (leading '/' and "A:" style prefixes are the caller's), or null. */
    Path find(String rel) {
        if (!inserted || rel == null) {
            return null;
        }
        Path p = root.resolve(rel.replace('\\', '/').replaceAll("^/+", "")).normalize();
        return p.startsWith(root) && Files.isRegularFile(p) ? p : null;
    }

    /** Media files under dir (recursively when deep), by name; thumbnails (.THM) left out. */
    List<Path> files(String dir, boolean deep) {
        Path d = root.resolve(dir).normalize();
        if (!inserted || !d.startsWith(root) || !Files.isDirectory(d)) {
            return List.of();
        }
        try (Stream<Path> s = deep ? Files.walk(d) : Files.list(d)) {
            return s.filter(Files::isRegularFile).filter(p -> !isThumb(p))
                    .sorted(Comparator.comparing(this::rel)).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static boolean isThumb(Path p) {
        return p.getFileName().toString().toUpperCase(Locale.ROOT).endsWith(".THM");
    }

    /** Deletes the file and its .THM sibling; false when there is no such file. */
    boolean delete(String rel) {
        Path p = find(rel);
        if (p == null) {
            return false;
        }
        try {
            Files.delete(p);
            String n = p.getFileName().toString();
            int dot = n.lastIndexOf('.');
            if (dot > 0) {
                Files.deleteIfExists(p.resolveSibling(n.substring(0, dot) + ".THM"));
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes every file, keeps the folders. */
    void format() {
        try (Stream<Path> s = Files.walk(root)) {
            for (Path p : s.filter(Files::isRegularFile).toList()) {
                Files.delete(p);
            }
            full = false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    long used() {
        try (Stream<Path> s = Files.walk(root)) {
            return s.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    long free() {
        return inserted && !full ? TOTAL - used() : 0;
    }

    String rel(Path p) {
        return root.relativize(p).toString().replace('\\', '/');
    }

    static LocalDateTime time(Path p) {
        return LocalDateTime.ofInstant(p.toFile().lastModified() > 0
                ? java.time.Instant.ofEpochMilli(p.toFile().lastModified()) : java.time.Instant.now(), ZoneId.systemDefault());
    }

    static long size(Path p) {
        return p.toFile().length();
    }

    static byte[] content(String name) {
        String n = name.toUpperCase(Locale.ROOT);
        if (n.endsWith(".JPG") || n.endsWith(".JPEG") || n.endsWith(".THM")) {
            return jpeg(name, 160, 90);
        }
        if (n.endsWith(".MP4") || n.endsWith(".MOV")) {
            return mp4();
        }
        return name.getBytes(StandardCharsets.UTF_8);
    }

    /** A real baseline JPEG: two colour bands derived from the label (no fonts needed). */
    static byte[] jpeg(String label, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hash = label.hashCode();
        g.setColor(new Color(hash & 0x7f7f7f));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(~hash & 0xffffff));
        g.fillRect(w / 8, h / 3, w * 3 / 4, h / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** An ISO base media file: ftyp, free and an empty mdat box. */
    static byte[] mp4() {
        ByteBuffer b = ByteBuffer.allocate(32 + 8 + 8);
        b.putInt(32).put("ftyp".getBytes(StandardCharsets.US_ASCII)).put("isom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200);
        for (String brand : new String[]{"isom", "iso2", "avc1", "mp41"}) {
            b.put(brand.getBytes(StandardCharsets.US_ASCII));
        }
        b.putInt(8).put("free".getBytes(StandardCharsets.US_ASCII));
        b.putInt(8).put("mdat".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }
}
