package top.zibin.luban;

/** Stand-in for Luban 1.1.x CompressionPredicate: false leaves the image as it is. */
public interface CompressionPredicate {
    boolean apply(String path);
}
