// Stand-in for Luban's (top.zibin.luban, not served here) CompressionPredicate: decides from the
// source path whether an image is compressed (true) or handed back as it is (false).
package top.zibin.luban;

public interface CompressionPredicate {
  boolean apply(String path);
}
