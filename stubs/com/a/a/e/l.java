// Stand-in for Glide's RequestManagerTreeNode under its obfuscated name.
package com.a.a.e;

public interface l {
}
