/*
 * Rewrites a jar entry by entry into a new jar. Each class file is parsed with ASM, every type
 * name in it is renamed through a prefix table, and the class is written back. Every other entry,
 * including XML resources, is copied byte for byte under its own name. The first prefix that
 * matches wins, so a specific class must be listed before the wider package prefix that would also
 * match it.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build tool: rewrites a jar built against the old Android support library to the AndroidX names
 * (what the Android Gradle plugin's Jetifier does): java scripts/Jetify.java in.jar out.jar
 */
public class Jetify {
  /**
   * Order matters: ViewPager comes before "android/support/v4/view/" and NestedScrollView before
   * "android/support/v4/widget/", or the wider prefix would take them first. For example,
   * "android/support/v4/view/ViewPager$OnPageChangeListener" becomes
   * "androidx/viewpager/widget/ViewPager$OnPageChangeListener".
   */
  private static final String[][] MOVES = {
      {"android/support/annotation/", "androidx/annotation/"},
      {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
      {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
      {"android/support/v4/app/", "androidx/fragment/app/"},
      {"android/support/v4/content/", "androidx/core/content/"},
      {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
      {"android/support/v4/view/", "androidx/core/view/"},
      {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
      {"android/support/v4/widget/", "androidx/core/widget/"},
      {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
  };

  public static void main(String[] args) throws Exception {
    Remapper remapper = new Remapper() {
      @Override
      public String map(String name) {
        // ClassRemapper calls map for each internal type name. Only the matched prefix is
        // replaced, so the rest of the name, including nested suffixes such as "$Behavior",
        // carries over unchanged.
        for (String[] move : MOVES) {
          if (name.startsWith(move[0])) {
            return move[1] + name.substring(move[0].length());
          }
        }
        // Names that match no prefix, such as java.* and the app's own classes, pass through as
        // they are.
        return name;
      }
    };
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
      for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
        // The whole entry is read first because ClassReader needs the complete class bytes.
        byte[] data = in.readAllBytes();
        if (entry.getName().endsWith(".class")) {
          // With flags 0, stack sizes and frames are copied from the input and not recomputed,
          // which holds up because only names change.
          ClassWriter writer = new ClassWriter(0);
          new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
          data = writer.toByteArray();
        }
        // A fresh entry that carries only the name is written, so the original time and comment
        // are dropped and size and CRC are computed from the new bytes.
        out.putNextEntry(new ZipEntry(entry.getName()));
        out.write(data);
        out.closeEntry();
      }
    }
  }
}
